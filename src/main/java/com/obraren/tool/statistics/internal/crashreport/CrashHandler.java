/*
 * Installs itself as the process-wide uncaught exception handler, turns a throwable into a
 * plain-text crash report and reacts according to a ReportingInteractionMode. init must run first:
 * it saves the previous default handler and the Context that collection, file listing and
 * notification code all read. On a crash, uncaughtException restores the saved handler,
 * handleException fills the shared crashInfo Properties with package, Build, storage and memory
 * data plus custom parameters and the full stack, and writeCrashFile stores them in a timestamped
 * file under a lazily created external-storage directory. Later, sendPendingReports lists those
 * files and either shows toasts on a helper thread or posts a notification that opens
 * CrashReportDialog.
 */
package com.obraren.tool.statistics.internal.crashreport;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.os.StatFs;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;

import com.blankj.utilcode.util.AppUtils;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;
import com.obraren.step_obraren.StringDecoder;
import com.obraren.tool.statistics.R;
import com.obraren.tool.utils.ToastUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

/**
 * One shared instance is reached through getInstance; its fields carry state from init through
 * crash handling to later report sending.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

    /**
     * Worker started by sendPendingReports to show crash toasts for one file name without blocking
     * the caller.
     */
    final class ReportSenderThread extends Thread {

        private String crashFilePath = null;

        private String fileName = null;

        void setCrashFileName(String crashFileName) {
            this.fileName = crashFileName;
        }

        /**
         * Fills the outer handler's Context only when init has not already set one, so an existing
         * Context is never replaced.
         */
        void initContext(Context context) {
            if (CrashHandler.this.context == null) {
                CrashHandler.this.context = context;
            }
        }

        /**
         * Any exception from the toast code is logged rather than rethrown, so this worker thread
         * ends quietly.
         */
        @Override
        public void run() {
            try {
                CrashHandler.this.showCrashToast(CrashHandler.this.context, fileName);
            } catch (Exception e) {
                CrashLogger.logError(StringDecoder.decode(""), "", this);
            }
        }
    }

    /**
     * Lazily created singleton; getInstance is synchronized so concurrent first calls still
     * produce a single instance.
     */
    private static CrashHandler instance;

    private static final String TAG = StringDecoder.decode("");

    /**
     * Set by init; listCrashFiles returns null until it is set, and notification and collection
     * code dereference it.
     */
    private Context context;

    /**
     * Handler that was installed before init, restored first on a crash and delegated to in SILENT
     * mode.
     */
    private Thread.UncaughtExceptionHandler defaultHandler;

    private static Uri reportUri;

    /**
     * Reused across every handled exception, so each report overwrites the same keys rather than
     * starting from an empty set.
     */
    private Properties crashInfo = new Properties();

    /**
     * Extra key/value pairs copied into each report through formatCustomParams.
     */
    Map<String, String> customParams = new HashMap<>();

    /**
     * Defaults to SILENT, which makes uncaughtException hand the crash to the previous handler
     * instead of killing the process.
     */
    private ReportingInteractionMode reportMode = ReportingInteractionMode.SILENT;

    /**
     * Holds integer resource ids for toast and notification texts and an optional icon, read with
     * getInt.
     */
    private Bundle config = new Bundle();

    /**
     * Cache for getCrashDir; null means the directory path has not been built yet.
     */
    private String crashDirPath = null;

    /**
     * Reset before each write and set by writeCrashFile from the stack text; handleException reads
     * both afterwards.
     */
    private boolean hasPrimaryMarker = false;

    private boolean hasSecondaryMarker = false;

    private static final String KEY_APP_VERSION_NAME = StringDecoder.decode("");

    private static final String KEY_APP_VERSION_CODE = StringDecoder.decode("");

    private static final String KEY_APP_INFO = StringDecoder.decode("");

    private static final String KEY_PACKAGE_NAME = StringDecoder.decode("");

    private static final String KEY_FILES_PATH = StringDecoder.decode("");

    private static final String KEY_MODEL = StringDecoder.decode("");

    private static final String KEY_OS_VERSION = StringDecoder.decode("");

    private static final String KEY_BOARD = StringDecoder.decode("");

    private static final String KEY_BRAND = StringDecoder.decode("");

    private static final String KEY_DEVICE = StringDecoder.decode("");

    private static final String KEY_DISPLAY = StringDecoder.decode("");

    private static final String KEY_FINGERPRINT = StringDecoder.decode("");

    private static final String KEY_HOST = StringDecoder.decode("");

    private static final String KEY_BUILD_ID = StringDecoder.decode("");

    private static final String KEY_PHONE_MODEL = StringDecoder.decode("");

    private static final String KEY_PRODUCT = StringDecoder.decode("");

    private static final String KEY_TAGS = StringDecoder.decode("");

    private static final String KEY_BUILD_TIME = StringDecoder.decode("");

    private static final String KEY_BUILD_TYPE = StringDecoder.decode("");

    private static final String KEY_BUILD_USER = StringDecoder.decode("");

    private static final String KEY_TOTAL_STORAGE = StringDecoder.decode("");

    private static final String KEY_AVAILABLE_STORAGE = StringDecoder.decode("");

    private static final String KEY_CUSTOM_INFO = StringDecoder.decode("");

    private static final String KEY_CRASH_STACK = StringDecoder.decode("");

    private static final String MARKER_PRIMARY = StringDecoder.decode("");

    private static final String MARKER_SECONDARY = StringDecoder.decode("");

    private static final String MARKER_OTHER = StringDecoder.decode("");

    private static final String KEY_MEMORY = StringDecoder.decode("");

    private static final String KEY_DENSITY = StringDecoder.decode("");

    private static final String KEY_MAX_MEMORY = StringDecoder.decode("");

    static final String KEY_REPORT_ID = StringDecoder.decode("");

    static final String KEY_CRASH_FILE_ID = StringDecoder.decode("");

    static final String FILE_PREFIX = StringDecoder.decode("");

    static final String FILE_EXTENSION = StringDecoder.decode("");

    static final String EXTRA_REPORT_PATH = StringDecoder.decode("");

    /** The crash notification's channel */
    private static final String NOTIFICATION_CHANNEL = StringDecoder.decode("");

    /**
     * Both factors are cast to long before multiplying, so 4096-byte blocks times 1,000,000 blocks
     * gives 4,096,000,000 without int overflow.
     */
    public static long getTotalStorageSize() {
        StatFs statFs = new StatFs(Environment.getDataDirectory().getPath());
        long totalBytes = (long) statFs.getBlockSize();
        long blockCount = (long) statFs.getBlockCount();
        return totalBytes * blockCount;
    }

    /**
     * Same long arithmetic as the total, but counting only blocks still available on the data
     * partition.
     */
    public static long getAvailableStorageSize() {
        StatFs statFs = new StatFs(Environment.getDataDirectory().getPath());
        long totalBytes = (long) statFs.getBlockSize();
        return totalBytes * ((long) statFs.getAvailableBlocks());
    }

    /**
     * Builds the path once from the external storage directory plus three decoded segments,
     * creates missing directories, and returns the cached string on later calls.
     */
    private String getCrashDir() {
        if (this.crashDirPath == null) {
            this.crashDirPath = Environment.getExternalStorageDirectory() + StringDecoder.decode("");

            this.crashDirPath += StringDecoder.decode("");

            this.crashDirPath += StringDecoder.decode("");

            File file = new File(this.crashDirPath);
            if (!file.exists()) {
                file.mkdirs();
            }
        }
        String path = this.crashDirPath;
        return path;
    }

    /**
     * Any failure, such as a package lookup error, is logged and leaves crashInfo with whatever
     * keys were stored before it.
     */
    private void collectDeviceInfo(Context context) {
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            if (packageInfo != null) {
                Properties properties = this.crashInfo;
                String versionKey = KEY_APP_VERSION_NAME;
                String versionName = packageInfo.versionName;
                if (versionName == null) {
                    versionName = StringDecoder.decode("");
                }
                properties.put(versionKey, versionName);
                this.crashInfo.put(KEY_APP_VERSION_CODE, "" + packageInfo.versionCode);
            } else {
                this.crashInfo.put(KEY_PACKAGE_NAME, StringDecoder.decode(""));

            }
            // Replaces whatever the branch above stored under KEY_PACKAGE_NAME with the real
            // package name.
            this.crashInfo.put(KEY_PACKAGE_NAME, context.getPackageName());
            this.crashInfo.put(KEY_MODEL, Build.MODEL);
            this.crashInfo.put(KEY_OS_VERSION, Build.VERSION.RELEASE);
            this.crashInfo.put(KEY_BOARD, Build.BOARD);
            this.crashInfo.put(KEY_BRAND, Build.BRAND);
            this.crashInfo.put(KEY_DEVICE, Build.DEVICE);
            this.crashInfo.put(KEY_DISPLAY, Build.DISPLAY);
            this.crashInfo.put(KEY_FINGERPRINT, Build.FINGERPRINT);
            this.crashInfo.put(KEY_HOST, Build.HOST);
            this.crashInfo.put(KEY_BUILD_ID, Build.ID);
            this.crashInfo.put(KEY_PHONE_MODEL, Build.MODEL);
            this.crashInfo.put(KEY_PRODUCT, Build.PRODUCT + StringDecoder.decode("") + StringDecoder.decode("") + AppUtils.getAppVersionCode());

            this.crashInfo.put(KEY_TAGS, Build.TAGS);
            this.crashInfo.put(KEY_BUILD_TIME, "" + Build.TIME);
            this.crashInfo.put(KEY_BUILD_TYPE, Build.TYPE);
            this.crashInfo.put(KEY_BUILD_USER, Build.USER);
            this.crashInfo.put(KEY_TOTAL_STORAGE, "" + getTotalStorageSize());
            this.crashInfo.put(KEY_AVAILABLE_STORAGE, "" + getAvailableStorageSize());
            this.crashInfo.put(KEY_FILES_PATH, context.getFilesDir().getAbsolutePath());
            String memoryInfo = new MemoryUtil(this.context).getMemoryInfo();
            if (memoryInfo != null) {
                this.crashInfo.put(KEY_MEMORY, memoryInfo);
            } else {
                this.crashInfo.put(KEY_MEMORY, StringDecoder.decode(""));
            }
            this.crashInfo.put(KEY_DENSITY, String.valueOf(context.getResources().getDisplayMetrics().density));
            // Integer division in megabytes: a 268,435,456-byte heap limit becomes 256, then a
            // decoded suffix is appended.
            this.crashInfo.put(KEY_MAX_MEMORY, Integer.toString((int) (Runtime.getRuntime().maxMemory() / 1024 / 1024)) + StringDecoder.decode(""));

        } catch (Exception e) {
            CrashLogger.logErrorWithThrowable(TAG, StringDecoder.decode(""), e);
        }
    }

    /**
     * Each entry becomes key, decoded separator, value and a newline; order follows HashMap
     * iteration, and an empty map gives an empty string.
     */
    private String formatCustomParams() {
        String str = "";
        for (Map.Entry entry : this.customParams.entrySet()) {
            str = str + ((String) entry.getKey()) + StringDecoder.decode("") + ((String) entry.getValue()) + "\n";

        }
        return str;
    }

    public static synchronized CrashHandler getInstance() {
        if (instance == null) {
            instance = new CrashHandler();
        }
        CrashHandler crashHandler = instance;
        return crashHandler;
    }

    public synchronized void setReportUri(Uri uri) {
        reportUri = uri;
    }

    /**
     * Must be called before a crash can be handled; it captures the current default handler before
     * replacing it with this one.
     */
    public void init(Context context) {
        this.defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
        this.context = context;
    }

    /**
     * Does nothing when no files are found or when listCrashFiles returns null because init has
     * not run.
     */
    public void sendPendingReports() {
        String[] crashFiles = listCrashFiles();
        if (crashFiles != null && crashFiles.length > 0) {
            // In NOTIFICATION mode, a sender thread runs only when every listed name starts with
            // FILE_PREFIX; for example, one unprefixed name among two routes to the notification
            // branch instead.
            boolean allFilesHavePrefix = allFilesHavePrefix(crashFiles);
            ReportingInteractionMode mode = reportMode;
            if (mode == ReportingInteractionMode.SILENT || mode == ReportingInteractionMode.TOAST
                    || (mode == ReportingInteractionMode.NOTIFICATION && allFilesHavePrefix)) {
                if (mode == ReportingInteractionMode.TOAST) {
                    Toast.makeText(context, config.getInt(StringDecoder.decode("")), Toast.LENGTH_LONG).show();
                }
                ReportSenderThread sender = new ReportSenderThread();
                // Passes the last name in the listed array, a bare file name rather than a full
                // path.
                sender.setCrashFileName(crashFiles[crashFiles.length - 1]);
                sender.start();
            } else if (mode == ReportingInteractionMode.NOTIFICATION) {
                // Notify about the most recent crash file only
                getInstance().showNotification(crashFiles[crashFiles.length - 1]);
            }
        }
    }

    /**
     * An empty array returns true, since no name fails the prefix check.
     */
    public boolean allFilesHavePrefix(String[] crashFileNames) {
        for (String str : crashFileNames) {
            if (!str.startsWith(FILE_PREFIX)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Hands the file name to ToastUtils, then shows the crash_tip toast on a new thread that
     * prepares its own Looper, because a Toast needs a thread with one; Looper.loop keeps that
     * thread running to process the toast's messages.
     */
    private void showCrashToast(Context context, String fileName) {
        ToastUtils.showToast(fileName);
        ToastUtils.showNotice(fileName);
        new Thread() {
            @Override
            public void run() {
                Looper.prepare();
                Toast.makeText(CrashHandler.this.context, R.string.crash_tip, Toast.LENGTH_LONG).show();
                Looper.loop();
            }
        }.start();
    }

    String[] listCrashFiles() {
        if (this.context == null) {
            return null;
        }
        File filesDir = new File(getCrashDir());
        if (filesDir == null) {
            return null;
        }
        // Returns names, not paths, for entries whose name ends with a decoded suffix; File.list
        // gives null if the directory cannot be read.
        String[] list = filesDir.list(new FilenameFilter() {
            @Override
            public boolean accept(File file, String fileName) {
                boolean matches = fileName != null && fileName.endsWith(StringDecoder.decode(""));
                return matches;
            }
        });
        return list;
    }

    /**
     * Only acts if init captured a handler, so a null previous handler is never installed.
     */
    public void restoreDefaultHandler() {
        if (this.defaultHandler != null) {
            Thread.setDefaultUncaughtExceptionHandler(this.defaultHandler);
        }
    }

    public void setReportMode(ReportingInteractionMode mode) {
        this.reportMode = mode;
    }

    /**
     * The Bundle must contain the resource ids read in sendPendingReports, handleException and
     * showNotification; getInt returns 0 for a missing key.
     */
    public void setConfig(Bundle config) {
        this.config = config;
    }

    /**
     * Every crash notification uses id 1008, so cancelling and re-posting it leaves at most one
     * visible.
     */
    void showNotification(String reportPath) {
        int smallIcon;
        NotificationManager notificationManager = (NotificationManager) this.context.getSystemService(StringDecoder.decode(""));

        // Uses a configured icon id when present, otherwise the platform error icon.
        if (this.config.containsKey(StringDecoder.decode(""))) {
            smallIcon = this.config.getInt(StringDecoder.decode(""));
        } else {
            smallIcon = android.R.drawable.stat_notify_error;
        }
        // These ids must be present in config: getInt gives 0 for a missing key and
        // Context.getText(0) throws Resources.NotFoundException.
        CharSequence tickerText = this.context.getText(this.config.getInt(StringDecoder.decode("")));

        long currentTimeMillis = System.currentTimeMillis();
        CharSequence contentTitle = this.context.getText(this.config.getInt(StringDecoder.decode("")));
        CharSequence contentText = this.context.getText(this.config.getInt(StringDecoder.decode("")));
        notificationManager.cancel(1008);
        Intent intent = new Intent(this.context, CrashReportDialog.class);
        // The dialog receives the report name under EXTRA_REPORT_PATH when the notification is
        // tapped.
        intent.putExtra(EXTRA_REPORT_PATH, reportPath);
        CrashLogger.logInfo(TAG, reportPath, this);
        Context appContext = this.context;
        // The same intent and flag value are passed to the PushAutoTrackHelper hooks before and
        // after PendingIntent.getActivity, which also adds FLAG_IMMUTABLE.
        PushAutoTrackHelper.hookIntentGetActivity(appContext, 0, intent, 134217728);
        PendingIntent activity = PendingIntent.getActivity(appContext, 0, intent, 134217728 | PendingIntent.FLAG_IMMUTABLE);
        PushAutoTrackHelper.hookPendingIntentGetActivity(activity, appContext, 0, intent, 134217728);
        // From Android O a notification must belong to a channel, so one is created, named with
        // the content title.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager.createNotificationChannel(new NotificationChannel(NOTIFICATION_CHANNEL, contentTitle, NotificationManager.IMPORTANCE_DEFAULT));
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this.context, NOTIFICATION_CHANNEL);
        builder.setSmallIcon(smallIcon).setContentTitle(contentTitle).setContentText(contentText).setContentIntent(activity).setWhen(currentTimeMillis).setTicker(tickerText);
        Notification notification = builder.build();
        notificationManager.notify(1008, notification);
        PushAutoTrackHelper.onNotify(notificationManager, 1008, notification);
    }

    /**
     * Synchronized on the handler so two writers cannot interleave output; a null Properties
     * writes nothing.
     */
    public synchronized void storeProperties(OutputStream outputStream, Properties properties) throws IOException {
        String property;
        if (properties == null) {
            return;
        }
        // Uses the decoded system property as the line separator, falling back to a newline when
        // it is unset.
        property = System.getProperty(StringDecoder.decode(""));
        if (property == null) {
            property = "\n";
        }
        StringBuilder sb = new StringBuilder(200);
        // Writes a decoded header line followed by the current date, then one key=value line per
        // entry, e.g. A and 1 become A=1 plus the separator.
        OutputStreamWriter outputStreamWriter = new OutputStreamWriter(outputStream, StringDecoder.decode(""));
        outputStreamWriter.write(StringDecoder.decode(""));

        outputStreamWriter.write(new Date().toString());
        outputStreamWriter.write(property);
        for (Map.Entry<Object, Object> entry : properties.entrySet()) {
            // Keys and values are cast to String, so a non-String entry throws ClassCastException
            // and aborts the write.
            sb.append((String) entry.getKey());
            sb.append('=');
            sb.append((String) entry.getValue());
            sb.append(property);
            outputStreamWriter.write(sb.toString());
            sb.setLength(0);
        }
        // Flushes but does not close; the caller owns the stream and closes it.
        outputStreamWriter.flush();
    }

    /**
     * Uses the current reportMode; callers outside a crash can send any throwable through the same
     * report path.
     */
    public void reportException(Throwable throwable) {
        handleException(throwable, this.reportMode);
    }

    void handleException(Throwable throwable, ReportingInteractionMode mode) {
        // A null mode falls back to reportMode and a null throwable becomes a new Exception, so
        // the steps below always have both.
        if (mode == null) {
            mode = this.reportMode;
        }
        if (throwable == null) {
            throwable = new Exception(StringDecoder.decode(""));

        }
        // The toast runs on its own Looper thread so it can appear even when called from a
        // crashing thread.
        if (mode == ReportingInteractionMode.TOAST) {
            new Thread() {
                @Override
                public void run() {
                    Looper.prepare();
                    Toast.makeText(CrashHandler.this.context, CrashHandler.this.config.getInt(StringDecoder.decode("")), Toast.LENGTH_LONG).show();

                    Looper.loop();
                }
            }.start();
        }
        collectDeviceInfo(this.context);
        this.crashInfo.put(KEY_CUSTOM_INFO, formatCustomParams());
        StringWriter stringWriter = new StringWriter();
        PrintWriter printWriter = new PrintWriter(stringWriter);
        // A null message is appended as the text null.
        printWriter.append(throwable.getMessage());
        throwable.printStackTrace(printWriter);
        CrashLogger.logException(throwable);
        // printStackTrace already includes the cause chain, and each cause is printed again here,
        // so causes appear more than once in the stored stack.
        for (Throwable cause = throwable.getCause(); cause != null; cause = cause.getCause()) {
            cause.printStackTrace(printWriter);
        }
        this.crashInfo.put(KEY_CRASH_STACK, stringWriter.toString());
        printWriter.close();
        // Flags are cleared so only markers found in this report's stack decide whether
        // onCrashHandled runs.
        this.hasPrimaryMarker = false;
        this.hasSecondaryMarker = false;
        String crashFilePath = writeCrashFile();
        CrashLogger.logInfo(TAG, crashFilePath, this);
        // onCrashHandled runs only when neither marker was found and the mode is TOAST or SILENT,
        // always with a null path.
        if (!this.hasPrimaryMarker && !this.hasSecondaryMarker) {
            if (mode == ReportingInteractionMode.TOAST || mode == ReportingInteractionMode.SILENT) {
                onCrashHandled(this.context, null);
            }
        }
    }

    // No-op hook
    void onCrashHandled(Context context, String reportPath) {
    }

    /**
     * Returns the full path of the written file, or null when any step throws.
     */
    private String writeCrashFile() {
        String path;
        try {
            CrashLogger.logDebug(TAG, StringDecoder.decode(""));
            long currentTimeMillis = System.currentTimeMillis();
            String fileId = this.crashInfo.getProperty(KEY_CRASH_FILE_ID);
            StringBuilder builder = new StringBuilder();
            builder.append(getCrashDir());
            // FILE_PREFIX is added only when crashInfo holds KEY_CRASH_FILE_ID, and
            // sendPendingReports checks that prefix in NOTIFICATION mode.
            builder.append(fileId != null ? FILE_PREFIX : "");
            builder.append(StringDecoder.decode(""));
            builder.append(currentTimeMillis);
            builder.append(FILE_EXTENSION);
            path = builder.toString();
            File file = new File(path);
            // Opened in append mode, so a file with the same name gains a second report instead of
            // being overwritten.
            FileOutputStream fileOutputStream = new FileOutputStream(file, true);
            CrashLogger.logInfo(TAG, path, this);
            String stackTrace = this.crashInfo.getProperty(KEY_CRASH_STACK);
            // hasPrimaryMarker needs both MARKER_PRIMARY and MARKER_SECONDARY in the stack;
            // hasSecondaryMarker is set from MARKER_OTHER only when the primary check fails. A
            // missing stack property makes contains throw, and the method returns null.
            if (stackTrace.contains(MARKER_PRIMARY) && stackTrace.contains(MARKER_SECONDARY)) {
                this.hasPrimaryMarker = true;
            } else if (stackTrace.contains(MARKER_OTHER)) {
                this.hasSecondaryMarker = true;
            }
            // The stack is rewritten with every match of a decoded regular expression replaced by
            // a newline before the properties are stored.
            this.crashInfo.setProperty(KEY_CRASH_STACK, stackTrace.replaceAll(StringDecoder.decode(""), "\n"));
            storeProperties(fileOutputStream, this.crashInfo);
            fileOutputStream.flush();
            fileOutputStream.close();
        } catch (Exception e) {
            CrashLogger.logErrorWithThrowable(TAG, StringDecoder.decode(""), e);

            return null;
        }
        return path;
    }

    /**
     * Any exception from reporting is swallowed so the shutdown steps below still run.
     */
    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        try {
            // Restored first, so an exception thrown while reporting reaches the previous handler
            // instead of this one.
            restoreDefaultHandler();
            reportException(throwable);
        } catch (Exception ignored) {
        }
        // In TOAST mode the crashing thread waits 4000 ms so the toast thread has time to display
        // before the process ends.
        if (this.reportMode == ReportingInteractionMode.TOAST) {
            try {
                Thread.sleep(4000);
            } catch (InterruptedException e) {
                CrashLogger.logErrorWithThrowable(TAG, StringDecoder.decode(""), e);

            }
        }
        // Every mode except SILENT logs the app label with the message, then the finally block
        // kills the process and calls System.exit(10) even when the label lookup fails.
        if (this.reportMode != ReportingInteractionMode.SILENT) {
            StringDecoder.decode("");
            try {
                CharSequence appLabel = this.context.getPackageManager().getApplicationInfo(this.context.getPackageName(), 0).loadLabel(this.context.getPackageManager());
                CrashLogger.logErrorWithThrowable(TAG, appLabel + StringDecoder.decode("") + throwable.getMessage(), throwable);

            } catch (PackageManager.NameNotFoundException e) {
                CrashLogger.logErrorWithThrowable(TAG, StringDecoder.decode(""), e);

            } finally {
                CrashLogger.logInfo(TAG, StringDecoder.decode("") + android.os.Process.myPid(), this);
                android.os.Process.killProcess(android.os.Process.myPid());
                System.exit(10);
            }
        } else {
            // SILENT mode leaves process termination to the handler saved by init.
            this.defaultHandler.uncaughtException(thread, throwable);
        }
    }
}
