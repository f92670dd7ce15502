/*
 * Static helpers that set status and navigation bar colours and system UI flags on a window, and
 * give a placeholder view the status bar's height. setTranslate and translateDialog let content
 * draw under a transparent bar, and setFadeStatusBarHeight sizes a spacer that keeps content below
 * it.
 */
package com.xm.ark.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * The status bar of the SDK's pages: transparent or not, light or dark text, and views as tall as the bar.
 */
public class StatusBarUtil {

    public static int getStatusBarHeight(Resources resources) {
        // Looks up the framework dimension by name; if it is absent the id is 0 and the height
        // returned is 0.
        int id = resources.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }

    public static void setFadeStatusBarHeight(Context context, View view) {
        if (view == null) {
            return;
        }
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // A view with no layout params yet is left unchanged.
        if (params != null) {
            params.height = getStatusBarHeight(context.getResources());
            view.setLayoutParams(params);
        }
    }

    public static void setTranslate(Activity activity, boolean translucent) {
        Window window = activity.getWindow();
        if (translucent) {
            // Clearing the translucent flag and drawing bar backgrounds lets the transparent
            // colour below take effect; the layout flags let content extend under the bar.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.setStatusBarColor(Color.TRANSPARENT);
        } else {
            // Replaces every system UI flag, so this also clears a light status bar flag set
            // earlier.
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        }
    }

    public static void enableLightStatusBar(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        // ORs the flag in, so layout flags set by setTranslate are kept.
        decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    public static void setStatusBar(Activity activity, boolean lightStatusBar, int statusBarColor, int navigationBarColor) {
        Window window = activity.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(statusBarColor);
        window.setNavigationBarColor(navigationBarColor);
        // Only ever adds the light flag; passing false does not clear one set earlier.
        if (lightStatusBar) {
            enableLightStatusBar(activity);
        }
    }

    public static void translateDialog(Window window) {
        if (window == null) {
            return;
        }
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    }
}
