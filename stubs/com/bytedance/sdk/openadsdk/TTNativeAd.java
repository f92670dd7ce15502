// Stand-in for the CSJ (Pangle) ad SDK's self-rendered ad: plain data (no texts or images of a real ad); registering
// the views reports the ad shown.
package com.bytedance.sdk.openadsdk;

public class TTNativeAd extends StandInAd {
    TTNativeAd(AdSlot slot) {
        super(slot);
    }

    public void destroy() {
    }
}
