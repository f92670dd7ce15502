// Stand-in for the Baidu (mobads) ad SDK's start: init() starts it once an app id (appsid) is given. No ad server is
// asked: its ads report the price that setStandInEcpm gives (in cents), or none ("") until a call sets one; the
// bidding results that its ads are told are kept in getStandInNotices, in order.
package com.baidu.mobads.sdk.api;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class BDAdConfig {
    private static boolean initialized;
    private static int ecpm = -1;
    private static final List<String> NOTICES = new ArrayList<>();
    private final String appsid;

    private BDAdConfig(String appsid) {
        this.appsid = appsid;
    }

    public void init() {
        initialized = appsid != null && !appsid.isEmpty();
    }

    static boolean isInitialized() {
        return initialized;
    }

    /** The price, in cents, that the stand-in's ads report from now on; -1 for none. */
    public static void setStandInEcpm(int ecpmCent) {
        ecpm = ecpmCent;
    }

    /** The bidding results told to the stand-in's ads: "success ecpm" or "fail reason". */
    public static List<String> getStandInNotices() {
        return NOTICES;
    }

    static String ecpmLevel() {
        return ecpm < 0 ? "" : String.valueOf(ecpm);
    }

    public static class Builder {
        private String appsid;

        public Builder setAppName(String appName) {
            return this;
        }

        public Builder setAppsid(String appsid) {
            this.appsid = appsid;
            return this;
        }

        public BDAdConfig build(Context context) {
            return new BDAdConfig(appsid);
        }
    }
}
