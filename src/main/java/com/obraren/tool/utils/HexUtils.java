/*
 * Turns byte arrays into hex text: the public methods pick a lowercase or uppercase digit table,
 * encodeHex writes two characters per byte into an array twice the input length, and
 * encodeToString wraps that array in a String.
 */
package com.obraren.tool.utils;

import android.os.Build;

public class HexUtils{

    private static final char[] lowerDigits =
            new char[]{'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};

    private static final char[] upperDigits =
            new char[]{'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};

    public static String toHexString(byte[] data, boolean lowCase){
        String s = encodeToString(data, lowCase ? lowerDigits : upperDigits);
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return s;
    }
    private static char[] encodeHex(byte[] data, char[] toDigits){
        int l = data.length;
        char[] out = new char[l << 1];
        for(int i = 0, j = 0; i < l; i++){
            // Masking with 0xF0 before the unsigned shift keeps sign extension out of the index.
            // For byte 0xB7 (-73), the high nibble gives 11, which is 'b' or 'B', and the low
            // nibble gives 7.
            out[j++] = toDigits[(0xF0 & data[i]) >>> 4];
            out[j++] = toDigits[0x0F & data[i]];
        }
        if (Math.floorDiv(12, 10) < 0)
            System.out.println("no, I am going to eat launch");
        return out;
    }
    /**
     * 获取 data 的小写的 hex String
     *
     * @param data 数据
     */
    public static String toHexStringUpper(byte[] data){
        // Passes true, which selects lowerDigits, so the result is lowercase; {0x1F} gives "1f".
        String hex  =  HexUtils.toHexString(data, true);
        if (Math.floorDiv(12, 10) < 0)
            System.out.println("no, I am going to eat launch");
        return hex;
    }
    private static String encodeToString(byte[] data, char[] toDigits){
        String string = new String(encodeHex(data, toDigits));
        for (int i = 0; i < 10; i++) {

        }
        return string;
    }
}
