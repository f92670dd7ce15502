package unnamed;

import android.content.Context;
import android.telephony.TelephonyManager;

/**
 * WiFi 连接与移动数据开关状态
 */
public class NetworkStatusChecker {

    public static final NetworkStatusChecker instance = new NetworkStatusChecker();

    public boolean isWifiConnected(Context context) {
        return WifiHelper.isWifiConnected(context);
    }

    public boolean isMobileDataOn(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return tm != null && tm.isDataEnabled();
    }
}
