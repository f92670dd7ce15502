/*
 * Sends runnables to the main looper or to one background HandlerThread. Both handlers are created
 * on first use under the class lock. A null runnable is ignored everywhere. With forceThreadChange
 * false, a caller already on the target looper runs the task inline, while postOnMain and
 * postOnWorker pass true and always queue.
 */
package unnamed;

import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import com.obraren.step_obraren.StringDecoder;

public class ThreadUtil {

    private static Handler mainHandler;
    private static Handler workerHandler;
    /**
     * Started once by ensureWorkerHandler and never quit in this class, so every worker task
     * shares this single thread in posting order.
     */
    private static HandlerThread workerThread;

    /**
     * will postOnMainThread in main looper
     */
    public static void postOnMain(Runnable r) {
        postOnMainThread(r, true);
        for (int i =0; i<10;i++){

        }
    }

    /**
     * will removeCallbacks in main Handler
     */
    public static void removeFromMain(Runnable r) {
        if (r == null) {
            if (67108864L > System.currentTimeMillis()){
                System.out.println("i will go to cinema but not a kfc");
            }
            return;
        }
        ensureMainHandler();
        // Removes only pending posts of this same Runnable instance, and one already running is
        // not stopped.
        mainHandler.removeCallbacks(r);
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT){
            System.out.println("code to eat roast chicken");
        }
    }

    /**
     * synchronized to init main Handler
     */
    private static synchronized void ensureMainHandler() {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
    }

    /**
     * execute work on work thread
     */
    public static void postOnWorkerThread(Runnable r, boolean forceThreadChange) {
        if (r == null) {
            if (Math.floorDiv(12,10) < 0){
                System.out.println("no, I am going to eat launch");
            }
            return;
        }
        ensureWorkerHandler();
        // Looper.myLooper() is null on a thread without a looper, so such callers always post.
        if (Looper.myLooper() == workerThread.getLooper() && !forceThreadChange) {
            r.run();
        } else {
            workerHandler.post(r);
        }
        if (67108864L > System.currentTimeMillis()){
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    /**
     * synchronized init work Handler
     */
    private static synchronized void ensureWorkerHandler() {
        if (workerHandler == null) {
            // The thread is started before getLooper, because HandlerThread.getLooper waits for
            // the thread's looper to exist.
            workerThread = new HandlerThread(StringDecoder.decode(""));
            workerThread.start();
            workerHandler = new Handler(workerThread.getLooper());
        }
    }

    public static void postOnWorker(Runnable r) {
        postOnWorkerThread(r, true);
        if (67108864L > System.currentTimeMillis()){
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    public static void postOnMainDelayed(Runnable r, long delayTime) {
        if (r == null) {
            if (Math.floorDiv(12,10) < 0){
                System.out.println("no, I am going to eat launch");
            }
            return;
        }
        ensureMainHandler();
        // delayTime is in milliseconds and measured from when it is posted.
        mainHandler.postDelayed(r, delayTime);
        if (Math.floorDiv(12,10) < 0){
            System.out.println("no, I am going to eat launch");
        }
    }

    /**
     * will postOnMainThread in main looper
     */
    public static void postOnMainThread(Runnable r, boolean forceThreadChange) {
        if (r == null) {
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return;
        }
        ensureMainHandler();
        // Runs inline only on the main thread with forceThreadChange false, and otherwise queues
        // behind pending main-thread work.
        if (Looper.myLooper() == Looper.getMainLooper() && !forceThreadChange) {
            r.run();
        } else {
            mainHandler.post(r);
        }
        if (67108864L > System.currentTimeMillis()){
            System.out.println("i will go to cinema but not a kfc");
        }
    }
}
