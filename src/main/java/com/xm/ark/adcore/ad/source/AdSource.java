package com.xm.ark.adcore.ad.source;

import android.app.Activity;
import android.content.Context;

import com.xm.ark.adcore.core.SceneAdParams;

/**
 * 广告源（广告商 SDK）：初始化一次，之后由各 loader 使用
 */
public abstract class AdSource {

    private volatile boolean ready;
    /**
     * 首个页面启动时还要做的初始化（如申请权限）是否还没做
     */
    protected boolean needHandleActivityStart = true;

    public abstract String getSourceType();

    public String getRealSourceType() {
        return getSourceType();
    }

    public abstract void init(Context context, SceneAdParams params);

    protected void initSucceed() {
        ready = true;
    }

    public boolean isReady() {
        return ready;
    }

    public void initWhenActivityStart(Activity activity) {
    }

    public boolean isVideoAd(int adType) {
        return false;
    }

    public boolean canCache(int adType) {
        return false;
    }

    public void personalEnable(boolean enable) {
    }

    public int getVersionCode() {
        return 0;
    }

    public String getVersionName() {
        return null;
    }
}
