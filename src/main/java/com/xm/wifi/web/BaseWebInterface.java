/*
 * Exposes native helpers to page scripts through a JS bridge: each annotated method forwards its
 * JSON argument to WebBridgeHelper or to a PreloadAdBridge owned by this object. Methods taking a
 * CompletionHandler answer the page asynchronously; the others return straight to the script. The
 * WebView is held weakly, so calls that need its context do nothing once it is gone or destroy has
 * run.
 */
package com.xm.wifi.web;

import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.NavCallback;
import com.xm.wifi.web.adView.PreloadAdBridge;
import com.xm.wifi.web.inter.WebBridgeHelper;

import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

import wendu.dsbridge.CompletionHandler;

/**
 * WiFi 模块网页的 JS 接口：网络与应用信息、日志、键值存储、打开页面、预加载广告
 */
public class BaseWebInterface {

    /**
     * Weak so the bridge does not keep the page's WebView reachable; read afresh on every call.
     */
    private final WeakReference<WebView> webViewReference;
    private final PreloadAdBridge preloadAdBridge = new PreloadAdBridge();

    public BaseWebInterface(WebView webView) {
        webViewReference = new WeakReference<>(webView);
    }

    @JavascriptInterface
    public String getNetworkInfo(JSONObject object) {
        return WebBridgeHelper.getNetworkInfo();
    }

    @JavascriptInterface
    public void getUserInfo(JSONObject object, CompletionHandler handler) {
        // When the WebView is gone the handler is never completed, so the script's callback does
        // not fire.
        WebView webView = webViewReference.get();
        if (webView != null) {
            WebBridgeHelper.getUserInfo(webView.getContext(), handler);
        }
    }

    @JavascriptInterface
    public void getAppInfo(JSONObject object, CompletionHandler handler) {
        WebView webView = webViewReference.get();
        if (webView != null) {
            WebBridgeHelper.getAppInfo(webView.getContext(), object, handler);
        }
    }

    @JavascriptInterface
    public void logEvent(JSONObject object) {
        WebBridgeHelper.logEvent(object);
    }

    @JavascriptInterface
    public boolean saveData(JSONObject object) {
        return WebBridgeHelper.saveData(object);
    }

    @JavascriptInterface
    public String loadData(JSONObject object) {
        return WebBridgeHelper.loadData(object);
    }

    @JavascriptInterface
    public void openPage(JSONObject object, CompletionHandler handler) {
        // Every navigation outcome (arrival, route not found or interruption) completes the
        // handler without a value, so the page learns only that the call ended.
        WebBridgeHelper.openPage(object, new NavCallback() {
            @Override
            public void onArrival(Postcard postcard) {
                handler.complete();
            }

            @Override
            public void onLost(Postcard postcard) {
                handler.complete();
            }

            @Override
            public void onInterrupt(Postcard postcard) {
                handler.complete();
            }
        });
    }

    @JavascriptInterface
    public void preloadAd(JSONObject object, CompletionHandler handler) throws JSONException {
        preloadAdBridge.preload(object, handler, webViewReference.get());
    }

    @JavascriptInterface
    public void showPreloadAd(JSONObject object) {
        preloadAdBridge.show(object);
    }

    /**
     * Releases the ad bridge first, then clears the reference. After that, getUserInfo and
     * getAppInfo stop answering and preloadAd receives a null WebView.
     */
    public void destroy() {
        preloadAdBridge.release();
        webViewReference.clear();
    }
}
