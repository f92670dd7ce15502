/*
 * Drives the ad SDK's download confirmation screen under Robolectric. It opens the screen with one
 * app's download info, starts the SDK, taps OK and checks three things: the screen finishes, the
 * download manager holds that app under its download URL, and one toast was shown. The download
 * library's service is bound by hand first, so the download that the tap starts has a service to
 * reach.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import com.liulishuo.filedownloader.services.FileDownloadService;

import com.xm.ark.R;
import com.xm.ark.adcore.ad.adsources.zhike_ad.view.ConfirmDownloadActivity;
import com.xm.ark.adcore.ad.loader.TestLoader;
import com.xm.ark.adcore.core.launch.strategy.data.CommonAdDownloadInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ConfirmDownloadTest {

    @Test
    public void confirmingStartsTheAppDownloadAndClosesTheScreen() {
        // Must come before the tap: the download that the OK button starts binds this service, and
        // without the registered binder that bind would reach nothing.
        bindDownloadService();
        CommonAdDownloadInfo info = new CommonAdDownloadInfo();
        info.setDownloadUrl("http://127.0.0.1:9/app.apk");
        info.setAppName("App");
        info.setPackageName("com.example.app");
        info.setNeedNotify(true);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ConfirmDownloadActivity.class)
                .putExtra(ConfirmDownloadActivity.DOWNLOAD_INFO_EXTRA, info);
        ConfirmDownloadActivity activity = Robolectric.buildActivity(ConfirmDownloadActivity.class, intent).setup().get();
        // the SDK starts once the page is up: its activity tracker reads its hidden key as another type
        TestLoader.startSdk();

        activity.findViewById(R.id.ok_btn).performClick();

        assertTrue(activity.isFinishing());
        ZhikeDownloadManager manager = ZhikeDownloadManager.getInstance(activity);
        // The manager keys its download beans by URL, so the lookup uses the same URL the info was
        // given.
        assertEquals("App", manager.downloadBeans.get(info.getDownloadUrl()).getAppName());
        assertEquals(1, ShadowToast.shownToastCount());
    }

    /** As Android binds the download library's service (declared in its own manifest) when the library asks. */
    private static void bindDownloadService() {
        Application app = RuntimeEnvironment.getApplication();
        FileDownloadService service = Robolectric.setupService(FileDownloadService.SeparateProcessService.class);
        // Robolectric hands this binder to any bindService call for the separate-process service's
        // component, in place of the binding Android would do.
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, FileDownloadService.SeparateProcessService.class), service.onBind(new Intent()));
    }
}
