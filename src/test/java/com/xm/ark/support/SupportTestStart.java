package com.xm.ark.support;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Looper;

import com.xm.ark.adcore.core.SceneAdParams;
import com.xm.ark.adcore.core.SdkBootstrap;
import com.xm.ark.deviceActivate.DeviceAttributionManager;
import com.obraren.step_obraren.StringDecoder;

import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

/** The SDK's start as the app makes it, and a wait for the answers that the request threads post back. */
public final class SupportTestStart {

    private SupportTestStart() {
    }

    public static Application startSdk() {
        Application app = RuntimeEnvironment.getApplication();
        com.tencent.mmkv.MMKV.initialize(app);
        // a fresh install: the SDK's stores share one hidden file name and key, and a value of another type left
        // there by an earlier test would be read back as the wrong type
        app.getSharedPreferences(StringDecoder.decode(""), Context.MODE_PRIVATE).edit().clear().commit();
        SceneAdParams params = new SceneAdParams();
        // made first: when the OAID's failure report makes the activation manager, the report has just put a
        // Boolean under the hidden key that the manager reads as a String (the first start in a process throws)
        SdkBootstrap.initSecondary(app, params);
        DeviceAttributionManager.getInstance();
        SdkBootstrap.init(app, params);
        return app;
    }

    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
