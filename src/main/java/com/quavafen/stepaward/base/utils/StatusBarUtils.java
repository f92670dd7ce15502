/*
 * Finds the status bar height by reflection into a resource class, and styles the status bar of an
 * Activity window. The height methods share cachedStatusBarHeight, and the lookup runs only while
 * that value is 0 or less. A failed lookup is therefore retried on the next call, while a
 * successful one is never repeated. On API 21 and up, the styling methods clear translucency, set
 * system UI flags and let the window draw the bar background. On API 19–20 they only make the
 * status bar translucent, and they do nothing on lower levels or when the activity or window is
 * null.
 */
package com.quavafen.stepaward.base.utils;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.obraren.step_obraren.StringDecoder;

import java.lang.reflect.Field;

public class StatusBarUtils {

    // 缓存的状态栏高度（像素）
    private static int cachedStatusBarHeight;

    /**
     * 获取状态栏高度（dp）
     */
    public static int getStatusBarHeightDp(Resources res) {
        // Conversion uses the density cached in DisplayUtils, e.g. 72px at density 3 becomes 24dp,
        // so the result depends on that density being loaded.
        int pxValue = getStatusBarHeightPx(res);
        int dpValue = DisplayUtils.pxToDp(pxValue);
        if (android.os.Build.BRAND.equals("noah")) {
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
        }
        return dpValue;
    }

    /**
     * 获取状态栏高度（像素）
     */
    public static int getStatusBarHeightPx(Resources res) {
        // With null res the lookup is skipped and the cached value is returned, which is 0 if no
        // lookup has ever succeeded.
        if (cachedStatusBarHeight <= 0 && res != null) {
            try {
                Class<?> c = Class.forName(StringDecoder.decode(""));
                // An instance is created because the field value is read through field.get(obj)
                // below.
                Object obj = c.newInstance();
                Field field = c.getField(StringDecoder.decode(""));
                // The field value is parsed from its text form into a resource id. A non-numeric
                // value throws NumberFormatException, which is caught below and leaves the cache
                // unchanged.
                int x = Integer.parseInt(field.get(obj).toString());
                // getDimensionPixelSize converts the dimension to whole pixels for the current
                // display density.
                cachedStatusBarHeight = res.getDimensionPixelSize(x);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return cachedStatusBarHeight;
    }

    /**
     * 安全区域高度
     * @return 像素值
     */
    public static int getSafeStatusBarHeight(Resources res) {
        int statusBarHeight = 0;
        // Below API 19 the result is 0, and the cache is neither read nor filled.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            statusBarHeight = StatusBarUtils.getStatusBarHeightPx(res);
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return statusBarHeight;
    }

    /**
     * 设置状态栏颜色
     */
    public static void setStatusBarColor(Activity activity, int color) {
        if (activity != null) {
            Window window = activity.getWindow();
            if (window != null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    //先清除当前的状态栏样式
                    window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                    //布局延伸到状态栏下，状态栏使用深色文字
                    window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE |
                            View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                            View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

                    //由窗口绘制系统栏背景
                    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                    // The color applies because FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS was added just
                    // above; without that flag the window does not draw the bar background.
                    window.setStatusBarColor(color);
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    // 4.4 使用半透明状态栏，更低版本不做处理
                    window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                }
            }
        }
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    /**
     * 设置状态栏文字颜色
     */
    public static void setLightStatusBar(final Activity activity, boolean isLight) {
        if (activity != null) {
            Window window = activity.getWindow();
            if (window != null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    //先清除当前的状态栏样式
                    window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                    // When true, SYSTEM_UI_FLAG_LIGHT_STATUS_BAR is left out, so the bar keeps its
                    // default light icons. When false, the flag is set and the icons turn dark.
                    if (isLight) {
                        //改变系统状态栏的文字颜色
                        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                    } else {
                        //布局延伸到状态栏下，状态栏使用深色文字
                        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE |
                                View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                                View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                        // For ROM type code 5 from SystemUtils, dark icons are also requested
                        // through StatusBarIconUtils, in addition to the system UI flag.
                        int myOsType = SystemUtils.getRomType();
                        if (myOsType == 5) {
                            StatusBarIconUtils.setDarkIcons(activity,true);
                        }
                    }
                    //由窗口绘制系统栏背景
                    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                    //设置状态栏的颜色
                    window.setStatusBarColor(Color.TRANSPARENT);
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    // 4.4 使用半透明状态栏，更低版本不做处理
                    window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                }
            }
        }
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

}
