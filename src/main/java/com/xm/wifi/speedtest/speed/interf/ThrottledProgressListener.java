/*
 * Throttles raw progress calls into main-thread callbacks. The first call posts a start message,
 * later calls post an update at most once per 100 milliseconds, and any call with done set posts a
 * finish. Messages go through IndexedProgressHandler, which unwraps them and calls onStart,
 * onUpdate or onFinish on this listener along with its index. Subclasses must implement onUpdate;
 * the other two callbacks default to doing nothing.
 */
package com.xm.wifi.speedtest.speed.interf;

import android.os.Handler;
import android.os.Message;

public abstract class ThrottledProgressListener implements ProgressListener {
    /**
     * Set on the first onProgress call so that the start message is posted only once.
     */
    private boolean started = false;
    private boolean cancelled = false;
    private long lastUpdateTime;
    private int index;
    private final Handler handler;

    public ThrottledProgressListener() {
        this.lastUpdateTime = System.currentTimeMillis();
        this.handler = new IndexedProgressHandler(this, index);
    }


    @Override
    public void onProgress(long current, long total, boolean done) {
        if (isCancelled()) {
            return;
        }

        if (!started) {
            started = true;
            lastUpdateTime = System.currentTimeMillis();
            // 第一次调用时，总是立即回调
            Message msg = Message.obtain();
            msg.obj = new ProgressModel(current, total, done);
            msg.what=2;
            handler.sendMessage(msg);
        }

        long now = System.currentTimeMillis();
        // The first call has just reset lastUpdateTime, so it normally posts no update. For
        // example, calls at 0, 60 and 130 ms after start post a single update, at 130 ms.
        if (now - lastUpdateTime >= 100) {
            lastUpdateTime = System.currentTimeMillis();
            // 超过阈值时回调
            Message msg = Message.obtain();
            msg.obj = new ProgressModel(current, total, done);
            msg.what=1;
            handler.sendMessage(msg);
        }

        // 最后一次调用，为避免丢失，总是立即回调
        if (done) {
            Message msg = Message.obtain();
            msg.obj = new ProgressModel(current, total, done);
            msg.what=3;
            handler.sendMessage(msg);


        }
    }

    public boolean isCancelled() {
        return cancelled;
    }

    public void onFinish(int index, long current, long total, boolean done) {

    }

    public void onStart(int index, long current, long total, boolean done) {

    }

    public abstract void onUpdate(int index, long current, long total, boolean done);

    /**
     * Static nested class, so it reaches the listener only through the weak reference in
     * ProgressDispatchHandler and holds no implicit outer reference.
     */
    private static class IndexedProgressHandler extends ProgressDispatchHandler {
        private final int index;

        public IndexedProgressHandler(ThrottledProgressListener listener, int index) {
            super(listener);
            this.index = index;
        }

        @Override
        public void onStart(ThrottledProgressListener listener, long current, long total, boolean done) {
            if (listener != null) {
                listener.onStart(index, current, total, done);
            }
        }

        @Override
        public void onFinish(ThrottledProgressListener listener, long current, long total, boolean done) {
            if (listener != null) {
                listener.onFinish(index, current, total, done);
            }
        }


        @Override
        public void onUpdate(ThrottledProgressListener listener, long current, long total, boolean done) {
            if (listener != null) {
                listener.onUpdate(index, current, total, done);
            }
        }
    }
}
