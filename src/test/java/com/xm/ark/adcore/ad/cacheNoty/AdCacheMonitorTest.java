/*
 * Tests the ad cache monitor and its CountdownTimer under Robolectric's paused main looper. Time
 * advances with SystemClock.sleep and idleFor, without real waiting. highPriceConfig builds a
 * global config for one position type with unshown high-price recycling switched on and a single
 * ecpm threshold. The first test caches loaders under that type and collects what the SDK's
 * monitor reports to a registered listener. The timer tests override schedule and onTick to record
 * calls and check how stop, resume and reset handle the ticks posted to the main looper.
 */
package com.xm.ark.adcore.ad.cacheNoty;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;

import com.xm.ark.adcore.ad.loader.TestLoader;
import com.xm.ark.adcore.ad.loader.config.GlobalConfigBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import unnamed.AdConfigCache;
import unnamed.CacheBase;

@RunWith(RobolectricTestRunner.class)
public class AdCacheMonitorTest {

    /**
     * The only position type config and the only threshold both use positionType, so the threshold
     * applies to the loaders cached under that type.
     */
    private static GlobalConfigBean highPriceConfig(int positionType, double ecpm) {
        GlobalConfigBean config = new GlobalConfigBean();
        GlobalConfigBean.PositionAdTypeConfig typeConfig = GlobalConfigBean.PositionAdTypeConfig.createDefault();
        typeConfig.id = positionType;
        config.configs = Collections.singletonList(typeConfig);
        config.adFrequencyConfig = new GlobalConfigBean.FrequencyConfig();
        config.adFrequencyConfig.highPriceUnshowRecycleStatus = 1;
        config.adFrequencyConfig.highPriceCacheTime = 1;
        GlobalConfigBean.PositionEcpm threshold = new GlobalConfigBean.PositionEcpm();
        threshold.positionType = positionType;
        threshold.ecpm = ecpm;
        config.adFrequencyConfig.highPriceUnShowRecycleFields = Collections.singletonList(threshold);
        return config;
    }

    /**
     * The monitor is the one that the SDK's full start makes; nothing in the tree listens to it, so the listener is
     * one that an app of the SDK would register.
     */
    @Test
    public void theMonitorOfTheSdkStartReportsTheHighPriceLoaderThatStayedUnshown() throws Exception {
        TestLoader.startSdk();
        AdConfigCache.saveGlobalConfig(highPriceConfig(7, 50));
        // Both loaders go into the default pool under "7", priced 20 and 80 against the threshold
        // of 50 set just above.
        CacheBase.getDefaultHighEcpmPool().cacheHighEcpmLoader("7", TestLoader.of("cheap", 20, 1, 1, 7));
        CacheBase.getDefaultHighEcpmPool().cacheHighEcpmLoader("7", TestLoader.of("dear", 80, 1, 1, 7));
        List<String> reported = new ArrayList<>();
        PositionValueCallback listener = (type, ecpm) -> reported.add(type + ":" + ecpm);

        AdCacheMonitor.registerListener(null, listener);
        // Robolectric's SystemClock.sleep moves the fake clock on by a minute at once, without
        // blocking.
        SystemClock.sleep(TimeUnit.MINUTES.toMillis(1));
        // Each round moves the main looper on by one second of fake time, runs what became due,
        // and sleeps 20 ms of real time so that work off the main thread can post back. The loop
        // stops at the first report or after 62 rounds.
        for (int i = 0; i < 62 && reported.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        // Removed so that the monitor, which lives on past this test, stops adding to this test's
        // list.
        AdCacheMonitor.unregisterListener(listener);

        // Only the loader priced 80 is reported, as "7:80.0"; the one priced 20 is below the
        // threshold of 50 and is not reported.
        assertEquals(Collections.singletonList("7:80.0"), reported);
    }

    /** The monitor stops its timer when the app goes to the background, also before the timer ever ran. */
    @Test
    public void aStopBeforeTheTimerRanCountsNoTimeTowardsItsMinute() {
        List<Integer> rounds = new ArrayList<>();
        // The timer is built with 60000 and 1000; schedule records each value it is handed, so any
        // rescheduling would show up in rounds.
        CountdownTimer timer = new CountdownTimer(60000, 1000) {
            @Override
            public void onTick(long elapsed) {
            }

            @Override
            protected void schedule(int remaining) {
                rounds.add(remaining);
            }
        };
        // A minute of fake clock passes before the timer has ever been resumed.
        SystemClock.sleep(TimeUnit.MINUTES.toMillis(1));

        timer.stop();
        timer.resume();
        ShadowLooper.idleMainLooper();

        // Because the timer never ran, stop counts none of that minute and resume schedules
        // nothing.
        assertEquals(Collections.emptyList(), rounds);
    }

    /** A reset and resume of a running timer starts its ticks again, once a second, not a second chain beside the first. */
    @Test
    public void aResetOfARunningTimerTicksOnceASecond() {
        List<Long> ticks = new ArrayList<>();
        CountdownTimer timer = new CountdownTimer(60000, 1000) {
            @Override
            public void onTick(long elapsed) {
                ticks.add(elapsed);
            }

            @Override
            protected void schedule(int remaining) {
            }
        };
        // The first resume starts a tick chain, and its first tick runs within the 500 ms of
        // idling.
        timer.resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));

        timer.reset();
        timer.resume();
        // Ticks from the first chain are discarded. Only the ticks after the reset are kept,
        // including the reset's own tick at elapsed 0, which is still queued and has not run yet.
        ticks.clear();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

        // In 3 s of fake time the new chain ticks at 0, 1000, 2000 and 3000, four ticks. If a
        // second chain from before the reset were still running, extra ticks 500 ms out of step
        // would appear.
        assertEquals(Arrays.asList(0L, 1000L, 2000L, 3000L), ticks);
        // Stopped so that no tick messages stay queued on the main looper.
        timer.stop();
    }
}
