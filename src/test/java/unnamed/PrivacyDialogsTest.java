/*
 * Walks the privacy-consent flow of the ad SDK's start under Robolectric. The first test boots the
 * app's launcher with a channel and runs the startup flow on an activity. It follows the consent
 * dialog, its second ask and the agreement, and checks that only then is the SDK ready, the device
 * activated and one ad load requested. The second test resets consent after a secondary start. A
 * resumed activity then asks again; a refusal leaves the SDK not ready, and agreeing on a later
 * resume makes it ready.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.Dialog;

import androidx.appcompat.app.AppCompatActivity;

import com.elravo.tool.launch.BaseLauncherService;
import com.tencent.mmkv.MMKV;
import com.xm.ark.R;
import com.xm.ark.adcore.core.SceneAdParams;
import com.xm.ark.adcore.core.SdkBootstrap;
import com.xm.ark.deviceActivate.DeviceActivateManager;
import com.xm.ark.privacyAgreement.BackPrivacyAgreementAuthorizeDialog;
import com.xm.ark.privacyAgreement.PrivacyAgreementAgainDialog;
import com.xm.ark.privacyAgreement.PrivacyAgreementDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class PrivacyDialogsTest {

    /**
     * Counts the startup flow's loadAd calls; the first test expects exactly one once consent is
     * given.
     */
    private int adsLoaded;

    @Test
    public void theLaunchAsksForConsentAndOnASecondAskAgreeingStartsTheSdkFully() throws Exception {
        // Clears the statistics sinks left by earlier tests' SDK starts, and resets consent so
        // that the launch has to ask again.
        FreshProcess.statisticsSinks();
        SdkBootstrap.resetPrivacyState();
        Application app = RuntimeEnvironment.getApplication();
        // MMKV has to be initialized before any of its stores is opened, so this precedes the
        // bootstrap.
        MMKV.initialize(app);
        AppBootstrap.init(app, new BaseLauncherService() {
            @Override
            public SceneAdParams createSceneParams(Application application) {
                SceneAdParams params = new SceneAdParams();
                params.setChannel("1");
                return params;
            }

            @Override
            public void addGroupInfo(String groupInfo) {
            }

            @Override
            public void notifyLoaded(Application application) {
            }
        });
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        new StartupFlowController() {
            @Override
            public void setStartupState(boolean enabled) {
            }

            @Override
            public void loadAd() {
                adsLoaded++;
            }
        }.start(activity);
        // Runs what the start posted to the main looper, so the first dialog is up before it is
        // read.
        ShadowLooper.idleMainLooper();

        Dialog first = ShadowDialog.getLatestDialog();
        assertTrue(first instanceof PrivacyAgreementDialog);
        assertFalse(SdkBootstrap.isSdkReady());

        first.findViewById(R.id.disagree).performClick();
        Dialog again = ShadowDialog.getLatestDialog();
        assertTrue(again instanceof PrivacyAgreementAgainDialog);
        assertFalse(SdkBootstrap.isSdkReady());

        // Agreeing on the second ask also closes the first dialog and completes the start in full.
        again.findViewById(R.id.agree).performClick();
        assertFalse(first.isShowing());
        assertTrue(SdkBootstrap.isSdkReady());
        assertTrue(DeviceActivateManager.getInstance().isActivated());
        assertFalse(DeviceActivateManager.getInstance().isAndroidIdDisabled());
        assertEquals(1, adsLoaded);
    }

    @Test
    public void consentWithdrawnIsAskedForOnResumeAndItsNoLeavesTheSdkInPart() {
        Application app = RuntimeEnvironment.getApplication();
        MMKV.initialize(app);
        SdkBootstrap.initSecondary(app, new SceneAdParams());
        SdkBootstrap.resetPrivacyState();
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();

        SdkBootstrap.handleActivityResume(activity);
        Dialog authorize = ShadowDialog.getLatestDialog();
        assertTrue(authorize instanceof BackPrivacyAgreementAuthorizeDialog);
        authorize.findViewById(R.id.disagree).performClick();
        assertFalse(authorize.isShowing());
        assertFalse(SdkBootstrap.isSdkReady());

        SdkBootstrap.handleActivityResume(activity);
        ShadowDialog.getLatestDialog().findViewById(R.id.agree).performClick();
        // The first agree answers the authorize dialog; the second goes to whichever dialog is
        // latest after it, and the SDK is ready only after both.
        ShadowDialog.getLatestDialog().findViewById(R.id.agree).performClick();
        assertTrue(SdkBootstrap.isSdkReady());
    }
}
