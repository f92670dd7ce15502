/*
 * Reads string properties through a class and a static method found by reflection under decoded
 * names. getSystemProperty is the shared reader and turns any failure or empty result into the
 * caller's default. getPropertyPrefix combines two properties read this way, while
 * isSystemPropertyMatched makes its own reflective call and compares the result with a decoded
 * constant.
 */
package com.obraren.tool.utils;

import android.os.Build;
import android.text.TextUtils;

import com.obraren.step_obraren.StringDecoder;

public class SystemPropertyUtils {
    private static String getSystemProperty(String key, String defaultValue) {
        String value;
        boolean empty;
        try {
            Class<?> cls = Class.forName(StringDecoder.decode(""));
            // The Class object is passed as the receiver, which a static method ignores; a
            // non-String result makes the cast throw and, like any other Throwable here, yields
            // defaultValue.
            Object objInvoke = cls.getDeclaredMethod(StringDecoder.decode(""), String.class).invoke(cls, key);
            value = (String) objInvoke;
            // TextUtils.isEmpty counts null as empty, so a null result also gives defaultValue.
            empty = TextUtils.isEmpty(value);
        } catch (Throwable th) {
            th.printStackTrace();
            if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
            return defaultValue;
        }
        if (empty) {
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return defaultValue;
        }
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return value;
    }

    public static String getPropertyPrefix() {
        int valueIndex;
        int parenIndex;
        String systemProperty = getSystemProperty(StringDecoder.decode(""), "");
        if (TextUtils.isEmpty(systemProperty)) {
            for (int i = 0; i < 10; i++) {
            }
            return "";
        }
        // Cuts the text from the first occurrence of the second property's value up to, but not
        // including, the first '('. Example: "AB 1.2(x)" with value "AB" gives indices 0 and 6 and
        // returns "AB 1.2". An empty value matches at 0, and a missing value, a missing '(' or a
        // '(' before the value returns "".
        valueIndex = systemProperty.indexOf(getSystemPropertyValue());
        // 40 为 '('
        parenIndex = systemProperty.indexOf(40);
        if (valueIndex != -1 && parenIndex != -1 && valueIndex < parenIndex) {
            String prefix = systemProperty.substring(valueIndex, parenIndex);
            if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
            return prefix;
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return "";
    }

    public static String getSystemPropertyValue() {
        // Never null: an empty or failed read comes back as "".
        String value = getSystemProperty(StringDecoder.decode(""), "");
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return value;
    }

    public static boolean isSystemPropertyMatched() {
        boolean matched;
        try {
            Class<?> cls = Class.forName(StringDecoder.decode(""));
            Object objInvoke = cls.getMethod(StringDecoder.decode("")).invoke(cls);
            // A null result throws on toString and, like a missing class or method, is caught and
            // returns false.
            matched = StringDecoder.decode("").equalsIgnoreCase(objInvoke.toString());
        } catch (Throwable unused) {
            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }
            return false;
        }
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return matched;
    }
}
