// Stand-in for the Kuaishou ad SDK's entry: the load manager exists once init has an app id (null before, as in the
// SDK). No ad server is asked: its ads report the price that setStandInEcpm gives (in cents), or none (0).
package com.kwad.sdk.api;

import android.content.Context;

public final class KsAdSDK {
    private static KsLoadManager loadManager;
    private static int ecpm;

    private KsAdSDK() {
    }

    public static boolean init(Context context, SdkConfig config) {
        if (config == null || config.appId == null || config.appId.isEmpty()) {
            return false;
        }
        loadManager = new KsLoadManager(context);
        return true;
    }

    public static KsLoadManager getLoadManager() {
        return loadManager;
    }

    public static void setPersonalRecommend(boolean enable) {
    }

    /** The price, in cents, that the stand-in's ads report from now on; 0 for none. */
    public static void setStandInEcpm(int ecpmCent) {
        ecpm = ecpmCent;
    }

    static int standInEcpm() {
        return ecpm;
    }
}
