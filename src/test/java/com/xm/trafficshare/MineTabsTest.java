package com.xm.trafficshare;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.obraren.tool.utils.permission.PermissionGuideActivity;
import com.quavafen.stepaward.module.mine.AboutUsActivity;
import com.xm.ark.support.functions.setting.SettingActivity;
import com.xm.wifi.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MineTabsTest {

    /** The WiFi app's "mine" tab shows the app's name; its privacy row opens the settings. */
    @Test
    public void shareMineTabShowsTheAppAndOpensTheSettings() throws Exception {
        Activity activity = Screens.host((Fragment) Screens.route("/share/ShareMineFragment"));
        assertEquals(activity.getString(R.string.app_name), ((TextView) activity.findViewById(R.id.tv_app_name)).getText().toString());

        activity.findViewById(R.id.ll_privacy).performClick();
        assertEquals(SettingActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /** The WiFi app's "mine" tab: its About row opens the About page by its route, with the app's name and version. */
    @Test
    public void shareMineTabOpensTheAboutPage() throws Exception {
        Activity activity = Screens.host((Fragment) Screens.route("/share/ShareMineFragment"));

        activity.findViewById(R.id.ll_about_us).performClick();
        Activity about = Robolectric.buildActivity(AboutUsActivity.class, shadowOf(activity.getApplication()).getNextStartedActivity()).setup().get();
        assertEquals(activity.getString(R.string.app_name), ((TextView) about.findViewById(R.id.tv_app_name)).getText().toString());
        assertEquals(about.getString(R.string.label_version, "1.0"), ((TextView) about.findViewById(R.id.tv_version)).getText().toString());
    }

    /**
     * The traffic app's "mine" tab: settings open from their row; feedback first explains the storage permission on
     * the permission guide page (the permission's own name is hidden).
     */
    @Test
    public void trafficMineTabOpensTheSettingsAndTheFeedbackPermissionGuide() throws Exception {
        Activity activity = Screens.host((Fragment) Screens.route("/traffic/TrafficMineFragment"));

        activity.findViewById(com.zensaza.traffic.R.id.setting_view).performClick();
        assertEquals(SettingActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        activity.findViewById(com.zensaza.traffic.R.id.feedback_view).performClick();
        Intent guide = shadowOf(activity).getNextStartedActivity();
        assertEquals(PermissionGuideActivity.class.getName(), guide.getComponent().getClassName());
        assertEquals(activity.getString(com.zensaza.traffic.R.string.write_permission_tips), guide.getStringExtra("tips"));
    }
}
