// Part of the GDT (Tencent) ad SDK stand-in (not a class of the SDK): what every stand-in ad holds (its price, the
// win or loss notice it was sent) and the main-thread poster that its callbacks go through.
package com.qq.e.comm.pi;

import android.os.Handler;
import android.os.Looper;

import com.qq.e.comm.managers.GDTAdSdk;
import com.qq.e.comm.util.AdError;

public class StandInAd implements AdData {
    protected final String posId;
    private final int ecpm = GDTAdSdk.getStandInEcpm();

    public StandInAd(String posId) {
        this.posId = posId;
    }

    public static void postMain(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    /** Why no ad can be served, or null. */
    public AdError loadError() {
        if (!GDTAdSdk.isInitialized()) {
            return new AdError(2001, "sdk not initialised");
        }
        return posId == null || posId.isEmpty() ? new AdError(4001, "placement id is empty") : null;
    }

    @Override
    public int getECPM() {
        return ecpm;
    }

    @Override
    public String getECPMLevel() {
        return ecpm < 0 ? "" : String.valueOf(ecpm);
    }

    public void sendWinNotification(int price) {
        GDTAdSdk.getStandInNotices().add("win " + price);
    }

    public void sendLossNotification(int price, int reason, String winner) {
        GDTAdSdk.getStandInNotices().add("loss " + price + " " + reason + " " + winner);
    }
}
