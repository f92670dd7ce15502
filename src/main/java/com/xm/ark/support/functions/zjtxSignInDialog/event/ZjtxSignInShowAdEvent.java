/*
 * Wraps a status code in a BaseEvent, and optionally a SignInShowAdBean result; the one-argument
 * constructor serves the codes that carry no data.
 */
package com.xm.ark.support.functions.zjtxSignInDialog.event;

import com.xm.ark.base.beans.sign.SignInShowAdBean;
import com.xm.ark.base.common.BaseEvent;

/**
 * zjtx 签到弹窗是否展示关闭广告的事件：0 开始，1 成功（带是否展示），2 失败
 */
public class ZjtxSignInShowAdEvent extends BaseEvent<SignInShowAdBean> {

    public ZjtxSignInShowAdEvent(int what) {
        super(what);
    }

    public ZjtxSignInShowAdEvent(int what, SignInShowAdBean data) {
        super(what, data);
    }
}
