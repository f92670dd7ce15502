package com.xm.wifi.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.quavafen.stepaward.base.utils.CommonApp;
import com.tencent.mmkv.MMKV;
import com.xm.ark.adcore.core.SdkBootstrap;
import com.xm.wifi.R;
import com.xm.wifi.Screens;
import com.xm.wifi.web.component.ClientCommonWebFragment;
import com.xm.wifi.web.component.SceneSdkWebView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;

/**
 * The WiFi module's page opens by its route, loads its URL and carries its own JS object (WebBridgeHelper):
 * the page's data goes to the app's MMKV store, and the pages it opens go through UriRouter to the launch chain.
 */
@RunWith(RobolectricTestRunner.class)
public class WifiWebPageTest {

    @Test
    public void theWifiPageLoadsItsUrlKeepsItsDataAndOpensPagesThroughTheLaunchChain() throws Exception {
        CommonApp.getInstance().init(Screens.app());
        ClientCommonWebFragment fragment = (ClientCommonWebFragment) Screens.route("/wifi/CommonWebViewFragment",
                "file:///android_asset/wifi.html");
        Screens.host(fragment);
        WebView webView = ((SceneSdkWebView) fragment.getView().findViewById(R.id.sign_fuli_webview)).getWebView();
        assertTrue(shadowOf(webView).getLastLoadedUrl().startsWith("file:///android_asset/wifi.html"));

        Object bridge = shadowOf(webView).getJavascriptInterface("_dsbridge");
        Method call = bridge.getClass().getDeclaredMethod("call", String.class, String.class);
        call.setAccessible(true);
        // Key and value are read under the same hidden name: the value is kept under itself
        assertEquals("true", call.invoke(bridge, "saveData", new JSONObject().put("", "kept").toString()));
        assertEquals("kept", MMKV.defaultMMKV(MMKV.MULTI_PROCESS_MODE, null).getString("kept", null));

        // An ad preloaded twice under one position answers the second call's callback; its load fails here
        call.invoke(bridge, "preloadAd", new JSONObject().put("", "position").put("_dscbstub", "cb").toString());
        call.invoke(bridge, "preloadAd", new JSONObject().put("", "position").put("_dscbstub", "cb2").toString());
        assertTrue(Screens.idleUntil(() -> String.valueOf(shadowOf(webView).getLastEvaluatedJavascript()).contains("cb2("), 5000));

        SdkBootstrap.setDebugMode(true);
        call.invoke(bridge, "openPage", new JSONObject().put("", "app://page?=1").put("_dscbstub", "cb").toString());
        assertEquals("{}", ShadowToast.getTextOfLatestToast());
        SdkBootstrap.setDebugMode(false);
    }
}
