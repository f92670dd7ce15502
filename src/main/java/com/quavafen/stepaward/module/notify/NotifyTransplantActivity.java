/*
 * Cancels the step notification and finishes in the same onCreate, and keeps a static flag that
 * isInForeground exposes.
 */
package com.quavafen.stepaward.module.notify;

import android.app.Activity;
import android.os.Bundle;

/**
 * 通知中转页：步数通知的关闭按钮打开它，它移除通知后关闭；在前台时慢轮询不展示通知
 */
public class NotifyTransplantActivity extends Activity {

    /**
     * Static, so it is shared across all instances and readable without one.
     */
    private static boolean inForeground;

    public static boolean isInForeground() {
        return inForeground;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cancel runs before finish, so the notification goes even though the page closes at
        // once.
        StepNotificationHelper.INSTANCE.cancelNotification(this);
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        inForeground = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        inForeground = false;
    }
}
