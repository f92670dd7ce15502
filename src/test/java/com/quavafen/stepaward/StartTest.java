package com.quavafen.stepaward;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obraren.step_obraren.R;
import com.quavafen.stepaward.module.lauch.LaunchActivity;
import com.quavafen.stepaward.module.lauch.LaunchAdActivity;
import com.quavafen.stepaward.module.main.MainActivity;
import com.quavafen.stepaward.business.utils.UserSettingsHolder;
import com.quavafen.stepaward.business.ab.floatwindow.FloatWindowManager;
import com.quavafen.stepaward.module.main.model.MainCacheDataModel;
import com.xm.wifi.Screens;
import com.xm.ark.deviceActivate.DeviceActivateManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import unnamed.FreshProcess;
import unnamed.RouterProviderCache;

/** The program's start and hot start, from the Application that the manifest names. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StepApplication.class)
public class StartTest {

    private Application app;

    /**
     * A fresh install: the app's stores, the float window's A/B state and the activation manager (which holds the
     * consent's store) are statics that outlive one test.
     */
    @Before
    public void freshInstall() throws Exception {
        // A background thread's crash (the statistics thread dies at its database's hidden table SQL) goes to the
        // log: the app's crash handlers would end the test JVM with it.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> e.printStackTrace());
        app = Screens.app();
        FreshProcess.singletons(FloatWindowManager.class, DeviceActivateManager.class);
    }

    /** Also the app's crash handler, which ends the process: the tests after these go without it, as the JVM does. */
    @After
    public void forgetTheFloatWindowState() throws Exception {
        freshInstall();
        Thread.setDefaultUncaughtExceptionHandler(null);
    }

    /** The Application registers the app's route tables with ARouter: the main module's service is found. */
    @Test
    public void applicationRegistersTheAppsRouteTables() {
        assertNotNull(RouterProviderCache.getInstance().getMainProvider());
    }

    /** The launcher asks for the privacy agreement; once the user agrees, the flow routes to the main screen. */
    @Test
    public void launchGoesFromThePrivacyAgreementToTheMainScreen() throws Exception {
        assertEquals(MainActivity.class.getName(), agreeAtTheLaunch().getComponent().getClassName());
    }

    /** Opens the launcher, agrees in the privacy dialog that it shows and returns the page that the start opens next. */
    public static Intent agreeAtTheLaunch() throws Exception {
        Activity launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        assertTrue(Screens.idleUntil(() -> ShadowDialog.getLatestDialog() != null, 5000));
        ShadowDialog.getLatestDialog().findViewById(R.id.agree).performClick();
        Intent next = null;
        for (int i = 0; i < 100 && (next == null || next.getComponent() == null); i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            next = shadowOf(launch).getNextStartedActivity();
        }
        return next;
    }

    /** The main screen's tab bar once it holds the two tabs cached here (the server fails). */
    private LinearLayout mainTabsFromTheCache(String tabsJson) throws Exception {
        new MainCacheDataModel(app).saveTabCache(tabsJson);
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        LinearLayout tabs = main.findViewById(R.id.main_tabs);
        assertTrue(Screens.idleUntil(() -> tabs.getChildCount() == 2, 5000));
        return tabs;
    }

    /** The main screen's tabs come from the server; when it fails, from the cache of the last list. */
    @Test
    public void mainScreenShowsTheCachedTabsWhenTheServerFails() throws Exception {
        LinearLayout tabs = mainTabsFromTheCache("[{\"id\":3,\"type\":1,\"index\":2,\"title\":\"Mine\"},"
                + "{\"id\":7,\"type\":1,\"index\":1,\"title\":\"Steps\"}]");
        assertEquals("Steps", ((TextView) tabs.getChildAt(0)).getText().toString());
        assertEquals("Mine", ((TextView) tabs.getChildAt(1)).getText().toString());
    }

    /** Selecting the dynamic welfare tab shows the welfare tab, not the sign tab (the first). */
    @Test
    public void selectingTheDynamicWelfareTabMarksTheWelfareTabVisible() throws Exception {
        LinearLayout tabs = mainTabsFromTheCache("[{\"id\":7,\"type\":1,\"index\":1,\"title\":\"Steps\"},"
                + "{\"id\":31,\"type\":1,\"index\":2,\"title\":\"Welfare\"}]");
        tabs.getChildAt(1).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(UserSettingsHolder.isWelfareTabVisible);
        assertFalse(UserSettingsHolder.isSignTabVisible);
    }

    /** The hot start's splash screen gives the screen back once no splash ad comes. */
    @Test
    public void hotStartSplashScreenEndsWithoutAnAd() throws Exception {
        Activity splash = Robolectric.buildActivity(LaunchAdActivity.class).setup().get();
        assertTrue(Screens.idleUntil(splash::isFinishing, 5000));
    }
}
