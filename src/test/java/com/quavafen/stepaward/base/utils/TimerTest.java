/*
 * Checks Timer's coroutine countdown on Robolectric's main looper, whose clock the test advances
 * by hand, along with its poll throttle check.
 */
package com.quavafen.stepaward.base.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import kotlin.Unit;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Job;

@RunWith(RobolectricTestRunner.class)
public class TimerTest {

    /** The countdown tells each second down to 0 on the main thread, then finishes; cancelled, it stops. */
    @Test
    public void theCountdownTicksEachSecondAndFinishes() {
        List<Integer> ticks = new ArrayList<>();
        // There is one flag per countdown, so the cancelled one's finish is checked on its own.
        boolean[] finished = {false, false};
        Timer.countdown(3, CoroutineScopeKt.MainScope(), tick -> {
            ticks.add(tick);
            return Unit.INSTANCE;
        }, () -> {
            finished[0] = true;
            return Unit.INSTANCE;
        });
        // After 1.5 s only ticks 3 (at once) and 2 (at 1 s) have come, and 3 s more (4.5 s in
        // total) brings 1, 0 and the finish.
        ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS);
        assertEquals(Arrays.asList(3, 2), ticks);
        assertFalse(finished[0]);
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertEquals(Arrays.asList(3, 2, 1, 0), ticks);
        assertTrue(finished[0]);

        Job cancelled = Timer.countdown(3, CoroutineScopeKt.MainScope(), tick -> Unit.INSTANCE, () -> {
            finished[1] = true;
            return Unit.INSTANCE;
        });
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // Cancelled after one second, the job then gets 5 s, more than the rest of the countdown,
        // and still never finishes.
        cancelled.cancel(null);
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertFalse(finished[1]);
    }

    /** A poll is throttled until its interval has passed since the last one. */
    @Test
    public void aPollIsThrottledWithinItsInterval() {
        // Reading the arguments as last poll, now and interval: 10_999 - 1_000 = 9_999 is below
        // 10_000, so the poll is throttled, while 11_000 - 1_000 = 10_000 is not, so an elapsed
        // time equal to the interval already passes.
        assertTrue(Timer.getInstance().isThrottled(1_000L, 10_999L, 10_000L));
        assertFalse(Timer.getInstance().isThrottled(1_000L, 11_000L, 10_000L));
    }
}
