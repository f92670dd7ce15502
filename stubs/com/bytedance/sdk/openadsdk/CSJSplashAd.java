// Stand-in for the CSJ (Pangle) ad SDK's splash ad (the newer API): showing it puts a plain empty view into the
// container, reports shown, then closed as at the end of the countdown (close type 3).
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class CSJSplashAd extends StandInAd {
    private final FrameLayout splashView;
    private SplashAdListener listener;
    private SplashClickEyeListener clickEyeListener;

    CSJSplashAd(Context context, AdSlot slot) {
        super(slot);
        splashView = new FrameLayout(context);
    }

    public void setSplashAdListener(SplashAdListener listener) {
        this.listener = listener;
    }

    public void setSplashClickEyeListener(SplashClickEyeListener listener) {
        clickEyeListener = listener;
    }

    public View getSplashView() {
        return splashView;
    }

    public void showSplashView(ViewGroup container) {
        if (splashView.getParent() == null) {
            container.addView(splashView);
        }
        post(() -> {
            if (listener != null) {
                listener.onSplashAdShow(this);
                listener.onSplashAdClose(this, 3);
            }
        });
    }

    public void showSplashClickEyeView(ViewGroup container) {
    }

    public interface SplashAdListener {
        void onSplashAdShow(CSJSplashAd ad);

        void onSplashAdClick(CSJSplashAd ad);

        void onSplashAdClose(CSJSplashAd ad, int closeType);
    }

    public interface SplashClickEyeListener {
        void onSplashClickEyeReadyToShow(CSJSplashAd ad);

        void onSplashClickEyeClick();

        void onSplashClickEyeClose();
    }
}
