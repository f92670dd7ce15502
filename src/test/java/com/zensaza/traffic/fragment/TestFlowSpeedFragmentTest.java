package com.zensaza.traffic.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.GeolocationPermissions;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.sun.net.httpserver.HttpServer;
import com.xm.wifi.Screens;
import com.zensaza.traffic.R;
import com.zensaza.traffic.util.speed.SpeedTester;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class TestFlowSpeedFragmentTest {

    /**
     * The speed tab measures against the server and shows download and delay; its result then asks
     * getSystemService for a hidden (empty) name, gets null and stops there.
     */
    @Test
    public void speedTabMeasuresThenStopsAtTheHiddenNetworkService() throws Exception {
        HttpServer server = Screens.speedServer();
        SpeedTester.setTestUrl(Screens.url(server));
        try {
            Activity activity = Screens.host((Fragment) Screens.route("/traffic/TestFlowSpeedFragment"));
            TextView download = activity.findViewById(R.id.download_speed_tv);
            TextView delay = activity.findViewById(R.id.delay_value_tv);

            activity.findViewById(R.id.start_test_btn).performClick();
            NullPointerException stop = assertThrows(NullPointerException.class, () -> Screens.idleUntil(() -> false, 15000));

            assertTrue(Arrays.stream(stop.getStackTrace()).anyMatch(e -> e.getMethodName().equals("isLteNetwork")));
            assertFalse(download.getText().toString().isEmpty());
            assertTrue(Double.parseDouble(delay.getText().toString()) >= 0);
        } finally {
            server.stop(0);
            SpeedTester.setTestUrl("");
        }
    }

    /** A speed test still running when the tab's view goes is cancelled: no late result reaches the gone view. */
    @Test
    public void aTestRunningWhenTheTabGoesIsCancelled() throws Exception {
        HttpServer server = Screens.speedServer();
        SpeedTester.setTestUrl(Screens.url(server));
        try {
            Fragment tab = (Fragment) Screens.route("/traffic/TestFlowSpeedFragment");
            FragmentActivity activity = Screens.host(tab);
            activity.findViewById(R.id.start_test_btn).performClick();
            activity.getSupportFragmentManager().beginTransaction().remove(tab).commitNow();

            assertTrue(Screens.idleUntil(() -> Thread.getAllStackTraces().keySet().stream()
                    .noneMatch(t -> t.getName().equals("speed-test")), 15000));
        } finally {
            server.stop(0);
            SpeedTester.setTestUrl("");
        }
    }

    /** The nearby-speeds entry opens its screen, whose rows are built with a hidden network type and refused. */
    @Test
    public void nearbySpeedsStopAtTheHiddenNetworkType() throws Exception {
        Activity activity = Screens.host((Fragment) Screens.route("/traffic/TestFlowSpeedFragment"));
        activity.findViewById(R.id.nearby_speed_entry).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.zensaza.traffic.activity.NearbySpeedActivity", next.getComponent().getClassName());
        assertThrows(IllegalArgumentException.class, () -> Screens.start(next));
    }

    /** The coverage entry opens the coverage map: one operator page per tab, the chosen tab's page shown. */
    @Test
    public void coverageMapShowsThePageOfTheChosenOperator() throws Exception {
        Activity tab = Screens.host((Fragment) Screens.route("/traffic/TestFlowSpeedFragment"));
        tab.findViewById(R.id.coverage_map_entry).performClick();
        FragmentActivity map = (FragmentActivity) Screens.start(shadowOf(tab).getNextStartedActivity());
        ViewGroup tabs = map.findViewById(R.id.operator_tab);
        assertEquals(3, tabs.getChildCount());

        tabs.getChildAt(1).performClick();
        ShadowLooper.idleMainLooper();

        List<Fragment> pages = map.getSupportFragmentManager().getFragments();
        assertEquals(2, pages.size());
        assertTrue(pages.get(0).isHidden());
        assertFalse(pages.get(1).isHidden());
    }

    /** An operator page gets the location for its own site only; a page it navigated to elsewhere is refused. */
    @Test
    public void coveragePageGivesTheLocationToItsOwnSiteOnly() {
        FiveGFragment page = new FiveGFragment();
        page.setUrl("http://127.0.0.1:8000/map.html");
        WebView webView = Screens.host(page).findViewById(R.id.operatorWebview);
        List<String> granted = new ArrayList<>();
        GeolocationPermissions.Callback callback = (origin, allow, retain) -> granted.add(origin + " " + allow);

        shadowOf(webView).getWebChromeClient().onGeolocationPermissionsShowPrompt("http://127.0.0.1:8000/", callback);
        shadowOf(webView).getWebChromeClient().onGeolocationPermissionsShowPrompt("https://other.example/", callback);
        assertEquals(Arrays.asList("http://127.0.0.1:8000/ true", "https://other.example/ false"), granted);
    }

    /** A page that timed out is loaded again by retry: when that load completes the page shows, not the loading view. */
    @Test
    public void coveragePageRetriedAfterATimeoutShowsWhenLoaded() {
        FiveGFragment page = new FiveGFragment();
        page.setUrl("http://127.0.0.1:8000/map.html");
        Activity activity = Screens.host(page);
        WebView webView = activity.findViewById(R.id.operatorWebview);
        ShadowLooper.idleMainLooper(15, TimeUnit.SECONDS);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.error_net_region).getVisibility());

        activity.findViewById(R.id.retryTv).performClick();
        shadowOf(webView).getWebChromeClient().onProgressChanged(webView, 100);
        assertEquals(View.GONE, activity.findViewById(R.id.netLoadingView).getVisibility());
        assertEquals(View.VISIBLE, webView.getVisibility());
    }
}
