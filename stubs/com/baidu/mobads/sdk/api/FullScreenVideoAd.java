// Stand-in for the Baidu (mobads) ad SDK's full-screen video: a load answers loaded and the video downloaded; showing
// reports shown, play complete, then closed.
package com.baidu.mobads.sdk.api;

import android.content.Context;

public class FullScreenVideoAd extends StandInAd {
    private final FullScreenVideoAdListener listener;

    public FullScreenVideoAd(Context context, String adPlaceId, FullScreenVideoAdListener listener) {
        super(adPlaceId);
        this.listener = listener;
    }

    public FullScreenVideoAd(Context context, String adPlaceId, FullScreenVideoAdListener listener, boolean useSurfaceView) {
        this(context, adPlaceId, listener);
    }

    public void load() {
        String error = loadError();
        post(() -> {
            if (error != null) {
                listener.onAdFailed(error);
                return;
            }
            listener.onAdLoaded();
            listener.onVideoDownloadSuccess();
        });
    }

    public void show() {
        // All three callbacks fire in one main-thread post with no video, where the real SDK
        // spreads them over playback and the user's close.
        post(() -> {
            listener.onAdShow();
            listener.playCompletion();
            listener.onAdClose(1f);
        });
    }

    public interface FullScreenVideoAdListener {
        void onAdShow();

        void onAdClick();

        void onAdClose(float playScale);

        void onAdFailed(String message);

        void onAdLoaded();

        void onAdSkip(float playScale);

        void onVideoDownloadSuccess();

        void onVideoDownloadFailed();

        void playCompletion();
    }
}
