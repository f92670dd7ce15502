/*
 * Posts tasks to one shared Handler on the main looper, so they run later on the main thread even
 * when called from it; runDelayed first waits delayMillis.
 */
package com.obraren.tool.utils;

import android.os.Handler;
import android.os.Looper;

/**
 * 在主线程执行任务
 */
public class TaskUtils {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void runTask(Runnable task) {
        MAIN.post(task);
    }

    public static void runDelayed(Runnable task, long delayMillis) {
        MAIN.postDelayed(task, delayMillis);
    }
}
