/*
 * Exposes ad actions to H5 pages through JavaScript-interface methods that take a JSON argument
 * and, for most, a dsbridge CompletionHandler. loadAdSdkMonitor creates one ad worker per ad id,
 * caches it and loads it. The worker's listener writes a numeric status into a JSON result and
 * reports it in two ways: to the stored handler, and as a URL loaded into the WebView.
 * showAdMonitor shows a cached worker only after its loaded flag turns true, so a load must come
 * before a show. adVideo instead routes to another page and completes its handler through a shared
 * callback holder; destroy releases the workers and drops the view and context.
 */
package com.quavafen.stepaward.business.web;

import android.app.Activity;
import android.content.Context;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.xm.ark.base.common.ad.SceneAdRequest;
import com.xm.ark.base.utils.thread.ThreadUtils;
import com.xm.ark.ext.AdWorkerExt;
import com.xm.ark.ext.SimpleAdListenerExt;
import com.obraren.step_obraren.StringDecoder;
import com.obraren.tool.utils.RootUtils;
import com.quavafen.web.handle.lottery.LotteryEcpmHandler;

import java.lang.ref.WeakReference;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AdWorkerFactory;

import wendu.dsbridge.CompletionHandler;

/**
 * @desc   : 广告JS相关接口
 */
public class AdJsBridge {
    /**
     * adVideo declares a local of the same name, so that method reads its id from the JSON
     * argument rather than from this field.
     */
    private final String placementId = RootUtils.value;
    /**
     * Set by destroy and checked in showAd, so a show already posted to the UI thread does nothing
     * once the bridge is destroyed.
     */
    private boolean destroyed = false;
    protected Context context;
    /**
     * The WebView is held weakly, so the bridge does not keep it alive; getWebView returns null
     * once it has been collected or after destroy.
     */
    protected WeakReference<WebView> webViewRef;
    /**
     * One worker per ad id, created on the first load and reused after that; destroy sets this to
     * null, which is why the JS methods check it.
     */
    HashMap<String, AdWorkerExt> adWorkers;
    /**
     * Set to false when a load starts and to true in onAdLoaded; showAdMonitor will not show an ad
     * until its flag is true.
     */
    HashMap<String, Boolean> adLoadedStates;
    /**
     * Each load call replaces the handler for its id, and the listener looks the handler up when
     * an event fires, so events go to the newest caller.
     */
    HashMap<String, CompletionHandler> adHandlers;

    /**
     * context must be an Activity, because loadAdSdkMonitor and getActivity cast it.
     */
    public AdJsBridge(Context context, WebView webView) {
        adWorkers = new HashMap<>();
        adLoadedStates = new HashMap<>();
        adHandlers = new HashMap<>();
        this.context = context;
        webViewRef = new WeakReference<>(webView);
    }

    /**
     * 激励视频
     */
    @JavascriptInterface
    public void adVideo(JSONObject object, CompletionHandler handler) {
        try {
            // getString throws if the key is missing; the catch below only prints the error, so in
            // that case the handler is never completed.
            String placementId = object.getString(StringDecoder.decode(""));

            // 激励视频
            ARouter.getInstance()
                    .build(StringDecoder.decode(""))
                    .withString(StringDecoder.decode(""),
                            StringDecoder.decode(""))
                    .withString(StringDecoder.decode(""), placementId).navigation();
            // 页面结束后回调 H5 并清除回调
            WebCallbackHolder.INSTANCE.setCallback(() -> {
                // Completes the H5 call with no data once the routed page ends, then clears the
                // holder so this handler is not called again.
                handler.complete();
                WebCallbackHolder.INSTANCE.clearCallback();
                return null;
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 转盘ecpm上报
     */
    @JavascriptInterface
    public void submitLotteryEcpm(JSONObject object) {
        // The JSON argument is ignored; the submission is delegated with no arguments.
        LotteryEcpmHandler.submitLotteryEcpm();
    }

    /**
     * 加载广告
     */
    @JavascriptInterface
    public void loadAdSdkMonitor(JSONObject object, CompletionHandler handler) throws JSONException {
        // A null argument, or a call after destroy, returns without answering the handler.
        if (object == null || adWorkers == null) {
            return;
        }

        // optString returns an empty string for a missing key, so a missing id still becomes a map
        // key.
        String adId = object.optString(StringDecoder.decode(""));
        String activityPosition = object.optString(StringDecoder.decode(""));
        String activitySource = object.optString(StringDecoder.decode(""));

        // The result starts with the ad id and gains a status under one fixed key, which each
        // event overwrites. The listener keeps the result object of the call that created it, so
        // later loads of the same id report through that first object.
        JSONObject result = new JSONObject();
        result.put(StringDecoder.decode(""), adId);
        AdWorkerExt adWorker = adWorkers.get(adId);

        // Resets the loaded flag before loading, so a show request is refused until this load
        // succeeds.
        adLoadedStates.put(adId, false);
        adHandlers.put(adId, handler);
        if (adWorker == null) {
            //创建广告实例
            SceneAdRequest adRequest = new SceneAdRequest(adId);
            adRequest.setActivityEntrance(activityPosition);
            adRequest.setActivitySource(activitySource);

            // The cast throws ClassCastException if context is not an Activity; this method does
            // not catch it, so it reaches the caller.
            adWorker = AdWorkerFactory.createAdWithRequest(
                    (Activity) context,
                    adRequest,
                    null
            );

            // Status codes sent are 1 loaded, 2 load failed, 3 clicked, 4 showed, 5 show failed, 6
            // closed, 7 video finished, 8 stimulate success and 9 reward finished; a skipped video
            // sends nothing. Failures and close call complete, which ends the H5 callback. The
            // other events use setProgressData, which leaves the callback open for further events.
            adWorker.setAdListener(new SimpleAdListenerExt() {
                @Override
                public void onAdLoaded() {
                    // The loaded flag is set before reporting, so a show request issued from the
                    // JS callback passes the check in showAdMonitor.
                    adLoadedStates.put(adId, true);
                    StringDecoder.decode("");
                    try {
                        result.put(StringDecoder.decode(""), 1);
                        adHandlers.get(adId).setProgressData(result.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    WebView webView = getWebView();
                    if (webView != null) {
                        // The URL is a prefix, the result JSON and a suffix joined together,
                        // loaded into the page as a second channel besides the handler; the same
                        // view and URL are then passed to the SensorsData helper.
                        String url = StringDecoder.decode("") + result.toString() + StringDecoder.decode("");
                        webView.loadUrl(url);
                        SensorsDataAutoTrackHelper.loadUrl2(webView, url);
                    }
                }

                @Override
                public void onAdFailed(String s) {
                    StringDecoder.decode("");
                    try {
                        result.put(StringDecoder.decode(""), 2);
                        // complete ends this handler; a later load of the same id stores a new one
                        // in adHandlers, and that is the handler used for the next events.
                        adHandlers.get(adId).complete(result.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    WebView webView = getWebView();
                    if (webView != null) {
                        String url = StringDecoder.decode("") + result.toString() + StringDecoder.decode("");
                        webView.loadUrl(url);
                        SensorsDataAutoTrackHelper.loadUrl2(webView, url);
                    }
                }

                @Override
                public void onAdShowFailed() {
                    StringDecoder.decode("");
                    try {
                        result.put(StringDecoder.decode(""), 5);
                        adHandlers.get(adId).complete(result.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    WebView webView = getWebView();
                    if (webView != null) {
                        String url = StringDecoder.decode("") + result.toString() + StringDecoder.decode("");
                        webView.loadUrl(url);
                        SensorsDataAutoTrackHelper.loadUrl2(webView, url);
                    }
                }

                @Override
                public void onAdClosed() {
                    StringDecoder.decode("");

                    try {
                        result.put(StringDecoder.decode(""), 6);
                        // Closing is terminal, like a failure, so it completes the handler instead
                        // of sending progress.
                        adHandlers.get(adId).complete(result.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    WebView webView = getWebView();
                    if (webView != null) {
                        String url = StringDecoder.decode("") + result.toString() + StringDecoder.decode("");
                        webView.loadUrl(url);
                        SensorsDataAutoTrackHelper.loadUrl2(webView, url);
                    }
                }

                @Override
                public void onAdShowed() {
                    StringDecoder.decode("");

                    try {
                        result.put(StringDecoder.decode(""), 4);
                        adHandlers.get(adId).setProgressData(result.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    WebView webView = getWebView();
                    if (webView != null) {
                        String url = StringDecoder.decode("") + result.toString() + StringDecoder.decode("");
                        webView.loadUrl(url);
                        SensorsDataAutoTrackHelper.loadUrl2(webView, url);
                    }
                }

                @Override
                public void onAdClicked() {
                    StringDecoder.decode("");

                    try {
                        result.put(StringDecoder.decode(""), 3);
                        adHandlers.get(adId).setProgressData(result.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    WebView webView = getWebView();
                    if (webView != null) {
                        String url = StringDecoder.decode("") + result.toString() + StringDecoder.decode("");
                        webView.loadUrl(url);
                        SensorsDataAutoTrackHelper.loadUrl2(webView, url);
                    }
                }

                // Left empty, so skipping sends no status to the page.
                @Override
                public void onSkippedVideo() {
                }

                @Override
                public void onVideoFinish() {
                    StringDecoder.decode("");

                    try {
                        result.put(StringDecoder.decode(""), 7);
                        adHandlers.get(adId).setProgressData(result.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    WebView webView = getWebView();
                    if (webView != null) {
                        String url = StringDecoder.decode("") + result.toString() + StringDecoder.decode("");
                        webView.loadUrl(url);
                        SensorsDataAutoTrackHelper.loadUrl2(webView, url);
                    }
                }

                @Override
                public void onRewardFinish() {
                    StringDecoder.decode("");
                    try {
                        result.put(StringDecoder.decode(""), 9);
                        adHandlers.get(adId).setProgressData(result.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    WebView webView = getWebView();
                    if (webView != null) {
                        String url = StringDecoder.decode("") + result.toString() + StringDecoder.decode("");
                        webView.loadUrl(url);
                        SensorsDataAutoTrackHelper.loadUrl2(webView, url);
                    }
                }

                @Override
                public void onStimulateSuccess() {
                    StringDecoder.decode("");
                    try {
                        result.put(StringDecoder.decode(""), 8);
                        adHandlers.get(adId).setProgressData(result.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    WebView webView = getWebView();
                    if (webView != null) {
                        String url = StringDecoder.decode("") + result.toString() + StringDecoder.decode("");
                        webView.loadUrl(url);
                        SensorsDataAutoTrackHelper.loadUrl2(webView, url);
                    }
                }
            });
            // The worker is cached only after its listener is attached; later loads of this id
            // skip creation and reuse both the worker and the listener.
            adWorkers.put(adId, adWorker);
        }

        // Runs for both new and cached workers; reloading a cached worker reports through its
        // existing listener.
        adWorker.load();
    }

    /**
     * Returns null after destroy; it throws ClassCastException if context is not an Activity.
     */
    protected Activity getActivity() {
        Activity activity = (Activity) context;
        return activity;
    }

    /**
     * The listener callbacks check this for null before loading a URL, since the view may be gone.
     */
    protected WebView getWebView() {
        if (webViewRef != null) {
            return webViewRef.get();
        }
        return null;
    }

    /**
     * 展示广告
     */
    @JavascriptInterface
    public void showAdMonitor(JSONObject object) throws JSONException {
        // After destroy the map is null, so the request is ignored.
        if (adWorkers == null) {
            return;
        }

        String adId = object.optString(StringDecoder.decode(""));
        AdWorkerExt adWorker = adWorkers.get(adId);

        // Unboxing cannot hit null here: a cached worker always has a flag, because
        // loadAdSdkMonitor stores the flag before it creates the worker, and the null check on
        // adWorker short-circuits ids that were never loaded.
        if (adWorker != null && adLoadedStates.get(adId)) {
            // Showing is posted to the UI thread, because JavaScript-interface calls arrive on a
            // different thread.
            ThreadUtils.runInUIThread(() -> {
                showAd(adWorker);
            }, false);
        }
    }

    private void showAd(AdWorkerExt ad) {
        // The posted task may run after destroy, when context is already null.
        if (destroyed) {
            return;
        }
        final Activity activity = getActivity();
        // getActivity returns the cast context, so the fallback yields the same object.
        ad.show(activity == null ? (Activity) context : activity);
    }

    public void destroy() {
        // Set first, so that shows still pending are skipped.
        destroyed = true;
        if (webViewRef != null) {
            webViewRef.clear();
        }
        webViewRef = null;
        context = null;
        if (adWorkers != null) {
            // Each cached worker is destroyed before the map is cleared and set to null; the JS
            // entry points then return early.
            for (AdWorkerExt adWorker : adWorkers.values()) {
                if (adWorker != null) {
                    adWorker.destroy();
                }
            }
            adWorkers.clear();
            adWorkers = null;
        }
    }
}
