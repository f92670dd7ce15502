/*
 * Passes the flag to WindowCompat.setDecorFitsSystemWindows on the activity's window, which
 * decides whether the decor view insets content for the system bars.
 */
package com.obraren.tool.utils;

import android.app.Activity;

import androidx.core.view.WindowCompat;

/**
 * 系统栏设置
 */
public class SystemBarUtils {

    /**
     * @param fitSystemBars true 时内容留出系统栏的位置，false 时内容延伸到状态栏下
     */
    public static void apply(Activity activity, boolean fitSystemBars) {
        WindowCompat.setDecorFitsSystemWindows(activity.getWindow(), fitSystemBars);
    }
}
