/*
 * Builds ThreadPoolExecutor instances whose threads come from NamedThreadFactory, which gives each
 * thread a pool prefix, a counter, non-daemon status and normal priority. The cached pool starts
 * no threads and hands each task straight to a thread. The fixed pools cap threads at workCount,
 * queue surplus tasks, and let even core threads die after 15 idle seconds.
 */
package unnamed;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * @description: 线程池工具类
 */
public class ThreadPools {


    /**
     * 获取一个线程池
     *
     * @param poolName 线程池名称
     */
    public static ThreadPoolExecutor newCachedThreadPool(String poolName) {
        // A SynchronousQueue holds no tasks, so each execute either reuses an idle thread or
        // creates a new one. There is no practical thread limit, and idle threads end after 15
        // seconds.
        return new ThreadPoolExecutor(
                0,
                Integer.MAX_VALUE,
                15L,
                TimeUnit.SECONDS,
                new SynchronousQueue<Runnable>(),
                new NamedThreadFactory(poolName)

        );
    }


    /**
     * 获取一个线程池
     *
     * @param workCount       执行任务的线程数量
     * @param callerThreadPro 线程池名称
     */
    public static ThreadPoolExecutor newFixedThreadPool(int workCount, String callerThreadPro) {
        // The queue has no capacity bound, so tasks beyond workCount wait rather than being
        // rejected.
        return newConfiguredThreadPool(workCount, new LinkedBlockingQueue<Runnable>(), callerThreadPro);
    }

    /**
     * ThreadPoolExecutor throws IllegalArgumentException for a workCount of 0 or less, because the
     * maximum pool size must be positive. Core timeout requires a positive keep-alive, which the
     * 15 seconds satisfies.
     */
    public static ThreadPoolExecutor newConfiguredThreadPool(int workCount, LinkedBlockingQueue<Runnable> queue, String poolName) {
        ThreadPoolExecutor tpe = new ThreadPoolExecutor(
                //线程池中保留的线程数,即使它们是空闲的
                workCount,
                //线程池最大线程数
                workCount,
                //15
                15L,
                //超时时间
                TimeUnit.SECONDS,
                queue,
                new NamedThreadFactory(poolName));
        //allowCoreThreadTimeOut(true)即 core 线程数也有超时时间了，过了超时时间没有任务执行就会被 kill 掉。
        tpe.allowCoreThreadTimeOut(true);
        //返回线程池
        return tpe;
    }

    /**
     * 创建一个线程示例
     */
    static class NamedThreadFactory implements ThreadFactory {

        private static final AtomicInteger poolNumber = new AtomicInteger(1);
        /**
         * Captured from the thread that constructs the factory, not from the thread that later
         * submits tasks.
         */
        private final ThreadGroup group = Thread.currentThread().getThreadGroup();
        private final AtomicInteger threadNumber = new AtomicInteger(1);
        private final String prefix;

        NamedThreadFactory(String name) {
            // Thread names are this prefix followed by a counter starting at 1, so the first
            // thread is named prefix plus "1".
            prefix = ThreadNameHelper.buildPrefix(name);
        }

        @Override
        public Thread newThread(Runnable r) {
            // A stack size of 0 tells the Thread constructor to ignore this parameter.
            Thread t = new Thread(group, r,
                    prefix + threadNumber.getAndIncrement(),
                    0);
            // New threads inherit daemon status and priority from the creating thread, so both are
            // reset to keep pool threads independent of the caller.
            if (t.isDaemon()) {
                t.setDaemon(false);
            }
            if (t.getPriority() != Thread.NORM_PRIORITY) {
                t.setPriority(Thread.NORM_PRIORITY);
            }
            return t;
        }
    }
}
