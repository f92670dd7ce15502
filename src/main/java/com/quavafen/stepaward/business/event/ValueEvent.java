/*
 * Carries a value event code, fixed at construction, for EventBus.
 */
package com.quavafen.stepaward.business.event;

/**
 * Value事件（EventBus）
 */
public class ValueEvent {

    private final int what;

    public ValueEvent(int what) {
        this.what = what;
    }
}
