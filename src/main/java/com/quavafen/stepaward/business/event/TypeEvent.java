/*
 * Carries one integer type, set after construction, for EventBus.
 */
package com.quavafen.stepaward.business.event;

/**
 * 类型事件（EventBus）
 */
public class TypeEvent {

    private int type;

    public void setType(int type) {
        this.type = type;
    }
}
