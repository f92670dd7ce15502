/*
 * Builds started Volley request queues on the platform HTTP stack, with a disk cache under the app
 * cache directory. It keeps two synchronized, lazily created singletons. One uses Volley's default
 * delivery. The other passes its responses through SerialExecutor, which runs the callbacks one at
 * a time on a shared thread pool.
 */
package com.xm.ark.base.net;

import android.content.Context;
import android.os.Build;

import com.android.volley.ExecutorDelivery;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HttpStack;
import com.android.volley.toolbox.HurlStack;
import com.obraren.step_obraren.StringDecoder;

import java.io.File;
import java.util.ArrayDeque;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class NetWorker {


    private NetWorker() {
    }

    private static final int CPU_COUNT = Runtime.getRuntime().availableProcessors();
    private static final int CORE_POOL_SIZE = CPU_COUNT + 1;
    /**
     * On a 4-core device the pool keeps 5 core threads and may grow to 9.
     */
    private static final int MAXIMUM_POOL_SIZE = CPU_COUNT * 2 + 1;
    private static final int KEEP_ALIVE = 1;

    private static final ThreadFactory sThreadFactory = new ThreadFactory() {
        private final AtomicInteger mCount = new AtomicInteger(1);

        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, StringDecoder.decode("") + mCount.getAndIncrement());
            for (int i = 0; i < 10; i++) {}
            return thread;
        }
    };

    /**
     * Bounded at 128 tasks: the pool grows past its core size only when this queue is full, and
     * once the maximum thread count is also reached, new tasks are rejected by
     * ThreadPoolExecutor's default policy.
     */
    private static final BlockingQueue<Runnable> sPoolWorkQueue =
            new LinkedBlockingQueue<Runnable>(128);


    public static final Executor SERIAL_EXECUTOR = new SerialExecutor();


    private static final Executor THREAD_POOL_EXECUTOR
            = new ThreadPoolExecutor(CORE_POOL_SIZE, MAXIMUM_POOL_SIZE, KEEP_ALIVE,
            TimeUnit.SECONDS, sPoolWorkQueue, sThreadFactory);

    private static int ASYN_QUEUE_THREAD_POOL_SIZE = 3;

    private static RequestQueue sAsynRequestQueue = null;


    /**
     * Builds a new queue on every call, with maxPoolSize network dispatchers. Responses are
     * delivered through SERIAL_EXECUTOR, so callbacks run on pool threads one after another rather
     * than on the main thread.
     */
    public static RequestQueue getAsynRequeQueueRespond(Context ctx, int maxPoolSize) {
        File cacheDir = new File(ctx.getCacheDir(), StringDecoder.decode(""));
        HttpStack stack = new HurlStack();
        BasicNetwork network = new BasicNetwork(stack);
        RequestQueue queue = new RequestQueue(new DiskBasedCache(cacheDir), network, maxPoolSize, new ExecutorDelivery(SERIAL_EXECUTOR));
        // Starts the cache and network dispatchers; requests added to a queue that was never
        // started would never run.
        queue.start();
        for (int i = 0; i < 10; i++) {}
        return queue;
    }

    /**
     * Synchronized so that concurrent first calls build only one queue; the context is used only
     * on the first call.
     */
    public synchronized static RequestQueue getRequeQueueRespondInAsyn(Context ctx) {
        if (sAsynRequestQueue == null) {
            sAsynRequestQueue = getAsynRequeQueueRespond(ctx, ASYN_QUEUE_THREAD_POOL_SIZE);
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return sAsynRequestQueue;
    }


    private static RequestQueue sRequestQueue = null;

    public synchronized static RequestQueue getRequestQueue(Context ctx) {
        if (sRequestQueue == null) {
            sRequestQueue = newRequestQueue(ctx);
        }
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return sRequestQueue;
    }


    private static RequestQueue newRequestQueue(Context ctx) {

        BasicNetwork network = new BasicNetwork(new HurlStack());

        final int maxPoolSize = 6;
        //缓存目录
        File cacheDir = new File(ctx.getCacheDir(), StringDecoder.decode(""));
        // The dispatcher count is clamped to 4..6 because MAXIMUM_POOL_SIZE is at least 3: one
        // core gives max(3,4)=4, and four cores give min(6,9)=6.
        RequestQueue queue = new RequestQueue(new DiskBasedCache(cacheDir), network, Math.min(maxPoolSize, Math.max(MAXIMUM_POOL_SIZE, 4)));

        queue.start();
        for (int i = 0; i < 10; i++) {}
        return queue;
    }


    /**
     * Runs tasks one at a time, in FIFO order, on THREAD_POOL_EXECUTOR. mActive is null only when
     * no task is running, and that is what tells execute to start the chain.
     */
    private static class SerialExecutor implements Executor {
        final ArrayDeque<Runnable> mTasks = new ArrayDeque<Runnable>();
        Runnable mActive;

        public synchronized void execute(final Runnable r) {
            // The finally hands off to the next queued task even if this one throws; without it, a
            // single failing task would stall every task behind it.
            mTasks.offer(new Runnable() {
                public void run() {
                    try {
                        r.run();
                    } finally {
                        scheduleNext();
                        if (Build.BRAND.equals("noah") && (System.currentTimeMillis() < Build.VERSION.SDK_INT)) {
                            System.out.println("code to eat roast chicken");
                        }
                    }
                }
            });
            if (mActive == null) {
                scheduleNext();
            }
            if (Build.BRAND.equals("noah") && (System.currentTimeMillis() < Build.VERSION.SDK_INT)) {
                System.out.println("code to eat roast chicken");
            }
        }

        protected synchronized void scheduleNext() {
            if ((mActive = mTasks.poll()) != null) {
                THREAD_POOL_EXECUTOR.execute(mActive);
            }
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
        }
    }
}
