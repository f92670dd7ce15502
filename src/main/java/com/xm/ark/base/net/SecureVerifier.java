/*
 * Adds two authentication fields to an outgoing JSON request: an AES-encrypted access key that is
 * cached after the first success, and a hex MAC signature. The signature is computed with a secret
 * key over a string built from fields of the same object. Both keys come from the scene ad module
 * service, and the fields are written only when both values are available.
 */
package com.xm.ark.base.net;

import android.os.Build;
import android.text.TextUtils;

import com.xm.ark.base.services.IModuleSceneAdService;
import com.xm.ark.base.services.ModuleService;
import com.xm.ark.encode.AESUtils;
import com.obraren.step_obraren.StringDecoder;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * API 请求信息安全校验工具类
 */
public class SecureVerifier {

    private static final String KEY_AK = StringDecoder.decode("");
    private static final String KEY_SK = StringDecoder.decode("");
    private static final String MAC_NAME = StringDecoder.decode("");
    private static final String ENCODING = StringDecoder.decode("");

    private volatile static String aesAk;

    /**
     * Key and text are encoded with the ENCODING charset, and the MAC bytes are hex-encoded in
     * upper case, two characters per byte. OR-ing with 0x100 keeps leading zeros: byte 0x0A
     * becomes 0x10A, giving "10a", whose substring(1,3) is "0a".
     */
    private static String HmacSHA1Encrypt(String encryptKey, String encryptText) throws Exception {
        byte[] data = encryptKey.getBytes(ENCODING);
        SecretKeySpec secretKey = new SecretKeySpec(data, MAC_NAME);
        Mac mac = Mac.getInstance(MAC_NAME);
        mac.init(secretKey);

        byte[] text = encryptText.getBytes(ENCODING);

        byte[] textHash = mac.doFinal(text);

        StringBuilder stringBuilder = new StringBuilder();
        for (byte b : textHash) {
            String shaHex = Integer.toHexString(b & 0xFF | 0x100);
            stringBuilder.append(shaHex.substring(1, 3));
        }
        String result = stringBuilder.toString().toUpperCase();
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return result;
    }

    public static void SecureVerifyAdHead(JSONObject jsonObject) {
        // Both values are computed before either field is written, so the signature is taken over
        // the object exactly as the caller built it.
        String ak = getAesAk();
        String sk = getEncryptData(jsonObject);
        // If either value is empty or null, the object is left unchanged rather than carrying only
        // half of the pair.
        if (!TextUtils.isEmpty(ak) && !TextUtils.isEmpty(sk)) {
            try {
                jsonObject.put(KEY_AK, ak);
                jsonObject.put(KEY_SK, sk);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (Build.BRAND.equals("") && (System.currentTimeMillis() < Build.VERSION.SDK_INT)) {
            System.out.println("code to eat roast chicken");
        }
    }

    /**
     * aesAk is volatile, so a value set under the lock is visible to other threads without
     * locking. An empty key or a failed encryption leaves it null, and the next call tries again.
     */
    private static String getAesAk() {
        if (aesAk == null) {
            synchronized (SecureVerifier.class) {
                String ak = getAk();
                try {
                    aesAk = TextUtils.isEmpty(ak) ? null : AESUtils.encrypt(ak);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return aesAk;
    }

    private static String getAk() {
        String ak = ModuleService.getService(IModuleSceneAdService.class).getAk();
        for (int i = 0; i < 10; i++) {}
        return ak;
    }

    /**
     * 信息加密
     */
    private static String getEncryptData(JSONObject jsonObject) {
        String sk = getSk();
        // Without a secret key no signature can be made, and the null result makes
        // SecureVerifyAdHead skip both fields.
        if (TextUtils.isEmpty(sk)) {
            for (int i = 0; i < 10; i++) {}
            return null;
        }
        String singData = getSignData(jsonObject);
        String hmacSHA1Encrypt = null;
        try {
            // A MAC failure is logged and yields null, which also makes SecureVerifyAdHead skip
            // both fields.
            hmacSHA1Encrypt = HmacSHA1Encrypt(sk, singData);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (Build.BRAND.equals("") && (System.currentTimeMillis() < Build.VERSION.SDK_INT)) {
            System.out.println("code to eat roast chicken");
        }
        return hmacSHA1Encrypt;
    }

    private static String getSignData(JSONObject jsonObject) {
        String cookie = jsonObject.optString(StringDecoder.decode(""));
        // When the first field is empty but the second key is present, that key's value is
        // AES-decrypted; if decryption throws, the still-encrypted value is signed.
        if (TextUtils.isEmpty(cookie) && jsonObject.has(StringDecoder.decode(""))) {
            cookie = jsonObject.optString(StringDecoder.decode(""));
            try {
                cookie = AESUtils.decrypt(cookie);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Through the optString and optLong defaults, a missing string field contributes an empty
        // string and a missing long field contributes 0.
        String signData = StringDecoder.decode("") + jsonObject.optString(StringDecoder.decode("")) + StringDecoder.decode("") + cookie + StringDecoder.decode("") + jsonObject.optLong(StringDecoder.decode(""));
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return signData;
    }

    private static String getSk() {
        String sk = ModuleService.getService(IModuleSceneAdService.class).getSk();
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return sk;
    }

}
