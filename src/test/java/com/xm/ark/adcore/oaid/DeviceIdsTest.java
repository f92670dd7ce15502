package com.xm.ark.adcore.oaid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.text.TextUtils;

import com.ishumei.smantifraud.SmAntiFraud;
import com.tencent.mmkv.MMKV;
import com.xm.ark.adcore.core.SceneAdParams;
import com.xm.ark.adcore.core.SdkBootstrap;
import com.xm.ark.base.services.ModuleService;
import com.xm.ark.base.utils.device.Machine;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

import unnamed.DeviceIdHelper;

@RunWith(RobolectricTestRunner.class)
public class DeviceIdsTest {

    @Test
    public void theOaidIsAskedOfTheMsaSdkAndADeviceWithoutOneKeepsNone() {
        Application app = RuntimeEnvironment.getApplication();
        MMKV.initialize(app);
        SdkBootstrap.initSecondary(app, new SceneAdParams());
        int[] told = new int[1];

        OaidHelper.getInstance(app).fetchOaid(app, () -> told[0]++);
        ShadowLooper.idleMainLooper();

        assertEquals(0, told[0]);
        assertTrue(TextUtils.isEmpty(SdkBootstrap.getDeviceIds().getOaid()));
        // the android id is read from the secure settings under a hidden name: there is none
        assertTrue(TextUtils.isEmpty(Machine.getAndroidId(app)));
    }

    /** Before the SDK's services start there is no ad service: the android id is read without it. */
    @Test
    public void theAndroidIdIsReadBeforeTheSdkServicesStart() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Field field = ModuleService.class.getDeclaredField("sModuleServiceMap");
        field.setAccessible(true);
        Map<String, Object> services = (Map<String, Object>) field.get(null);
        Map<String, Object> started = new HashMap<>(services);
        services.clear();
        try {
            assertTrue(TextUtils.isEmpty(Machine.getAndroidId(app)));
        } finally {
            services.putAll(started);
        }
    }

    /** The app's own reader finds no android id in the secure settings (hidden name), and is asked again. */
    @Test
    public void theAppsAndroidIdIsAskedAgainAfterNoneWasFound() {
        Application app = RuntimeEnvironment.getApplication();
        DeviceIdHelper.getAndroidId(app);
        assertTrue(TextUtils.isEmpty(DeviceIdHelper.getAndroidId(app)));
    }

    /** The SDK's start creates the Shumei SDK under the product's id, as it starts its other id SDKs. */
    @Test
    public void theSdkStartCreatesTheShumeiSdkWithTheProductId() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        MMKV.initialize(app);
        SceneAdParams params = new SceneAdParams();
        params.setPrdid("p-7");

        SdkBootstrap.init(app, params);

        assertEquals("p-7", SmAntiFraud.getStandInAppId());
    }
}
