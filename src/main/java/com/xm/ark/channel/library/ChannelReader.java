/*
 * Reads string values from the application's manifest meta-data. getChannel reads the key that
 * StringDecoder returns.
 */
package com.xm.ark.channel.library;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.obraren.step_obraren.StringDecoder;

/**
 * Reads the values that the build writes into the package's meta-data, the channel among them.
 */
public class ChannelReader {

    public static String getChannel(Context context) {
        return readValue(context, StringDecoder.decode(""));
    }

    /**
     * Gives null when the package is not found, when there is no meta-data, when the key is
     * absent, or when the value is not a string. Bundle.getString returns null for a numeric
     * value, for example.
     */
    public static String readValue(Context context, String key) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            return info.metaData == null ? null : info.metaData.getString(key);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
