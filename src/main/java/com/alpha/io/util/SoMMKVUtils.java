/*
 * A single shared instance reads long values by key, passing each read straight to MmkvUtils.
 */
package com.alpha.io.util;

import com.obraren.tool.utils.MmkvUtils;

/**
 * 本包读取 MMKV 的入口
 */
public class SoMMKVUtils {

    private static final SoMMKVUtils INSTANCE = new SoMMKVUtils();

    public static SoMMKVUtils get() {
        return INSTANCE;
    }

    public long getLong(String key) {
        return MmkvUtils.getLong(key);
    }
}
