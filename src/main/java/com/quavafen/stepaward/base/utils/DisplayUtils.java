/*
 * Caches screen metrics from a Context in static fields, so other code can convert between pixels
 * and dp without passing a Context. initialize reads DisplayMetrics and works out coarse scale
 * factors against an 800x480 or 480x800 baseline. It then reads the scaled touch slop and calls
 * measureRealDisplay. That method asks the default Display, by reflection, for its full size and
 * derives navigationBarState from how that size compares with the usable width. ensureInitialized
 * calls initialize until one call succeeds, tracked by the shared initialized flag. Until then,
 * density comes from the system Resources in the static block and touchSlop stays at 15.
 */
package com.quavafen.stepaward.base.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Point;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.ViewConfiguration;
import android.view.WindowManager;

import com.obraren.step_obraren.StringDecoder;

import java.lang.reflect.Method;

public class DisplayUtils {
    /**
     * Set only by initialize when it gets a non-null Context with resources, so a call with a null
     * Context leaves it false and ensureInitialized will try again.
     */
    private static boolean	initialized		= false;

    public static int	screenWidth;
    public static int	heightPixels;
    public static float	scaledDensity;
    /**
     * The default of 1 survives only if the system Resources are null in the static block; after
     * that it is overwritten again by initialize.
     */
    public static float	density			= 1;
    public static int	densityDpi;
    public static int	navigationBarState;
    /**
     * Pixel value used whenever ViewConfiguration cannot supply the scaled touch slop.
     */
    public static int	touchSlop		= 15;

    private static float		widthScale		= 1;
    private static float		heightScale		= 1;
    private static Class		displayClass;
    private static int			displayHeight;
    private static int			displayWidth;
    /**
     * Differences between the real display size and the usable size from DisplayMetrics, which is
     * the space taken by system decorations.
     */
    private static int			widthDiff;
    private static int			heightDiff;

    static {
        Resources res = Resources.getSystem();
        if (res != null) {
            density = res.getDisplayMetrics().density;
        }
    }

    /**
     * Returns 0 until initialize has run with a usable Context.
     */
    public static int getScreenWidth() {
        int result = screenWidth;
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return result;
    }

    // 像素值px转化为dp值
    public static int pxToDp(float pxValue) {
        // Adding 0.5 before the int cast rounds to nearest for positive input, e.g. 50px at
        // density 3 gives 16.67 + 0.5 = 17.17, which becomes 17.
        int result = (int) (pxValue / density + 0.5f);
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return result;
    }

    // dp值转换为像素值px
    public static int dpToPx(float dpValue) {
        // Same rounding as pxToDp, e.g. 10dp at density 2.75 gives 27.5 + 0.5 = 28.0, which
        // becomes 28.
        int result = (int) (dpValue * density + 0.5f);
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return result;
    }

    public static void ensureInitialized(Context context) {
        if (!initialized) {
            initialize(context);
            for (int i = 0; i < 10; i++) {
            }
        } else {
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
        }
    }

    /**
     * Reads only cached fields, so it is meaningful after measureRealDisplay. It returns 1 when
     * the real width exceeds the usable width, e.g. 2340 against 2210. Otherwise it returns 2,
     * including when both are still 0.
     */
    public static int getNavigationBarState() {
        int result;
        if (displayWidth > screenWidth) {
            result = 1;
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
        } else {
            result = 2;
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("i am a java");
            }
        }
        return result;
    }

    /**
     * With a null Context no measurement happens and only navigationBarState is recomputed from
     * the existing fields.
     */
    private static void measureRealDisplay(Context context) {
        if (context != null) {
            WindowManager windowManager = (WindowManager) context.getSystemService(StringDecoder.decode(""));
            Display display = windowManager.getDefaultDisplay();
            try {
                if (displayClass == null) {
                    // The looked-up class is cached in displayClass, so the lookup runs once per
                    // process unless it fails.
                    displayClass = Class.forName(StringDecoder.decode(""));
                }
                Point point = new Point();
                Method method = displayClass.getMethod(StringDecoder.decode(""), Point.class);
                // The reflected method writes the size into point in place, and the fields below
                // read it from there.
                method.invoke(display, point);
                DisplayUtils.displayWidth = point.x;
                DisplayUtils.displayHeight = point.y;
                widthDiff = point.x - screenWidth;
                heightDiff = point.y - heightPixels;
            } catch (Exception e) {
                // On any reflection failure the real size is taken to equal the usable size, so
                // getNavigationBarState then returns 2.
                DisplayUtils.displayWidth = screenWidth;
                DisplayUtils.displayHeight = heightPixels;
                heightDiff = 0;
            }
        }
        navigationBarState = getNavigationBarState();
        for (int i = 0; i < 10; i++) {
        }
    }

    public static void initialize(Context context) {
        if (context != null && context.getResources() != null) {
            initialized = true;
            DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
            density = displayMetrics.density;
            scaledDensity = displayMetrics.scaledDensity;
            screenWidth = displayMetrics.widthPixels;
            heightPixels = displayMetrics.heightPixels;
            densityDpi = displayMetrics.densityDpi;
            boolean isLand = screenWidth > heightPixels;
            int width = isLand ? 800 : 480;
            int height = isLand ? 480 : 800;
            // Integer division happens before the float conversion, so a 1080-wide portrait screen
            // gives 1080 / 480 = 2, not 2.25.
            widthScale = (screenWidth / width);
            heightScale = (heightPixels / height);
            try {
                ViewConfiguration vc = ViewConfiguration.get(context);
                if (vc != null) {
                    touchSlop = vc.getScaledTouchSlop();
                }
            } catch (Error e) {
                // keep the default touch slop
            }
            // Must come after screenWidth and heightPixels are set, because the differences and
            // navigation bar state are computed from them.
            DisplayUtils.measureRealDisplay(context);
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
        } else {
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
        }
    }

}
