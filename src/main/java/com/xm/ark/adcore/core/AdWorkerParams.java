package com.xm.ark.adcore.core;

import android.view.ViewGroup;

import com.xm.ark.adcore.ad.view.style.INativeAdRenderFactory;

import org.json.JSONObject;

/**
 * What the caller of an {@link AdWorker} gives for showing its ad: the container that banner, feed and splash
 * ads are put in, the tip shown over video ads, and event data that goes with the ad's statistics.
 */
public class AdWorkerParams {

    private ViewGroup bannerContainer;
    private String adScene;
    private String videoTips;
    private boolean disPlayMarquee;
    private boolean shouldShowTTSplashAnim;
    private JSONObject eventDataJsonObject;
    private INativeAdRenderFactory cusStyleRenderFactory;

    public ViewGroup getBannerContainer() {
        return bannerContainer;
    }

    public void setBannerContainer(ViewGroup bannerContainer) {
        this.bannerContainer = bannerContainer;
    }

    public String getAdScene() {
        return adScene;
    }

    public String getVideoTips() {
        return videoTips;
    }

    public boolean isDisPlayMarquee() {
        return disPlayMarquee;
    }

    public boolean isShouldShowTTSplashAnim() {
        return shouldShowTTSplashAnim;
    }

    public JSONObject getEventDataJsonObject() {
        return eventDataJsonObject;
    }

    public void resetEventDataJsonObject() {
        eventDataJsonObject = null;
    }

    public INativeAdRenderFactory getCusStyleRenderFactory() {
        return cusStyleRenderFactory;
    }

    public void setCusStyleRenderFactory(INativeAdRenderFactory cusStyleRenderFactory) {
        this.cusStyleRenderFactory = cusStyleRenderFactory;
    }
}
