/*
 * Runs the ad statistics path under Robolectric and checks what comes out of it. The outputs
 * checked are the report states posted on the EventBus, the events kept in the
 * "sensors_data_cache" preferences, and the lines recorded by UROIAdStats. Before each test,
 * startSdk initializes MMKV, applies FreshProcess to the statistics sinks and to the
 * AdReportManager and SensorsDataCache singletons, and only then runs SdkBootstrap.initSecondary,
 * in that order. The app field set there is shared by every test in the class.
 */
package com.xm.ark.statistics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.bytedance.uroi.sdk.stats.sdk.ad.UROIAdStats;
import com.bytedance.uroi.sdk.stats.sdk.ad.enums.UROIAdEnum;
import com.tencent.mmkv.MMKV;
import com.xm.ark.adcore.ad.controller.AdReportManager;
import com.xm.ark.adcore.ad.statistics.bean.StatisticsAdBean;
import com.xm.ark.adcore.core.SceneAdParams;
import com.xm.ark.adcore.core.SdkBootstrap;
import com.xm.ark.base.services.IUserService;
import com.xm.ark.base.services.ModuleService;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import unnamed.FreshProcess;
import unnamed.ReportEvent;
import unnamed.SensorsDataCache;
import unnamed.AdStatisticsReporter;

@RunWith(RobolectricTestRunner.class)
public class StatisticsReporterTest {

    private Application app;

    /** The states of the ad events' report requests that the program posts: 1 sent, 2 answered, 3 failed. */
    public static class Reports {
        /**
         * The test thread polls this list's size while a report can be delivered from the thread
         * the request ends on, so a copy-on-write list lets both sides touch it without locking.
         */
        final List<Integer> states = new CopyOnWriteArrayList<>();

        /**
         * Uses the default thread mode, so onReport runs on whichever thread posts the
         * ReportEvent.
         */
        @Subscribe
        public void onReport(ReportEvent event) {
            states.add(event.getState());
        }
    }

    @Before
    public void startSdk() throws Exception {
        app = RuntimeEnvironment.getApplication();
        MMKV.initialize(app);
        FreshProcess.statisticsSinks();
        FreshProcess.singletons(AdReportManager.class, SensorsDataCache.class);
        SdkBootstrap.initSecondary(app, new SceneAdParams());
    }

    /** The ad events are kept until ten wait, then all go out in one request to the SensorsData host. */
    @Test
    public void adEventsLeaveInOneRequestOnceTenWait() throws Exception {
        // The subscriber is registered before the first show so that no state posted by the batch
        // is missed.
        Reports reports = new Reports();
        EventBus.getDefault().register(reports);
        try {
            StatisticsAdBean ad = new StatisticsAdBean();
            // Nine shows stay below the batch size, so no request is made and no state is posted.
            for (int i = 0; i < 9; i++) {
                AdStatisticsReporter.reportAdShow(ad);
            }
            assertTrue(reports.states.isEmpty());

            // The tenth show fills the batch and starts the request.
            AdStatisticsReporter.reportAdShow(ad);
            // the host's address is hidden (""): the request goes to no server and fails
            for (int i = 0; i < 250 && reports.states.size() < 2; i++) {
                ShadowLooper.idleMainLooper();
                Thread.sleep(20);
            }
            // The request must be reported as sent (1) and then as failed (3), in that order.
            assertEquals(List.of(1, 3), reports.states);

            // The eleventh show starts a new batch of one, so no further state is posted and the
            // count stays at 2.
            AdStatisticsReporter.reportAdShow(ad);
            assertEquals(2, reports.states.size());
        } finally {
            // Unregistering in finally keeps a failed assertion from leaving the subscriber on the
            // default bus for later tests.
            EventBus.getDefault().unregister(reports);
        }
    }

    /** Without the user service ad events are still reported, with no city. */
    @Test
    public void anAdEventIsKeptWithoutTheUserService() throws Exception {
        // ModuleService keeps its services in a static map keyed by interface name, so reflection
        // is used to reach it and take the user service out.
        Field field = ModuleService.class.getDeclaredField("sModuleServiceMap");
        field.setAccessible(true);
        Map<String, Object> services = (Map<String, Object>) field.get(null);
        Object userService = services.remove(IUserService.class.getCanonicalName());
        try {
            AdStatisticsReporter.reportAdShow(new StatisticsAdBean());
            StatisticsReporter.getInstance(app).reportAdFlow("1", "s", "t", 1, null);
        } finally {
            // The service is put back even if a report throws, so later tests still find it.
            services.put(IUserService.class.getCanonicalName(), userService);
        }
        // The default "[]" makes an absent key parse as an empty array, so the test fails on the
        // length check rather than on parsing.
        String events = app.getSharedPreferences("sensors_data_cache", 0).getString("events", "[]");
        assertEquals(1, new org.json.JSONArray(events).length());
    }

    @Test
    public void anAdShownWithAPriceIsReportedToUroiAtThatPrice() {
        // UROI reports once the SDK has started fully
        SdkBootstrap.init(app, new SceneAdParams());
        StatisticsReporter reporter = StatisticsReporter.getInstance(app);
        // The price 12.5 must come out unchanged as the last field, after the "waterfall_target"
        // price type.
        reporter.reportAdOperate("home", "ad-1", UROIAdEnum.Operate.ad_show, "", 12.5, null);
        // the networks' names are hidden (""): the ad's empty one reads as the first, Pangle
        assertTrue(last(), last().startsWith("ad-1 ad_show bytedance_pangle true home "));
        assertTrue(last(), last().endsWith(" waterfall_target 12.5"));

        // A null price is written as "unknown_price null" instead of a number.
        reporter.reportAdOperate("home", "ad-2", UROIAdEnum.Operate.ad_click, "", null, null);
        assertTrue(last(), last().endsWith(" unknown_price null"));
    }

    /**
     * Returns the newest line UROIAdStats recorded; it is also passed as the assertion message so
     * a failure shows the line. With nothing recorded, get(-1) throws IndexOutOfBoundsException.
     */
    private static String last() {
        List<String> reports = UROIAdStats.getStandInReports();
        return reports.get(reports.size() - 1);
    }
}
