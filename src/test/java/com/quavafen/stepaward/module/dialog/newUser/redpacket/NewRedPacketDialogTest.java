package com.quavafen.stepaward.module.dialog.newUser.redpacket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.quavafen.stepaward.LocalServer;
import com.quavafen.stepaward.R;
import com.quavafen.stepaward.StepApplication;
import com.xm.wifi.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@Config(application = StepApplication.class)
public class NewRedPacketDialogTest {

    /**
     * The dialog, opened by its route once the app has started, counts down from five while it asks for the reward;
     * the failed request is told in a toast and the result shows without a reward. (The countdown's end reports
     * through the SDK, whose module services start only after the user's consent: the test closes the dialog first.)
     */
    @Test
    public void theDialogCountsDownRequestsItsRewardAndShowsTheResult() throws Exception {
        Application app = Screens.app();
        try (LocalServer server = new LocalServer().pointAppHere()) {
            ARouter.getInstance().build("/main/Dialog/NewRedPacketDialog").navigation(app);
            Intent[] started = {null};
            assertTrue(Screens.idleUntil(() -> started[0] != null || (started[0] = Shadows.shadowOf(app).getNextStartedActivity()) != null, 5000));
            NewRedPacketDialog dialog = Robolectric.buildActivity(NewRedPacketDialog.class, started[0]).setup().get();

            assertTrue(Screens.idleUntil(() -> ShadowToast.getLatestToast() != null, 5000));
            assertEquals(1, server.requests.size());
            assertEquals(View.VISIBLE, dialog.findViewById(R.id.result_layout).getVisibility());

            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            assertTrue(((TextView) dialog.findViewById(R.id.countdown_text)).getText().toString().startsWith("4"));
            assertFalse(dialog.isFinishing());
            dialog.finish();
        } finally {
            // the app's start leaves the analytics SDK's crash handler, which ends the process: the tests after go without
            Thread.setDefaultUncaughtExceptionHandler(null);
        }
    }
}
