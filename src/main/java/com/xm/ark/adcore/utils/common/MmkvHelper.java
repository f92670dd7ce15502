/*
 * Returns the MMKV instance for an id by delegating to MMKVUtils.mmkvWithID, giving this package
 * one access point.
 */
package com.xm.ark.adcore.utils.common;

import android.os.Build;

import com.tencent.mmkv.MMKV;
import com.xm.ark.base.utils.MMKVUtils;

public class MmkvHelper {

    public static MMKV getMmkv(String key) {
        MMKV mmkv = MMKVUtils.mmkvWithID(key);
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return mmkv;
    }
}
