package com.xm.ark.adcore.ad.reward_download.data;

import com.xm.ark.adcore.ad.data.result.NativeAd;

/**
 * 点击了可下载应用的自渲染广告
 */
public class NativeDownloadEvent {

    private final NativeAd<?> nativeAd;

    public NativeDownloadEvent(NativeAd<?> nativeAd) {
        this.nativeAd = nativeAd;
    }

    public NativeAd<?> getNativeAd() {
        return nativeAd;
    }
}
