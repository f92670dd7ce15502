// Stand-in for the CSJ (Pangle) ad SDK's interstitial ad (the older API): showing it reports shown, then dismissed.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;

public class TTInteractionAd extends StandInAd {
    private AdInteractionListener listener;

    TTInteractionAd(AdSlot slot) {
        super(slot);
    }

    public void setAdInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    public void showInteractionAd(Activity activity) {
        post(() -> {
            if (listener != null) {
                listener.onAdShow();
                listener.onAdDismiss();
            }
        });
    }

    public interface AdInteractionListener {
        void onAdClicked();

        void onAdShow();

        void onAdDismiss();
    }
}
