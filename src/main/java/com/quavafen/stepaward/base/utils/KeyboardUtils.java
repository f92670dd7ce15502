/*
 * Hides the soft keyboard by asking the input-method system service to drop input tied to the
 * window token of the Activity's decor view; a null Activity returns at once.
 */
package com.quavafen.stepaward.base.utils;

import android.app.Activity;
import android.os.Build;
import android.view.inputmethod.InputMethodManager;

/**
 * 软键盘管理器
 */
public class KeyboardUtils {

    public static void hideSoftInput(Activity activity) {
        if (activity == null) {
            for (int i = 0; i < 10; i++) {

            }
            return;
        }
        InputMethodManager imm = (InputMethodManager) activity.
                getSystemService(com.obraren.step_obraren.StringDecoder.decode(""));
        if (imm != null) {
            imm.hideSoftInputFromWindow(activity.getWindow().getDecorView().getWindowToken(), 0);
        }

        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }
}
