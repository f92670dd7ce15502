/*
 * Runs one asynchronous OAID query through the cn.shuzilm SDK with a 3-second timeout. startFetch
 * posts a timeout task on the main looper, initialises and configures the SDK, then after 200 ms
 * asks for the ID on a global worker thread. Whichever finishes first reports to the OaidCallback.
 * The listener cancels the timeout, and the timeout clears callback so a late listener result is
 * dropped.
 */
package com.xm.ark.adcore.oaid;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import cn.shuzilm.core.Listener;
import cn.shuzilm.core.Main;

import com.xm.ark.base.utils.thread.ThreadUtils;
import com.obraren.step_obraren.StringDecoder;

public class ShuMengOaidFetcher {

    /**
     * Set to null by onTimeout, which is how a later listener result is ignored.
     */
    private OaidCallback callback;
    private Handler handler;
    /**
     * Cleared together with handler by the listener once the result arrives.
     */
    private Runnable timeoutTask;

    public interface OaidCallback {
        void OnOAIDAvalid(@NonNull String oaid);

        void OnError(int error);
    }

    public ShuMengOaidFetcher(OaidCallback callback) {
        this.callback = callback;
    }

    // 启动 fetch 流程, 3 秒内没有结果按超时处理
    public void startFetch(Context context, String appKey) {
        // Uses the main looper, so the timeout fires on the main thread whatever thread calls
        // startFetch.
        handler = new Handler(Looper.getMainLooper());
        timeoutTask = () -> onTimeout();
        handler.postDelayed(timeoutTask, 3000);
        Main.init(context, appKey);
        Main.setConfig(StringDecoder.decode(""),
                StringDecoder.decode(""));
        ThreadUtils.runInGlobalWorkThreadDelay(new Runnable() {
            @Override
            public void run() {
                /**在工作线程异步获取数美oaid*/
                Main.getOpenAnmsID(context, new Listener() {
                    @Override
                    public void handler(String s) {
                        // The null check makes the removal happen only once if the listener fires
                        // again.
                        if (handler != null) {
                            handler.removeCallbacks(timeoutTask);
                            timeoutTask = null;
                            handler = null;
                        }
                        // An empty result, or one equal to any of three fixed strings, counts as a
                        // failure and is reported as -1.
                        if (!TextUtils.isEmpty(s) &&
                                !StringDecoder.decode("").equals(s) &&
                                !StringDecoder.decode("").equals(s) &&
                                !StringDecoder.decode("").equals(s)) {
                            String logMessage = StringDecoder.decode("") + s;
                            if (callback != null) {
                                callback.OnOAIDAvalid(s);
                            }

                        } else {
                            String logMessage = StringDecoder.decode("") + s;
                            if (callback != null) {
                                callback.OnError(-1);
                            }
                        }
                    }
                });
                if(67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
            }
        }, 200);


        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }

    }

    /**
     * 500 is the code OaidHelper treats as a timeout, setting its retry flag when the network is
     * available.
     */
    private void onTimeout() {
        if (callback != null) {
            callback.OnError(500);
            StringDecoder.decode("");
            callback = null;
        } else {
            if(67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
        }
    }
}
