/*
 * Connects a WebView page to preloaded ads. The page calls preload with a position id, which
 * creates and caches one PreLoadAdWorker per id and starts it loading. The page then calls show
 * once loading has finished. The worker's listener writes a status number into a JSON result and
 * reports it through the DSBridge CompletionHandler stored for that id; when a WebView was given,
 * it also loads a URL carrying the same JSON. Three maps keyed by position id hold the worker,
 * whether it has loaded, and the latest handler, and release destroys every cached worker.
 */
package com.xm.wifi.web.adView;

import android.webkit.WebView;

import com.blankj.utilcode.util.ActivityUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.xm.ark.adcore.core.AdWorker;
import com.xm.ark.adcore.core.IAdListener;
import com.xm.ark.base.common.ad.SceneAdRequest;
import com.obraren.step_obraren.StringDecoder;
import com.obraren.tool.utils.ThreadUtils;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import wendu.dsbridge.CompletionHandler;

public class PreloadAdBridge {

    /**
     * Cached ad workers by position id: one per id, built on the first preload for that id and
     * reused by later preload and show calls until release.
     */
    HashMap<String, PreLoadAdWorker> workers = new HashMap<>();
    /**
     * Whether the ad for an id has loaded since its latest preload; preload stores false,
     * onAdLoaded stores true, and show displays only when it is true.
     */
    HashMap<String, Boolean> loadedStates = new HashMap<>();
    /**
     * Latest handler per position id; each preload replaces it, and the listener reads it when a
     * callback fires, so events reach the most recent caller.
     */
    HashMap<String, CompletionHandler> handlers = new HashMap<>();
    /**
     * Set by release and read in showPreloaded, which runs later on the UI thread.
     */
    private boolean released = false;

    /**
     * 露出广告
     * @param worker 广告加载器
     * @param params 广告位信息
     */
    private void showPreloaded(PreLoadAdWorker worker, JSONObject params) {
        // A show that was posted before release reaches here after release ran, so the worker is
        // destroyed rather than shown.
        if (released) {
            // 已经销毁，不露出广告
            worker.destroyAsync();
            return;
        }
        // Entrance and source come from the show params, not the preload params, and are applied
        // to the worker just before it is shown.
        String entrance = params.optString(StringDecoder.decode(""));
        String source = params.optString(StringDecoder.decode(""));
        worker.setActivityParams(entrance, source);
        // Shows over whichever activity is on top when this runs, which may differ from the one on
        // top during preload.
        worker.showAd(ActivityUtils.getTopActivity());
    }

    /**
     * 执行广告预加载
     * @param params json参数
     * @param handler 回调参数
     */
    public void preload(JSONObject params, CompletionHandler handler, WebView webView) throws JSONException {
        StringDecoder.decode("");
        // Position id, entrance and source are read under decoded keys; optString gives an empty
        // string for a missing key, and that value is still used as the map key.
        String posId = params.optString(StringDecoder.decode(""));
        String entrance = params.optString(StringDecoder.decode(""));
        String source = params.optString(StringDecoder.decode(""));
        // The result JSON carries the position id, and each listener callback puts a status number
        // into it before sending it.
        JSONObject result = new JSONObject();
        result.put(StringDecoder.decode(""), posId);
        PreLoadAdWorker worker = workers.get(posId);
        // The id is marked not loaded and the new handler stored on every call, even when a cached
        // worker is reused, so show waits for this load.
        loadedStates.put(posId, false);
        handlers.put(posId, handler);
        // Only the first preload for an id builds a worker and listener; the listener keeps that
        // call's result object and webView, so later preloads for the same id report through them,
        // while the handler is fetched from the map.
        if (worker == null) {
            SceneAdRequest request = new SceneAdRequest(posId);
            request.setActivityEntrance(entrance);
            request.setActivitySource(source);

            // The worker is bound to the activity that is on top during this first preload.
            worker = new PreLoadAdWorker(ActivityUtils.getTopActivity(), request, null,
                new IAdListener() {
                    // Status numbers the callbacks send: 1 loaded, 2 load failed, 3 clicked, 4
                    // shown, 5 show failed, 6 closed, 7 video finished, 8 stimulate success, 9
                    // reward finished; a skipped video sends nothing.
                    @Override
                    public void onAdLoaded() {
                        // Allows a later show call to display this id.
                        loadedStates.put(posId, true);
                        StringDecoder.decode("");
                        StringDecoder.decode("");
                        try {
                            result.put(StringDecoder.decode(""), 1);
                            // setProgressData sends an intermediate result and keeps the page's
                            // callback open, so later events from the same call can still arrive.
                            handlers.get(posId).setProgressData(result.toString());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // With a WebView, the same JSON is also pushed into the page by loading a
                        // URL that wraps it between two decoded strings; the analytics helper
                        // receives the same WebView and URL.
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
                            handlers.get(posId).setProgressData(result.toString());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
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
                            // Closing ends the exchange with complete, so the handler takes no
                            // more data; load failure and show failure below end it the same way.
                            handlers.get(posId).complete(result.toString());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        if (webView != null) {
                            String url = StringDecoder.decode("") + result.toString() + StringDecoder.decode("");
                            webView.loadUrl(url);
                            SensorsDataAutoTrackHelper.loadUrl2(webView, url);
                        }
                    }

                    @Override
                    public void onAdFailed(String s) {
                        String message = StringDecoder.decode("") + s;
                        try {
                            result.put(StringDecoder.decode(""), 2);
                            handlers.get(posId).complete(result.toString());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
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
                            handlers.get(posId).complete(result.toString());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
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
                            handlers.get(posId).setProgressData(result.toString());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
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
                            handlers.get(posId).setProgressData(result.toString());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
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
                            handlers.get(posId).setProgressData(result.toString());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        if (webView != null) {
                            String url = StringDecoder.decode("") + result.toString() + StringDecoder.decode("");
                            webView.loadUrl(url);
                            SensorsDataAutoTrackHelper.loadUrl2(webView, url);
                        }
                    }

                    @Override
                    public void onVideoFinish() {
                        StringDecoder.decode("");
                        try {
                            result.put(StringDecoder.decode(""), 7);
                            handlers.get(posId).setProgressData(result.toString());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        if (webView != null) {
                            String url = StringDecoder.decode("") + result.toString() + StringDecoder.decode("");
                            webView.loadUrl(url);
                            SensorsDataAutoTrackHelper.loadUrl2(webView, url);
                        }
                    }

                    @Override
                    public void onSkippedVideo() {

                    }
                });
            // Cached so later preload and show calls with this id find this worker.
            workers.put(posId, worker);
        }
        // Called for new and cached workers alike; the id stays marked not loaded until onAdLoaded
        // fires.
        worker.resetLoader();
    }

    public void show(JSONObject params) {
        // Only a worker whose id has loaded since its latest preload is shown; otherwise nothing
        // happens and the page gets no reply.
        String posId = params.optString(StringDecoder.decode(""));
        //get worker
        PreLoadAdWorker worker = this.workers.get(posId);
        // preload always stores a flag before it caches a worker, so a cached worker has a flag to
        // unbox here; the display itself is posted to the UI thread, where showPreloaded checks
        // released when the post runs.
        if (worker != null && loadedStates.get(posId)) {
            // 已经加载完成露出
            ThreadUtils.runInUiThread(() -> showPreloaded(worker, params));
        }
    }

    public void release() {
        // Set first, so a show already posted to the UI thread sees it and destroys its worker
        // instead of showing it.
        released = true;
        loadedStates.clear();
        loadedStates = null;
        if (workers != null) {
            // The values are PreLoadAdWorker instances viewed as AdWorker; each non-null one is
            // destroyed asynchronously before the map is cleared and dropped.
            for (AdWorker worker : workers.values()) {
                if (worker != null) {
                    worker.destroyAsync();
                }
            }
            workers.clear();
            workers = null;
        }
    }

}
