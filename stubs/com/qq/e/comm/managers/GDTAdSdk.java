// Stand-in for the GDT (Tencent) ad SDK's entry. No ad server is asked: its ads report the price that
// setStandInEcpm gives (in cents), or none (-1) until a call sets one.
package com.qq.e.comm.managers;

import android.content.Context;

public final class GDTAdSdk {
    private static final GDTAdManager MANAGER = new GDTAdManager();
    private static String appId;
    private static int ecpm = -1;

    private GDTAdSdk() {
    }

    public static void init(Context context, String id) {
        appId = id;
    }

    public static boolean isInitialized() {
        return appId != null && !appId.isEmpty();
    }

    public static GDTAdManager getGDTAdManger() {
        return MANAGER;
    }

    /** The price, in cents, that the stand-in's ads report from now on; -1 for none. */
    public static void setStandInEcpm(int ecpmCent) {
        ecpm = ecpmCent;
    }

    public static int getStandInEcpm() {
        return ecpm;
    }
}
