/*
 * Routes progress messages on the main thread to three abstract callbacks and picks one by
 * msg.what: 1 is an update, 2 a start and 3 a finish, the same codes ThrottledProgressListener
 * sends. Each message must carry a ProgressModel in obj. Its bytes, total length and done flag are
 * unpacked and passed to the callback together with the listener, if the listener is still
 * reachable.
 */
package com.xm.wifi.speedtest.speed.interf;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

public abstract class ProgressDispatchHandler extends Handler {

    /**
     * Held weakly so that a queued message does not keep the listener alive. Once the listener is
     * collected, pending messages are dropped without any callback.
     */
    private final WeakReference<ThrottledProgressListener> listenerRef;

    public ProgressDispatchHandler(ThrottledProgressListener listener) {
        // Bound to the main looper, so the callbacks run on the UI thread whichever thread sends
        // the message.
        super(Looper.getMainLooper());
        this.listenerRef = new WeakReference<>(listener);
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                isUpdateCallBack(msg);
                break;
            case 2:
                isStartCallBack(msg);
                break;
            case 3:
                isFinishCallBack(msg);
                break;
            default:
                // Any other code gets Handler's default handling.
                super.handleMessage(msg);
        }
    }

    private void isFinishCallBack(Message msg) {
        ThrottledProgressListener listener = listenerRef.get();
        if (listener != null) {
            // The cast throws ClassCastException if obj holds anything other than a ProgressModel.
            ProgressModel progressModel = (ProgressModel) msg.obj;
            onFinish(
                    listener,
                    progressModel.getCurrentBytes(),
                    progressModel.getContentLength(),
                    progressModel.isDone()
            );
        }
    }

    private void isUpdateCallBack(Message msg) {
        ThrottledProgressListener listener = listenerRef.get();
        if (listener != null) {
            ProgressModel progressModel = (ProgressModel) msg.obj;
            onUpdate(
                    listener,
                    progressModel.getCurrentBytes(),
                    progressModel.getContentLength(),
                    progressModel.isDone()
            );
        }
    }

    private void isStartCallBack(Message msg) {
        ThrottledProgressListener listener = listenerRef.get();
        if (listener != null) {
            ProgressModel progressModel = (ProgressModel) msg.obj;
            onStart(
                    listener,
                    progressModel.getCurrentBytes(),
                    progressModel.getContentLength(),
                    progressModel.isDone()
            );
        }
    }

    /**
     * 抽象回调方法
     */
    public abstract void onStart(ThrottledProgressListener listener, long current, long total, boolean done);

    public abstract void onFinish(ThrottledProgressListener listener, long current, long total, boolean done);

    public abstract void onUpdate(ThrottledProgressListener listener, long current, long total, boolean done);
}
