/*
 * Pairs a CSJ app-download listener with the loader that started the ad, which can be looked up
 * later through getAdLoader.
 */
package com.xm.ark.adcore.ad.listener;

import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.xm.ark.adcore.ad.loader.AdLoader;

/**
 * 穿山甲广告的应用下载监听，关联到发起的广告 loader
 */
public class CsjDownloadListener implements TTAppDownloadListener {

    private final AdLoader adLoader;

    public CsjDownloadListener(AdLoader adLoader) {
        this.adLoader = adLoader;
    }

    public AdLoader getAdLoader() {
        return adLoader;
    }
}
