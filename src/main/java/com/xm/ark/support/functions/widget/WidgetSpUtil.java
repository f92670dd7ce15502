/*
 * Keeps the widget feature's state in one preference store reached through a lazily created
 * singleton. Boolean getters and setters cover the flags, and the day-stamp methods store the
 * current day of the year and later compare it with today. All flags default to false except
 * isPromptEnabled, which defaults to true.
 */
package com.xm.ark.support.functions.widget;

import android.content.Context;

import com.xm.ark.base.utils.sp.SharePrefenceUtils;
import com.obraren.step_obraren.StringDecoder;

import java.util.Calendar;

class WidgetSpUtil {
    private static WidgetSpUtil instance;
    private SharePrefenceUtils prefs;

    private WidgetSpUtil(Context context) {
        prefs = new SharePrefenceUtils(context, StringDecoder.decode(""));
    }

    /**
     * Only the first call's context builds the store; later calls return that instance and ignore
     * their context.
     */
    public static WidgetSpUtil getInstance(Context context) {
        if (instance == null) {
            instance = new WidgetSpUtil(context);
        }
        return instance;
    }

    boolean isCheckedStored() {
        return prefs.getBoolean(StringDecoder.decode(""), false);
    }

    void setCheckedFlag(boolean enable) {
        prefs.putBoolean(StringDecoder.decode(""), enable);
    }

    boolean isPromptEnabled() {
        // Unlike the other flags, this reads true when the key was never written.
        return prefs.getBoolean(StringDecoder.decode(""), true);
    }

    boolean isEnabledFlag() {
        return prefs.getBoolean(StringDecoder.decode(""), false);
    }

    void setFlag(boolean checked) {
        prefs.putBoolean(StringDecoder.decode(""), checked);
    }

    /**
     * Writes false rather than removing the key.
     */
    void clearFlag() {
        prefs.putBoolean(StringDecoder.decode(""), false);
    }

    boolean isFlagSet() {
        return prefs.getBoolean(StringDecoder.decode(""), false);
    }

    void setSeenFlag() {
        prefs.putBoolean(StringDecoder.decode(""), true);
    }

    void setPromptShown() {
        prefs.putBoolean(StringDecoder.decode(""), true);
    }

    void recordSignedToday() {
        // DAY_OF_YEAR ranges from 1 to 366 and uses the default time zone.
        int day = Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
        prefs.putInt(StringDecoder.decode(""), day);
    }

    void recordShownToday() {
        int day = Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
        prefs.putInt(StringDecoder.decode(""), day);
    }

    boolean isShownToday() {
        int today = Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
        // Only the day of the year is compared, not the year: a stamp of 45 written on February 14
        // also matches on February 14 of the next year.
        return prefs.getInt(StringDecoder.decode("")) == today;
    }

    boolean isRecordedToday() {
        int today = Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
        return prefs.getInt(StringDecoder.decode("")) == today;
    }
}
