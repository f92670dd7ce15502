/*
 * Keeps a static flag for whether screen capture is on. initCapture sets it to whether the device
 * runs API 21 or higher, and the flag stays false until then.
 */
package com.elravo.toolscreen.utils;

import android.content.Context;
import android.os.Build;

/**
 * 截屏：系统的屏幕录制接口（MediaProjection）自 Android 5.0 起可用；initCapture 之后截屏即开启
 */
public class CaptureScreenUtils {

    private static boolean captureEnabled;

    public static boolean isCaptureSupported() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    public static void initCapture(Context context) {
        captureEnabled = isCaptureSupported();
    }

    public static boolean isCaptureEnabled() {
        return captureEnabled;
    }
}
