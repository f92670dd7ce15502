/*
 * Runs work on the main thread through one Handler on the main looper, created when the class
 * loads.
 */
package com.obraren.tool.utils;

import android.os.Handler;
import android.os.Looper;

/**
 * 在主线程执行任务
 */
public class ThreadUtils {

    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

    /**
     * 已在主线程时立即执行，否则投递到主线程
     */
    public static void runInUiThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            MAIN_HANDLER.post(runnable);
        }
    }

    public static void runInUiThreadDelayed(Runnable runnable, long delayMillis) {
        // Unlike runInUiThread, this always posts, even when already on the main thread, and runs
        // no sooner than delayMillis later.
        MAIN_HANDLER.postDelayed(runnable, delayMillis);
    }
}
