/*
 * Gives the SDK's names to posting work through ThreadUtil, either to the main thread, directly or
 * delayed, or to its worker.
 */
package com.xm.ark.base.utils.thread;

import unnamed.ThreadUtil;

/**
 * The SDK's names for running work on the UI thread and on its worker thread (see {@link ThreadUtil}).
 */
public class ThreadUtils {

    public static void runInUIThread(Runnable runnable) {
        ThreadUtil.postOnMain(runnable);
    }

    public static void runInUIThread(Runnable runnable, boolean forceThreadChange) {
        ThreadUtil.postOnMainThread(runnable, forceThreadChange);
    }

    public static void runInUIThreadDelayed(Runnable runnable, long delayMillis) {
        ThreadUtil.postOnMainDelayed(runnable, delayMillis);
    }

    public static void removeFromUiThread(Runnable runnable) {
        ThreadUtil.removeFromMain(runnable);
    }

    public static void runInGlobalWorkThread(Runnable runnable) {
        ThreadUtil.postOnWorker(runnable);
    }

    /**
     * The delay is counted by a post to the main thread. When it fires, that post only hands
     * runnable to the worker, so runnable itself never runs on the main thread.
     */
    public static void runInGlobalWorkThreadDelay(Runnable runnable, long delayMillis) {
        ThreadUtil.postOnMainDelayed(() -> ThreadUtil.postOnWorker(runnable), delayMillis);
    }
}
