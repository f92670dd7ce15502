// Stand-in for the Baidu (mobads) ad SDK's express interstitial: a load answers loaded and cached; showing reports
// exposed, then closed.
package com.baidu.mobads.sdk.api;

import android.app.Activity;
import android.content.Context;

public class ExpressInterstitialAd extends StandInAd {
    private ExpressInterstitialListener listener;
    private boolean ready;

    public ExpressInterstitialAd(Context context, String adPlaceId) {
        super(adPlaceId);
    }

    public void setLoadListener(ExpressInterstitialListener listener) {
        this.listener = listener;
    }

    public void load() {
        String error = loadError();
        post(() -> {
            if (error != null) {
                listener.onNoAd(0, error);
                return;
            }
            ready = true;
            listener.onADLoaded();
            listener.onAdCacheSuccess();
            listener.onVideoDownloadSuccess();
        });
    }

    public boolean isReady() {
        return ready;
    }

    /**
     * The activity goes unused and nothing is drawn, unlike the Baidu SDK, which shows the
     * interstitial over it.
     */
    public void show(Activity activity) {
        ready = false;
        post(() -> {
            listener.onADExposed();
            listener.onAdClose();
        });
    }
}
