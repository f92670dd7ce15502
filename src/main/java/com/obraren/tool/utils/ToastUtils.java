package com.obraren.tool.utils;

import com.blankj.utilcode.util.Utils;
import com.quavafen.stepaward.base.utils.MainThreadToast;

/**
 * Shows a line of text on the app's context: a toast, or a notice (the same toast).
 */
public class ToastUtils {

    public static void showToast(String message) {
        MainThreadToast.showToast(Utils.getApp(), message);
    }

    public static void showNotice(String message) {
        showToast(message);
    }
}
