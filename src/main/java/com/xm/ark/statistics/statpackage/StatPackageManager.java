/*
 * Keeps the device's cdid in a StatMmkvStore and stamps the time it was written. The stamp changes
 * only when a different cdid is seen, so it marks the last change of cdid.
 */
package com.xm.ark.statistics.statpackage;

import android.content.Context;
import android.text.TextUtils;

import com.xm.ark.adcore.core.SdkBootstrap;

/**
 * Keeps with the statistics the device's cdid as the ShuMeng SDK last gave it, and since when.
 */
public class StatPackageManager {

    /**
     * volatile, so the double-checked locking in getInstance publishes a fully built instance to
     * other threads.
     */
    private static volatile StatPackageManager instance;

    private final StatMmkvStore store = new StatMmkvStore();

    private StatPackageManager() {
    }

    public static StatPackageManager getInstance(Context context) {
        if (instance == null) {
            synchronized (StatPackageManager.class) {
                if (instance == null) {
                    instance = new StatPackageManager();
                }
            }
        }
        return instance;
    }

    public void syncWithCdId() {
        String cdid = SdkBootstrap.getDeviceIds().getCdid();
        // A null or empty cdid leaves the store untouched, and so does an equal one. The stamp
        // therefore keeps the time the current value first appeared.
        if (TextUtils.isEmpty(cdid) || cdid.equals(store.readString())) {
            return;
        }
        store.writeString(cdid);
        store.writeLong(System.currentTimeMillis());
    }
}
