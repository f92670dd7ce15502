package com.quavafen.stepaward.module.dialog.newUser.redpacket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.quavafen.stepaward.R;
import com.quavafen.stepaward.StepApplication;
import com.quavafen.stepaward.business.ab.floatwindow.FloatWindowManager;
import com.quavafen.stepaward.module.main.MainActivity;
import com.xm.ark.deviceActivate.DeviceActivateManager;
import com.xm.wifi.Screens;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import unnamed.FreshProcess;

/** Q3: the new user's red packet, from the main screen's float view. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StepApplication.class)
public class NewRedPacketDialogTest {

    @After
    public void withoutTheAppsCrashHandler() {
        Thread.setDefaultUncaughtExceptionHandler(null);
    }

    /**
     * The float view that shows the new user's reward opens the red-packet dialog by its route (ARouter starts it
     * after its interceptors); the dialog counts down from five. (The countdown's end reports through the SDK, whose
     * module services start only after the user's consent: the test closes the dialog first.)
     */
    @Test
    public void theMainScreensRewardViewOpensTheCountingDownDialog() throws Exception {
        // The app's crash handlers would end the JVM with a background thread's crash (see StartTest).
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> e.printStackTrace());
        Screens.app();
        FreshProcess.singletons(FloatWindowManager.class, DeviceActivateManager.class);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View reward = main.findViewById(R.id.main_float_window);
        assertTrue(Screens.idleUntil(() -> reward.getVisibility() == View.VISIBLE, 5000));

        reward.performClick();
        Intent opened = null;
        for (int i = 0; i < 300 && opened == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
            opened = shadowOf(main).getNextStartedActivity();
        }
        assertEquals(NewRedPacketDialog.class.getName(), opened.getComponent().getClassName());
        NewRedPacketDialog dialog = Robolectric.buildActivity(NewRedPacketDialog.class, opened).setup().get();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(((TextView) dialog.findViewById(R.id.countdown_text)).getText().toString().startsWith("4"));
        dialog.finish();
    }
}
