/*
 * Static pass-throughs to the shared AesCipher, reachable from this package or subclasses,
 * annotated with Keep so shrinking tools leave the class and both methods in place under their
 * names.
 */
package com.xm.ark.encode;

import android.os.Build;

import androidx.annotation.Keep;

@Keep
public class AesProxy {
    @Keep
    protected static String decrypt(String data, String key, String iv, String transformation, String algorithm) throws Exception {
        // Returns whatever AesCipher.decrypt gives, including null on failure and an empty string
        // for empty input.
        String decrypn = AesCipher.getInstance().decrypt(data, key, iv, transformation, algorithm);
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return decrypn;
    }

    @Keep
    protected static String encrypt(String data, String key, String iv, String transformation, String algorithm) throws Exception {
        // Exceptions from encryption reach the caller unchanged.
        String encrypt = AesCipher.getInstance().encrypt(data, key, iv, transformation, algorithm);
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return encrypt;
    }
}
