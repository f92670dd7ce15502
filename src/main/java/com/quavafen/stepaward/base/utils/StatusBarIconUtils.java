/*
 * Switches an Activity's status bar icons between dark and light through the AndroidX insets
 * controller.
 */
package com.quavafen.stepaward.base.utils;

import android.app.Activity;

import androidx.core.view.WindowInsetsControllerCompat;

/**
 * 状态栏图标颜色
 */
public class StatusBarIconUtils {

    /**
     * @param dark true 时状态栏用深色图标
     */
    public static void setDarkIcons(Activity activity, boolean dark) {
        // A light status bar appearance draws dark icons, so the dark flag maps onto it directly.
        new WindowInsetsControllerCompat(activity.getWindow(), activity.getWindow().getDecorView())
                .setAppearanceLightStatusBars(dark);
    }
}
