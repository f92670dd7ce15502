package com.xm.ark.adcore.ad.cacheNoty;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

public abstract class PausableTimer {

    private final long targetDuration;
    private final long interval;
    private long elapsed = 0L;
    private long lastResumeTime;
    private boolean scheduled = false;
    private Handler handler;

    /**
     * Creates a new instance of {@code PausableTimer}.
     *
     * @param targetDuration the target duration, in milliseconds. For example, 1000 means 1 second
     * @param interval       the interval in milliseconds. For example, 10 means 10 ms
     */
    public PausableTimer(long targetDuration, long interval) {
        handler = new TickHandler(this);
        this.targetDuration = targetDuration;
        this.interval = interval;
    }

    /**
     * Pauses the {@code PausableTimer}.
     *
     * @return {@code this} The {@code this} instance
     */
    public synchronized PausableTimer pause() {
        handler.removeMessages(1);

        long previousResumeTime = lastResumeTime;
        lastResumeTime = SystemClock.elapsedRealtime();
        long timeInScreen = lastResumeTime - previousResumeTime;

        if (scheduled) {
            elapsed += timeInScreen;
        }
        scheduled = false;
        onTick(elapsed);
        return this;
    }

    /**
     * Resets the {@code PausableTimer}.
     */
    public synchronized void reset() {
        handler.removeMessages(1);
        elapsed = 0;
        scheduled = false;
    }

    /**
     * Resumes the {@code PausableTimer}.
     *
     * @return {@code this} The {@code this} instance
     */
    public synchronized PausableTimer resume() {
        scheduled = false;
        if (targetDuration <= elapsed) {
            onCountdown(elapsed);
        } else {
            lastResumeTime = SystemClock.elapsedRealtime();
            scheduled = true;
            handler.sendMessage(handler.obtainMessage(1));
        }
        return this;
    }

    /**
     * Handles the countdown event step by step.
     *
     * @param elapsed the accumulate elapsed time (in ms)
     */
    public abstract void onTick(long elapsed);

    /**
     * Handles the countdown event when the {@code PausableTimer} completed.
     *
     * @param elapsed the accumulated elapsed time (in ms)
     */
    public abstract void onCountdown(long elapsed);

    /**
     * Accumulates the elapsed time on each tick and completes the countdown at the target duration.
     */
    private static final class TickHandler extends Handler {

        private final PausableTimer timer;

        TickHandler(PausableTimer timer) {
            super(Looper.getMainLooper());
            this.timer = timer;
        }

        @Override
        public void handleMessage(Message msg) {
            if (msg.what != 1) {
                return;
            }
            synchronized (timer) {
                long now = SystemClock.elapsedRealtime();
                timer.elapsed += now - timer.lastResumeTime;
                timer.lastResumeTime = now;
                timer.onTick(timer.elapsed);
                if (timer.elapsed >= timer.targetDuration) {
                    timer.onCountdown(timer.elapsed);
                } else {
                    sendMessageDelayed(obtainMessage(1), timer.interval);
                }
            }
        }
    }
}
