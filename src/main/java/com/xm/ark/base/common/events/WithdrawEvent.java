package com.xm.ark.base.common.events;

import com.xm.ark.base.common.BaseEvent;

/**
 * A step of a withdraw request (started, answered with its result, failed).
 */
public class WithdrawEvent extends BaseEvent<Object> {

    public WithdrawEvent(int what) {
        super(what);
    }

    public WithdrawEvent(int what, Object data) {
        super(what, data);
    }
}
