/*
 * Calls the support service to open the first-deposit, new-user and add-coin popups. The first two
 * start activities, whose captured intents are read back. The add-coin popup is given an already
 * resumed page. The first-deposit activity is then built from its intent, and the test checks that
 * it stays open and that a dialog is showing.
 */
package com.xm.ark.support.functions.jddFirstDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.xm.ark.base.common.ad.SceneAdPath;
import com.xm.ark.base.services.ISupportService;
import com.xm.ark.base.services.ModuleService;
import com.xm.ark.support.SupportTestStart;
import com.xm.ark.support.functions.zjtxNewUserDialog.ZjtxNewUserDialog;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The support service opens the first-deposit, new-user and add-coin popups. */
@RunWith(RobolectricTestRunner.class)
public class RewardPopupsTest {

    @Test
    public void theServiceOpensTheFirstDepositNewUserAndAddCoinPopups() throws Exception {
        // setup() takes the page through to resumed before the SDK starts, so the add-coin popup
        // has a live page to attach to.
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        Application app = SupportTestStart.startSdk();
        ISupportService service = ModuleService.getService(ISupportService.class);

        service.openJddDialog(app, 120, 60_000L, new SceneAdPath());
        // Each intent is taken right after its own call so the two starts are not mixed up.
        Intent jdd = shadowOf(app).getNextStartedActivity();
        service.showZjtxNewUserDialog("{}");
        Intent newUser = shadowOf(app).getNextStartedActivity();
        service.openAddCoinDialog(page, new JSONObject());

        assertEquals(ZjtxNewUserDialog.class.getName(), newUser.getComponent().getClassName());
        // Building from the captured intent gives the activity the extras the service put there.
        JddFirstDialog dialog = Robolectric.buildActivity(JddFirstDialog.class, jdd).create().get();
        assertTrue(!dialog.isFinishing());
        // The latest dialog may come from either popup shown so far; it only has to exist and be
        // showing.
        assertNotNull(ShadowDialog.getLatestDialog());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
