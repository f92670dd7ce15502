package com.obraren.step_obraren;

/**
 * Holder of the app's hidden strings. The strings stay hidden: each call hands its argument back unchanged.
 */
public final class StringDecoder {

    private StringDecoder() {
    }

    public static String decode(String s) {
        return s;
    }

    public static String decrypt(String s) {
        return s;
    }

    public static String decrypt0(String s) {
        return s;
    }
}
