/*
 * Text view that counts browsing seconds up to 30. It advances once per second, and only while
 * recent user activity has pushed activeUntil past the current uptime. Attaching to a window
 * starts a tick that reposts itself. Callers extend the active window with delayTask or
 * onUrlChanged, and stop the ticking with onDetached.
 */
package com.xm.ark.adcore.ad.view;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.TextView;

import com.xm.ark.adcore.web.WebTaskUtils;

/**
 * 浏览任务：用户在页面上操作（滚动、点击、翻页）时计时，计满即完成当天的任务
 */
public class WebTaskView extends TextView {

    /**
     * Target count: the label reads seconds/30, and counting stops at 30.
     */
    private static final int TASK_SECONDS = 30;
    /**
     * Deadline in uptime milliseconds. It stays zero until the first delayTask, so no seconds are
     * counted before any activity.
     */
    private long activeUntil;
    private int seconds;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (SystemClock.uptimeMillis() < activeUntil && seconds < TASK_SECONDS) {
                seconds++;
                // The equality check makes markTaskDone run once per view, because seconds can
                // reach TASK_SECONDS but never pass it.
                if (seconds == TASK_SECONDS) {
                    WebTaskUtils.markTaskDone(getContext());
                }
            }
            setText(seconds + "/" + TASK_SECONDS);
            // The tick reposts even after the count is full, so the label keeps refreshing until
            // onDetached removes the callback.
            postDelayed(this, 1000L);
        }
    };

    public WebTaskView(Context context) {
        this(context, null);
    }

    public WebTaskView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        post(tick);
    }

    /**
     * 用户有操作：在此后 delayMillis 内继续计时
     */
    public void delayTask(long delayMillis) {
        // Math.max keeps a longer window that is already set. With 5000 ms still left,
        // delayTask(1000) does not shorten it.
        activeUntil = Math.max(activeUntil, SystemClock.uptimeMillis() + delayMillis);
    }

    public void onUrlChanged() {
        delayTask(1000L);
    }

    public void onDetached() {
        removeCallbacks(tick);
    }
}
