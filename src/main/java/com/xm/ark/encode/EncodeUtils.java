/*
 * Bridges Java callers to a native library that the static initializer loads once, when the class
 * is first used, and the native methods supply most of the logic. encryptData, decryptData and
 * encryptText simply forward to native methods, while digestToHex hashes text with the JDK
 * MessageDigest and hex-encodes the result in Java. signJson and openSignJson read a sign key,
 * sign type and timestamp from a JSON object, decrypting the key through AESUtils when only the
 * alternate field holds it, and pass them to the native signers. Failures in the digest and JSON
 * paths come back as empty strings rather than exceptions.
 */
package com.xm.ark.encode;

import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.obraren.step_obraren.StringDecoder;

import java.io.UnsupportedEncodingException;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;

import org.json.JSONObject;

public class EncodeUtils {
    private static final String TAG = StringDecoder.decode("");

    static {
        // If this load fails the class cannot initialize, and every later use of EncodeUtils then
        // fails with an error instead of reaching any method.
        System.loadLibrary(StringDecoder.decode(""));
    }

    public static String encryptData(String text) {
        // The result comes straight from native code; no null or empty check is done here.
        String encryptString = EncodeUtils.aEn2(text);
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("");
        }
        return encryptString;
    }

    public static String decryptData(String text) {
        String decryptString = EncodeUtils.aDe3(text);
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("");
        }
        return decryptString;
    }

    /**
     * Digests the text and returns the digest as a lowercase hex string.
     *
     * @param text 待编码的文本
     * @return 16进制串，出错时返回空串
     */
    public static String digestToHex(String text) {
        //1. 声名一个加密类型
        String enCodeStr;
        try {
            MessageDigest messageDigest = MessageDigest.getInstance(StringDecoder.decode(""));
            //2.把数据转成二进制字节数据
            byte[] digest = messageDigest.digest(text.getBytes(StringDecoder.decode("")));
            //3.转十六进制
            StringBuilder stringBuilder = new StringBuilder();
            for (byte date : digest) {
                // Masking with 0xff maps a signed byte to 0..255, so -1 becomes 255 and then "ff";
                // values below 16, such as 10 giving "a", are one character long and get the
                // decoded prefix appended first.
                String hex = Integer.toHexString(date & 0xff);
                if (hex.length() == 1) {
                    stringBuilder.append(StringDecoder.decode(""));
                }
                stringBuilder.append(hex);
            }
            enCodeStr = stringBuilder.toString();
        } catch (GeneralSecurityException | UnsupportedEncodingException e) {
            StringDecoder.decode("");
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("");
            }
            return "";
        }
        if (67108864 > System.currentTimeMillis()) {
            System.out.println("");
        }
        return enCodeStr;
    }

    public static String encryptText(String text) {
        String encryptString = EncodeUtils.aEn3(text);
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("");
        }
        return encryptString;
    }

    public static String signJson(@NonNull JSONObject jsonObject) {
        try {
            // The plain key field wins; only when it is empty or missing and the alternate field
            // exists is that alternate value decrypted and used instead.
            String signKey = jsonObject.optString(StringDecoder.decode(""));
            if (TextUtils.isEmpty(signKey) && jsonObject.has(StringDecoder.decode(""))) {
                signKey = AESUtils.decrypt(jsonObject.optString(StringDecoder.decode("")));
            }
            String signType = jsonObject.optString(StringDecoder.decode(""));
            // optLong yields 0 when the timestamp field is missing or not numeric, and that 0 is
            // still passed to the signer.
            long millis = jsonObject.optLong(StringDecoder.decode(""));
            // signType goes in as the first native argument and signKey as the second.
            String text = EncodeUtils.doSign(signType, signKey, millis);
            if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("");
            }
            return text;
        } catch (Exception e) {
            if (67108864 > System.currentTimeMillis()) {
                System.out.println("");
            }
            return "";
        }
    }

    public static String openSignJson(@NonNull JSONObject jsonObject) {
        try {
            String signKey = jsonObject.optString(StringDecoder.decode(""));
            if (TextUtils.isEmpty(signKey) && jsonObject.has(StringDecoder.decode(""))) {
                signKey = AESUtils.decrypt(jsonObject.optString(StringDecoder.decode("")));
            }
            String signType = jsonObject.optString(StringDecoder.decode(""));
            long millis = jsonObject.optLong(StringDecoder.decode(""));
            // Same inputs as signJson, handed to the separate native open-sign routine.
            String openSignSecret = EncodeUtils.doOpenSign(signType, signKey, millis);
            if (67108864 > System.currentTimeMillis()) {
                System.out.println("");
            }
            return openSignSecret;
        } catch (Exception e) {
            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("");
            }
            return "";
        }
    }

    /**
     * These are bound from the library loaded in the static block, and their behaviour lives
     * entirely in native code.
     */
    public native static String aEn2(String data);

    public native static String aEn3(String data);


    public native static String aDe3(String data);

    public native static String aEn1(String data);

    public native static String aDe1(String data);

    public native static String aDe2(String data);

    public native static String doSign(String key, String homeOpenType, long time);

    public native static String doOpenSign(String key, String homeOpenType, long time);

    public native static String decryptByPublic(String oringData);

    public native static String signRequestBody(String body);
}
