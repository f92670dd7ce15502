/*
 * Tests the process-wide loader pools reached through CacheBase: the shared strategy pool, the
 * high-eCPM pool and the per-position cache. Each test starts the SDK, puts TestLoader instances
 * into a pool, and checks what the pool hands back, in which order, and when an entry stops
 * counting as cached. The pools are shared between tests, so each test uses its own keys (41 to
 * 47, pos43 to pos46). This keeps one test's leftovers from changing another's result. One test
 * checks instead that LoaderEntry comparisons of equal-eCPM loaders agree in both directions.
 */
package com.xm.ark.adcore.ad.loader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.TimeUnit;

import unnamed.CacheBase;
import unnamed.LoaderEntry;

@RunWith(RobolectricTestRunner.class)
public class CachePoolsTest {

    @Before
    public void start() {
        // Runs before every test, since each test here reads the default pools.
        TestLoader.startSdk();
    }

    @Test
    public void eachPoolTakesALoaderInAndGivesItBack() {
        // The arguments are ad id, eCPM, priority, weight and position type; the pool key "41"
        // matches the position type 41 given here.
        TestLoader shared = TestLoader.of("s1", 10, 1, 1, 41);
        CacheBase.getDefaultStrategy().putSharePoolLoader("41", shared);
        assertSame(shared, CacheBase.getDefaultStrategy().findLoader("41"));
        assertSame(shared, CacheBase.getDefaultStrategy().getLoader("41"));
        CacheBase.getDefaultStrategy().removeLoader("41", shared);
        // Only removeLoader takes the loader out: the findLoader and getLoader reads above both
        // left it in place.
        assertNull(CacheBase.getDefaultStrategy().getLoader("41"));

        TestLoader high = TestLoader.of("h1", 10, 1, 1, 42);
        CacheBase.getDefaultHighEcpmPool().cacheHighEcpmLoader("42", high);
        assertTrue(CacheBase.getDefaultHighEcpmPool().containsLoader("42"));
        // The loader already cached under "42" is returned, not a new one.
        assertSame(high, CacheBase.getDefaultHighEcpmPool().getOrCreateLoader("42"));
        assertSame(high, CacheBase.getDefaultHighEcpmPool().getLoader("42"));
        // The test expects storeLoader on this pool to leave containsLoader false for "42"
        // afterwards.
        CacheBase.getDefaultHighEcpmPool().storeLoader("42", high);
        assertFalse(CacheBase.getDefaultHighEcpmPool().containsLoader("42"));

        TestLoader tagged = TestLoader.of("t1", 10, 1, 1, 43);
        // This cache is keyed by the position id string rather than by the position type.
        CacheBase.getDefaultPositionAdCache().storeLoader("pos43", tagged);
        assertTrue(CacheBase.getDefaultPositionAdCache().isCached("pos43"));
        assertSame(tagged, CacheBase.getDefaultPositionAdCache().getLoader("pos43"));
        CacheBase.getDefaultPositionAdCache().removeLoader("pos43", tagged);
        assertFalse(CacheBase.getDefaultPositionAdCache().isCached("pos43"));
    }

    @Test
    public void theSharedPoolGivesTheHighestEcpmFirst() {
        TestLoader low = TestLoader.of("a", 10, 1, 1, 44);
        TestLoader high = TestLoader.of("b", 30, 1, 1, 44);
        TestLoader mid = TestLoader.of("c", 20, 1, 1, 44);
        // The inserts are in eCPM order 10, 30, 20, so an insertion-order pool would fail the loop
        // below.
        CacheBase.getDefaultStrategy().putSharePoolLoader("44", low);
        CacheBase.getDefaultStrategy().putSharePoolLoader("44", high);
        CacheBase.getDefaultStrategy().putSharePoolLoader("44", mid);
        // Each pass removes the loader just read, so the next getLoader shows the next one: 30,
        // then 20, then 10.
        for (TestLoader expected : new TestLoader[]{high, mid, low}) {
            assertSame(expected, CacheBase.getDefaultStrategy().getLoader("44"));
            CacheBase.getDefaultStrategy().removeLoader("44", expected);
        }
    }

    @Test
    public void theTagPoolGivesTheFirstPriorityThenTheFirstWeight() {
        // The priority-2 loader has the highest eCPM (99) yet comes out last, so this pool orders
        // by priority first. Within priority 1, weight 1 comes out before weight 2.
        TestLoader second = TestLoader.of("x", 99, 2, 1, 45);
        TestLoader firstHeavy = TestLoader.of("y", 1, 1, 2, 45);
        TestLoader firstLight = TestLoader.of("z", 1, 1, 1, 45);
        CacheBase.getDefaultPositionAdCache().storeLoader("pos45", second);
        CacheBase.getDefaultPositionAdCache().storeLoader("pos45", firstHeavy);
        CacheBase.getDefaultPositionAdCache().storeLoader("pos45", firstLight);
        for (TestLoader expected : new TestLoader[]{firstLight, firstHeavy, second}) {
            assertSame(expected, CacheBase.getDefaultPositionAdCache().getLoader("pos45"));
            CacheBase.getDefaultPositionAdCache().removeLoader("pos45", expected);
        }
    }

    @Test
    public void twoLoadersOfEqualEcpmSortOneWayRound() {
        TestLoader sharedA = TestLoader.of("p", 10, 1, 1, 47);
        TestLoader sharedB = TestLoader.of("q", 10, 1, 1, 47);
        // The first pair is marked as share-pool cache and the second pair uses priority 0, so
        // both kinds of entry are compared at equal eCPM 10.
        sharedA.setAdCodeSharePoolCache();
        sharedB.setAdCodeSharePoolCache();
        TestLoader[][] pairs = {{sharedA, sharedB}, {TestLoader.of("r", 10, 0, 1, 47), TestLoader.of("s", 10, 0, 1, 47)}};
        for (TestLoader[] pair : pairs) {
            LoaderEntry a = LoaderEntry.wrap(pair[0]);
            LoaderEntry b = LoaderEntry.wrap(pair[1]);
            // Antisymmetry: if a.compareTo(b) is negative, b.compareTo(a) must be positive, and if
            // one is zero so is the other.
            assertEquals(-Integer.signum(a.compareTo(b)), Integer.signum(b.compareTo(a)));
        }
    }

    @Test
    public void aCachedLoaderExpiresAfterItsMinutes() {
        TestLoader loader = TestLoader.of("e", 10, 1, 1, 46);
        // Two minutes, per the test's name and the steps below.
        loader.setCacheExpireTime(2);
        CacheBase.getDefaultPositionAdCache().storeLoader("pos46", loader);
        // Under Robolectric, SystemClock.sleep moves the simulated clock forward instead of
        // waiting; at one minute the loader is still cached.
        SystemClock.sleep(TimeUnit.MINUTES.toMillis(1));
        assertTrue(CacheBase.getDefaultPositionAdCache().isCached("pos46"));
        // One more minute plus 1 ms puts the total just past the two minutes, and the entry no
        // longer counts as cached.
        SystemClock.sleep(TimeUnit.MINUTES.toMillis(1) + 1);
        assertFalse(CacheBase.getDefaultPositionAdCache().isCached("pos46"));
    }
}
