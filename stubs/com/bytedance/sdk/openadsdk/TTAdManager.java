// Stand-in for the CSJ (Pangle) ad SDK's ad manager: makes loaders and bidding tokens.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdManager {
    private int tokens;

    public TTAdNative createAdNative(Context context) {
        return new TTAdNative(context);
    }

    /** A token that names the slot and the ad type; the bid server that reads it is the project's own. */
    public synchronized String getBiddingToken(AdSlot slot, boolean express, int adType) {
        tokens++;
        return "csj-token-" + adType + "-" + (slot != null ? slot.getCodeId() : "") + "-" + tokens;
    }
}
