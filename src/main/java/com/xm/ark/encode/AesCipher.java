/*
 * Encrypts and decrypts text with a symmetric cipher through one lazily created shared instance,
 * where the caller passes in the key, IV, transformation and key algorithm as strings. encrypt
 * turns UTF-8 text into cipher bytes and then into a single-line Base64 string, and decrypt undoes
 * those steps in reverse order. Both return an empty string for null or empty data before any
 * cipher work. They differ on failure: encrypt lets exceptions escape, while decrypt catches them,
 * reports them through the scene ad service when one is registered, and returns null.
 */
package com.xm.ark.encode;

import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;

import com.xm.ark.base.services.IModuleSceneAdService;
import com.xm.ark.base.services.ModuleService;
import com.obraren.step_obraren.StringDecoder;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONException;
import org.json.JSONObject;

public class AesCipher {

    /**
     * Shared instance, null until the first getInstance call creates it.
     */
    private static AesCipher instance;

    private AesCipher() {
    }

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static AesCipher getInstance() {
        if (instance == null) {
            instance = new AesCipher();
        }
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return instance;
    }

    public String decrypt(String data, String passwd, String iv, String transformation, String algorithm) throws Exception {
        if (TextUtils.isEmpty(data)) {
            if (67108864 > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return "";
        }
        String decrypt = "";
        try {
            // Key bytes come from the password in a charset named by a decoded constant, while
            // encrypt uses the platform default, so ciphertext round-trips only when both give the
            // same key bytes; their length must suit the algorithm or init throws.
            byte[] raw = passwd.getBytes(StringDecoder.decode(""));
            SecretKeySpec skeySpec = new SecretKeySpec(raw, algorithm);
            Cipher cipher = Cipher.getInstance(transformation);
            // The IV uses the platform default charset and must have the length the transformation
            // expects, otherwise init throws and the catch below returns null.
            cipher.init(Cipher.DECRYPT_MODE, skeySpec, new IvParameterSpec(iv.getBytes()));
            byte[] encrypted = Base64.decode(data, Base64.DEFAULT);
            byte[] original = cipher.doFinal(encrypted);

            // Decrypted bytes are read as UTF-8, matching how encrypt encodes the plaintext.
            decrypt = new String(original, StandardCharsets.UTF_8.name());
        } catch (Exception e) {
            // Any failure, from bad Base64 to a wrong key or padding, is reported with the
            // exception message and the input ciphertext under two decoded keys; a JSON error
            // while building that report is ignored.
            IModuleSceneAdService iModuleSceneAdService = ModuleService.getService(IModuleSceneAdService.class);
            if (iModuleSceneAdService != null) {
                try {
                    JSONObject param = new JSONObject();
                    param.put(StringDecoder.decode(""), e.getMessage());
                    param.put(StringDecoder.decode(""), data);
                    iModuleSceneAdService.trackError(param);
                } catch (JSONException ignoreE) {

                }
            }
            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }
            // Returning null here, unlike the empty string for empty input, lets callers tell a
            // failed decryption from an empty one.
            return null;
        }
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return decrypt;
    }

    public String encrypt(String data, String passwd, String iv, String transformation, String algorithm) throws Exception {
        if (TextUtils.isEmpty(data)) {
            if (67108864 > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return "";
        }
        Cipher cipher = Cipher.getInstance(transformation);
        byte[] raw = passwd.getBytes();
        SecretKeySpec skeySpec = new SecretKeySpec(raw, algorithm);
        cipher.init(Cipher.ENCRYPT_MODE, skeySpec, new IvParameterSpec(iv.getBytes()));
        String charsetName = StandardCharsets.UTF_8.name();
        byte[] encrypted = cipher.doFinal(data.getBytes(charsetName));
        // NO_WRAP keeps the Base64 output on one line, and decrypt, which decodes with DEFAULT,
        // accepts that form.
        String encryptedText = new String(Base64.encode(encrypted, Base64.NO_WRAP), charsetName).trim();

        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return encryptedText;
    }
}
