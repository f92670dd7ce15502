/*
 * Tests FallbackLoader, the group that runs one tier of loaders and then hands on to its parent
 * group. group() builds an AdLoadRecord carrying the worker, priority, scene id, context, tag and
 * a listener. That listener appends "loaded;" or "failed;" to events, so each test asserts on the
 * callback sequence as one string. Loaders come from TestLoader.answering, which fills, reports no
 * fill, or never answers. The main looper is idled by hand, both to run posted work and to step
 * simulated time.
 */
package com.xm.ark.adcore.ad.loader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.xm.ark.adcore.ad.listener.AdListenerAdapter;
import com.xm.ark.adcore.core.AdWorker;
import com.xm.ark.base.common.ad.SceneAdRequest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class LoaderGroupTest {

    /**
     * JUnit builds a new test instance for each test, so every test starts with an empty log.
     */
    private final StringBuilder events = new StringBuilder();

    @Before
    public void start() {
        TestLoader.startSdk();
    }

    /** A worker whose position config has come (its cache key is set then). */
    private static AdWorker worker() {
        // An anonymous subclass whose instance initializer sets the worker's cacheKey field
        // straight after construction.
        return new AdWorker(RuntimeEnvironment.getApplication(), new SceneAdRequest("pos")) {
            {
                cacheKey = "pos";
            }
        };
    }

    private FallbackLoader group(AdWorker worker, int priority, TestLoader... loaders) {
        AdLoadRecord record = new AdLoadRecord();
        record.setWorker(worker);
        record.setPriority(priority);
        record.setSceneId("pos");
        record.setContext(RuntimeEnvironment.getApplication());
        record.setAdTag("session");
        record.setListener(new AdListenerAdapter() {
            @Override
            public void onAdLoaded() {
                events.append("loaded;");
            }

            @Override
            public void onAdFailed(String msg) {
                events.append("failed;");
            }
        });
        FallbackLoader group = new FallbackLoader(record);
        // The timing test shows no callback 4900 ms after startLoad and a failure by 5100 ms,
        // which brackets this 5000.
        group.setStartTime(5000);
        for (TestLoader loader : loaders) {
            // Loaders join the group in the order given.
            group.appendLoader(loader);
        }
        return group;
    }

    @Test
    public void aTierThatFailsFallsThroughToTheNextTier() {
        AdWorker worker = worker();
        TestLoader empty = TestLoader.answering("first", 1, false);
        TestLoader filled = TestLoader.answering("second", 1, true);
        FallbackLoader first = group(worker, 1, empty);
        FallbackLoader second = group(worker, 2, filled);
        // When the priority-1 tier's only loader reports no fill, loading continues in the
        // priority-2 group.
        first.setParentGroup(second);

        first.startLoad();
        // Runs the callbacks posted to the main looper by the load.
        shadowOf(Looper.getMainLooper()).idle();

        // Just one callback arrives: the first tier's no fill is not passed to the listener, only
        // the second tier's fill.
        assertEquals("loaded;", events.toString());
        // After the fall-through, the group hands out the loader that filled in the next tier.
        assertSame(filled, first.createLoader());
    }

    @Test
    public void aTierWaitsItsTimeBeforeGivingUp() {
        AdWorker worker = worker();
        FallbackLoader silent = group(worker, 1, TestLoader.answering("silent", 1, null));

        silent.startLoad();
        // At 4900 ms the never-answering loader has produced nothing yet.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4900));
        assertEquals("", events.toString());
        // 200 ms more makes 5100 ms in all, past the group's wait, so the group reports its
        // failure.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals("failed;", events.toString());
    }

    /** A loader that the shared pool hands on leaves the chain of the group it came from and joins the new group. */
    @Test
    public void aLoaderAttachedFromAnotherGroupLeavesItsOldChain() {
        AdWorker worker = worker();
        TestLoader kept = TestLoader.answering("kept", 1, true);
        TestLoader handedOn = TestLoader.answering("handedOn", 1, true);
        FallbackLoader old = group(worker, 1, kept, handedOn);
        // Built with no loaders, so its count starts at 0.
        FallbackLoader taker = group(worker(), 1);

        taker.attachLoader(handedOn);

        // Moving the loader changes both counts: the old group goes from 2 to 1 and the taker from
        // 0 to 1.
        assertEquals(1, old.getLoaderCount());
        assertSame(taker, handedOn.getParentAdLoaderStratifyGroup());
        assertEquals(1, taker.getLoaderCount());
    }
}
