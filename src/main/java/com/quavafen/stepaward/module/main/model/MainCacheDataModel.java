/*
 * Reads and writes the main screen's tab list and pop-up settings in one private SharedPreferences
 * file, so the values outlive the process.
 */
package com.quavafen.stepaward.module.main.model;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The main screen's cached tab list and pop-up settings.
 */
public class MainCacheDataModel {

    private static final String PREFS = "main_cache";
    private static final String KEY_TABS = "tabs";
    private static final String KEY_POP_UPS = "pop_ups";
    private static final String KEY_POP_UPS_NUM = "pop_ups_num";

    private final SharedPreferences prefs;

    public MainCacheDataModel(Context context) {
        // MODE_PRIVATE keeps the file readable only by this app.
        prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public String getTabCache() {
        // Returns an empty string until saveTabCache has stored a value.
        return prefs.getString(KEY_TABS, "");
    }

    public void saveTabCache(String tabs) {
        prefs.edit().putString(KEY_TABS, tabs).apply();
    }

    /**
     * Both values go into one editor, so they are written together; apply writes to disk
     * asynchronously.
     */
    public void savePopUpsInfo(boolean popUps, int num) {
        prefs.edit().putBoolean(KEY_POP_UPS, popUps).putInt(KEY_POP_UPS_NUM, num).apply();
    }
}
