/*
 * Pairs a parsed HdAdBean with an optional HdAdCallback; registerView makes a view open the ad's
 * jump protocol and report the click.
 */
package com.xm.ark.adcore.ad.adsources.hudong_ad.data;

import android.view.View;

import com.xm.ark.adcore.core.SdkBootstrap;

import unnamed.HdAdCallback;

/**
 * 一条已加载的互动广告：点击注册的视图时按广告的跳转协议打开页面
 */
public class HdAdData {
    private final HdAdBean bean;
    private final HdAdCallback callback;

    public HdAdData(HdAdBean bean, HdAdCallback callback) {
        this.bean = bean;
        this.callback = callback;
    }

    public String getImage() {
        return bean.getImage();
    }

    public void registerView(View view) {
        // Replaces any click listener already on the view.
        view.setOnClickListener(v -> {
            // The page opens with the clicked view's context, before the callback runs.
            SdkBootstrap.openLaunchPage(v.getContext(), bean.getJumpProtocol());
            // The callback is optional; without it the page still opens.
            if (callback != null) {
                callback.onAdClick();
            }
        });
    }
}
