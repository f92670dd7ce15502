/*
 * Finds the top activity of the most recent running task through ActivityManager.getRunningTasks,
 * asking for one task at most.
 */
package com.quavafen.stepaward.base.utils;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

/**
 * 页面工具
 */
public class ActivityUtil {

    /** 当前任务栈顶页面的类名，没有时为 null */
    public static String getTopActivityName(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> tasks = manager.getRunningTasks(1);
        // A null list, an empty list or a task with no top activity each give null.
        if (tasks == null || tasks.isEmpty() || tasks.get(0).topActivity == null) {
            return null;
        }
        return tasks.get(0).topActivity.getClassName();
    }
}
