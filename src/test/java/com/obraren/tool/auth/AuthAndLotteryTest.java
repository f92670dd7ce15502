package com.obraren.tool.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;

import com.quavafen.stepaward.LocalServer;
import com.quavafen.stepaward.base.activity.CommonWebActivity;
import com.xm.ark.adcore.core.SceneAdParams;
import com.xm.ark.adcore.core.SdkBootstrap;
import com.xm.ark.adcore.web.SceneSdkWebView;
import com.xm.ark.deviceActivate.DeviceActivateManager;
import com.xm.wifi.Screens;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Method;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import unnamed.EventUploader;
import unnamed.FreshProcess;
import unnamed.JsonEventSink;

@RunWith(RobolectricTestRunner.class)
public class AuthAndLotteryTest {

    /**
     * An auth request for the expected permission (hidden, so the empty one) goes out with the cloud id and hands on the
     * server's status code; a failed request hands on the HTTP status; another permission asks nothing.
     */
    @Test
    public void theAuthRequestHandsOnTheServersCode() throws Exception {
        Screens.app();
        List<AuthCode> codes = new ArrayList<>();
        try (LocalServer server = new LocalServer().pointAppHere().answer("{\"\":7}")) {
            AuthManager.INSTANCE.authenticate("", "cloud-1", code -> {
                codes.add(code);
                return null;
            });
            assertTrue(Screens.idleUntil(() -> codes.size() == 1, 5000));
            assertEquals(new AuthCode(7), codes.get(0));
            assertTrue(server.requests.get(0), server.requests.get(0).startsWith("POST ") && server.requests.get(0).contains("cloud-1"));

            AuthManager.INSTANCE.authenticate("", "cloud-1", code -> {
                codes.add(code);
                return null;
            });
            assertTrue(Screens.idleUntil(() -> codes.size() == 2, 5000));
            assertEquals(new AuthCode(500), codes.get(1));

            AuthManager.INSTANCE.authenticate("admin", "cloud-1", code -> {
                codes.add(code);
                return null;
            });
            Screens.idleUntil(() -> codes.size() == 3, 300);
            assertEquals(2, server.requests.size());
        }
    }

    /**
     * The app's web page (with the SDK's settings kept, as the start keeps them) asks its bridge for the lottery's eCPM
     * report, which asks the server's time first; its signing key is hidden (empty), so it reports the failure (code 1)
     * as the report of a failed time request does.
     */
    @Test
    public void theWebPagesLotteryReportAsksTheServersTime() throws Exception {
        SdkBootstrap.initSecondary(Screens.app(), new SceneAdParams());
        try (LocalServer server = new LocalServer().pointAppHere().answer("1700000000000")) {
            // the page's URL is read under its hidden key
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommonWebActivity.class)
                    .putExtra("", "file:///android_asset/page.html");
            CommonWebActivity page = Robolectric.buildActivity(CommonWebActivity.class, intent).setup().get();
            ShadowLooper.idleMainLooper();
            Fragment fragment = page.getSupportFragmentManager().getFragments().get(0);
            WebView webView = ((SceneSdkWebView) fragment.getView()).getWebView();
            Object bridge = shadowOf(webView).getJavascriptInterface("_dsbridge");
            Method call = bridge.getClass().getDeclaredMethod("call", String.class, String.class);
            call.setAccessible(true);
            int before = server.requests.size();
            // the privacy terms agreed to, so the events go out at once
            DeviceActivateManager.getInstance().setStateAndRefresh(false, false);
            List<String> events = new CopyOnWriteArrayList<>();
            EventUploader.getInstance(page).enqueue(new JsonEventSink() {
                @Override
                public void sendEvent(String eventName, JSONObject json) {
                    events.add(String.valueOf(json));
                }

                @Override
                public void flush() {
                }
            });

            call.invoke(bridge, "submitLotteryEcpm", "{}");
            assertTrue(Screens.idleUntil(() -> server.requests.size() == before + 1, 5000));
            assertTrue(Screens.idleUntil(() -> events.stream().anyMatch(e -> e.contains("\"code\":1")), 5000));
            FreshProcess.singletons(DeviceActivateManager.class);
        }
    }
}
