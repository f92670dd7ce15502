package com.xm.ark.encode;

import com.obraren.step_obraren.StringDecoder;

/**
 * AES with the SDK's own key, for the values that its requests and pages send encrypted. The key, its vector and
 * the cipher's names are hidden like the code's other strings.
 */
public class AESUtils extends AesProxy {

    private static final String KEY = StringDecoder.decode("");
    private static final String IV = StringDecoder.decode("");
    private static final String TRANSFORMATION = StringDecoder.decode("");
    private static final String ALGORITHM = StringDecoder.decode("");

    public static String encrypt(String data) throws Exception {
        return encrypt(data, KEY, IV, TRANSFORMATION, ALGORITHM);
    }

    public static String decrypt(String data) throws Exception {
        return decrypt(data, KEY, IV, TRANSFORMATION, ALGORITHM);
    }
}
