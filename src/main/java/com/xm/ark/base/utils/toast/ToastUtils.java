package com.xm.ark.base.utils.toast;

import android.content.Context;
import android.widget.Toast;

/**
 * Toasts of the SDK; a single toast replaces the one still showing.
 */
public class ToastUtils {

    private static Toast singleToast;

    public static Toast makeText(Context context, String text, int duration) {
        return Toast.makeText(context.getApplicationContext(), text, duration);
    }

    public static void showSingleToast(Context context, String text) {
        if (singleToast != null) {
            singleToast.cancel();
        }
        singleToast = makeText(context, text, Toast.LENGTH_SHORT);
        singleToast.show();
    }
}
