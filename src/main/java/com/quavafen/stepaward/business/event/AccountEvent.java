/*
 * Carries an account event code, fixed at construction, for EventBus.
 */
package com.quavafen.stepaward.business.event;

/**
 * Account事件（EventBus）
 */
public class AccountEvent {

    private final int what;

    public AccountEvent(int what) {
        this.what = what;
    }
}
