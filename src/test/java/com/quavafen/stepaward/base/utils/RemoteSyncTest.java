package com.quavafen.stepaward.base.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.quavafen.stepaward.LocalServer;
import com.xm.wifi.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import kotlin.Unit;
import unnamed.UserStateChecker;

@RunWith(RobolectricTestRunner.class)
public class RemoteSyncTest {

    /**
     * The remote flag is fetched and kept as the user's state; asked again within the interval, a user who is not
     * logged in is answered at once, without a request.
     */
    @Test
    public void theRemoteFlagIsSyncedOncePerInterval() throws Exception {
        Screens.app();
        int[] successes = {0};
        int[] failures = {0};
        try (LocalServer server = new LocalServer().pointAppHere().answer("true")) {
            RemoteSyncHelper.INSTANCE.syncIfDue(() -> {
                failures[0]++;
                return Unit.INSTANCE;
            }, () -> {
                successes[0]++;
                return Unit.INSTANCE;
            }, "sync-time", "sync-interval", 60_000L);
            assertTrue(Screens.idleUntil(() -> successes[0] == 1, 5000));
            assertTrue(UserStateChecker.getUserState());

            RemoteSyncHelper.INSTANCE.syncIfDue(() -> {
                failures[0]++;
                return Unit.INSTANCE;
            }, null, "sync-time", "sync-interval", 60_000L);
            assertEquals(1, failures[0]);
            assertEquals(1, server.requests.size());
        }
    }
}
