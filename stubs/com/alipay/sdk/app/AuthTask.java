// Stand-in for com.alipay.sdk.app.AuthTask (Alipay's sign-in). The served client (com.alipay.sdk:alipaysdk-android)
// hands the sign-in to the Alipay app or Alipay's login page and blocks its caller until one answers; neither can
// be had here, so this one answers at once, as Alipay does when the user cancels: not signed in.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class AuthTask {
    /** Alipay's result status for a sign-in that the user cancelled. */
    private static final String STATUS_CANCELLED = "6001";

    private final Activity activity;

    public AuthTask(Activity activity) {
        this.activity = activity;
    }

    public synchronized Map<String, String> authV2(String authInfo, boolean showLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", STATUS_CANCELLED);
        result.put("result", "");
        result.put("memo", "");
        return result;
    }
}
