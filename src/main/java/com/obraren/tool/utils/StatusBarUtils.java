/*
 * Switches the status bar between its two text colour modes for an Activity or a Window. The
 * static block looks up, by reflection, members of Activity, WindowManager.LayoutParams and View,
 * and the methods then use whichever lookups succeeded. setLightStatusBar tries the boolean
 * Activity method and falls back to the Window path only when that method was not found. Below API
 * 23 the Window path sets a flag bit in the window attributes; from API 23 it changes the decor
 * view's system UI visibility and resets the looked-up layout field to 0.
 */
package com.obraren.tool.utils;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.obraren.step_obraren.StringDecoder;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * 修改状态栏字体颜色的工具
 */
public class StatusBarUtils {

    static {
        // Each lookup has its own try, so one missing member does not stop the others; a failed
        // lookup leaves its field null, or 0 for lightStatusBarFlag.
        try {
            statusBarFlagMethod = Activity.class.getMethod(StringDecoder.decode(""), int.class);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }
        try {
            lightModeMethod = Activity.class.getMethod(StringDecoder.decode(""), boolean.class);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }
        try {
            layoutFlagsField = WindowManager.LayoutParams.class.getField(StringDecoder.decode(""));
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }
        try {
            lightStatusBarFlag = View.class.getField(StringDecoder.decode("")).getInt(null);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    /**
     * These declarations have no initializer, so they keep the values the static block above
     * assigned; an initializer such as = null would run after that block and erase the lookup
     * result.
     */
    private static Method statusBarFlagMethod;
    private static Method lightModeMethod;
    private static Field layoutFlagsField;
    private static int lightStatusBarFlag;

    /**
     * @param dark 亮色/暗色，字体颜色
     */
    public static void setLightStatusBar(Activity activity, boolean dark) {
        invokeLightMode(activity, dark, true);
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

    /**
     * 按 str 指定字段的位值置位或清除标志字段，标志有变化时返回 true
     */
    private static boolean updateLayoutFlags(WindowManager.LayoutParams layoutParams, String str, boolean z) {
        boolean changed = false;
        try {
            // getDeclaredField searches only the runtime class itself, so a field declared in a
            // superclass is not found and the method returns false.
            Field bitField = layoutParams.getClass().getDeclaredField(str);
            bitField.setAccessible(true);
            int bit = bitField.getInt(layoutParams);
            Field flagsField = layoutParams.getClass().getDeclaredField(StringDecoder.decode(""));
            flagsField.setAccessible(true);
            int flags = flagsField.getInt(layoutParams);
            // Example: bit 0x10 and flags 0x03 give 0x13 when setting, so the field is written and
            // true is returned; clearing gives 0x03, so nothing is written and false is returned.
            int newFlags = z ? bit | flags : (~bit) & flags;
            if (flags != newFlags) {
                flagsField.setInt(layoutParams, newFlags);
                changed = true;
            }
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (Throwable th) {
            th.printStackTrace();
        }
        if (changed) {
            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }
            return true;
        }
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return false;
    }

    /**
     * @param window Window
     * @param dark 亮色/暗色，字体颜色
     */
    public static void setLightStatusBarForWindow(Window window, boolean dark) {
        if (Build.VERSION.SDK_INT < 23) {
            updateLayoutFlags(window.getAttributes(), StringDecoder.decode(""), dark);
        } else {
            View decorView = window.getDecorView();
            if (decorView != null) {
                updateSystemUiVisibility(decorView, dark);
                // setLayoutFlags writes 0 to the looked-up field and reapplies the attributes only
                // when the field held some other value.
                setLayoutFlags(window, 0);
            }
        }
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    private static void setLayoutFlags(Window window, int value) {
        WindowManager.LayoutParams attributes = window.getAttributes();
        if (layoutFlagsField != null) {
            try {
                if (layoutFlagsField.getInt(attributes) != value) {
                    layoutFlagsField.set(attributes, value);
                    window.setAttributes(attributes);
                }
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

    private static void updateSystemUiVisibility(View view, boolean dark) {
        // dark true sets lightStatusBarFlag and false clears it; the view is updated only when the
        // bits change, so a repeated call, or a flag left at 0 by a failed lookup, changes
        // nothing.
        int systemUiVisibility = view.getSystemUiVisibility();
        int i;
        if (dark) {
            i = lightStatusBarFlag | systemUiVisibility;
        } else {
            i = ~lightStatusBarFlag & systemUiVisibility;
        }
        if (i != systemUiVisibility) {
            view.setSystemUiVisibility(i);
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    /**
     * @param dark 亮色/暗色，字体颜色
     * @param setFromSystemIfNotFound 如果通过反射无法设置，是否直接通过 Window 设置
     */
    private static void invokeLightMode(Activity activity, boolean dark, boolean setFromSystemIfNotFound) {
        Method method = lightModeMethod;
        if (method != null) {
            try {
                // An exception from the call is printed and swallowed without trying the Window
                // fallback, which runs only when the method was not found.
                method.invoke(activity, Boolean.valueOf(dark));
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        } else if (setFromSystemIfNotFound) {
            setLightStatusBarForWindow(activity.getWindow(), dark);
        }
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }
}
