/*
 * Wraps a status code in a BaseEvent, and optionally a SignInDoubleBean result; the one-argument
 * constructor is for codes that carry no data.
 */
package com.xm.ark.support.functions.zjtxSignInDialog.event;

import com.xm.ark.base.beans.sign.SignInDoubleBean;
import com.xm.ark.base.common.BaseEvent;

/**
 * zjtx 签到翻倍请求的事件：0 开始，1 成功（带翻倍数据），2 失败
 */
public class ZjtxSignInDataEvent extends BaseEvent<SignInDoubleBean> {

    public ZjtxSignInDataEvent(int what) {
        super(what);
    }

    public ZjtxSignInDataEvent(int what, SignInDoubleBean data) {
        super(what, data);
    }
}
