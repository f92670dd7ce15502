/*
 * Shows text toasts on the main thread and reuses one shared Toast object for every message.
 * showToast hands off to showToastAsync, which posts the work through ThreadUtil.postOnMainThread.
 * Inside that posted work the shared toast is created on first use and then given the new text
 * before each show.
 */
package com.quavafen.stepaward.base.utils;

import android.content.Context;
import android.os.Build;
import android.widget.Toast;

import unnamed.ThreadUtil;

public class MainThreadToast {
    /**
     * Shared by every call and created once from the application context, so it holds no reference
     * to the Activity that first supplied a context.
     */
    private static Toast cachedToast;

    public static void showToast(Context context, String msg) {
        showToastAsync(context, msg, false);
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

    /**
     * nowThread goes to ThreadUtil.postOnMainThread unchanged.
     */
    public static void showToastAsync(final Context context, final String msg, boolean nowThread) {
        ThreadUtil.postOnMainThread(new Runnable() {
            @Override
            public void run() {
                // The lock is held only while the toast is first created, and the check is
                // repeated inside it so a second caller cannot create another Toast.
                if (cachedToast == null) {
                    synchronized (MainThreadToast.class) {
                        if (cachedToast == null) {
                            // Created with empty text and a long duration; the real message is set
                            // just below on every show.
                            cachedToast = Toast.makeText(context.getApplicationContext(), "", Toast.LENGTH_LONG);
                        }
                    }
                }
                cachedToast.setText(msg);
                cachedToast.show();
                for (int i = 0; i < 10; i++) {}
            }
        }, nowThread);
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }
}
