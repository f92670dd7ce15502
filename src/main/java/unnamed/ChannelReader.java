/*
 * Resolves the app's channel id and keeps it in a static field, asking the channel helper library
 * first and, if that yields nothing, reading the name of a marker entry inside the installed APK.
 * The entry name is split, and its second part is kept only if it parses as an integer; otherwise
 * the channel is empty. The APK scan is skipped once the entry name has been set, and an empty
 * name marks a scan that found nothing.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import java.io.IOException;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class ChannelReader {
    private static final String channelKey = com.obraren.step_obraren.StringDecoder.decode("");

    /**
     * 通道号, 在本地缓存, 一般情况直接读缓存, 缓存没有才去apk文件中读取
     */
    public static String channel;
    private static String channelEntryName;

    /**
     * 读取APK文件中的通道号
     */
    public static String getChannel(Context context) {
        // Only a non-empty channel short-circuits; an empty result is worked out again on every
        // call, though the zip scan is not repeated once channelEntryName is set.
        if (!TextUtils.isEmpty(channel)) {
            return channel;
        }

        channel = com.xm.ark.channel.library.ChannelHelper.getChannel(context);
        if (TextUtils.isEmpty(channel)) {
            if (channelEntryName == null) {
                loadChannelEntry(context);
            }
            //如果特定格式的渠道标识不存在，返回 渠道id为空
            String[] channelEntryKeys = channelEntryName.split(com.obraren.step_obraren.StringDecoder.decode(""));
            channel = "";
            // With fewer than two parts, for example when no matching entry was found, the channel
            // stays empty.
            if (channelEntryKeys.length >= 2) {
                //取第二段作为渠道id，不是数字时渠道id设为空
                channel = channelEntryKeys[1];
            }
            try {
                // The parse serves only as a check: a non-numeric second part throws and resets
                // the channel, and the empty default also fails to parse and stays empty.
                Integer.parseInt(channel);
            } catch (Exception e) {
                channel = "";
            }
        }
        return channel;
    }

    /**
     * 获取所有条目
     */
    private static synchronized void loadChannelEntry(Context context) {
        // sourceDir is the path of the installed APK, which is opened as a zip archive.
        String sourceDir = context.getApplicationInfo().sourceDir;
        String entryPrefix = com.obraren.step_obraren.StringDecoder.decode("");
        ZipFile zipFile = null;

        try {
            zipFile = new ZipFile(sourceDir);
            Enumeration<?> entries = zipFile.entries();
            ZipEntry entry;
            String entryName;
            //遍历所有条目，取特定格式的渠道标识
            while (entries.hasMoreElements()) {
                entry = (ZipEntry) entries.nextElement();
                entryName = entry.getName();
                //如果特定格式存在则取出
                if (entryName.startsWith(entryPrefix)) {
                    // There is no break, so when several entries match, the last one in archive
                    // order wins.
                    channelEntryName = entryName;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (null != zipFile) {
                try {
                    zipFile.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // Runs even after an IOException, so getChannel's split never sees a null name.
            if (channelEntryName == null) {
                channelEntryName = "";
            }
        }
    }

}
