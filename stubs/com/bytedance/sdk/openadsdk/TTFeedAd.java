// Stand-in for the CSJ (Pangle) ad SDK's feed ad, a self-rendered ad.
package com.bytedance.sdk.openadsdk;

public class TTFeedAd extends TTNativeAd {
    TTFeedAd(AdSlot slot) {
        super(slot);
    }
}
