// Stand-in for the CSJ (Pangle) ad SDK's loader: every load answers, on the main thread, with one plain stand-in ad
// of the asked kind (or an error when the SDK has not started or the slot names no code id). No ad is fetched.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Collections;

public class TTAdNative {
    private final Context context;

    TTAdNative(Context context) {
        this.context = context;
    }

    private void answer(AdSlot slot, ErrorListener listener, Runnable onLoad) {
        Handler handler = new Handler(Looper.getMainLooper());
        if (!TTAdSdk.isInitSuccess()) {
            handler.post(() -> listener.onError(4000, "sdk not initialised"));
        } else if (slot == null || slot.getCodeId() == null || slot.getCodeId().isEmpty()) {
            handler.post(() -> listener.onError(40006, "code id is empty"));
        } else {
            handler.post(onLoad);
        }
    }

    public void loadInteractionAd(AdSlot slot, InteractionAdListener listener) {
        answer(slot, listener, () -> listener.onInteractionAdLoad(new TTInteractionAd(slot)));
    }

    public void loadNativeExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        // Always one ad, whatever the slot's ad count, where the real SDK may return up to that
        // count.
        answer(slot, listener, () -> listener.onNativeExpressAdLoad(
                Collections.singletonList(new TTNativeExpressAd(context, slot))));
    }

    public void loadExpressDrawFeedAd(AdSlot slot, NativeExpressAdListener listener) {
        // Draw-feed and interstitial express loads give the same plain express ad as a feed
        // express load, where the real SDK serves ads of those kinds.
        loadNativeExpressAd(slot, listener);
    }

    public void loadInteractionExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        loadNativeExpressAd(slot, listener);
    }

    public void loadNativeAd(AdSlot slot, NativeAdListener listener) {
        answer(slot, listener, () -> listener.onNativeAdLoad(Collections.singletonList(new TTNativeAd(slot))));
    }

    public void loadFeedAd(AdSlot slot, FeedAdListener listener) {
        answer(slot, listener, () -> listener.onFeedAdLoad(Collections.singletonList(new TTFeedAd(slot))));
    }

    public void loadFullScreenVideoAd(AdSlot slot, FullScreenVideoAdListener listener) {
        answer(slot, listener, () -> {
            TTFullScreenVideoAd ad = new TTFullScreenVideoAd(slot);
            listener.onFullScreenVideoAdLoad(ad);
            listener.onFullScreenVideoCached();
            listener.onFullScreenVideoCached(ad);
        });
    }

    public void loadRewardVideoAd(AdSlot slot, RewardVideoAdListener listener) {
        answer(slot, listener, () -> {
            TTRewardVideoAd ad = new TTRewardVideoAd(slot);
            listener.onRewardVideoAdLoad(ad);
            listener.onRewardVideoCached();
            listener.onRewardVideoCached(ad);
        });
    }

    public void loadSplashAd(AdSlot slot, CSJSplashAdListener listener, int timeoutMillis) {
        Handler handler = new Handler(Looper.getMainLooper());
        // A missing init is reported as the empty-code-id error too, and timeoutMillis is ignored,
        // where the real SDK fails the load once the timeout passes.
        if (!TTAdSdk.isInitSuccess() || slot == null || slot.getCodeId() == null || slot.getCodeId().isEmpty()) {
            handler.post(() -> listener.onSplashLoadFail(new CSJAdError(40006, "code id is empty")));
            return;
        }
        handler.post(() -> {
            CSJSplashAd ad = new CSJSplashAd(context, slot);
            listener.onSplashLoadSuccess();
            listener.onSplashRenderSuccess(ad);
        });
    }

    public interface ErrorListener {
        void onError(int code, String message);
    }

    public interface InteractionAdListener extends ErrorListener {
        void onInteractionAdLoad(TTInteractionAd ad);
    }

    public interface NativeExpressAdListener extends ErrorListener {
        void onNativeExpressAdLoad(java.util.List<TTNativeExpressAd> ads);
    }

    public interface NativeAdListener extends ErrorListener {
        void onNativeAdLoad(java.util.List<TTNativeAd> ads);
    }

    public interface FeedAdListener extends ErrorListener {
        void onFeedAdLoad(java.util.List<TTFeedAd> ads);
    }

    public interface FullScreenVideoAdListener extends ErrorListener {
        void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad);

        void onFullScreenVideoCached();

        void onFullScreenVideoCached(TTFullScreenVideoAd ad);
    }

    public interface RewardVideoAdListener extends ErrorListener {
        void onRewardVideoAdLoad(TTRewardVideoAd ad);

        void onRewardVideoCached();

        void onRewardVideoCached(TTRewardVideoAd ad);
    }

    public interface CSJSplashAdListener {
        void onSplashLoadSuccess();

        void onSplashLoadFail(CSJAdError error);

        void onSplashRenderSuccess(CSJSplashAd ad);

        void onSplashRenderFail(CSJSplashAd ad, CSJAdError error);
    }
}
