/*
 * A static facade in which every method forwards its arguments unchanged to the StatusBarUtil
 * method of the same name. Callers in this package therefore reach status-bar height, light-mode
 * and dialog-window handling through one class, and only getStatusBarHeight passes a value back.
 */
package com.xm.ark.adcore.utils.graphics;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.view.View;
import android.view.Window;

import com.xm.ark.utils.StatusBarUtil;

public class StatusBarHelper {

    public static void setFadeStatusBarHeight(Context context, View view) {
        StatusBarUtil.setFadeStatusBarHeight(context, view);
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    public static void enableLightStatusBar(Activity activity) {
        StatusBarUtil.enableLightStatusBar(activity);
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    public static int getStatusBarHeight(Resources resources) {
        // The height is whatever StatusBarUtil computes from the given Resources, returned without
        // change.
        int height = StatusBarUtil.getStatusBarHeight(resources);
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return height;
    }

    public static void translateDialog(Window window) {
        StatusBarUtil.translateDialog(window);
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

}
