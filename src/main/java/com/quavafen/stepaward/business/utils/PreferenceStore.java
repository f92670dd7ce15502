package com.quavafen.stepaward.business.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * A named SharedPreferences file whose writes are gathered until {@link #apply()}.
 */
public class PreferenceStore {

    private final SharedPreferences prefs;
    private SharedPreferences.Editor editor;

    private PreferenceStore(SharedPreferences prefs) {
        this.prefs = prefs;
    }

    public static PreferenceStore getInstance(Context context, String name, int mode) {
        return new PreferenceStore(context.getSharedPreferences(name, mode));
    }

    public int getInt(String key, int defaultValue) {
        return prefs.getInt(key, defaultValue);
    }

    public String getString(String key, String defaultValue) {
        return prefs.getString(key, defaultValue);
    }

    public void putInt(String key, int value) {
        edit().putInt(key, value);
    }

    public void putString(String key, String value) {
        edit().putString(key, value);
    }

    public void apply() {
        if (editor != null) {
            editor.apply();
            editor = null;
        }
    }

    private SharedPreferences.Editor edit() {
        if (editor == null) {
            editor = prefs.edit();
        }
        return editor;
    }
}
