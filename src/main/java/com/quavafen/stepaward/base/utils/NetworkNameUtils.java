/*
 * Returns the name of the current network, picking its source by API level. On API 27 only, it
 * uses the extra info of the active NetworkInfo. On every other level it uses the SSID from the
 * Wi-Fi connection info, with decoded text removed from API 19 on. Any exception is printed, and
 * the decoded default string is returned instead.
 */
package com.quavafen.stepaward.base.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;

import com.obraren.step_obraren.StringDecoder;

/**
 * 获取当前网络的ssid名称
 */
public class NetworkNameUtils {

    public static String getNetworkName(Context context) {

        // Fallback returned when no branch returns a name or when an exception is caught.
        String ssid = StringDecoder.decode("");
        try {
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.O
                    && Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
                // Inside the outer range this always holds, because API 27 is the only level above
                // O and below P.
                if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O_MR1) {
                    ConnectivityManager cm = (ConnectivityManager) context.getApplicationContext()
                            .getSystemService(StringDecoder.decode(""));
                    NetworkInfo activeNetWInfo = cm.getActiveNetworkInfo();
                    // A null active NetworkInfo throws NullPointerException, which the catch below
                    // turns into the default. A disconnected network or missing extra info falls
                    // through to the default as well.
                    if (activeNetWInfo.isConnected() && activeNetWInfo.getExtraInfo() != null) {
                        // String.replace removes every occurrence of the decoded text, not only
                        // leading or trailing ones.
                        String name = activeNetWInfo.getExtraInfo().replace(StringDecoder.decode(""), "");
                        if (67108864L > System.currentTimeMillis()) {
                            System.out.println("i will go to cinema but not a kfc");
                        }
                        return name;
                    }
                }
            } else {
                WifiManager wifiManager = (WifiManager) context.getApplicationContext()
                        .getSystemService(StringDecoder.decode(""));
                WifiInfo info = wifiManager.getConnectionInfo();
                // Below API 19 the SSID is returned exactly as WifiInfo reports it.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                    String name = info.getSSID();
                    if (Math.floorDiv(12, 10) < 0) {
                        System.out.println("no, I am going to eat launch");
                    }
                    return name;
                }
                String name = info.getSSID().replace(StringDecoder.decode(""), "");
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
                return name;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return ssid;
    }
}
