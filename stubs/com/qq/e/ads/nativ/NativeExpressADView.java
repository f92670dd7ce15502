// Stand-in for the GDT (Tencent) ad SDK's express ad view: a plain empty view; render() reports rendered, and the
// view reports exposed when it is attached to a window.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.qq.e.comm.pi.AdData;
import com.qq.e.comm.pi.StandInAd;

public class NativeExpressADView extends FrameLayout {
    private final StandInAd ad;
    private final NativeExpressAD.NativeExpressADListener listener;

    NativeExpressADView(Context context, StandInAd ad, NativeExpressAD.NativeExpressADListener listener) {
        super(context);
        this.ad = ad;
        this.listener = listener;
        addOnAttachStateChangeListener(new OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                StandInAd.postMain(() -> listener.onADExposure(NativeExpressADView.this));
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }

    public AdData getBoundData() {
        return ad;
    }

    public void render() {
        StandInAd.postMain(() -> listener.onRenderSuccess(this));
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
