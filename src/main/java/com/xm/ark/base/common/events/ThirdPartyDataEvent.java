package com.xm.ark.base.common.events;

import com.xm.ark.base.common.BaseEvent;

/**
 * A step of a third party's reward-doubling request.
 */
public class ThirdPartyDataEvent extends BaseEvent<Object> {

    public ThirdPartyDataEvent(int what) {
        super(what);
    }

    public ThirdPartyDataEvent(int what, Object data) {
        super(what, data);
    }
}
