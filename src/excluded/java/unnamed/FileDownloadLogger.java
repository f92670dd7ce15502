/*
 * Static logging helpers that send every level through printLog, which writes to the Android log
 * under a tag built from "FileDownloader." and a simple class name. DEBUG_ENABLED gates the levels
 * below WARN.
 */
package unnamed;

import android.util.Log;

public class FileDownloadLogger {

    /**
     * When false, VERBOSE, DEBUG and INFO messages are dropped, while WARN and ERROR still print.
     */
    public static boolean DEBUG_ENABLED;

    public static void logErrorWithThrowable(Object tag, Throwable t, String message, Object... args) {
        printLog(Log.ERROR, tag, t, message, args);
    }

    public static void logWarn(Object tag, String msg, Object... args) {
        logInternal(Log.WARN, tag, msg, args);
    }

    public static void logDebug(Object tag, String msg, Object... args) {
        logInternal(Log.DEBUG, tag, msg, args);
    }

    private static void logInternal(int level, Object tag, String msg,
                                    Object... args) {
        printLog(level, tag, null, msg, args);
    }

    public static void logError(Object tag, String msg, Object... args) {
        logInternal(Log.ERROR, tag, msg, args);
    }

    public static void logVerbose(Object tag, String message, Object... args) {
        logInternal(Log.VERBOSE, tag, message, args);
    }

    private static void printLog(int type, Object object, Throwable throwable,
                                 String message, Object... args) {
        // Android's level constants ascend from VERBOSE to ERROR, so this single comparison covers
        // all three quiet levels.
        if ((type < Log.WARN && !DEBUG_ENABLED)) {
            return;
        }
        Log.println(type, getTag(object), StringUtils.formatString(message, args));
        if (throwable != null) {
            // The stack trace goes to standard error, separately from the formatted log line.
            throwable.printStackTrace();
        }
    }

    public static void logInfo(Object tag, String msg, Object... args) {
        logInternal(Log.INFO, tag, msg, args);
    }

    private static String getTag(Object tag) {
        // A Class tag uses that class's name and any other object uses its runtime class, so
        // passing an instance of Foo yields "FileDownloader.Foo".
        return "FileDownloader." + (tag instanceof Class ? ((Class) tag) : tag.getClass()).getSimpleName();
    }

}
