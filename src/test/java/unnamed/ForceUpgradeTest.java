package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;

import com.obraren.step_obraren.StringDecoder;
import com.obraren.tool.core.bus.BusUtils;
import com.quavafen.stepaward.LocalServer;
import com.xm.wifi.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class ForceUpgradeTest {

    /**
     * The upgrade service asks the server, and for a version above this one downloads the new package. The dialog
     * waits for a resumed page; the pages it must not cover are named by hidden (empty) names, which every page's
     * name contains, so it never shows.
     */
    @Test
    public void theUpgradeCheckDownloadsTheNewPackage() throws Exception {
        Application app = Screens.app();
        try (LocalServer server = new LocalServer().pointAppHere()) {
            String apkUrl = server.url() + "new.apk";
            server.answer("{\"url\":\"" + apkUrl + "\",\"maxVersion\":99999,\"isNeedForceUpdate\":true}").answer(new byte[]{1, 2, 3});
            ForceUpgradeProvider provider = new ForceUpgradeProvider();
            provider.init2(app, activity -> false);
            Activity page = Robolectric.buildActivity(Activity.class).setup().get();

            provider.release();
            File apk = new File(app.getCacheDir(), Integer.toHexString(apkUrl.hashCode()) + ".apk");
            assertTrue(Screens.idleUntil(() -> server.requests.size() == 2 && apk.length() == 3, 5000));
            assertEquals("GET /new.apk ", server.requests.get(1));
            assertArrayEquals(new byte[]{1, 2, 3}, Files.readAllBytes(apk.toPath()));

            BusUtils.post(StringDecoder.decode(""), 3);
            assertNull(ShadowDialog.getLatestDialog());
            page.finish();
        }
    }
}
