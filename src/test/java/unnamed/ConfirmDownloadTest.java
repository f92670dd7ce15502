package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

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
        TestLoader.startSdk();
        CommonAdDownloadInfo info = new CommonAdDownloadInfo();
        info.setDownloadUrl("http://127.0.0.1:9/app.apk");
        info.setAppName("App");
        info.setPackageName("com.example.app");
        info.setNeedNotify(true);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ConfirmDownloadActivity.class)
                .putExtra(ConfirmDownloadActivity.DOWNLOAD_INFO_EXTRA, info);
        ConfirmDownloadActivity activity = Robolectric.buildActivity(ConfirmDownloadActivity.class, intent).setup().get();

        activity.findViewById(R.id.ok_btn).performClick();

        assertTrue(activity.isFinishing());
        ZhikeDownloadManager manager = ZhikeDownloadManager.getInstance(activity);
        assertEquals("App", manager.downloadBeans.get(info.getDownloadUrl()).getAppName());
        assertEquals(1, ShadowToast.shownToastCount());
    }
}
