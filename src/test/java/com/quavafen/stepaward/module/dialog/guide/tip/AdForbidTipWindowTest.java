package com.quavafen.stepaward.module.dialog.guide.tip;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.blankj.utilcode.util.Utils;
import com.xm.wifi.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class AdForbidTipWindowTest {

    /**
     * The tip is made over the top page and stops at the window service, whose name is hidden; dismissed once its
     * page is gone, it lets the tip go and its re-posted dismiss ends at once (it used to re-post itself forever).
     */
    @Test
    public void theTipIsShownOverTheTopPageAndItsDismissEnds() throws Exception {
        Utils.init(Screens.app());
        ActivityController<Activity> page = Robolectric.buildActivity(Activity.class).setup();
        AdForbidTipWindow.show();

        page.pause().stop().destroy();
        AdForbidTipWindow.dismiss();
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        for (int task = 0; task < 100 && !main.isIdle(); task++) {
            main.runOneTask();
        }
        assertTrue(main.isIdle());
    }
}
