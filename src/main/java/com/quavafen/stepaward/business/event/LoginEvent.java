/*
 * Carries a login event code and its LoginResultBean. Both are fixed at construction and read back
 * through getters.
 */
package com.quavafen.stepaward.business.event;

import com.quavafen.stepaward.business.net.bean.account.LoginResultBean;

/**
 * 登录事件
 */
public class LoginEvent {

    private final int what;
    private final LoginResultBean data;

    public LoginEvent(int what, LoginResultBean data) {
        this.what = what;
        this.data = data;
    }

    public int getWhat() {
        return what;
    }

    public LoginResultBean getData() {
        return data;
    }
}
