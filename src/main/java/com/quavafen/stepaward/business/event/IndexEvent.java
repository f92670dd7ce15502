/*
 * Carries an index event code, fixed at construction, for EventBus.
 */
package com.quavafen.stepaward.business.event;

/**
 * Index事件（EventBus）
 */
public class IndexEvent {

    private final int what;

    public IndexEvent(int what) {
        this.what = what;
    }
}
