/*
 * Resolves the app's channel name and caches it in static fields. getChannel tries, in order: the
 * cached value; in debug builds, AppInfo's value; ChannelReader; the text after a separator in an
 * APK entry whose name starts with a prefix; and finally defaultChannel. getChannelAlt follows the
 * same pattern with its own key, fields and scan, and has no default channel fallback. A scan
 * opens the installed APK at sourceDir as a zip file and records a matching entry name.
 */
package unnamed;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.text.TextUtils;

import com.obraren.step_obraren.StringDecoder;
import com.obraren.tool.router.RouterServiceManager;
import com.obraren.tool.utils.EnvUtils;
import com.xm.ark.channel.library.ChannelReader;

import java.io.IOException;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * 获取渠道名称的工具类
 *
 */
public class ChannelHelper {

    private final static String prefixKey = StringDecoder.decode("");

    private final static String separatorKey = StringDecoder.decode("");

    /**
     * Read once when the class initializes, so the router's package service must be available by
     * the time this class is first used.
     */
    private static String defaultChannel = RouterServiceManager.getInstance().getPmService().getDefaultChannel();

    /**
     * An empty cached name counts as not cached, so an empty result is looked up again on the next
     * call.
     */
    private static String channelName;
    /**
     * Null means the APK has not been scanned yet; the empty string means it was scanned and
     * nothing matched, which prevents a rescan.
     */
    private static String channelEntry;

    private static String channelNameAlt;
    private static String channelEntryAlt;

    private static int cacheVersion = -1;


    /**
     * Every entry is checked, and each match overwrites the previous one, so the last matching
     * entry in zip order is kept. An IOException is printed and leaves the entry unset until the
     * finally block runs.
     */
    private static synchronized void scanApkEntries(Context context) {
        ApplicationInfo applicationInfo = context.getApplicationInfo();
        String sourceDir = applicationInfo.sourceDir;
        String prefix = StringDecoder.decode("");
        ZipFile zipFile = null;

        try {
            zipFile = new ZipFile(sourceDir);
            Enumeration<? extends ZipEntry> entries = zipFile.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                String entryName = entry.getName();
                if (entryName.startsWith(prefix)) {
                    channelEntry = entryName;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (zipFile != null) {
                try {
                    zipFile.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            // Done in finally so that channelEntry is never null after a scan, even when opening
            // the zip file fails; getChannel relies on this before calling split.
            if (channelEntry == null) {
                channelEntry = "";
            }
        }
    }

    public static String getChannel(Context context) {
        if (!TextUtils.isEmpty(channelName)) {
            return channelName;
        }

        // In debug builds a non-empty AppInfo channel is returned without being stored, so it is
        // read again on every call.
        if (EnvUtils.isDebug()){
            String channel = AppInfo.getChannel();
            if (!TextUtils.isEmpty(channel)){
                StringDecoder.decode("");
                String debugMessage = StringDecoder.decode("") + channelName;
                return channel;
            }

        }
        channelName = ChannelReader.getChannel(context);

        StringDecoder.decode("");
        String loadMessage = StringDecoder.decode("") + channelName;


        // Fallback when ChannelReader yields nothing: take the channel from the recorded APK entry
        // name.
        if (TextUtils.isEmpty(channelName)) {
            if (channelEntry == null) {
                scanApkEntries(context);
            }

            // A split limit of 2 splits only at the first separator, so any later separators stay
            // in the channel name. An entry with no separator yields one element and leaves
            // channelName unchanged.
            String[] strings = channelEntry.split(StringDecoder.decode(""), 2);
            if (strings.length >= 2) {
                channelName = strings[1];
            }
            if (TextUtils.isEmpty(channelName)) {
                // Because of this fallback, getChannel returns an empty value only if
                // defaultChannel itself is empty.
                channelName = defaultChannel;
            }
            StringDecoder.decode("");
            String fallbackMessage = StringDecoder.decode("") + channelName;
        }

        return channelName;
    }

    public static String getChannelAlt(Context context) {
        if (!TextUtils.isEmpty(channelNameAlt)) {
            return channelNameAlt;
        }

        // Uses ChannelReader's keyed lookup instead of getChannel, and stores the result in the
        // separate alternate fields.
        channelNameAlt = ChannelReader.readValue(context, StringDecoder.decode(""));

        if (TextUtils.isEmpty(channelNameAlt)) {
            if (channelEntryAlt == null) {
                scanApkEntriesAlt(context);
            }

            // If parsing the entry name throws, the alternate name is set to a decoded constant
            // instead.
            try {
                String[] strings = channelEntryAlt.split(StringDecoder.decode(""), 2);
                if (strings.length >= 2) {
                    channelNameAlt = strings[1];
                }
            } catch (Exception e) {
                e.printStackTrace();
                channelNameAlt = StringDecoder.decode("");
            }
        }

        return channelNameAlt;
    }

    /**
     * Same scan as scanApkEntries, but it writes the alternate entry field and returns it. Unlike
     * scanApkEntries, this method is public and not synchronized.
     */
    public static String scanApkEntriesAlt(Context context) {
        ApplicationInfo applicationInfo = context.getApplicationInfo();
        String sourceDir = applicationInfo.sourceDir;
        String prefix = StringDecoder.decode("");
        ZipFile zipFile = null;

        try {
            zipFile = new ZipFile(sourceDir);
            Enumeration<? extends ZipEntry> entries = zipFile.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                String entryName = entry.getName();
                if (entryName.startsWith(prefix)) {
                    channelEntryAlt = entryName;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (zipFile != null) {
                try {
                    zipFile.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            if (channelEntryAlt == null) {
                channelEntryAlt = "";
            }
        }

        return channelEntryAlt;
    }
}
