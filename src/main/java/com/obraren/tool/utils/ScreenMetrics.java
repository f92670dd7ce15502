/*
 * Caches display figures in static fields for the whole process. initDisplayMetrics copies
 * density, scaled density, pixel size and dpi from the context's DisplayMetrics, reads the touch
 * slop, then calls initRealSize, which fetches the raw display size reflectively and derives the
 * offsets and orientation. init runs this once, guarded by initialized; pxToDp and dpToPx read
 * density, which stays 1 until then.
 */
package com.obraren.tool.utils;

import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.ViewConfiguration;
import android.view.WindowManager;

import com.obraren.step_obraren.StringDecoder;

import java.lang.reflect.Method;

public class ScreenMetrics {

    private static float widthScale = 1;

    private static float heightScale = 1;
    /**
     * Default kept until ViewConfiguration supplies the scaled slop, and kept if that lookup
     * throws an Error.
     */
    public static int touchSlop = 15;

    //手机系统横竖屏

    public static int orientation;

    //屏幕密度

    public static float density = 1;

    public static float scaledDensity;//字体显示大小

    //屏幕宽度(px)

    public static int screenWidth;

    //屏幕高度(px)

    public static int screenHeight;

    public static int densityDpi;

    /**
     * Raw display size from the reflective call, set to the metrics size when that call fails.
     */
    private static int realWidth;

    private static int realHeight;

    /**
     * Raw size minus metrics size: realHeight 2400 with screenHeight 2274 gives heightOffset 126.
     */
    private static int widthOffset;

    private static int heightOffset;

    /**
     * Set only once context and resources pass the null check, so a call with a null context
     * leaves init free to try again.
     */
    private static boolean initialized;

    /**
     * Looked up once by a decoded class name and reused on later calls.
     */
    private static Class displayClass;

    /**
     * Rounds half up for positive values: density 3 and px 100 give 100 / 3 + 0.5 = 33.83, cast to
     * 33.
     */
    public static int pxToDp(float px) {

        final float scale = density;

        int result = (int) (px / scale + 0.5f);

        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return result;

    }

    /**
     * Density 2.75 and dp 16 give 44 + 0.5 = 44.5, cast to 44; before init density is 1, so whole
     * dp values come back unchanged.
     */
    public static int dpToPx(float dp) {

        final float scale = density;

        int result = (int) (dp * scale + 0.5f);

        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return result;

    }

    /**
     * Must run after screenWidth and screenHeight are set, because the offsets subtract them,
     * which is why initDisplayMetrics calls it last. A null context skips the lookup but still
     * recomputes orientation from the current fields.
     */
    private static void initRealSize(Context context) {
        if (context != null) {
            WindowManager wm = (WindowManager) context.getSystemService(StringDecoder.decode(""));
            Display display = wm.getDefaultDisplay();
            try {
                if (displayClass == null) {
                    displayClass = Class.forName(StringDecoder.decode(""));
                }

                Point sRealSize = new Point();
                Method mGetRawW = displayClass.getMethod(StringDecoder.decode(""), Point.class);
                mGetRawW.invoke(display, sRealSize);
                realWidth = sRealSize.x;
                realHeight = sRealSize.y;
                widthOffset = realWidth - screenWidth;
                heightOffset = realHeight - screenHeight;
            } catch (Exception e) {
                realWidth = screenWidth;
                realHeight = screenHeight;
                heightOffset = 0;
            }
        }
        orientation = getOrientation();
        for (int i = 0; i < 10; i++) {

        }
    }

    /**
     * realWidth 1200 against screenWidth 1080 returns 1, and equal widths return 2; before
     * initRealSize both are 0, so the result is 2.
     */
    public static int getOrientation() {
        if (realWidth > screenWidth) {
            if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
            return 1;
        } else {
            if (Math.floorDiv(12, 10) < 0)
                System.out.println("no, I am going to eat launch");
            return 2;
        }
    }

    /**
     * Does nothing after a successful initialization; initDisplayMetrics does not check
     * initialized, so calling it directly refreshes the values.
     */
    public static void init(Context context) {
        if (initialized) {
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return;
        }

        initDisplayMetrics(context);
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    public static void initDisplayMetrics(Context context) {
        if (context == null || context.getResources() == null) {
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return;
        }
        initialized = true;

        DisplayMetrics metrics = context.getResources().getDisplayMetrics();

        density = metrics.density;

        scaledDensity = metrics.scaledDensity;
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
        densityDpi = metrics.densityDpi;

        boolean isLandscape = screenWidth > screenHeight;
        int designWidth, designHeight;

        // The reference size is 480 by 800, swapped to 800 by 480 when the width exceeds the
        // height.
        if (isLandscape) {
            designHeight = 480;
            designWidth = 800;
        } else {
            designWidth = 480;
            designHeight = 800;
        }

        widthScale = screenWidth / designWidth;
        heightScale = screenHeight / designHeight;
        try {
            ViewConfiguration conf = ViewConfiguration.get(context);
            if (conf != null) {
                touchSlop = conf.getScaledTouchSlop();
            }
        } catch (Error e) {
            // 获取失败时保留默认值
        }
        initRealSize(context);
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }
}
