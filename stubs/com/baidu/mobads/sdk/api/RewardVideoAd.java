// Stand-in for the Baidu (mobads) ad SDK's reward video: a load answers loaded and the video downloaded; showing
// reports shown, play complete, reward verified, then closed.
package com.baidu.mobads.sdk.api;

import android.content.Context;

public class RewardVideoAd extends StandInAd {
    private final RewardVideoAdListener listener;

    public RewardVideoAd(Context context, String adPlaceId, RewardVideoAdListener listener) {
        super(adPlaceId);
        this.listener = listener;
    }

    public RewardVideoAd(Context context, String adPlaceId, RewardVideoAdListener listener, boolean useSurfaceView) {
        this(context, adPlaceId, listener);
    }

    public void setDownloadAppConfirmPolicy(int policy) {
    }

    public void setUserId(String userId) {
    }

    public void setExtraInfo(String extraInfo) {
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
        // All four callbacks fire in one main-thread post with no video, and the reward always
        // verifies, where the real SDK waits for playback and the user.
        post(() -> {
            listener.onAdShow();
            listener.playCompletion();
            listener.onRewardVerify(true);
            listener.onAdClose(1f);
        });
    }

    public interface RewardVideoAdListener {
        void onAdShow();

        void onAdClick();

        void onAdClose(float playScale);

        void onAdFailed(String message);

        void onAdLoaded();

        void onAdSkip(float playScale);

        void onRewardVerify(boolean verified);

        void onVideoDownloadSuccess();

        void onVideoDownloadFailed();

        void playCompletion();
    }
}
