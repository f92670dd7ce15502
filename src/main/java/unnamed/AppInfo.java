/*
 * Each getter reads one MMKV key through MmkvUtils and returns an empty string when the key is
 * unset, so callers can test for empty and fall back. getDebugChannel and getChannel read the same
 * key, so they always agree.
 */
package unnamed;

import com.obraren.tool.utils.MmkvUtils;

/**
 * Debug overrides of the server prefixes, channel and device id; empty unless a debug tool stores one.
 */
public class AppInfo {

    /**
     * Any stored override is found by these exact key names.
     */
    private static final String KEY_PREFIX = "debug_server_prefix";
    private static final String KEY_PREFIX_ALT = "debug_server_prefix_alt";
    private static final String KEY_HOST = "debug_host";
    private static final String KEY_CHANNEL = "debug_channel";
    private static final String KEY_ANDROID_ID = "debug_android_id";

    public static String getPrefix() {
        return MmkvUtils.getString(KEY_PREFIX, "");
    }

    public static String getPrefixAlt() {
        return MmkvUtils.getString(KEY_PREFIX_ALT, "");
    }

    public static String getDebugHost() {
        return MmkvUtils.getString(KEY_HOST, "");
    }

    public static String getDebugChannel() {
        return getChannel();
    }

    public static String getChannel() {
        return MmkvUtils.getString(KEY_CHANNEL, "");
    }

    public static String getAndroidId() {
        return MmkvUtils.getString(KEY_ANDROID_ID, "");
    }
}
