// Stand-in for the Baidu (mobads) ad SDK's splash callbacks.
package com.baidu.mobads.sdk.api;

public interface SplashInteractionListener {
    void onADLoaded();

    void onAdCacheSuccess();

    void onAdCacheFailed();

    void onAdPresent();

    void onAdDismissed();

    void onAdFailed(String message);

    void onAdClick();

    void onLpClosed();
}
