package com.xm.wifi.page;

public interface PageLauncher {

    boolean doLaunch(String action);

    /**
     * 检查是否支持跳转到ARouterShell页面
     *
     * @param route 路由地址
     */
    boolean checkLaunchARouterShellActivity(String route);

    /**
     * 跳转到ARouterShell页面
     *
     * @param route 路由地址
     */
    void launchARouterShellActivity(String route);
}
