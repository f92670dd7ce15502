/*
 * Checks on demand whether the WiFi radio is on and whether the active network is connected WiFi;
 * neither result is cached.
 */
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;

/**
 * WiFi 开关与连接状态
 */
public class WifiHelper {

    public static boolean isWifiEnabled(Context context) {
        // Uses the application context to get WifiManager, and a missing service reads as off.
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        return wifiManager != null && wifiManager.isWifiEnabled();
    }

    public static boolean isWifiConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        // True only when the active network is connected and of WiFi type; for example, a
        // connected mobile network gives false even with WiFi on.
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }
}
