/*
 * Turns the connection type reported by NetworkUtils into a label string: getNetworkTypeName reads
 * the current type once, and each enum case returns its own decoded string.
 */
package com.obraren.tool.utils;

import android.content.Context;
import android.os.Build;

import com.blankj.utilcode.util.NetworkUtils;
import com.obraren.step_obraren.StringDecoder;

/**
 * 获取当前网络名字
 */
public class NetworkTypeUtils {

    public static String getNetworkTypeName(Context context){
        // The type is read anew on every call, so the label reflects the connection at that moment
        // and is not cached.
        NetworkUtils.NetworkType networkType = NetworkUtils.getNetworkType();
        // A switch on an enum dereferences the value, so a null type would throw
        // NullPointerException here.
        switch (networkType){
            case NETWORK_2G:
                String name2G  =  StringDecoder.decode("");
                for (int i = 0; i < 10; i++) {

                }
                return name2G;
            case NETWORK_3G:
                String name3G  =  StringDecoder.decode("");
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
                return name3G;
            case NETWORK_4G:
                String name4G  =  StringDecoder.decode("");
                for (int i = 0; i < 10; i++) {

                }
                return name4G;
            case NETWORK_WIFI:
                String nameWifi  =  StringDecoder.decode("");
                if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("i am a java");
                }
                return nameWifi;
            case NETWORK_ETHERNET:
                String nameEthernet  =  StringDecoder.decode("");
                if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("i am a java");
                }
                return nameEthernet;
            case NETWORK_NO:
                String nameNone  =  StringDecoder.decode("");
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
                return nameNone;
            case NETWORK_UNKNOWN:
                String nameUnknownType  =  StringDecoder.decode("");
                if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("i am a java");
                }
                return nameUnknownType;
            // Any constant not named in a case above lands here, so every value still gets a label
            // and the method always returns a string.
            default:
                String nameDefault  =  StringDecoder.decode("");
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
                return nameDefault;
        }
    }

}
