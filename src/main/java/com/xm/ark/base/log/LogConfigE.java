package com.xm.ark.base.log;

/**
 * The SDK's log categories that the debug panel switches on and off; each logs under its own tag.
 */
public enum LogConfigE {
    USER_TAG, AD_LOAD, AD_SOURCE, AD_LOADER_INTERCEPT, AD_CACHE_NOTIFY, AD_STATIST_LOG, AD_STAT_UPLOAD_TAG,
    BEHAVIOR, HIGH_ECPM, INNER_SENSORS_DATA, NET_REQUEST, PLUGIN, PUSH, RECORD_AD_SHOW_COUNT, WIND_CONTROL;

    public String getValue() {
        return name();
    }

    public String getDesc() {
        return name();
    }
}
