/*
 * Hosts the share app's WiFi and data-usage tabs through Screens routes, and sets the device's
 * WiFi state through Robolectric shadows of WifiManager and ConnectivityManager. The wifi helper
 * sets both the radio flag and the active network, so each test puts the device in a known state
 * before a tab reads it. The tests check the state texts, the speed-test and usage-access
 * launches, that polling stops once the tab is detached, and the IndexOutOfBoundsException that
 * stops the usage tab.
 */
package com.xm.trafficshare;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Process;
import android.provider.Settings;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.xm.wifi.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class ShareTabsTest {

    /**
     * Robolectric's application for the current test. System services are fetched from it, so the
     * shadows set here are the ones the tabs read.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * enabled sets the WiFi radio; connected picks CONNECTED or DISCONNECTED for a WiFi-type
     * active network. The last two newInstance arguments mark that network as available and as
     * connected or not.
     */
    private void wifi(boolean enabled, boolean connected) {
        ((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setWifiEnabled(enabled);
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(connected ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
                        ConnectivityManager.TYPE_WIFI, 0, true, connected));
    }

    /** The WiFi home tab polls the WiFi state; when connected its button opens the speed test; its view gone, the polling stops. */
    @Test
    public void wifiTabShowsTheStateAndOpensTheSpeedTest() throws Exception {
        wifi(true, true);
        Activity activity = Screens.host((Fragment) Screens.route("/share/ShareMainFragment"));
        TextView state = activity.findViewById(R.id.tv_wifi_status);
        TextView action = activity.findViewById(R.id.tv_action);
        // The tab polls, so the text may take several loops to change; idleUntil keeps running the
        // main looper for up to 3 seconds.
        assertTrue(Screens.idleUntil(() -> "WiFi已连接".equals(state.getText().toString()), 3000));

        action.performClick();
        // The speed-test activity is named as a string and compared with the started component's
        // class name.
        assertEquals("com.xm.trafficshare.activity.SpiritSpeedTestActivity",
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        // Turning WiFi off should change the state text and the button label on a later poll.
        wifi(false, false);
        assertTrue(Screens.idleUntil(() -> "WiFi未开启".equals(state.getText().toString()), 3000));
        assertEquals("去开启", action.getText().toString());

        // Detaching the tab removes its view; polling after that must leave the text alone.
        Fragment tab = ((FragmentActivity) activity).getSupportFragmentManager().findFragmentById(android.R.id.content);
        ((FragmentActivity) activity).getSupportFragmentManager().beginTransaction().detach(tab).commitNow();
        wifi(true, true);
        // A condition that never holds just runs the looper for about 1.5 seconds, enough for
        // further polls. The text must still show the off state set before the detach.
        Screens.idleUntil(() -> false, 1500);
        assertEquals("WiFi未开启", state.getText().toString());
    }

    /**
     * The data-usage tab reads usage from NetworkStatsManager, which Robolectric does not serve: usage stays 0, whose
     * text is hidden (empty), and the unit span set before its last character stops the tab's usage figures there.
     * The states and the usage-access button still follow the device.
     */
    @Test
    public void usageTabShowsTheStatesAndAsksForUsageAccess() throws Exception {
        wifi(true, true);
        // Usage-stats access is set to MODE_IGNORED, so the tab finds no permission and offers to
        // ask for it.
        shadowOf((AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE)).setMode(
                AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), app.getPackageName(), AppOpsManager.MODE_IGNORED);
        Throwable[] stop = {null};
        // Records the exception that stops the tab instead of letting it end the test; the
        // assertion after hosting checks its type.
        Thread.currentThread().setUncaughtExceptionHandler((thread, e) -> stop[0] = e);

        FragmentActivity activity = Screens.host((Fragment) Screens.route("/share/ShareTrafficFragment"));

        assertTrue(stop[0] instanceof IndexOutOfBoundsException);
        assertEquals("已连接", ((TextView) activity.findViewById(R.id.tv_wifi_state)).getText().toString());
        TextView record = activity.findViewById(R.id.tv_open_usage_permission);
        assertEquals("开始记录流量使用", record.getText().toString());

        record.performClick();
        ShadowLooper.idleMainLooper();
        // The tab's child fragment manager runs its pending transactions first, so the
        // usage-access dialog exists before the latest dialog is read.
        activity.getSupportFragmentManager().getFragments().get(0).getChildFragmentManager().executePendingTransactions();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.tv_open).performClick();
        // The dialog's open button is expected to start the system's usage-access settings screen.
        assertEquals(Settings.ACTION_USAGE_ACCESS_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
    }
}
