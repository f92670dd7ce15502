/*
 * Drives the web page's JavaScript bridge the way a page script would, by calling, through
 * reflection, the interface object that the web view registers as "_dsbridge". Before each test, a
 * SceneWebFragment is opened in a FragmentActivity, and its SceneSdkWebView and inner WebView are
 * kept. call and callWith invoke the bridge's call(String, String) and return its string at once.
 * callAsync also names a callback stub, then waits until the bridge evaluates a script on the web
 * view and unwraps the answer from it. Most bridge methods post their UI work to the main looper,
 * so tests idle it before checking views, toasts and dialogs.
 */
package com.xm.ark.adcore.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.webkit.WebView;

import androidx.fragment.app.FragmentActivity;

import com.xm.ark.R;
import com.xm.ark.adcore.ad.view.CommonPullToRefreshWebView;
import com.xm.ark.adcore.web.appOffer.permission.PermissionRequestActivity;
import com.xm.ark.adcore.base.views.DayRewardFloatView;
import com.xm.ark.adcore.core.SdkBootstrap;
import com.xm.ark.privacyAgreement.BackPrivacyAgreementAuthorizeDialog;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;

/**
 * A page on the SDK's web view calls the JS methods through the bridge and gets the code's answers.
 * The methods read their arguments under the protocol's keys, which are hidden (""), so the page passes them there.
 */
@RunWith(RobolectricTestRunner.class)
public class JsBridgeTest {

    /**
     * Set fresh by openPage before each test, so no test sees another's page state.
     */
    private FragmentActivity activity;
    private SceneSdkWebView page;
    private WebView webView;

    @Before
    public void openPage() {
        // setup() takes the activity through resume, so the fragment added below is attached to a
        // live activity.
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        SceneWebFragment fragment = new SceneWebFragment();
        fragment.setUrl("file:///android_asset/page.html");
        // commitNow runs the transaction before returning, so getView on the next line already has
        // the fragment's view.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        page = (SceneSdkWebView) fragment.getView();
        webView = page.getWebView();
    }

    /** The page's synchronous call: the method's return value. */
    private String call(String method, Object arg) throws Exception {
        // Wraps the single argument in a one-entry JSON object under the key "", the form every
        // single-argument bridge method here reads.
        return callWith(method, new JSONObject().put("", arg));
    }

    private String callWith(String method, JSONObject args) throws Exception {
        // Robolectric's ShadowWebView records each object passed to addJavascriptInterface under
        // its name, so the bridge can be fetched without a real page.
        Object bridge = shadowOf(webView).getJavascriptInterface("_dsbridge");
        // getDeclaredMethod looks only on the interface's own class, and setAccessible lets the
        // test invoke call even if it is not public.
        Method call = bridge.getClass().getDeclaredMethod("call", String.class, String.class);
        call.setAccessible(true);
        return (String) call.invoke(bridge, method, args.toString());
    }

    /** The page's asynchronous call: what the bridge hands to the page's callback. */
    private String callAsync(String method, Object arg) throws Exception {
        Object bridge = shadowOf(webView).getJavascriptInterface("_dsbridge");
        Method call = bridge.getClass().getDeclaredMethod("call", String.class, String.class);
        call.setAccessible(true);
        // The extra "_dscbstub" entry names the page callback "cb", so the bridge answers by
        // evaluating a script that calls cb(...) instead of returning the value.
        call.invoke(bridge, method, new JSONObject().put("", arg).put("_dscbstub", "cb").toString());
        // at once when the SDK has not started, after its position config request fails when it has
        for (int i = 0; i < 200 && shadowOf(webView).getLastEvaluatedJavascript() == null; i++) {
            // Up to 200 rounds of 25 ms, about 5 s, idling the main looper each time so posted
            // answers can run; the loop stops once any script has been evaluated.
            ShadowLooper.idleMainLooper();
            Thread.sleep(25);
        }
        // If no script was evaluated in time, script is null and this test fails here with a
        // NullPointerException.
        String script = shadowOf(webView).getLastEvaluatedJavascript();
        // Takes the text between "cb(" and the first ");", which must be one JSON string literal;
        // for cb("{\"a\":1}"); that is "{\"a\":1}".
        String quoted = script.substring(script.indexOf("cb(") + 3, script.indexOf(");"));
        // Wrapping the literal in brackets lets JSONArray parse and unescape it, so getString(0)
        // returns {"a":1}.
        return new JSONArray("[" + quoted + "]").getString(0);
    }

    @Test
    public void infoAndStorage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(new JSONObject(callAsync("getNetType", "")).has(""));
        // Only checks that getPheadString returns text that parses as a JSON object.
        new JSONObject(call("getPheadString", ""));
        // The test app's own package counts as installed (1); an unknown package name gives 0.
        assertEquals(1, new JSONObject(callAsync("isAppInstall", app.getPackageName())).getInt(""));
        assertEquals(0, new JSONObject(callAsync("isAppInstall", "no.such.app")).getInt(""));
        assertTrue(new JSONObject(call("getSceneSDKStatusString", "")).has(""));
        // Name and value are read under the same hidden key: the value is stored under itself
        SharedPreferences store = app.getSharedPreferences("", Context.MODE_PRIVATE);
        // sSetItem answers with the string "true" rather than a JSON object.
        assertEquals("true", call("sSetItem", "remembered"));
        assertEquals("remembered", store.getString("remembered", null));
        assertEquals("remembered", call("sGetItem", "remembered"));
        call("sRemoveItem", "remembered");
        assertFalse(store.contains("remembered"));
        // The ciphertext from encryptAes is fed straight back to decryptAes; getting the plain
        // text again proves the round trip.
        String encrypted = callAsync("encryptAes", "secret text");
        assertEquals("secret text", callAsync("decryptAes", encrypted));
        assertFalse(new JSONObject(callAsync("signRequestBody", "{\"a\":1}")).getString("").isEmpty());
    }

    @Test
    public void pageControl() throws Exception {
        View loading = page.findViewById(R.id.page_loading);
        CommonPullToRefreshWebView pull = page.findViewById(R.id.share_order_webView);
        call("showLoadingPage", "");
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, loading.getVisibility());
        call("hideLoadingPage", "");
        ShadowLooper.idleMainLooper();
        assertEquals(View.GONE, loading.getVisibility());
        call("pullToRefresh", "");
        ShadowLooper.idleMainLooper();
        assertTrue(pull.isRefreshing());
        call("onRefreshComplete", "");
        ShadowLooper.idleMainLooper();
        assertFalse(pull.isRefreshing());
        // Before enableOnBackpressed, onBackPress returns false, leaving back to the activity;
        // after the call with true, the page takes it.
        assertFalse(page.onBackPress());
        call("enableOnBackpressed", true);
        ShadowLooper.idleMainLooper();
        assertTrue(page.onBackPress());
        call("toast", "told");
        ShadowLooper.idleMainLooper();
        assertEquals("told", ShadowToast.getTextOfLatestToast());
        call("close", "");
        // No idling before this check: the activity is already finishing when close returns.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void adsAnswerThePageAndRewardViewsShowItsNumbers() throws Exception {
        // The SDK has not started (its full start stops at the hidden preference keys): the load answers "failed"
        assertEquals(2, new JSONObject(callAsync("loadAdSdk", "position")).getInt(""));
        // callWith sends the award counts under named keys instead of the single "" argument.
        callWith("showRewardView", new JSONObject().put("todayAward", 3).put("totalAward", 10));
        ShadowLooper.idleMainLooper();
        DayRewardFloatView reward = null;
        // Scans only the page's direct children and keeps the last DayRewardFloatView; with none,
        // reward stays null and the next check fails.
        for (int i = 0; i < page.getChildCount(); i++) {
            if (page.getChildAt(i) instanceof DayRewardFloatView) {
                reward = (DayRewardFloatView) page.getChildAt(i);
            }
        }
        // The reward view shows today's award over the total, so 3 and 10 read "3/10".
        assertEquals("3/10", reward.getText().toString());
        callWith("showExitRewardView", new JSONObject().put("todayAward", 3).put("totalAward", 10));
        ShadowLooper.idleMainLooper();
        // showExitRewardView shows its numbers in a dialog instead of a child view.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void accountWithoutWeChatAnswersFailedAndConsentIsAskedAgain() throws Exception {
        // bind answers code 0, and callWxAuthorize answers an object with success false and code
        // -1.
        JSONObject bind = new JSONObject(callAsync("bind", ""));
        assertEquals(0, bind.getInt(""));
        JSONObject authorize = new JSONObject(callAsync("callWxAuthorize", ""));
        assertFalse(authorize.getBoolean("success"));
        assertEquals(-1, authorize.getInt("code"));
        // Back from the privacy page: the page asks again for the user's consent
        call("backPrivacyAgreementAuthorize", "");
        ShadowLooper.idleMainLooper();
        assertTrue(ShadowDialog.getLatestDialog() instanceof BackPrivacyAgreementAuthorizeDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void launchAndApps() throws Exception {
        // Under Robolectric's defaults, notifications count as enabled (1) and CAMERA as not
        // granted (0).
        assertEquals(1, new JSONObject(callAsync("isNotificationEnabled", "")).getInt(""));
        assertEquals(0, new JSONObject(callAsync("checkPermission", "android.permission.CAMERA")).getInt(""));
        assertEquals(0, new JSONObject(callAsync("launchApp", "no.such.app")).getInt(""));
        // launchH5 builds its launch JSON around hidden parts: it passes every handler to the chain's end
        SdkBootstrap.setDebugMode(true);
        call("launchH5", "https://example.invalid/");
        // The toast text is the given URL twice in a row.
        assertEquals("https://example.invalid/https://example.invalid/", ShadowToast.getTextOfLatestToast());
        SdkBootstrap.setDebugMode(false);
    }

    /** The permission page that appAction opens, made again after the process died, closes when all is granted. */
    @Test
    public void thePermissionPageMadeAgainWithAllGrantedCloses() {
        Application app = RuntimeEnvironment.getApplication();
        // The permission is granted before the activity starts, so there is nothing left to
        // request.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        // The permission array goes in the extra named "", and the activity reads its list from
        // there.
        Intent intent = new Intent(app, PermissionRequestActivity.class).putExtra("", new String[]{Manifest.permission.CAMERA});
        // create() alone is enough: the activity finishes already in onCreate.
        assertTrue(Robolectric.buildActivity(PermissionRequestActivity.class, intent).create().get().isFinishing());
    }
}
