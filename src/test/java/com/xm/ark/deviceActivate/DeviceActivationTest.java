/*
 * Checks device activation and its stop notice with the SDK started only partly, without network
 * access. Before each test, MMKV is initialised and FreshProcess resets the statistics sinks and
 * the attribution and operation singletons. Then SdkBootstrap.initSecondary runs, and the activate
 * manager's state is set with setStateAndRefresh(true, false). One test reads the attribution
 * answer, which comes back through its callback before activateDevice returns. The other test
 * registers an operation callback with ActivateOperationManager, feeds it an activation result and
 * checks the notice activity that is started.
 */
package com.xm.ark.deviceActivate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import com.tencent.mmkv.MMKV;
import com.xm.ark.adcore.core.SceneAdParams;
import com.xm.ark.adcore.core.SdkBootstrap;
import com.xm.ark.deviceActivate.operation.ActivateOperationManager;
import com.xm.ark.deviceActivate.operation.AppStopOperationActivity;
import com.xm.ark.deviceActivate.operation.OperationCallback;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import unnamed.FreshProcess;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DeviceActivationTest {

    private Application app;

    @Before
    public void startBeforeConsent() throws Exception {
        app = RuntimeEnvironment.getApplication();
        MMKV.initialize(app);
        FreshProcess.statisticsSinks();
        FreshProcess.singletons(DeviceAttributionManager.class, ActivateOperationManager.class);
        SdkBootstrap.initSecondary(app, new SceneAdParams());
        DeviceActivateManager.getInstance().setStateAndRefresh(true, false);
    }

    @Test
    public void theAttributionAskedAtTheStartIsAnsweredWithoutANetworkWhoseServiceNameIsHidden() {
        PrejudgeNatureBean[] answer = new PrejudgeNatureBean[1];
        // The assertion follows without idling, so the callback has already run when
        // activateDevice returns; the code it carries is -1.
        SdkBootstrap.activateDevice(bean -> answer[0] = bean);
        // Machine.isNetworkOK asks for the connectivity service by a hidden name: no network, no request
        assertEquals(-1, answer[0].code);
    }

    @Test
    public void aStartWaitingForTheActivationIsToldOfTheStopNoticeItBrings() {
        // the user has agreed, as the privacy dialog's agreement tells the SDK (its trackers start then)
        DeviceActivateManager.getInstance().setStateAndRefresh(false, true);
        List<Boolean> told = new ArrayList<>();
        ActivateOperationManager.getInstance().checkOperation(new OperationCallback() {
            @Override
            public void onProceed() {
            }

            @Override
            public void onResult(boolean shown) {
                told.add(shown);
            }
        });
        // Until an activation result arrives, checkOperation holds the callback without telling it
        // anything.
        assertTrue(told.isEmpty());

        DeviceActivateBean stopped = new DeviceActivateBean();
        stopped.code = 200;
        // A result with code 200 and isShowNotice set is the case that brings the stop notice.
        stopped.isShowNotice = true;
        ActivateOperationManager.getInstance().onActivateResult(stopped);
        // The notice activity is started from work posted to the main looper, so the looper is
        // idled first.
        ShadowLooper.idleMainLooper();
        Intent notice = shadowOf(app).getNextStartedActivity();
        assertEquals(AppStopOperationActivity.class.getName(), notice.getComponent().getClassName());
        // The callback is told exactly once, with true, meaning the notice was shown.
        assertEquals(List.of(true), told);
    }
}
