package com.quavafen.stepaward.business.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import androidx.fragment.app.Fragment;

import com.quavafen.stepaward.base.activity.CommonWebActivity;
import com.xm.ark.adcore.ad.loader.TestLoader;
import com.xm.ark.adcore.core.SdkBootstrap;
import com.xm.ark.adcore.web.SceneSdkWebView;
import com.xm.wifi.Screens;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;

import unnamed.UriRouter;

/**
 * The app's web page opens by its route and carries its own ad bridge next to the SDK's; app links go to
 * the launch chain.
 */
@RunWith(RobolectricTestRunner.class)
public class AppBridgesTest {

    @Test
    public void theAppsWebPageOpensByItsRouteAndAnswersItsAdCallsThroughAdJsBridge() throws Exception {
        // The SDK's settings as the app's start keeps them; the page opens by its route with its URL
        TestLoader.startSdk();
        CommonWebActivity activity = (CommonWebActivity) Screens.route("/common/CommonWebActivity",
                "file:///android_asset/page.html");
        ShadowLooper.idleMainLooper();
        Fragment fragment = activity.getSupportFragmentManager().getFragments().get(0);
        WebView webView = ((SceneSdkWebView) fragment.getView()).getWebView();
        assertTrue(shadowOf(webView).getLastLoadedUrl().startsWith("file:///android_asset/page.html"));

        Object bridge = shadowOf(webView).getJavascriptInterface("_dsbridge");
        Method call = bridge.getClass().getDeclaredMethod("call", String.class, String.class);
        call.setAccessible(true);
        call.invoke(bridge, "loadAdSdkMonitor", new JSONObject().put("", "position").put("_dscbstub", "cb").toString());
        // at once when the SDK has not started, after its position config request fails when it has
        for (int i = 0; i < 200 && shadowOf(webView).getLastEvaluatedJavascript() == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(25);
        }
        String script = shadowOf(webView).getLastEvaluatedJavascript();
        String answer = new JSONArray("[" + script.substring(script.indexOf("cb(") + 3, script.indexOf(");")) + "]")
                .getString(0);
        // The SDK's full start has not run: the ad worker answers "failed"
        assertEquals(2, new JSONObject(answer).getInt(""));
        // Loaded again with a new callback, the same ad's worker answers that callback
        call.invoke(bridge, "loadAdSdkMonitor", new JSONObject().put("", "position").put("_dscbstub", "cb2").toString());
        for (int i = 0; i < 200 && shadowOf(webView).getLastEvaluatedJavascript().equals(script); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(25);
        }
        assertTrue(shadowOf(webView).getLastEvaluatedJavascript().contains("cb2("));

        // An app link goes to the launch chain; its parameters are read under hidden (empty) names, which a query
        // can't carry, so the launch JSON is empty and passes every handler to the chain's end
        SdkBootstrap.setDebugMode(true);
        UriRouter.navigateFromString("app://launch?=page");
        assertEquals("{}", ShadowToast.getTextOfLatestToast());
        SdkBootstrap.setDebugMode(false);
    }
}
