/*
 * Operations a hosting screen offers to web page code: giving its activity, toggling lifecycle,
 * back-key, pull-to-refresh and reload-on-login handling, setting action buttons from JSON,
 * reloading and closing.
 */
package com.quavafen.stepaward.business.web;

import android.app.Activity;

public interface WebPageHost {

    Activity getActivity();

    void enableOnResumeOnPause(boolean enable);

    void enableOnBackPressed(boolean enable);

    void enablePullToRefresh(boolean enable);

    /**
     * 登录成功后重新加载
     */
    void enableReloadWhenLogin(boolean enable);

    /**
     * 由 H5 控制页面的操作按钮
     */
    void setActionButtons(String buttonDataJson);

    void reload();

    void close();

}
