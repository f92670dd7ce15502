package com.quavafen.stepaward.module.notify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;

import com.quavafen.stepaward.LocalServer;
import com.quavafen.stepaward.R;
import com.quavafen.stepaward.StartTest;
import com.quavafen.stepaward.StepApplication;
import com.quavafen.stepaward.business.ab.floatwindow.FloatWindowManager;
import com.quavafen.stepaward.business.net.bean.guide.GuideRewardInfo;
import com.quavafen.stepaward.module.lauch.LaunchActivity;
import com.quavafen.stepaward.module.main.MainActivity;
import com.xm.ark.deviceActivate.DeviceActivateManager;
import com.xm.wifi.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNotificationManager;

import kotlin.Unit;

import unnamed.FreshProcess;

@RunWith(RobolectricTestRunner.class)
public class StepNotificationTest {

    /**
     * Q1: from the launch's agreement to the main screen, which polls as it comes in front and as it goes out of sight
     * (both polls keep their time under one hidden, empty, name): every request is answered with a pending amount and
     * a guide finished without a withdrawal, so the cash notification is posted; its tap opens the launch page.
     */
    @Test
    @Config(application = StepApplication.class)
    public void theMainScreenGoingToTheBackgroundPostsTheCashNotification() throws Exception {
        // The app's crash handlers would end the JVM with a background thread's crash (see StartTest).
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> e.printStackTrace());
        Application app = Screens.app();
        FreshProcess.singletons(FloatWindowManager.class, DeviceActivateManager.class);
        ShadowNotificationManager notifications = Shadows.shadowOf(app.getSystemService(NotificationManager.class));
        try (LocalServer server = new LocalServer().pointAppHere()) {
            for (int i = 0; i < 60; i++) {
                server.answer("{\"remain\":\"1.50\",\"notNew\":true,\"withdrawSum\":0}");
            }
            Robolectric.buildActivity(MainActivity.class, StartTest.agreeAtTheLaunch()).setup().pause().stop();
            assertTrue(Screens.idleUntil(() -> notifications.getNotification(30) != null, 5000));

            Notification notification = notifications.getNotification(30);
            assertEquals(R.layout.layout_step_notification_cash, notification.contentView.getLayoutId());
            notification.contentView.apply(app, null).findViewById(R.id.layout_notification).performClick();
            Intent tap = Shadows.shadowOf(app).getNextStartedActivity();
            assertEquals(LaunchActivity.class.getName(), tap.getComponent().getClassName());
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(null);
        }
    }

    /** The ongoing notification, posted anew on each refresh, is silent: polling pops it up and sounds it no more. */
    @Test
    public void aRefreshOfTheNotificationIsPostedSilently() {
        Application app = RuntimeEnvironment.getApplication();
        RemainBean bean = new RemainBean();
        bean.setRemain("1.50");
        GuideRewardInfo info = new GuideRewardInfo();
        info.setNotNew(true);

        new StepNotificationHelper.RewardInfoCallback(bean, app).onSuccess(info);

        Notification notification = Shadows.shadowOf(app.getSystemService(NotificationManager.class)).getNotification(30);
        assertNotEquals(Notification.GROUP_ALERT_ALL, notification.getGroupAlertBehavior());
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
