package com.xm.ark.statistics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.bytedance.uroi.sdk.stats.sdk.ad.enums.UROIAdEnum;
import com.tencent.mmkv.MMKV;
import com.xm.ark.adcore.core.SceneAdParams;
import com.xm.ark.adcore.core.SdkBootstrap;
import com.xm.ark.deviceActivate.DeviceActivateManager;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import unnamed.EventUploader;
import unnamed.FreshProcess;
import unnamed.JsonEventSink;
import unnamed.UroiEvent;
import unnamed.UroiReporter;

@RunWith(RobolectricTestRunner.class)
public class StatisticsReporterTest {

    private final List<JSONObject> uploaded = new CopyOnWriteArrayList<>();
    private Application app;

    @Before
    public void startSdk() throws Exception {
        app = RuntimeEnvironment.getApplication();
        MMKV.initialize(app);
        FreshProcess.statisticsSinks();
        SdkBootstrap.initSecondary(app, new SceneAdParams());
        EventUploader.getInstance(app).enqueue(new JsonEventSink() {
            @Override
            public void sendEvent(String eventName, JSONObject json) {
                uploaded.add(json);
            }

            @Override
            public void flush() {
            }
        });
    }

    @Test
    public void anEventReachesTheUploaderOnlyOnceTheAndroidIdIsAllowed() throws Exception {
        DeviceActivateManager.getInstance().setStateAndRefresh(true, false);
        StatisticsReporter.getInstance(app).reportSingle("sign_in_shown");
        Thread.sleep(300);
        assertTrue(uploaded.isEmpty());

        DeviceActivateManager.getInstance().setStateAndRefresh(false, true);
        for (int i = 0; i < 100 && uploaded.isEmpty(); i++) {
            Thread.sleep(20);
        }
        assertEquals(1, uploaded.size());
        assertEquals("sign_in_shown", uploaded.get(0).optString(""));
    }

    @Test
    public void anAdShownWithAPriceIsReportedToUroiAtThatPrice() {
        // UROI reports once the SDK has started fully
        SdkBootstrap.init(app, new SceneAdParams());
        StatisticsReporter reporter = StatisticsReporter.getInstance(app);
        reporter.reportAdOperate("home", "ad-1", UROIAdEnum.Operate.ad_show, "", 12.5, null);
        UroiEvent priced = last();
        assertEquals("ad-1", priced.adId);
        assertTrue(priced.show);
        assertEquals("12.5", priced.price);
        assertEquals(UROIAdEnum.UnionType.waterfall_target, priced.unionType);

        reporter.reportAdOperate("home", "ad-2", UROIAdEnum.Operate.ad_click, "", null, null);
        assertEquals(UROIAdEnum.UnionType.unknown_price, last().unionType);
    }

    private static UroiEvent last() {
        List<UroiEvent> events = UroiReporter.reported();
        return events.get(events.size() - 1);
    }
}
