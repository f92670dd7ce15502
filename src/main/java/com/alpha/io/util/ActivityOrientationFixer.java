package com.alpha.io.util;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.TypedArray;
import android.os.Build;

import com.obraren.step_obraren.StringDecoder;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * When targeting API 26+, resets the screen orientation of activities
 * that are translucent or floating.
 */
public class ActivityOrientationFixer {

    private static boolean isTranslucentOrFloating(Activity activity) {
        boolean ret = false;
        try {
            Class<?> c = Class.forName(StringDecoder.decode(""));
            Field field = c.getDeclaredField(StringDecoder.decode(""));
            field.setAccessible(true);
            int[] values = (int[]) field.get(null);
            TypedArray ta = activity.obtainStyledAttributes(values);
            Method m = ActivityInfo.class.getDeclaredMethod(StringDecoder.decode(""), TypedArray.class);
            m.setAccessible(true);
            ret = (Boolean) m.invoke(null, ta);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return ret;
    }

    private static void resetScreenOrientation(Activity activity) {
        try {
            Field field = Activity.class.getDeclaredField(StringDecoder.decode(""));
            field.setAccessible(true);
            ActivityInfo aInfo = (ActivityInfo) field.get(activity);
            aInfo.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
        } catch (Exception e) {
            e.printStackTrace();
        }
        for (int i = 0; i < 10; i++) {}
    }

    public static void fixOrientation(Activity activity) {
        if (activity.getApplicationInfo().targetSdkVersion >= 26 && isTranslucentOrFloating(activity)) {
            resetScreenOrientation(activity);
        }
        for (int i = 0; i < 10; i++) {}
    }
}
