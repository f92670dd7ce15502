/*
 * Static logging helper that formats messages and writes them to Android's log under ImageLoader's
 * tag. Debug output is gated separately from all other levels.
 */
package unnamed;

import android.util.Log;

/**
 * 日志输出工具
 */
public final class Logger {
    /**
     * When false, log returns before any formatting, silencing every level including errors.
     */
    private static volatile boolean loggable = true;
    private static volatile boolean debugEnabled = false;

    public static void logException(Throwable ex) {
        log(Log.ERROR, ex, null);
    }

    /**
     * Dropped entirely unless setDebugEnabled(true) was called, so debug arguments are never
     * formatted by default.
     */
    public static void d(String message, Object... args) {
        if (debugEnabled) {
            log(Log.DEBUG, null, message, args);
        }

    }

    public static void i(String message, Object... args) {
        log(Log.INFO, null, message, args);

    }

    public static void w(String message, Object... args) {
        log(Log.WARN, null, message, args);
    }

    public static void e(String message, Object... args) {
        log(Log.ERROR, null, message, args);
    }

    public static void setDebugEnabled(boolean debugEnabled) {
        Logger.debugEnabled = debugEnabled;
    }

    /**
     * 输出日志
     *
     * @param priority  优先级
     * @param exception 通知错误
     * @param message   通知消息
     * @param args      参数
     */
    private static void log(int priority, Throwable exception, String message, Object... args) {
        if (!loggable) {
            return;
        }
        // Formatting happens only when arguments are passed, so a message containing percent signs
        // but no arguments is logged as is.
        if (args.length > 0) message = String.format(message, args);

        if (exception != null) {
            // logException passes a null message, so the exception's own message is used in its
            // place.
            if (message == null) message = exception.getMessage();
            String stackMessage = Log.getStackTraceString(exception);
            message = String.format("", message, stackMessage);
        }

        Log.println(priority, com.nostra13.universalimageloader.core.ImageLoader.TAG, message);
    }
}
