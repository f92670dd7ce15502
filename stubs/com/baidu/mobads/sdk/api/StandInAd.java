// Part of the Baidu (mobads) ad SDK stand-in (not a class of the SDK): what every stand-in ad holds (its price, the
// bidding result it was told) and the main-thread poster that its callbacks go through.
package com.baidu.mobads.sdk.api;

import android.os.Handler;
import android.os.Looper;

class StandInAd {
    final String adPlaceId;
    private final String ecpmLevel = BDAdConfig.ecpmLevel();

    StandInAd(String adPlaceId) {
        this.adPlaceId = adPlaceId;
    }

    static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    /** Why no ad can be served, or null. */
    String loadError() {
        if (!BDAdConfig.isInitialized()) {
            return "sdk not initialised";
        }
        return adPlaceId == null || adPlaceId.isEmpty() ? "ad place id is empty" : null;
    }

    public String getECPMLevel() {
        return ecpmLevel;
    }

    public void biddingSuccess(String ecpm) {
        BDAdConfig.getStandInNotices().add("success " + ecpm);
    }

    public void biddingFail(String reason) {
        BDAdConfig.getStandInNotices().add("fail " + reason);
    }
}
