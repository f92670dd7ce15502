/*
 * Ties CsjNativeAd to the feed ad type TTFeedAd and adds nothing; material, registration and click
 * handling all come from the parent.
 */
package com.xm.ark.adcore.ad.data.result;

import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.xm.ark.adcore.ad.loader.AdLoader;
import com.xm.ark.adcore.core.IAdListener;

/**
 * 穿山甲信息流自渲染广告
 */
public class CsjFeedNativeAd extends CsjNativeAd<TTFeedAd> {

    public CsjFeedNativeAd(TTFeedAd feedAd, IAdListener listener, AdLoader adLoader) {
        super(feedAd, listener, adLoader);
    }
}
