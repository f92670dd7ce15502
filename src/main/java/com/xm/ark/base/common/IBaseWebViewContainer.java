/*
 * Operations a page host (activity, view or fragment) exposes so its JS bridge can drive it. These
 * cover closing, switching back-press, resume/pause, pull-to-refresh and reload-on-login handling,
 * loading dialog and page, ad containers, title-bar buttons, tip status and reward views.
 */
package com.xm.ark.base.common;

import android.app.Activity;
import android.view.ViewGroup;

import com.xm.ark.base.beans.AdModuleExcitationBean;

/**
 * 承载 H5 页面的容器（Activity、View 或 Fragment），供 JS 接口控制页面
 */
public interface IBaseWebViewContainer {

    void close();

    void enableOnBackPressed(boolean enable);

    void enableOnResumeOnPause(boolean enable);

    void enablePullToRefresh(boolean enable);

    void enableReloadWhenLogin(boolean enable);

    Activity getActivity();

    ViewGroup getBannerContainer();

    ViewGroup getNativeAdGroup();

    void hideLoadingDialog();

    void hideLoadingPage();

    void showLoadingDialog();

    void showLoadingPage();

    void onRefreshComplete();

    void pullToRefresh();

    void reload();

    void setActionButtons(String actionButtons);

    void updateTipStatus(int status);

    void showRewardView(AdModuleExcitationBean bean);

    void showExitRewardView(AdModuleExcitationBean bean);
}
