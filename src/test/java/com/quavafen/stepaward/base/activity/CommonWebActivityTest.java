package com.quavafen.stepaward.base.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.xm.ark.adcore.web.SceneSdkWebView;
import com.xm.wifi.Screens;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Method;

/**
 * The app's web page that took over the back key keeps the page on back; once it gives the key back, back closes
 * the page.
 */
@RunWith(RobolectricTestRunner.class)
public class CommonWebActivityTest {

    @Test
    public void aPageThatTookOverTheBackKeyKeepsThePageOnBack() throws Exception {
        CommonWebActivity activity = (CommonWebActivity) Screens.route("/common/CommonWebActivity",
                "file:///android_asset/page.html");
        ShadowLooper.idleMainLooper();
        SceneSdkWebView page = (SceneSdkWebView) activity.getSupportFragmentManager().getFragments().get(0).getView();
        Object bridge = shadowOf(page.getWebView()).getJavascriptInterface("_dsbridge");
        Method call = bridge.getClass().getDeclaredMethod("call", String.class, String.class);
        call.setAccessible(true);

        // the page's switch is read under its hidden (empty) name
        call.invoke(bridge, "enableOnBackpressed", new JSONObject().put("", true).toString());
        ShadowLooper.idleMainLooper();
        activity.onBackPressed();
        assertFalse(activity.isFinishing());

        call.invoke(bridge, "enableOnBackpressed", new JSONObject().put("", false).toString());
        ShadowLooper.idleMainLooper();
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
