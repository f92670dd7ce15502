package com.xm.ark.base.common.events;

/**
 * The gold beans left to collect have changed.
 */
public class JindouReminChangeEvent {

    private final int remain;

    public JindouReminChangeEvent(int remain) {
        this.remain = remain;
    }

    public int getRemain() {
        return remain;
    }
}
