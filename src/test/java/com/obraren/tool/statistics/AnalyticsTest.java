package com.obraren.tool.statistics;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.tencent.mmkv.MMKV;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsTest {

    @Test
    public void theAnalyticsStartMakesSensorsDataTheWorkingInstance() {
        Application app = RuntimeEnvironment.getApplication();
        MMKV.initialize(app);

        // SensorsData's start takes over the process's crash handler, which ends the process on a thread's crash
        Thread.UncaughtExceptionHandler crashHandler = Thread.getDefaultUncaughtExceptionHandler();
        try {
            SensorsAnalyticsHelper.initSensors(app, true, false);
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(crashHandler);
        }
        assertEquals(SensorsDataAPI.class, SensorsDataAPI.sharedInstance().getClass());
        // the shell's events are tracked under hidden names (""): SensorsAnalyticsHelper.trackEvent drops them before SensorsData
        unnamed.EventTracker.trackEvent("sign_in", false);
    }
}
