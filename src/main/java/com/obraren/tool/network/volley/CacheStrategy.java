package com.obraren.tool.network.volley;

import android.content.Context;
import android.content.SharedPreferences;

import com.obraren.tool.network.core.RequestOwner;

/**
 * Keeps each request's last answer, by its URL and parameters, to answer with when the request fails.
 */
public class CacheStrategy extends RequestOwner {

    private final SharedPreferences preferences;

    public CacheStrategy(Context context) {
        preferences = context.getSharedPreferences(CacheStrategy.class.getName(), Context.MODE_PRIVATE);
    }

    @Override
    public String readCache(String key) {
        return preferences.getString(key, null);
    }

    @Override
    public void writeCache(String key, String body) {
        preferences.edit().putString(key, body).apply();
    }
}
