/*
 * Records, per URL, the boot-clock time of each stage of an OkHttp call. Each public save method
 * forwards to save with its own stage name, and getStages hands back that URL's map. A CallStart
 * begins a fresh map for the URL, so the map holds only the stages since the latest start, in the
 * order they were first recorded.
 */
package com.xm.ark.base.net.okhttp;

import android.os.SystemClock;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Keeps, per URL, when each stage of its last OkHttp call happened (milliseconds since boot), to watch the
 * network's timing.
 */
public class NetWatchUtil {

    /**
     * Used from many threads, so the outer map is concurrent. Each inner LinkedHashMap is guarded
     * by locking on the map itself in save.
     */
    private static final Map<String, Map<String, Long>> STAGES = new ConcurrentHashMap<>();

    /**
     * Returns the live inner map, or null if no stage was saved for this URL. Readers that iterate
     * it while calls are running should lock on it as save does.
     */
    public static Map<String, Long> getStages(String url) {
        return STAGES.get(url);
    }

    private static void save(String url, String stage) {
        if (url == null) {
            return;
        }
        // Replacing the map drops the previous call's stages. For example, an older DnsStart at
        // 1005 is gone once a new CallStart arrives.
        if ("CallStart".equals(stage)) {
            STAGES.put(url, new LinkedHashMap<>());
        }
        // A stage that arrives before any CallStart still gets a map. A repeated stage overwrites
        // its time but keeps its first position: CallStart=1000 and DnsStart=1005, then DnsStart
        // again at 1010, gives {CallStart=1000, DnsStart=1010}.
        Map<String, Long> stages = STAGES.computeIfAbsent(url, key -> new LinkedHashMap<>());
        synchronized (stages) {
            stages.put(stage, SystemClock.elapsedRealtime());
        }
    }

    public static void saveCallStart(String url) {
        save(url, "CallStart");
    }

    public static void saveCallEnd(String url) {
        save(url, "CallEnd");
    }

    public static void saveCallFail(String url) {
        save(url, "CallFail");
    }

    public static void saveDnsStart(String url) {
        save(url, "DnsStart");
    }

    public static void saveDnsEnd(String url) {
        save(url, "DnsEnd");
    }

    public static void saveConnectStart(String url) {
        save(url, "ConnectStart");
    }

    public static void saveConnectEnd(String url) {
        save(url, "ConnectEnd");
    }

    public static void saveSecureConnectStart(String url) {
        save(url, "SecureConnectStart");
    }

    public static void saveSecureConnectEnd(String url) {
        save(url, "SecureConnectEnd");
    }

    public static void saveRequestHeadersStart(String url) {
        save(url, "RequestHeadersStart");
    }

    public static void saveRequestHeadersEnd(String url) {
        save(url, "RequestHeadersEnd");
    }

    public static void saveRequestBodyStart(String url) {
        save(url, "RequestBodyStart");
    }

    public static void saveRequestBodyEnd(String url) {
        save(url, "RequestBodyEnd");
    }

    public static void saveResponseHeadersStart(String url) {
        save(url, "ResponseHeadersStart");
    }

    public static void saveResponseHeadersEnd(String url) {
        save(url, "ResponseHeadersEnd");
    }

    public static void saveResponseBodyStart(String url) {
        save(url, "ResponseBodyStart");
    }

    public static void saveResponseBodyEnd(String url) {
        save(url, "ResponseBodyEnd");
    }
}
