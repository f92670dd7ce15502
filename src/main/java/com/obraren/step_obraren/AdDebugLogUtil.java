/*
 * Non-instantiable holder whose getStr returns its literal passed through StringDecoder.decode.
 */
package com.obraren.step_obraren;

/**
 * 广告调试日志文本：与 StringDecoder 一样是隐藏字符串的出处，交出的文本是隐藏的（空串）
 */
public final class AdDebugLogUtil {

    private AdDebugLogUtil() {
    }

    public static String getStr() {
        return StringDecoder.decode("");
    }
}
