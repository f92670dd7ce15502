/*
 * Resolves the app's distribution channel and keeps it in a static field. A stored value is
 * returned first. Otherwise a debug build returns AppInfo's debug channel, and other builds use
 * what ChannelHelper reads. When that is empty, the APK's zip entries are scanned once for a name
 * with a decoded prefix. The text after the first separator in that name is used, and a decoded
 * default is the last resort.
 */
package com.quavafen.stepaward.base.utils;

import android.content.Context;
import android.text.TextUtils;

import java.io.IOException;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import com.xm.ark.channel.library.ChannelHelper;
import com.obraren.step_obraren.StringDecoder;
import com.obraren.tool.utils.EnvUtils;
import unnamed.AppInfo;

public class ApkChannelReader {

    private static String cachedEntryName;
    private static String channel;
    private static final String keyPrefix = StringDecoder.decode("");
    private static final String keySuffix = StringDecoder.decode("");
    private static String fallbackChannel = StringDecoder.decode("");
    private static int pendingDay = -1;

    /**
     * 获取渠道号
     */
    public static String getChannel(Context context) {
        if (!TextUtils.isEmpty(channel)) {
            return channel;
        }

        // The debug channel is returned without being stored in channel, so a debug build asks
        // AppInfo again on every call.
        if (EnvUtils.isDebug()) {
            String debugCode = AppInfo.getDebugChannel();
            if (!TextUtils.isEmpty(debugCode)) {
                StringDecoder.decode("");
                String debugMessage = StringDecoder.decode("") + channel;
                return debugCode;
            }
        }

        channel = ChannelHelper.readChannel(context);
        StringDecoder.decode("");
        String channelMessage = StringDecoder.decode("") + channel;
        if (TextUtils.isEmpty(channel)) {
            // The scan runs only while cachedEntryName is null, and it always leaves the field
            // non-null (at worst empty), so later calls skip it and the split below never receives
            // null.
            if (cachedEntryName == null) {
                readEntryNameFromApk(context);
            }

            // The limit of 2 keeps any later separators inside the channel: with separator S, an
            // entry named aSbSc splits into a and bSc, so the channel becomes bSc; a name without
            // S gives one part and no channel.
            String[] appInfo = cachedEntryName.split(StringDecoder.decode(""), 2);
            if (appInfo.length >= 2) {
                channel = appInfo[1];
            }
            //最后兜底默认渠道
            if (TextUtils.isEmpty(channel)) {
                channel = fallbackChannel;
            }

            StringDecoder.decode("");
            String fallbackMessage = StringDecoder.decode("") + channel;
        }
        return channel;
    }

    /**
     * Every matching entry overwrites cachedEntryName, so when several match, the last one
     * enumerated wins; an IOException is printed and leaves the name to the empty default below.
     */
    private static synchronized void readEntryNameFromApk(Context context) {
        String sourceDir = context.getApplicationInfo().sourceDir;
        String keyPrefix = StringDecoder.decode("");
        ZipFile zipfile = null;
        try {
            zipfile = new ZipFile(sourceDir);
            Enumeration<?> entries = zipfile.entries();
            while (entries.hasMoreElements()) {
                String entryName = ((ZipEntry)entries.nextElement()).getName();
                if (entryName.startsWith(keyPrefix)) {
                    cachedEntryName = entryName;
                }
            }
        }
        catch (IOException e) {
            e.printStackTrace();
        }
        finally {
            if (zipfile != null) {
                try {
                    zipfile.close();
                }
                catch (IOException e) {
                    e.printStackTrace();
                }
            }

            if (cachedEntryName == null) {
                cachedEntryName = "";
            }
        }
    }
}
