/*
 * Checks the two-stage SDK start around privacy consent. initSdk with true leaves the start
 * pending and the SDK not ready; initSdk with false completes it. resetPrivacyState then puts the
 * SDK back to pending. By the end, the privacy-policy listener set in the params has been called
 * exactly once.
 */
package com.xm.ark.adcore.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class SdkBootstrapTest {

    @Test
    public void theSdkStartsInPartUntilConsentAndGoesBackWhenTheConsentIsWithdrawn() {
        Application app = RuntimeEnvironment.getApplication();
        SceneAdParams params = new SceneAdParams();
        AtomicInteger appTold = new AtomicInteger();
        // Counts the calls the SDK makes to the app's privacy-policy listener.
        params.setPrivacyPolicyListener(appTold::incrementAndGet);
        // as in a fresh process: no consent yet (an earlier test may have given it)
        SdkBootstrap.resetPrivacyState();
        // Hands the params, and with them the listener, to the SDK before either initSdk call.
        SdkBootstrap.initSecondary(app, params);

        // The true flag gives the partial start: pending, not ready.
        SdkBootstrap.initSdk(app, true);
        assertTrue(SdkBootstrap.isInitPending());
        assertFalse(SdkBootstrap.isSdkReady());

        // The false flag completes the start from the pending state.
        SdkBootstrap.initSdk(app, false);
        assertFalse(SdkBootstrap.isInitPending());
        assertTrue(SdkBootstrap.isSdkReady());

        // Withdrawing consent returns the SDK to the same state as after the partial start.
        SdkBootstrap.resetPrivacyState();
        assertTrue(SdkBootstrap.isInitPending());
        assertFalse(SdkBootstrap.isSdkReady());
        assertEquals(1, appTold.get());
    }
}
