/*
 * Drives the login page and the video reward dialog under Robolectric against a LocalServer that
 * the app's requests are pointed at, then polls with Screens.idleUntil for up to 5 s until the
 * page finishes or shows an error. The Events subscriber collects each LoginEvent posted on the
 * default EventBus. Each login test registers it before submitting and unregisters it in a finally
 * block. submit builds LoginActivity, fills the account and the password "secret" and clicks
 * submit, so the request is already on its way when it returns.
 */
package com.quavafen.stepaward.module.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.widget.EditText;
import android.widget.TextView;

import com.obraren.step_obraren.R;
import com.quavafen.stepaward.LocalServer;
import com.quavafen.stepaward.business.event.LoginEvent;
import com.quavafen.stepaward.module.dialog.videoReward.VideoDialogRewardActivity;
import com.xm.wifi.Screens;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import unnamed.UserSession;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    /**
     * Holds the LoginEvents in the order they were posted; each test makes its own instance, so
     * counts never mix between tests.
     */
    public static class Events {
        final List<LoginEvent> logins = new ArrayList<>();

        @Subscribe
        public void onLogin(LoginEvent event) {
            logins.add(event);
        }
    }

    /** Q6: the login page signs in with its account through the login presenter, which keeps it and posts the login. */
    @Test
    public void theLoginPageSignsInAndCloses() throws Exception {
        Application app = Screens.app();
        UserSession.init(app);
        Events events = new Events();
        // Registered before submit so that a login posted while the request is still running is
        // not missed.
        EventBus.getDefault().register(events);
        // Exactly one "{}" reply is queued, and the try block closes the server once the
        // assertions are done.
        try (LocalServer server = new LocalServer().pointAppHere().answer("{}")) {
            Activity page = submit("user-1");

            assertTrue(Screens.idleUntil(page::isFinishing, 5000));
            assertEquals(1, server.requests.size());
            assertEquals("user-1", UserSession.getAccount());
            // Only the first event is read; its getWhat must be 3.
            assertEquals(3, events.logins.get(0).getWhat());
        } finally {
            // The default EventBus is one per process and outlives the test, so the subscriber is
            // removed even when an assertion above fails.
            EventBus.getDefault().unregister(events);
        }
    }

    /** A failed login shows its message on the page, which stays open, and posts nothing. */
    @Test
    public void aFailedLoginShowsTheError() throws Exception {
        Application app = Screens.app();
        UserSession.init(app);
        Events events = new Events();
        EventBus.getDefault().register(events);
        // Unlike the success case, no reply is queued, so the login request does not get the "{}"
        // answer and takes the failure path.
        try (LocalServer server = new LocalServer().pointAppHere()) {
            Activity page = submit("user-1");
            TextView error = page.findViewById(R.id.login_error);

            // The page is checked as still open only after the message text is non-empty, so the
            // failure handling has finished by then.
            assertTrue(Screens.idleUntil(() -> error.length() > 0, 5000));
            assertFalse(page.isFinishing());
            assertEquals(0, events.logins.size());
        } finally {
            EventBus.getDefault().unregister(events);
        }
    }

    /** Opens the login page and submits the account with a password. */
    private static Activity submit(String account) {
        Activity page = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) page.findViewById(R.id.login_account)).setText(account);
        ((EditText) page.findViewById(R.id.login_password)).setText("secret");
        page.findViewById(R.id.login_submit).performClick();
        return page;
    }

    /** The video reward dialog asks for its reward as it opens, and closes once the request ends, also when it fails. */
    @Test
    public void theVideoRewardDialogClosesOnceItsRequestEnds() throws Exception {
        Screens.app();
        try (LocalServer server = new LocalServer().pointAppHere()) {
            // No reply is queued, so the reward request ends without an answer; the dialog must
            // still finish.
            Activity dialog = Robolectric.buildActivity(VideoDialogRewardActivity.class).setup().get();

            assertTrue(Screens.idleUntil(dialog::isFinishing, 5000));
            assertEquals(1, server.requests.size());
        }
    }
}
