/*
 * Implements PageLauncher by starting activities from whatever activity is on top of the task
 * stack. Route checks go to FragmentRouter. Routed pages open inside ARouterShellActivity, with
 * the route passed as a string extra, while the About Us page is started directly. doLaunch
 * returns false for every action.
 */
package com.xm.wifi.page;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.Keep;

import com.blankj.utilcode.util.ActivityUtils;
import com.quavafen.stepaward.module.mine.AboutUsActivity;
import com.xm.wifi.activity.ARouterShellActivity;
import com.xm.wifi.activity.FragmentRouter;
import com.obraren.step_obraren.StringDecoder;

/**
 * @Deacription 跳page
 */
@Keep
public class CommonPageService implements PageLauncher {

    public void launchMemoryCleanActivity() {

    }

    public void launchPreventRubNetActivity() {

    }

    public void launchSettingActivity() {

    }

    public void launchAboutUsActivity() {
        Context topActivity = ActivityUtils.getTopActivity();
        // With no top activity there is no context to start from, so the launch is dropped without
        // notice.
        if (topActivity != null) {
            topActivity.startActivity(new Intent(topActivity, AboutUsActivity.class));
        }
    }

    public void launchDirectLinkActivity() {

    }

    public void launchAppInfoActivity() {

    }

    public void launchMeditationActivity() {

    }

    public void launchMeditationActivity(String url) {

    }

    public void launchDisconnectRemindActivity() {
    }

    @Override
    public boolean doLaunch(String action) {
        return false;
    }

    @Override
    public boolean checkLaunchARouterShellActivity(String route) {
        // Lets callers test a route first, since launchARouterShellActivity starts the shell
        // without checking it.
        return FragmentRouter.isRoutePresent(route);
    }

    @Override
    public void launchARouterShellActivity(String route) {
        Context topActivity = ActivityUtils.getTopActivity();
        if (topActivity != null) {
            Intent intent = new Intent(topActivity, ARouterShellActivity.class);
            // The route travels as a string extra under the decoded key.
            intent.putExtra(StringDecoder.decode(""), route);
            topActivity.startActivity(intent);
        }
    }

}
