package com.quavafen.stepaward.business.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * A named SharedPreferences file whose writes are gathered until {@link #apply()}; values missing, or kept under the
 * key as another type, read as the default.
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
        return read(key, Integer.class, defaultValue);
    }

    public String getString(String key, String defaultValue) {
        return read(key, String.class, defaultValue);
    }

    /** A value kept under the key as another type reads as the default. */
    private <T> T read(String key, Class<T> type, T defaultValue) {
        Object value = prefs.getAll().get(key);
        return type.isInstance(value) ? type.cast(value) : defaultValue;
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
