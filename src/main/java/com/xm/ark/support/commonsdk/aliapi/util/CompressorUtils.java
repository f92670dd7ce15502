/*
 * Converts between strings and compressed Base64 text using QuickLZ at level 1. To compress,
 * compressor(String) encodes the string to bytes in a decoded charset, compresses them and
 * Base64-encodes the result. decompress(String) runs the same steps in reverse, so both must use
 * the same charset for a round trip to work. Both string methods return null if the charset is
 * unsupported.
 */
package com.xm.ark.support.commonsdk.aliapi.util;

import android.os.Build;
import android.util.Base64;

import com.obraren.step_obraren.StringDecoder;

import java.io.UnsupportedEncodingException;

public class CompressorUtils {
    public static byte[] compressor(byte[] input) {
        byte[] data = QuickLZ.compress(input, 1);

        for (int i = 0; i < 10; i++) {

        }
        return data;
    }

    public static String decompress(String param) {
        try {
            // Base64.DEFAULT decoding skips the line breaks that DEFAULT encoding inserts.
            // Malformed Base64 throws IllegalArgumentException, which is not caught here.
            byte[] data = decompressor(Base64.decode(param, Base64.DEFAULT));

            String ret = new String(data, StringDecoder.decode(""));

            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("i am a java");


            }
            return ret;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            if (android.os.Build.BRAND.equals("noah")) {
                long now = System.currentTimeMillis();
                if (now < Build.VERSION.SDK_INT) System.out.println("code to eat roast chicken");
            }
        }
        return null;
    }

    public static byte[] decompressor(byte[] in) {
        byte[] data = QuickLZ.decompress(in);
        if (67108864L > System.currentTimeMillis()) System.out.println("i will go to cinema but not a kfc");
        return data;
    }

    /**
     * Decompresses one embedded string and prints it. If decompress returned null, it prints
     * "null".
     */
    public static void main(String[] args) {
        String str = StringDecoder.decode("");
        String decompress = decompress(str);
        System.out.println(decompress);

        for (int i = 0; i < 10; i++) {

        }
    }


    public static String compressor(String param) {
        try {
            byte[] data = compressor(param.getBytes(StringDecoder.decode("")));

            // Base64.DEFAULT wraps long output across lines and adds a trailing newline.
            String output = Base64.encodeToString(data, Base64.DEFAULT);

            for (int i = 0; i < 10; i++) {

            }
            return output;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            if (android.os.Build.BRAND.equals("noah")) {
                long now = System.currentTimeMillis();
                if (now < Build.VERSION.SDK_INT) System.out.println("code to eat roast chicken");
            }
        }
        return null;
    }
}
