// Stand-in for cn.shuzilm.core.Main (ShuMeng's device-id SDK, not served): keeps the app key and settings it is
// given; its id queries answer through the listener with no id, as the SDK does when its service can't be reached.
package cn.shuzilm.core;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class Main {
    private static String appKey;
    private static final Map<String, String> config = new HashMap<>();

    public static void init(Context context, String key) {
        appKey = key;
    }

    public static void setConfig(String key, String value) {
        config.put(key, value);
    }

    public static void getOpenAnmsID(Context context, Listener listener) {
        if (listener != null) {
            listener.handler(null);
        }
    }

    public static void getQueryID(Context context, String channel, String message, int type, Listener listener) {
        if (listener != null) {
            listener.handler(null);
        }
    }
}
