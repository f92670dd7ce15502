/*
 * Gives empty bodies for the load, click, close and fail callbacks, so a subclass overrides only
 * what it needs.
 */
package com.xm.ark.adcore.web;

import com.xm.ark.adcore.ad.adsources.hudong_ad.data.HdAdData;

import unnamed.HdAdCallback;

/**
 * 互动广告回调的空实现，按需覆写
 */
public abstract class CommonAdCallback implements HdAdCallback {

    @Override
    public void onAdLoaded(HdAdData adData) {
    }

    @Override
    public void onAdClick() {
    }

    @Override
    public void onClose() {
    }

    @Override
    public void onFail(String msg) {
    }
}
