/*
 * ARouter provider registered at the given path. It holds a WiFi A/B test id and a top-push flag,
 * and its init does nothing.
 */
package com.quavafen.stepaward.router;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * Main Module提供给其他Modole调用的service
 */
@Route(
        path = "/main/IModuleMainService"
)
public class MainModuleServiceProvider implements IProvider {

    private int wifiAbTestId;
    /**
     * Starts enabled until setTopPushEnabled changes it.
     */
    private boolean topPushEnabled = true;

    @Override
    public void init(Context context) {

    }

    /** WiFi 加速 A/B 测试的 id */
    public int getWifiAbTestId() {
        return wifiAbTestId;
    }

    /** 顶部推送是否开启 */
    public void setTopPushEnabled(boolean enabled) {
        topPushEnabled = enabled;
    }
}
