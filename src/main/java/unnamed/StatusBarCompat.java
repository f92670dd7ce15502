/*
 * Lets an activity draw under a status bar of the given colour and alpha, with dark or light
 * icons.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Color;
import android.view.Window;

import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsControllerCompat;

/**
 * 透明状态栏
 */
public class StatusBarCompat {

    /**
     * @param lightStatusBar 状态栏用深色图标
     * @param color          状态栏颜色（0 为透明）
     * @param alpha          颜色的透明度 0-255
     */
    public static void setTransparent(Activity activity, boolean lightStatusBar, int color, int alpha) {
        Window window = activity.getWindow();
        // Without this the content stays below the status bar, so a transparent bar would have
        // nothing drawn behind it.
        WindowCompat.setDecorFitsSystemWindows(window, false);
        // Only the colour's RGB is kept and alpha replaces its own alpha; for example, colour
        // 0xFF112233 with alpha 0 gives a fully transparent bar.
        window.setStatusBarColor(Color.argb(alpha, Color.red(color), Color.green(color), Color.blue(color)));
        // true gives dark icons for a light bar.
        new WindowInsetsControllerCompat(window, window.getDecorView()).setAppearanceLightStatusBars(lightStatusBar);
    }
}
