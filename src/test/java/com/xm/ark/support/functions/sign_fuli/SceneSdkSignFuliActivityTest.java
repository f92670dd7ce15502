/*
 * Checks that openSignFuliActivity starts SceneSdkSignFuliActivity with the caller's launch extras
 * in the started intent, and that creating that activity from the intent throws
 * StringIndexOutOfBoundsException under Robolectric.
 */
package com.xm.ark.support.functions.sign_fuli;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.xm.ark.base.services.ISupportService;
import com.xm.ark.base.services.ModuleService;
import com.xm.ark.support.SupportTestStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The support service opens the sign-in welfare page; its start stops at its hidden status bar colour. */
@RunWith(RobolectricTestRunner.class)
public class SceneSdkSignFuliActivityTest {

    @Test
    public void theServiceOpensTheWelfarePageWithTheLaunchExtras() {
        Application app = SupportTestStart.startSdk();
        // The "from" extra marks the launch intent, so the test can see it arrive in the started
        // one.
        Intent launch = new Intent().putExtra("from", "home");

        ModuleService.getService(ISupportService.class).openSignFuliActivity(app, launch);
        Intent opened = shadowOf(app).getNextStartedActivity();

        assertEquals(SceneSdkSignFuliActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("home", opened.getStringExtra("from"));
        // The throw from create() is pinned, so any change to how the page starts shows up here.
        assertThrows(StringIndexOutOfBoundsException.class, () -> Robolectric.buildActivity(SceneSdkSignFuliActivity.class, opened).create());
    }
}
