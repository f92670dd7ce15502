/*
 * Wraps one MMKV store for the statistics package: the constructor opens it by an ID obtained from
 * StringDecoder, and each read or write method maps to a single MMKV get or put under a key from
 * the same decoder. Values outlive the process, so what one session writes is what a later session
 * reads.
 */
package com.xm.ark.statistics.statpackage;

import android.os.Build;

import com.tencent.mmkv.MMKV;
import com.xm.ark.base.utils.MMKVUtils;
import com.obraren.step_obraren.StringDecoder;

class StatMmkvStore {
    private final MMKV mmkv;

    StatMmkvStore() {
        super();
        mmkv = MMKVUtils.mmkvWithID(StringDecoder.decode(""));
    }

    /**
     * Returns 0 when nothing is stored under the key, so a caller cannot tell a missing value from
     * a stored zero.
     */
    Long readLong() {
        Long value = mmkv.getLong(StringDecoder.decode(""), 0L);
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return value;
    }

    String readString() {
        // The second argument is the fallback MMKV returns when no string is stored under the key.
        String value = mmkv.getString(StringDecoder.decode(""), StringDecoder.decode(""));
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return value;
    }

    /**
     * The Long is unboxed for putLong, so passing null throws a NullPointerException.
     */
    void writeLong(Long value) {
        mmkv.putLong(StringDecoder.decode(""), value);
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    Long readStoredLong() {
        // Like readLong, this yields 0 when the key has never been written.
        Long value = mmkv.getLong(StringDecoder.decode(""), 0L);
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return value;
    }

    void writeStoredLong(Long value) {
        mmkv.putLong(StringDecoder.decode(""), value);
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    /**
     * A later call overwrites the previous string stored under the same key.
     */
    void writeString(String value) {
        mmkv.putString(StringDecoder.decode(""), value);
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }
}
