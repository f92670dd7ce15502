// Stand-in for the Kuaishou ad SDK's full-screen video: showing it reports play start, play end, then page dismissed.
package com.kwad.sdk.api;

import android.app.Activity;

public class KsFullScreenVideoAd {
    private final int ecpm = KsAdSDK.standInEcpm();
    private FullScreenVideoAdInteractionListener listener;

    KsFullScreenVideoAd() {
    }

    public int getECPM() {
        return ecpm;
    }

    public boolean isAdEnable() {
        return true;
    }

    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showFullScreenVideoAd(Activity activity, KsVideoPlayConfig config) {
        KsLoadManager.post(() -> {
            if (listener != null) {
                listener.onVideoPlayStart();
                listener.onVideoPlayEnd();
                listener.onPageDismiss();
            }
        });
    }

    public interface FullScreenVideoAdInteractionListener {
        void onAdClicked();

        void onPageDismiss();

        void onSkippedVideo();

        void onVideoPlayEnd();

        void onVideoPlayError(int code, int extra);

        void onVideoPlayStart();
    }
}
