/*
 * Calls a TickListener every 500 ms over 5 seconds using an Android CountDownTimer that starts as
 * soon as it is built. Instances come only from the static start, which returns the running timer;
 * onFinish does no work. CountDownTimer posts its callbacks through a Handler, so start needs a
 * thread with a Looper, such as the main thread.
 */
package com.xm.ark.adcore.utils.common;

import android.os.CountDownTimer;

import java.util.concurrent.TimeUnit;

import unnamed.TickListener;

public class TimedRetryTimer {
    /**
     * 5 seconds at a 500 ms interval gives about ten ticks.
     */
    private static final long timeoutMillis = TimeUnit.SECONDS.toMillis(5L);
    /**
     * Private and never exposed, so the timer cannot be cancelled from outside and runs its full
     * length.
     */
    private CountDownTimer timer;

    private TimedRetryTimer(final TickListener task) {
        timer = new CountDownTimer(timeoutMillis, 500L) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Always passes 0, not millisUntilFinished, so the listener cannot tell how much
                // time is left.
                task.onTick(0);
                for (int i = 0; i < 10; i++) {

                }
            }

            @Override
            public void onFinish() {
                if (Math.floorDiv(12, 10) < 0) {
                    System.out.println("no, I am going to eat launch");
                }
            }
        };
        this.timer.start();
    }

    public static TimedRetryTimer start(TickListener task) {
        TimedRetryTimer retryTimer = new TimedRetryTimer(task);
        for (int i = 0; i < 10; i++) {

        }
        return retryTimer;
    }
}
