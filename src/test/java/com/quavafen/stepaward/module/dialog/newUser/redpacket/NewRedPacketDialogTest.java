package com.quavafen.stepaward.module.dialog.newUser.redpacket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.xm.ark.adcore.core.SceneAdParams;
import com.xm.ark.adcore.core.SdkBootstrap;
import com.quavafen.stepaward.LocalServer;
import com.quavafen.stepaward.R;
import com.xm.wifi.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class NewRedPacketDialogTest {

    /**
     * The dialog, with the SDK's settings kept as the start keeps them, counts down from five while it asks for the reward;
     * the failed request is told in a toast and the result shows without a reward. (The countdown's end reports
     * through the SDK, whose module services start only after the user's consent: the test closes the dialog first.)
     */
    @Test
    public void theDialogCountsDownRequestsItsRewardAndShowsTheResult() throws Exception {
        Application app = Screens.app();
        try (LocalServer server = new LocalServer().pointAppHere()) {
            SdkBootstrap.initSecondary(app, new SceneAdParams());
            NewRedPacketDialog dialog = Robolectric.buildActivity(NewRedPacketDialog.class, new Intent(app, NewRedPacketDialog.class)).setup().get();

            assertTrue(Screens.idleUntil(() -> ShadowToast.getLatestToast() != null, 5000));
            assertEquals(1, server.requests.size());
            assertEquals(View.VISIBLE, dialog.findViewById(R.id.result_layout).getVisibility());

            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            assertTrue(((TextView) dialog.findViewById(R.id.countdown_text)).getText().toString().startsWith("4"));
            assertFalse(dialog.isFinishing());
            dialog.finish();
        }
    }
}
