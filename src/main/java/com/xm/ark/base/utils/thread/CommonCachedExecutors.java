package com.xm.ark.base.utils.thread;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The SDK's pool of background threads, for short jobs that may block (files, network, databases).
 */
public class CommonCachedExecutors {

    private static final CommonCachedExecutors INSTANCE = new CommonCachedExecutors();

    private final ExecutorService executor = Executors.newCachedThreadPool();

    public static CommonCachedExecutors getInstance() {
        return INSTANCE;
    }

    public static void runInThread(Runnable runnable) {
        INSTANCE.execute(runnable);
    }

    public void execute(Runnable runnable) {
        executor.execute(runnable);
    }
}
