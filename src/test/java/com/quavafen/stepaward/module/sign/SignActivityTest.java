/*
 * Opens SignActivity against a LocalServer with no queued reply and checks three things: the page
 * sends exactly one request as it opens, that request is a POST, and the page finishes within 5 s
 * once the request ends.
 */
package com.quavafen.stepaward.module.sign;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.quavafen.stepaward.LocalServer;
import com.xm.wifi.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SignActivityTest {

    /** The sign-in page signs in as it opens (a POST), and closes when the request fails. */
    @Test
    public void theSignInPageSignsInAndClosesOnFailure() throws Exception {
        Screens.app();
        try (LocalServer server = new LocalServer().pointAppHere()) {
            Activity page = Robolectric.buildActivity(SignActivity.class).setup().get();

            assertTrue(Screens.idleUntil(page::isFinishing, 5000));
            assertEquals(1, server.requests.size());
            // Each recorded request starts with its request line, so the method is the line's
            // first word.
            assertTrue(server.requests.get(0).startsWith("POST "));
        }
    }
}
