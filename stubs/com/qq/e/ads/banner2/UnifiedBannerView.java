// Stand-in for the GDT (Tencent) ad SDK's banner: a plain empty view; a load answers received, and the view reports
// exposed when it is attached to a window.
package com.qq.e.ads.banner2;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import com.qq.e.comm.pi.AdData;
import com.qq.e.comm.pi.StandInAd;
import com.qq.e.comm.util.AdError;

import java.util.Map;

public class UnifiedBannerView extends FrameLayout implements AdData {
    private final StandInAd ad;
    private final UnifiedBannerADListener listener;

    public UnifiedBannerView(Activity activity, String posId, UnifiedBannerADListener listener) {
        super(activity);
        this.listener = listener;
        ad = new StandInAd(posId);
        addOnAttachStateChangeListener(new OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                StandInAd.postMain(listener::onADExposure);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }

    public UnifiedBannerView(Activity activity, String posId, UnifiedBannerADListener listener,
                             Map<String, String> extra, String token) {
        this(activity, posId, listener);
    }

    public void setRefresh(int seconds) {
    }

    public void loadAD() {
        AdError error = ad.loadError();
        StandInAd.postMain(() -> {
            if (error != null) {
                listener.onNoAD(error);
            } else {
                listener.onADReceive();
            }
        });
    }

    @Override
    public int getECPM() {
        return ad.getECPM();
    }

    @Override
    public String getECPMLevel() {
        return ad.getECPMLevel();
    }

    public void sendWinNotification(int price) {
        ad.sendWinNotification(price);
    }

    public void sendLossNotification(int price, int reason, String winner) {
        ad.sendLossNotification(price, reason, winner);
    }

    public void destroy() {
    }
}
