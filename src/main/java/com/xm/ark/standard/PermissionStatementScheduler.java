/*
 * Shows PermissionStatementActivity 500 ms after a request and lets callers cancel that launch.
 * Only one launch can be pending, because schedule always cancels the previous one first.
 * pendingText is read when the delayed message is handled, so the launch uses the most recently
 * scheduled text.
 */
package com.xm.ark.standard;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.xm.ark.adcore.core.SdkBootstrap;
import com.obraren.step_obraren.StringDecoder;

import org.greenrobot.eventbus.EventBus;

public class PermissionStatementScheduler {
    /**
     * The what code shared by sending, removal and the handleMessage check, so removeMessages
     * affects only these launches.
     */
    private final int messageWhat = 1;
    private String pendingText;
    private class MainHandler extends Handler {
        MainHandler(Looper mainLooper) {
            super(mainLooper);
        }

        @Override
        public void handleMessage(Message msg) {
            // Starts the activity from the application context, which needs
            // FLAG_ACTIVITY_NEW_TASK. The text is taken from pendingText at the moment of
            // delivery.
            if (messageWhat == msg.what) {
                Context context = SdkBootstrap.getApplication();
                Intent intent = new Intent();
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setClass(context, PermissionStatementActivity.class);
                intent.putExtra(StringDecoder.decode(""), pendingText);
                context.startActivity(intent);
            }
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("i am a java");
            }
        }
    }
    /**
     * Bound to the main looper, so the delayed delivery and the activity start run on the UI
     * thread whatever thread calls schedule.
     */
    private Handler handler = new MainHandler(Looper.getMainLooper());

    /**
     * 延迟500ms显示说明页，之前未显示的会被取消
     */
    public void schedule(String text) {
        // cancelPending also posts the close event, so an overlay already on screen is closed
        // before the new one is queued.
        cancelPending();
        pendingText = text;
        Message message = handler.obtainMessage(messageWhat);
        handler.sendMessageDelayed(message, 500);
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    public void cancelPending() {
        handler.removeMessages(messageWhat);
        // Posted even when nothing is pending, and only a registered statement activity reacts to
        // it.
        EventBus.getDefault().post(new PermissionStatementActivity.PermissionStatementEvent());
        if (Build.BRAND.equals("noah")) {
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
        }
    }
}
