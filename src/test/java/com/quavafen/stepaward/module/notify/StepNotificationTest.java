package com.quavafen.stepaward.module.notify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.view.View;

import com.quavafen.stepaward.LocalServer;
import com.quavafen.stepaward.R;
import com.quavafen.stepaward.StepApplication;
import com.quavafen.stepaward.module.lauch.LaunchActivity;
import com.xm.wifi.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNotificationManager;

import kotlin.Unit;
import unnamed.UserStateChecker;

@RunWith(RobolectricTestRunner.class)
public class StepNotificationTest {

    /**
     * Polling fetches the pending amount and the guide state, and posts the ongoing notification with the cash layout
     * for a user who is no longer new and has withdrawn nothing; its tap opens the launch page. Polled again within
     * ten seconds, it asks nothing.
     */
    @Test
    public void pollingPostsTheNotificationWhoseTapOpensTheLaunchPage() throws Exception {
        Application app = Screens.app();
        UserStateChecker.setActivityChannel("channel-1");
        ShadowNotificationManager notifications = Shadows.shadowOf(app.getSystemService(NotificationManager.class));
        try (LocalServer server = new LocalServer().pointAppHere()
                .answer("{\"remain\":\"1.50\"}").answer("{\"notNew\":true,\"withdrawSum\":0}")) {
            StepNotificationHelper.startPolling(app);
            assertTrue(Screens.idleUntil(() -> notifications.getNotification(30) != null, 5000));
            StepNotificationHelper.startPolling(app);

            Notification notification = notifications.getNotification(30);
            assertEquals(R.layout.layout_step_notification_cash, notification.contentView.getLayoutId());
            assertEquals(1, notifications.getNotificationChannels().size());
            View shown = notification.contentView.apply(app, null);
            shown.findViewById(R.id.layout_notification).performClick();
            Intent tap = Shadows.shadowOf(app).getNextStartedActivity();
            assertNotNull(tap);
            assertEquals(LaunchActivity.class.getName(), tap.getComponent().getClassName());
            assertEquals(2, server.requests.size());
        }
    }

    /** The top push, once the app has started, opens its page over whatever is shown, then runs the caller's callback. */
    @Test
    @Config(application = StepApplication.class)
    public void theTopPushOpensItsPage() throws Exception {
        Application app = Screens.app();
        boolean[] called = {false};
        NotifyTopPushLauncher.INSTANCE.startNotifyTopPush(true, "steps", () -> {
            called[0] = true;
            return Unit.INSTANCE;
        });

        Intent push = Shadows.shadowOf(app).getNextStartedActivity();
        assertEquals(NotifyTopPushActivity.class.getName(), push.getComponent().getClassName());
        assertTrue(called[0]);
        // the app's start leaves the analytics SDK's crash handler, which ends the process: the tests after go without
        Thread.setDefaultUncaughtExceptionHandler(null);
    }
}
