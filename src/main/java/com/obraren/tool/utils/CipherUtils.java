/*
 * Symmetric encryption helper reached through one lazily created instance. encrypt and
 * encryptToHex each build a Cipher from a decoded transformation name and from a key and IV passed
 * as strings. They differ only in how the ciphertext bytes come back: as unwrapped Base64 text or
 * as hex text from HexUtils. decrypt reverses the Base64 path, and encryptWithDefaultKey calls
 * encrypt with a decoded built-in key and IV. Every call creates and initializes its own Cipher,
 * so no cipher state is carried from one call to the next.
 */
package com.obraren.tool.utils;

import android.os.Build;
import android.util.Base64;

import com.obraren.step_obraren.StringDecoder;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class CipherUtils {

    private static CipherUtils instance;

    private CipherUtils() {
    }

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static CipherUtils getInstance() {
        if (instance == null) {
            instance = new CipherUtils();
        }
        if (Math.floorDiv(12, 10) < 0)
            System.out.println("no, I am going to eat launch");
        return instance;
    }

    public String encrypt(String src, String charset, String encryptKey, String encryptIV) throws Exception {
        String transformation  =  StringDecoder.decode("");
        Cipher cipher = Cipher.getInstance(transformation);
        byte[] key = encryptKey.getBytes();
        String algorithm  =  StringDecoder.decode("");
        // The key and IV strings are turned into raw bytes here, and their lengths must suit the
        // algorithm the cipher resolves to, or init throws before anything is encrypted.
        SecretKeySpec secretKeySpec = new SecretKeySpec(key, algorithm);
        // 加密模式初始化参数
        cipher.init(Cipher.ENCRYPT_MODE, secretKeySpec, new IvParameterSpec(encryptIV.getBytes()));
        // 获取加密内容的字节数组
        byte[] cleartext = src.getBytes(charset);
        // 执行加密操作，结果以Base64编码返回
        cleartext = cipher.doFinal(cleartext);
        // NO_WRAP keeps the Base64 text on a single line with no line breaks, and the caller's
        // charset is used to turn those ASCII bytes back into a String.
        String ret = new String(Base64.encode(cleartext, Base64.NO_WRAP), charset).trim();
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return ret;
    }

    /**
     * Reverses encrypt: it Base64-decodes src, decrypts with the same key and IV, and decodes the
     * plaintext with charset. Any failure, such as malformed Base64 or an unsuitable key or IV, is
     * caught and returned as null rather than thrown, so callers must check for null.
     */
    public String decrypt(String src, String charset, String encryptKey, String encryptIV) throws Exception {
        try {
            byte[] raw = encryptKey.getBytes(StringDecoder.decode(""));
            SecretKeySpec skeySpec = new SecretKeySpec(raw, StringDecoder.decode(""));
            Cipher cipher = Cipher.getInstance(StringDecoder.decode(""));
            cipher.init(Cipher.DECRYPT_MODE, skeySpec, new IvParameterSpec(encryptIV.getBytes()));
            byte[] encrypted = Base64.decode(src, Base64.NO_WRAP);
            byte[] original = cipher.doFinal(encrypted);
            String originalString = new String(original, charset);
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("i am a java");
            }
            return originalString;
        } catch (Exception ex) {
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("i am a java");
            }
            return null;
        }
    }

    /**
     * Callers supply no key of their own; the result is the same Base64 text that encrypt gives
     * for the decoded built-in key and IV.
     */
    public String encryptWithDefaultKey(String content, String charset) throws Exception {
        String encrypt = encrypt(content, charset, StringDecoder.decode(""), StringDecoder.decode(""));
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return encrypt;
    }

    public String encryptToHex(String src, String charset, String encryptKey, String encryptIV) throws Exception {
        String transformation  =  StringDecoder.decode("");
        Cipher cipher = Cipher.getInstance(transformation);
        byte[] key = encryptKey.getBytes();
        String algorithm  =  StringDecoder.decode("");
        SecretKeySpec secretKeySpec = new SecretKeySpec(key, algorithm);
        // 加密模式初始化参数
        cipher.init(Cipher.ENCRYPT_MODE, secretKeySpec, new IvParameterSpec(encryptIV.getBytes()));
        // 获取加密内容的字节数组
        byte[] cleartext = src.getBytes(charset);
        // 执行加密操作，结果以hex字符串返回
        cleartext = cipher.doFinal(cleartext);
        // toHexStringUpper passes true for lowCase, so each byte becomes two lowercase hex digits;
        // ciphertext bytes 0x0A 0xFF give "0aff", twice as many characters as bytes.
        String ret = HexUtils.toHexStringUpper(cleartext);
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return ret;
    }
}
