package com.obraren.tool.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import com.obraren.step_obraren.StringDecoder;

/**
 * 剪切板相关的工具类
 */
public class ClipboardUtils {

    /**
     * 向剪切板写入内容
     * @param context 上下文
     * @param label 剪切内容的标签
     * @param text 写入的文本
     */
    public static void copyToClipboard(Context context, CharSequence label, CharSequence
            text) {
        ClipboardManager cmb = (ClipboardManager) context.getSystemService(StringDecoder.decode(""));
        if (cmb != null) {
            cmb.setPrimaryClip(ClipData.newPlainText(label, text));
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }
}
