package com.quavafen.stepaward.module.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;

import com.obraren.tool.network.NetworkParams;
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

import unnamed.LoginView;
import unnamed.UserSession;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    public static class Events {
        final List<LoginEvent> logins = new ArrayList<>();

        @Subscribe
        public void onLogin(LoginEvent event) {
            logins.add(event);
        }
    }

    static class View implements LoginView {
        boolean loggedIn;
        String error;

        @Override
        public void onLoginSuccess() {
            loggedIn = true;
        }

        @Override
        public void showError(String message) {
            error = message;
        }
    }

    /** A login (its details go under hidden names) keeps the server's token as the session's and the requests', and posts it. */
    @Test
    public void loginSavesTheSessionAndPostsItsEvent() throws Exception {
        Application app = Screens.app();
        UserSession.init(app);
        Events events = new Events();
        EventBus.getDefault().register(events);
        View view = new View();
        try (LocalServer server = new LocalServer().pointAppHere().answer("{\"type\":1,\"token\":\"t-42\"}")) {
            new LoginPresenter(app, view).submitLogin("head.png", "Nick", "open-1", "channel-1", "");

            assertTrue(Screens.idleUntil(() -> view.loggedIn, 5000));
            assertEquals(1, server.requests.size());
            assertEquals("t-42", UserSession.getAccount());
            assertEquals("t-42", NetworkParams.getCachedToken());
            assertEquals(3, events.logins.get(0).getWhat());
            assertEquals("t-42", events.logins.get(0).getData().getToken());
        } finally {
            EventBus.getDefault().unregister(events);
        }
    }

    /** A failed login tells the view the server's message, and posts nothing. */
    @Test
    public void aFailedLoginShowsTheError() throws Exception {
        Application app = Screens.app();
        UserSession.init(app);
        Events events = new Events();
        EventBus.getDefault().register(events);
        View view = new View();
        try (LocalServer server = new LocalServer().pointAppHere()) {
            new LoginPresenter(app, view).submitLogin("head.png", "Nick", "open-1", "channel-1", "");

            assertTrue(Screens.idleUntil(() -> view.error != null, 5000));
            assertEquals(0, events.logins.size());
        } finally {
            EventBus.getDefault().unregister(events);
        }
    }

    /** The video reward dialog asks for its reward as it opens, and closes once the request ends, also when it fails. */
    @Test
    public void theVideoRewardDialogClosesOnceItsRequestEnds() throws Exception {
        Screens.app();
        try (LocalServer server = new LocalServer().pointAppHere()) {
            Activity dialog = Robolectric.buildActivity(VideoDialogRewardActivity.class).setup().get();

            assertTrue(Screens.idleUntil(dialog::isFinishing, 5000));
            assertEquals(1, server.requests.size());
        }
    }
}
