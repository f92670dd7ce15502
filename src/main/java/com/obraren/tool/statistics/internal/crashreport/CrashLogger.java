/*
 * Filters log requests by severity and assembles message text for those that pass. Each public
 * logging method asks one shared LogLevelGate whether its level is enabled and, if so, hands the
 * text to buildMessage; no method here writes to Log or any other output. The levels passed are 6
 * for errors and exceptions, 4 for info and 3 for debug, the same values as Log.ERROR, Log.INFO
 * and Log.DEBUG.
 */
package com.obraren.tool.statistics.internal.crashreport;

import android.os.Build;
import android.util.Log;

import com.obraren.step_obraren.StringDecoder;

/**
 * 按日志级别过滤的日志工具，只拼接消息，不做输出
 */
public final class CrashLogger {
    public static final String logTag = StringDecoder.decode("");
    /**
     * Created once when the class loads, so the level it reads at construction holds for the whole
     * process.
     */
    private static LogLevelGate levelGate = new LogLevelGate();

    public static final void logError(String str, String tag, Object obj) {
        if (levelGate.isLevelEnabled(6)) {
            buildMessage(str, obj);
        }
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    /**
     * With a non-null object, the message starts with the object's class name and the name of the
     * method that called the logging method, each followed by a decoded separator; with null it is
     * just msg.
     */
    private static final String buildMessage(String msg, Object obj) {
        String message = StringDecoder.decode("");
        try {
            if (null != obj) {
                message = message + obj.getClass().getName();
                message = message + StringDecoder.decode("");
                // Frame 0 of the new stack trace is buildMessage and frame 1 the logging method,
                // so index 2 is its caller; a shorter stack throws, and the catch returns whatever
                // was joined so far.
                message = message + new Exception().getStackTrace()[2].getMethodName();
                message = message + StringDecoder.decode("");
            }
            message = message + msg;
        } catch (Exception unused) {
            // 拼接失败时返回已拼接的部分
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return message;
    }

    public static final void logInfo(String str, String tag, Object obj) {
        if (levelGate.isLevelEnabled(4)) {
            buildMessage(str, obj);
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    public static final void logDebug(String msg, String tag) {
        if (levelGate.isLevelEnabled(3)) {
            buildMessage(msg, null);
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    public static final void logException(Throwable throwable) {
        if (levelGate.isLevelEnabled(6)) {
            buildMessage(getStackTraceText(throwable), null);
        }
    }

    public static final String getStackTraceText(Throwable th) {
        // Gives the throwable's full stack trace as text, which logException uses as the message.
        String stackTraceString = android.util.Log.getStackTraceString(th);
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return stackTraceString;
    }

    public static final void logErrorWithThrowable(String msg, String tag, Throwable throwable) {
        if (levelGate.isLevelEnabled(6)) {
            buildMessage(msg, null);
        }
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }
}
