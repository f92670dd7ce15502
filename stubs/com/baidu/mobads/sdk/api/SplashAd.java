// Stand-in for the Baidu (mobads) ad SDK's splash: a load answers loaded and cached; showing puts a plain empty view
// into the container and reports presented, then dismissed.
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class SplashAd extends StandInAd {
    private final Context context;
    private final SplashInteractionListener listener;

    public SplashAd(Context context, String adPlaceId, RequestParameters parameters, SplashInteractionListener listener) {
        super(adPlaceId);
        this.context = context;
        this.listener = listener;
    }

    public void load() {
        String error = loadError();
        post(() -> {
            if (error != null) {
                listener.onAdFailed(error);
                return;
            }
            listener.onADLoaded();
            listener.onAdCacheSuccess();
        });
    }

    public void show(ViewGroup container) {
        container.addView(new FrameLayout(context));
        post(() -> {
            listener.onAdPresent();
            listener.onAdDismissed();
        });
    }

    public void destroy() {
    }
}
