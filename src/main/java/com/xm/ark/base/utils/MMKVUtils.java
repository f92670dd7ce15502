package com.xm.ark.base.utils;

import com.tencent.mmkv.MMKV;

/**
 * Opens the SDK's MMKV stores, one per id, shared between the app's processes.
 */
public class MMKVUtils {

    public static MMKV mmkvWithID(String id) {
        return MMKV.mmkvWithID(id, MMKV.MULTI_PROCESS_MODE);
    }
}
