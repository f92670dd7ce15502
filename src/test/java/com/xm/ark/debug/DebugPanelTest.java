package com.xm.ark.debug;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.provider.Settings;
import android.view.ViewGroup;
import android.widget.ScrollView;

import com.obraren.step_obraren.StringDecoder;
import com.quavafen.stepaward.StartTest;
import com.quavafen.stepaward.StepApplication;
import com.quavafen.stepaward.business.ab.floatwindow.FloatWindowManager;
import com.quavafen.stepaward.module.main.MainActivity;
import com.xm.ark.adcore.core.SdkBootstrap;
import com.xm.ark.adcore.logout.LogoutHintActivity;
import com.xm.ark.deviceActivate.DeviceActivateManager;
import com.xm.wifi.Screens;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import unnamed.FreshProcess;

/**
 * In a debuggable build (the SDK's debug setting, which the launcher's params give), the main screen that the
 * launch opens shows the debug panel.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StepApplication.class)
public class DebugPanelTest {

    /**
     * A fresh install (see StartTest); the app's crash handlers would end the JVM with a background thread's crash.
     */
    @Before
    public void freshInstall() throws Exception {
        FreshProcess.singletons(FloatWindowManager.class, DeviceActivateManager.class);
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> e.printStackTrace());
    }

    /** The tests after this one in its JVM (which the app's start tests have to themselves) go out of debug mode. */
    @After
    public void leaveDebugMode() {
        SdkBootstrap.getSceneParams().setDebug(false);
        SdkBootstrap.setDebugMode(false);
        Thread.setDefaultUncaughtExceptionHandler(null);
    }

    @Test
    public void theMainScreenInDebugModeListsThePanelsFiveModelsWithTheInformationAndEditItems() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.flags |= ApplicationInfo.FLAG_DEBUGGABLE;
        // The device's android id, under the setting name that Machine reads (hidden, as all its strings are).
        Settings.Secure.putString(app.getContentResolver(), StringDecoder.decode(""), "9f3c2a");
        Intent next = StartTest.agreeAtTheLaunch();
        Dialog privacy = ShadowDialog.getLatestDialog();
        Activity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        assertTrue(Screens.idleUntil(() -> ShadowDialog.getLatestDialog() != privacy, 5000));

        int items = InformationDisplay.createDebugModel(main).getItems().size()
                + InformationEdit.createEditModel(main).getItems().size();
        assertEquals(5 + items, listed(ShadowDialog.getLatestDialog()));
    }

    /** The account's cancellation puts the SDK in its debug mode; a build that isn't debuggable shows no panel. */
    @Test
    public void aCancelledAccountsDebugModeOpensNoPanelInABuildThatIsNotDebuggable() throws Exception {
        LogoutHintActivity.prepareLogout(RuntimeEnvironment.getApplication());
        Intent next = StartTest.agreeAtTheLaunch();
        Dialog privacy = ShadowDialog.getLatestDialog();
        Robolectric.buildActivity(MainActivity.class, next).setup();
        Screens.idleUntil(() -> ShadowDialog.getLatestDialog() != privacy, 3000);

        assertSame(privacy, ShadowDialog.getLatestDialog());
    }

    private static int listed(Dialog panel) {
        ViewGroup root = (ViewGroup) panel.getWindow().getDecorView().findViewById(android.R.id.content);
        ScrollView scroll = (ScrollView) root.getChildAt(0);
        return ((ViewGroup) scroll.getChildAt(0)).getChildCount();
    }
}
