/*
 * Reads device memory figures through ActivityManager and, for a page being destroyed, hides the
 * soft keyboard shown for its window. The instance method uses the context given at construction,
 * while the static method needs only the activity.
 */
package com.obraren.tool.statistics.internal.crashreport;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.view.inputmethod.InputMethodManager;

/**
 * 内存信息与页面销毁时的引用释放
 */
public class MemoryUtil {

    private final Context context;

    public MemoryUtil(Context context) {
        this.context = context;
    }

    /**
     * 可用/总内存（字节），取不到时为 null
     */
    public String getMemoryInfo() {
        // The service is looked up on each call, and a null manager gives null instead of a
        // string.
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (manager == null) {
            return null;
        }
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        manager.getMemoryInfo(info);
        // Joined as "available/total" in bytes, for example 1200000000/3800000000.
        return info.availMem + "/" + info.totalMem;
    }

    /**
     * 页面销毁时，让输入法不再持有它的视图
     */
    public static void releaseActivity(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Without an input method service or a window there is no token to hide from, so nothing
        // happens.
        if (imm != null && activity.getWindow() != null) {
            imm.hideSoftInputFromWindow(activity.getWindow().getDecorView().getWindowToken(), 0);
        }
    }
}
