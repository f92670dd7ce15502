/*
 * Unlike SignInDataEvent, its codes start at 2. Build success with the two-argument form carrying
 * a SignInJddAwardBean, and failure with the one-argument form.
 */
package com.xm.ark.support.functions.signInDialog.event;

import com.xm.ark.base.beans.sign.SignInJddAwardBean;
import com.xm.ark.base.common.BaseEvent;

/**
 * 签到三次奖励请求的事件：2 成功（带奖励数据），3 失败
 */
public class SignInJddDataEvent extends BaseEvent<SignInJddAwardBean> {

    public SignInJddDataEvent(int what) {
        super(what);
    }

    public SignInJddDataEvent(int what, SignInJddAwardBean data) {
        super(what, data);
    }
}
