/*
 * Tests AdWorker end to end on a started SDK. A position config is saved through AdConfigCache and
 * a loaded TestLoader is placed in a pool. The worker's load and show then run through to listener
 * callbacks, which are logged as strings in events. The tests cover a loader from the position
 * cache, a page preload worker, a failing config request, and a shared-pool loader that belongs to
 * another session. Most tests drive the main looper by hand, but the failing-request test waits
 * for the first event instead.
 */
package com.xm.ark.adcore.core;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.listener.AdListenerAdapter;
import com.xm.ark.adcore.ad.loader.ShowCountStore;
import com.xm.ark.adcore.ad.loader.TestLoader;
import com.xm.ark.base.common.ad.SceneAdRequest;
import com.xm.ark.support.SupportTestStart;
import com.xm.wifi.web.adView.PreLoadAdWorker;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import unnamed.AdConfigCache;
import unnamed.AdRequestConfig;
import unnamed.CacheBase;
import unnamed.PreLoadAdManager;

@RunWith(RobolectricTestRunner.class)
public class AdWorkerTest {

    /**
     * The callback log every test checks; "failed" entries also carry the message.
     */
    private final List<String> events = new ArrayList<>();

    private final IAdListener listener = new AdListenerAdapter() {
        @Override
        public void onAdLoaded() {
            events.add("loaded");
        }

        @Override
        public void onAdFailed(String msg) {
            events.add("failed " + msg);
        }

        @Override
        public void onAdShowed() {
            events.add("showed");
        }

        @Override
        public void onAdClosed() {
            events.add("closed");
        }
    };

    private Activity activity;

    /** The page is up before the SDK starts: the SDK's activity tracker reads its hidden key as another type. */
    @Before
    public void start() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        TestLoader.startSdk();
    }

    /**
     * Saves a config with a single item of priority 1 and ad id "unit-" plus the position id, with
     * caching enabled.
     */
    private static void savePosition(String positionId, int positionType) {
        PositionConfigBean.PositionConfigItem item = new PositionConfigBean.PositionConfigItem();
        item.setAdPlatform("");
        item.setAdId("unit-" + positionId);
        item.setPriorityS(1);
        PositionConfigBean config = new PositionConfigBean();
        config.setAdPositionType(positionType);
        config.setEnableCache(true);
        // The ArrayList copy gives the config a modifiable list instead of the fixed-size
        // singleton list.
        config.setAdConfig(new ArrayList<>(Collections.singletonList(item)));
        AdConfigCache.savePositionConfig(positionId, config);
    }

    private AdWorker worker(String positionId) {
        return new AdWorker(RuntimeEnvironment.getApplication(), new SceneAdRequest(positionId), new AdWorkerParams(),
                listener);
    }

    @Test
    public void aLoaderCachedForThePositionLoadsShowsAndClosesWithItsShowCounted() {
        savePosition("pos71", 71);
        TestLoader cached = TestLoader.of("u71", 10, 1, 1, 71);
        // The loader is loaded and the looper run before it is cached, so it enters the pool
        // already loaded.
        cached.load();
        shadowOf(Looper.getMainLooper()).idle();
        CacheBase.getDefaultPositionAdCache().storeLoader("pos71", cached);
        // Baseline taken here, since other tests may already have counted shows in the shared
        // store.
        int shows = ShowCountStore.getInstance().getPositionShowCount(71);

        AdWorker worker = worker("pos71");
        // Starts the worker's load, which here is answered by the loader cached for "pos71".
        worker.resetLoader();
        shadowOf(Looper.getMainLooper()).idle();
        worker.showAd(activity);
        shadowOf(Looper.getMainLooper()).idle();

        // Exact order: the load, then the show and close reported by TestLoader.doShow.
        assertEquals(Arrays.asList("loaded", "showed", "closed"), events);
        // The show through the worker adds exactly one to the type-71 count.
        assertEquals(shows + 1, ShowCountStore.getInstance().getPositionShowCount(71));
    }

    @Test
    public void aPageAdReleasedBeforeItHasLoadedShowsOnceItLoads() {
        savePosition("pos73", 73);
        TestLoader cached = TestLoader.of("u73", 10, 1, 1, 73);
        cached.load();
        shadowOf(Looper.getMainLooper()).idle();
        CacheBase.getDefaultPositionAdCache().storeLoader("pos73", cached);

        PreLoadAdWorker worker = PreLoadAdManager.getInstance().createPreLoadAdWorker(activity,
                new AdRequestConfig.Builder().setAdPosition("pos73").setAdListener(listener).build());
        worker.load();
        // Released at once, before the main looper has run any of the load.
        worker.release(activity);
        // Nothing has been reported yet, because the load's callbacks are still queued on the main
        // looper.
        assertEquals(Collections.emptyList(), events);
        shadowOf(Looper.getMainLooper()).idle();

        // The release did not stop the queued load: once the looper runs, the ad loads, shows and
        // closes.
        assertEquals(Arrays.asList("loaded", "showed", "closed"), events);
    }

    /** The config request's address is hidden: the worker takes the config it keeps; the sources' names are hidden too. */
    @Test
    public void withTheRequestFailingTheKeptConfigIsUsedAndNoSourceAnswersItsHiddenName() throws InterruptedException {
        savePosition("pos72", 72);

        AdWorker worker = worker("pos72");
        worker.resetLoader();
        // Waits until the listener has logged anything, instead of idling the looper as the other
        // tests do.
        SupportTestStart.waitFor(() -> !events.isEmpty());

        // the failure of the loader chain that the kept config made (no product id, then the position)
        assertEquals(Collections.singletonList("failed nullpos72"), events);
    }

    /**
     * The shared pool's loader came from an earlier worker's session: a cache report for a session with no statistics
     * of its own runs through.
     */
    @Test
    public void aCacheReportForASharedLoaderOfAnotherSessionRunsThrough() {
        savePosition("pos74", 74);
        TestLoader shared = TestLoader.of("u74", 10, 1, 1, 74);
        // Session "earlier" and a target worker other than the one below tie this loader to a
        // former session.
        shared.setSessionId("earlier");
        shared.setTargetWorker(worker("pos74"), "earlier");
        shared.load();
        shadowOf(Looper.getMainLooper()).idle();
        // Put in the shared pool under the position type as a string, where the new worker's load
        // finds it.
        CacheBase.getDefaultStrategy().putSharePoolLoader("74", shared);

        AdWorker worker = worker("pos74");
        worker.resetLoader();
        shadowOf(Looper.getMainLooper()).idle();
        // Reports for session "later", which differs from the loader's own session.
        worker.reportRequestResult("later");
        worker.showAd(activity);
        shadowOf(Looper.getMainLooper()).idle();

        // The report did not stop the flow: the worker still loads, shows and closes.
        assertEquals(Arrays.asList("loaded", "showed", "closed"), events);
    }
}
