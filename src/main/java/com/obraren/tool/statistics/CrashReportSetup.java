/*
 * Sets up crash reporting when start is called: it keeps the new object in a static field,
 * registers it for changes to the default SharedPreferences, and reads an enable flag. When the
 * flag is on, initCrashReport gives CrashHandler a report URI, an interaction mode and a bundle of
 * notification resource ids. It then initializes the handler with the application context and
 * sends pending reports. Later changes to the flag either run that setup again or restore the
 * default handler.
 */
package com.obraren.tool.statistics;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.OnSharedPreferenceChangeListener;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;

import com.obraren.step_obraren.StringDecoder;
import com.obraren.tool.statistics.internal.crashreport.CrashHandler;
import com.obraren.tool.statistics.internal.crashreport.CrashLogger;
import com.obraren.tool.statistics.internal.crashreport.ReportingInteractionMode;

public class CrashReportSetup implements OnSharedPreferenceChangeListener {
    public static final String TAG = StringDecoder.decode("");
    public static final String KEY_SMALL_ICON = StringDecoder.decode("");
    public static final String KEY_TICKER_TEXT = StringDecoder.decode("");
    public static final String KEY_TITLE = StringDecoder.decode("");
    public static final String KEY_TEXT = StringDecoder.decode("");
    public static final String KEY_LARGE_ICON = StringDecoder.decode("");
    public static final String KEY_DIALOG_TITLE = StringDecoder.decode("");
    public static final String KEY_DIALOG_TEXT = StringDecoder.decode("");
    public static final String KEY_CHANNEL = StringDecoder.decode("");
    public static final String KEY_VERSION = StringDecoder.decode("");
    public static final String KEY_DEVICE_ID = StringDecoder.decode("");
    private static final String KEY_ENABLED = StringDecoder.decode("");
    // the preferences hold their listeners weakly
    private static CrashReportSetup instance = null;
    /**
     * Stays null until attachContext runs, so initCrashReport must not be reached before start.
     */
    private Context context = null;
    SharedPreferences preferences = null;

    public CrashReportSetup() {
    }

    private void initCrashReport() {
        CrashLogger.logDebug(TAG, StringDecoder.decode("") + this.context.getPackageName() + StringDecoder.decode(""));
        // The URI, mode and bundle are set before init, and pending reports are sent only after
        // init has run.
        CrashHandler crashHandler = CrashHandler.getInstance();
        crashHandler.setReportUri(this.getReportUri());
        crashHandler.setReportMode(this.getInteractionMode());
        crashHandler.setConfig(this.getNotificationBundle());
        crashHandler.init(this.context.getApplicationContext());
        crashHandler.sendPendingReports();
    }

    private void attachContext(Context context) {
        this.context = context;
        this.preferences = PreferenceManager.getDefaultSharedPreferences(this.context);
        // Registering before the first read means any later change to the flag reaches
        // onSharedPreferenceChanged.
        this.preferences.registerOnSharedPreferenceChangeListener(this);
        boolean userChoice = false;

        try {
            // The flag defaults to true when absent. If the read throws, for example because the
            // key holds a non-boolean value, userChoice stays false and reporting stays off.
            userChoice = this.preferences.getBoolean(KEY_ENABLED, true);
        } catch (Exception e) {
        }

        if(userChoice) {
            this.initCrashReport();
        } else {
            CrashLogger.logDebug(TAG, StringDecoder.decode("") + this.context.getPackageName() + StringDecoder.decode(""));
        }

    }

    /**
     * Each call builds a new object, replaces the static reference and registers it as one more
     * preference listener.
     */
    public static void start(Context context) {
        (instance = new CrashReportSetup()).attachContext(context);
    }

    public Uri getReportUri() {
        // Made of a decoded prefix, the result of getUriPath and a decoded suffix, so overriding
        // getUriPath changes only the middle part.
        Uri uri = Uri.parse(StringDecoder.decode("") + this.getUriPath() + StringDecoder.decode(""));
        return uri;
    }

    public Bundle getNotificationBundle() {
        Bundle config = new Bundle();
        // Every value is an int resource id rather than text: platform drawables for the two icons
        // and this module's string resources for the five texts.
        config.putInt(KEY_SMALL_ICON, android.R.drawable.stat_notify_error);
        config.putInt(KEY_TICKER_TEXT, R.string.crash_notif_ticker_text);
        config.putInt(KEY_TITLE, R.string.crash_notif_title);
        config.putInt(KEY_TEXT, R.string.crash_notif_text);
        config.putInt(KEY_LARGE_ICON, android.R.drawable.ic_dialog_info);
        config.putInt(KEY_DIALOG_TITLE, R.string.crash_dialog_title);
        config.putInt(KEY_DIALOG_TEXT, R.string.crash_dialog_text);
        return config;
    }

    public String getUriPath() {
        return StringDecoder.decode("");
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Changes to other keys are ignored, and the new value is read from the preferences
        // captured in attachContext, not from the sharedPreferences argument.
        if(KEY_ENABLED.equals(key)) {
            boolean userChoice = false;

            try {
                userChoice = this.preferences.getBoolean(KEY_ENABLED, true);
            } catch (Exception e) {
            }

            if(userChoice) {
                // Turning the flag on again repeats the full setup, including init and another
                // sendPendingReports.
                this.initCrashReport();
            } else {
                // Turning it off hands crash handling back to the default handler without
                // unregistering this listener, so it can be switched on again.
                CrashHandler.getInstance().restoreDefaultHandler();
            }
        }

    }

    /**
     * Package-private, so only code in this package can call it, and it always returns
     * NOTIFICATION.
     */
    ReportingInteractionMode getInteractionMode() {
        return ReportingInteractionMode.NOTIFICATION;
    }
}
