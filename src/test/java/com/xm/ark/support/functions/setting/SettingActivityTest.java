/*
 * Opens the settings page through FunctionEntrance with a bean that shows the privacy panel and
 * hides the feedback panel, then builds the page from the captured intent. It clicks the push
 * switch and checks that the switch's image changes to the other of its two states. Pressing back
 * must finish the page.
 */
package com.xm.ark.support.functions.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.xm.ark.support.R;
import com.xm.ark.support.SupportTestStart;
import com.xm.ark.support.functions.FunctionEntrance;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The SDK's entrance opens the settings page with the panels its bean asks for; its push switch turns. */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    @Test
    public void theSettingsShowTheAskedPanelsAndTurnThePushSwitch() {
        Application app = SupportTestStart.startSdk();
        SettingBean bean = new SettingBean();
        bean.setShowPushMessage(true);
        bean.setShowPrivacy(true);
        bean.setShowFeedback(false);

        // The entrance starts an activity, and the intent it used is read back to build the page.
        FunctionEntrance.launchSettingActivity(app, bean);
        Intent opened = shadowOf(app).getNextStartedActivity();
        SettingActivity page = Robolectric.buildActivity(SettingActivity.class, opened).create().get();

        assertEquals(View.VISIBLE, page.findViewById(R.id.privacy_panel).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.feedback_panel).getVisibility());
        ImageView pushSwitch = page.findViewById(R.id.setting_open_notification);
        // getCreatedFromResId gives the resource the switch's drawable was loaded from, which
        // tells on from off.
        int before = shadowOf(pushSwitch.getDrawable()).getCreatedFromResId();
        pushSwitch.performClick();
        // The switch must show the opposite image after the click, so the check holds whatever
        // push state the page starts in.
        assertEquals(before == R.mipmap.scenesdk_setting_switch_on ? R.mipmap.scenesdk_setting_switch_off
                : R.mipmap.scenesdk_setting_switch_on, shadowOf(pushSwitch.getDrawable()).getCreatedFromResId());
        // The back button finishes the page.
        page.findViewById(R.id.setting_back).performClick();
        assertTrue(page.isFinishing());
    }
}
