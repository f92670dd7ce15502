/*
 * Carries one boolean auto flag, set after construction, for EventBus.
 */
package com.quavafen.stepaward.business.event;

/**
 * 自动事件（EventBus）
 */
public class AutoEvent {

    private boolean auto;

    public void setAuto(boolean auto) {
        this.auto = auto;
    }
}
