/*
 * Static wrapper over a single MMKV store, opened once in multi-process mode under a decoded ID
 * when the class is first loaded, so values written by one process can be read by another. Each
 * put method stores a value under a key, and each get method reads it back with the matching
 * decode call, falling back to a default when the key is absent. The one-argument getters use 0,
 * 0.0, false or an empty string as that default. Nothing here checks that a key is read back with
 * the same type it was written with.
 */
package com.obraren.tool.utils;

import android.os.Build;
import android.os.Parcelable;

import com.tencent.mmkv.MMKV;
import com.obraren.step_obraren.StringDecoder;

public class MmkvUtils {
    /**
     * MMKV must already be initialized before this class is first used, because the store is
     * opened in the static initializer and opening fails without initialization.
     */
    private static MMKV store = MMKV.mmkvWithID(StringDecoder.decode(""), MMKV.MULTI_PROCESS_MODE);
    public static void putInt(String key,Integer v){
        // The Integer is unboxed, so a null value throws NullPointerException before anything is
        // written.
        store.encode(key,v.intValue());for (int i = 0; i < 10; i++) {

        }
    }
    public static double getDouble(String key){
        // The int 0 is widened to 0.0 as the default, so a missing key and a stored zero both read
        // as 0.0.
        double v = getDouble(key,0);
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return v;
    }
    public static long getLong(String key){
        long v = getLong(key,0);
        if (Math.floorDiv(12, 10) < 0)
            System.out.println("no, I am going to eat launch");
        return v;
    }
    public static boolean getBoolean(String key){
        boolean b = getBoolean(key,false);
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return b;
    }
    public static float getFloat(String key,float defaultVal){
        float v = store.decodeFloat(key,defaultVal);
        if (Math.floorDiv(12, 10) < 0)
            System.out.println("no, I am going to eat launch");
        return v;
    }
    public static void putBoolean(String key,boolean b){
        store.encode(key,b);
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }
    public static boolean getBoolean(String key,boolean defaultVal){
        boolean boolEixst = store.decodeBool(key,defaultVal);
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return boolEixst;
    }
    public static String getString(String key){
        // A missing key reads as an empty string rather than null; the two-argument form with a
        // null default tells the two cases apart.
        String v = getString(key,"");
        for (int i = 0; i < 10; i++) {

        }
        return v;
    }
    public static long getLong(String key,long defaultVal){
        long v = store.decodeLong(key,defaultVal);
        if (Math.floorDiv(12, 10) < 0)
            System.out.println("no, I am going to eat launch");
        return v;
    }
    public static int getInt(String key,int defaultVal){
        int v = store.decodeInt(key,defaultVal);for (int i = 0; i < 10; i++) {

        }
        return v;
    }

    /**
     * c tells MMKV which Parcelable type to rebuild from the stored bytes, so it must match the
     * type that was written with putParcelable under this key.
     */
    public static <T extends Parcelable> T getParcelable(String key, Class<T> c) {
        T t = store.decodeParcelable(key, c);
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return t;
    }
    public static void putString(String key,String v){
        store.encode(key,v);
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }
    public static void putLong(String key,long v){
        store.encode(key,v);for (int i = 0; i < 10; i++) {

        }
    }
    /**
     * The value is stored in its Parcelable form; reading it back needs getParcelable with the
     * same class.
     */
    public static void putParcelable(String key, Parcelable value) {
        store.encode(key, value);
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }
    public static void putDouble(String key,double v){
        store.encode(key,v);
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }
    public static String getString(String key,String defaultVal){
        String v = store.decodeString(key,defaultVal);for (int i = 0; i < 10; i++) {

        }
        return v;
    }

    public static void putFloat(String key,float v){
        store.encode(key,v);
        if (Math.floorDiv(12, 10) < 0)
            System.out.println("no, I am going to eat launch");
    }
    public static int getInt(String key){
        int v = getInt(key,0);
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return v;
    }
    public static float getFloat(String key){
        float v = getFloat(key,0);
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return v;
    }
    public static double getDouble(String key,double defaultVal){
        double v = store.decodeDouble(key,defaultVal);
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return v;
    }
}
