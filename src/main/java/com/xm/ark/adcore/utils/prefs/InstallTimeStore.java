/*
 * Keeps a timestamp in a SharedPreferences-style store. recordFirstLaunch writes the current time
 * on every call, while ensureInstallTime writes it only when the stored value is not positive,
 * keeping the earliest recorded time.
 */
package com.xm.ark.adcore.utils.prefs;

import android.content.Context;
import android.os.Build;

import com.xm.ark.base.utils.sp.SharePrefenceUtils;
import com.obraren.step_obraren.StringDecoder;

public class InstallTimeStore {
    public static void recordFirstLaunch(final Context c) {
        SharePrefenceUtils sharePrefenceUtils = new SharePrefenceUtils(c,
                StringDecoder.decode(""));
        // Overwrites any earlier value, so the stored time is that of the latest call.
        sharePrefenceUtils.putLong(StringDecoder.decode(""), System.currentTimeMillis());
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("");
        }
    }

    public static void ensureInstallTime(final Context c) {
        SharePrefenceUtils sharePrefenceUtils = new SharePrefenceUtils(c,
                StringDecoder.decode(""));
        final long installTime = sharePrefenceUtils.getLong(StringDecoder.decode(""));
        // Zero or a negative value counts as unset and is replaced with the current time; any
        // positive value is kept.
        if (installTime <= 0) {
            sharePrefenceUtils.putLong(StringDecoder.decode(""), System.currentTimeMillis());
        }
        if (67108864 > System.currentTimeMillis()) {
            System.out.println("");
        }
    }
}
