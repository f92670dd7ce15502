package com.xm.trafficshare;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.sun.net.httpserver.HttpServer;
import com.xm.trafficshare.activity.SpiritSpeedTestActivity;
import com.xm.wifi.Screens;
import com.xm.wifi.speedtest.SpeedTestFragment;
import com.zensaza.traffic.util.speed.SpeedTester;
import com.zensaza.traffic.view.SpeedPanel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class SpeedTestScreensTest {

    private HttpServer server;

    @Before
    public void startServer() throws Exception {
        server = Screens.speedServer();
        SpeedTester.setTestUrl(Screens.url(server));
    }

    @After
    public void stopServer() {
        server.stop(0);
        SpeedTester.setTestUrl("");
    }

    /** The WiFi home tab's speed test: start, measure against the server, show the figures (latency in ms) and the finish row;
     * the next tap resets the figures and hides the finish row. */
    @Test
    public void speedTestActivityMeasuresAndFinishes() throws Exception {
        Activity activity = (Activity) Screens.route("/share/ShareSpeedTestActivity");
        assertTrue(activity instanceof SpiritSpeedTestActivity);
        TextView download = activity.findViewById(R.id.tv_download);
        View finish = activity.findViewById(R.id.ll_finish);

        activity.findViewById(R.id.tv_speed_test).performClick();

        assertTrue(Screens.idleUntil(() -> finish.getVisibility() == View.VISIBLE, 15000));
        assertNotEquals("0.00Mbps", download.getText().toString());
        assertTrue(download.getText().toString().endsWith("Mbps"));
        String latency = ((TextView) activity.findViewById(R.id.tv_delay)).getText().toString();
        assertTrue(latency, latency.endsWith("ms") && !latency.equals("0.00ms"));
        assertEquals("完成测速", ((TextView) activity.findViewById(R.id.tv_speed_test)).getText().toString());

        activity.findViewById(R.id.tv_speed_test).performClick();
        assertEquals(View.GONE, finish.getVisibility());
        assertEquals("0.00Mbps", download.getText().toString());
    }

    /** The speed dial made in code holds one pointer, as the one the layout makes does. */
    @Test
    public void speedDialMadeInCodeHoldsOnePointer() throws Exception {
        assertEquals(1, new SpeedPanel(Screens.app()).getChildCount());
    }

    /** The dial's endless animation goes on through a layout pass, stops when the dial leaves the window and starts again when it comes back. */
    @Test
    public void speedDialAnimatesOnlyWhileInTheWindow() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SpeedPanel dial = new SpeedPanel(activity);
        ValueAnimator animator = ReflectionHelpers.getField(dial, "progressAnimator");
        activity.setContentView(dial);
        while (animator.getCurrentPlayTime() < 100) {
            ShadowLooper.runMainLooperOneTask();
        }
        long played = animator.getCurrentPlayTime();

        dial.requestLayout();
        while (dial.isLayoutRequested()) {
            ShadowLooper.runMainLooperOneTask();
        }
        assertTrue(animator.getCurrentPlayTime() >= played);

        ViewGroup content = (ViewGroup) dial.getParent();
        content.removeView(dial);
        assertFalse(animator.isStarted());
        content.addView(dial);
        assertTrue(animator.isStarted());
    }

    /**
     * The WiFi speed-test page (SpeedInitViewModel's screen), routed: on its first resume it loads its ads, under
     * hidden (empty) position ids, for which the factory makes no worker, and stops there. Its button still measures
     * against the server and the page shows the figures and the finished state.
     */
    @Test
    public void wifiSpeedPageMeasuresThenStopsAtTheHiddenAdPositions() throws Exception {
        Fragment page = (Fragment) Screens.route("/wifi/SpeedTestFragment");
        assertTrue(page instanceof SpeedTestFragment);
        NullPointerException stop = assertThrows(NullPointerException.class, () -> Screens.host(page));
        assertTrue(Arrays.stream(stop.getStackTrace()).anyMatch(e -> e.getMethodName().equals("loadAds")));

        View root = page.requireView();
        TextView button = root.findViewById(com.xm.wifi.R.id.tv_speed_test);
        button.performClick();
        String finished = page.getString(com.xm.wifi.R.string.label_speed_test_finished);
        assertTrue(Screens.idleUntil(() -> finished.equals(button.getText().toString()), 15000));
        assertTrue(Double.parseDouble(((TextView) root.findViewById(com.xm.wifi.R.id.tv_download)).getText().toString()) > 0);
    }
}
