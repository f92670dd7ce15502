// Stand-in for the CSJ (Pangle) ad SDK's entry: init answers success once an app id is given, and the ad manager
// hands out loaders (TTAdNative) that answer with plain stand-in ads.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class TTAdSdk {
    private static final TTAdManager AD_MANAGER = new TTAdManager();
    private static TTAdConfig config;

    private TTAdSdk() {
    }

    public static void init(Context context, TTAdConfig adConfig, InitCallback callback) {
        config = adConfig;
        boolean ok = adConfig != null && adConfig.getAppId() != null && !adConfig.getAppId().isEmpty();
        new Handler(Looper.getMainLooper()).post(() -> {
            if (callback == null) {
                return;
            }
            if (ok) {
                callback.success();
            } else {
                callback.fail(4000, "app id is empty");
            }
        });
    }

    public static void updateAdConfig(TTAdConfig adConfig) {
    }

    public static boolean isInitSuccess() {
        return config != null && config.getAppId() != null && !config.getAppId().isEmpty();
    }

    public static TTAdManager getAdManager() {
        return AD_MANAGER;
    }

    public interface InitCallback {
        void success();

        void fail(int code, String message);
    }
}
