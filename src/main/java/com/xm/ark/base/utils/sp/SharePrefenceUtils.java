/*
 * Wraps one private SharedPreferences file. Each typed getter goes through read, which accepts a
 * stored value only if it already has the requested type. Writers use apply, so memory updates at
 * once while the disk write happens in the background.
 */
package com.xm.ark.base.utils.sp;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * One SharedPreferences file of the SDK, by name; values missing, or kept under the key as another type, read as
 * false, 0 or null.
 */
public class SharePrefenceUtils {

    /**
     * Opened once in the constructor under the given name with MODE_PRIVATE.
     */
    private final SharedPreferences preferences;

    public SharePrefenceUtils(Context context, String name) {
        preferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public boolean contains(String key) {
        return preferences.contains(key);
    }

    public boolean getBoolean(String key) {
        return getBoolean(key, false);
    }

    /**
     * Returns defaultValue both when the key is missing and when it holds a non-Boolean.
     */
    public boolean getBoolean(String key, boolean defaultValue) {
        return read(key, Boolean.class, defaultValue);
    }

    public int getInt(String key) {
        return read(key, Integer.class, 0);
    }

    /**
     * Only a stored Long counts. After putInt("a", 5), getLong("a") returns 0.
     */
    public long getLong(String key) {
        return read(key, Long.class, 0L);
    }

    public String getString(String key) {
        return read(key, String.class, null);
    }

    /**
     * Looks the key up in getAll(), so each read fetches the whole map. A value of another type,
     * or a missing one, gives defaultValue instead of the ClassCastException that the typed
     * SharedPreferences getters would throw.
     */
    private <T> T read(String key, Class<T> type, T defaultValue) {
        Object value = preferences.getAll().get(key);
        return type.isInstance(value) ? type.cast(value) : defaultValue;
    }

    public void putBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    public void putInt(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }

    public void putLong(String key, long value) {
        preferences.edit().putLong(key, value).apply();
    }

    public void putString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    public void remove(String key) {
        preferences.edit().remove(key).apply();
    }
}
