package com.quavafen.stepaward.module.main.view;

import com.quavafen.stepaward.module.main.bean.MainTabBean;

import java.util.List;

/**
 * The main screen as its tab presenter sees it.
 */
public interface MainTabView {

    void showTabs(List<MainTabBean> tabs, boolean hasTabData);

    void setFloatWindowVisible(boolean visible);

    void showFloatWindowTimes(int times);

    void showGuide();
}
