package unnamed;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.blankj.utilcode.util.ActivityUtils;
import com.obraren.tool.core.bus.BusUtils;
import com.quavafen.stepaward.LocalServer;
import com.quavafen.stepaward.StartTest;
import com.quavafen.stepaward.StepApplication;
import com.quavafen.stepaward.business.ab.floatwindow.FloatWindowManager;
import com.xm.ark.deviceActivate.DeviceActivateManager;
import com.xm.wifi.Screens;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Q7: the start's route to the main screen starts the forced-upgrade provider that the route tables hold. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StepApplication.class)
public class ForceUpgradeTest {

    @After
    public void withoutTheAppsCrashHandler() {
        Thread.setDefaultUncaughtExceptionHandler(null);
    }

    /** Every request (the upgrade check's among them, its endpoint hidden) is answered with a newer version. */
    @Test
    public void theStartAsksForANewerVersionsPackage() throws Exception {
        // The app's crash handlers would end the JVM with a background thread's crash (see StartTest).
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> e.printStackTrace());
        Screens.app();
        FreshProcess.singletons(FloatWindowManager.class, DeviceActivateManager.class);
        try (LocalServer server = new LocalServer().pointAppHere()) {
            for (int i = 0; i < 40; i++) {
                server.answer("{\"url\":\"" + server.url() + "new.apk\",\"maxVersion\":99999,\"isNeedForceUpdate\":true}");
            }
            StartTest.agreeAtTheLaunch();
            assertTrue(Screens.idleUntil(() -> server.requests.contains("GET /new.apk "), 5000));
        }
    }

    /** A resumed activity's event (3) comes when no activity is left on top: no upgrade prompt, and no crash. */
    @Test
    public void anUpgradeEventWithNoActivityOnTopIsPassedOver() throws Exception {
        theStartAsksForANewerVersionsPackage();
        ActivityUtils.finishAllActivities();
        assertNull(ActivityUtils.getTopActivity());

        BusUtils.post("", 3);
    }
}
