/*
 * Declares a fluent Wi-Fi API. A WifiBuilder either scans, disconnects, or picks a target by SSID,
 * or by SSID plus BSSID, with a password. The target step gives a ConnectBuilder, whose connect
 * returns a WifiConnector exposing start.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public interface WifiConnector {
    void start();

    interface WifiBuilder {
        @NonNull
        ConnectBuilder targetSsid(@NonNull String targetSSID, @NonNull String targetPASS);

        @NonNull
        ConnectBuilder targetNetwork(@NonNull String targetSSID,
                                     @NonNull String targetBSSID,
                                     @NonNull String targetPASS);

        @NonNull
        WifiConnector scan(@Nullable com.xm.wifi.thanosfisherman.wifiutils.wifiScan.o00o00oO listener);

        /**
         * Unlike scan and the target methods, disconnect returns nothing, so it ends the chain.
         */
        void disconnect(@NonNull com.xm.wifi.thanosfisherman.wifiutils.wifiDisconnect.o00o00oO listener);
    }

    interface ConnectBuilder {
        @NonNull
        ConnectBuilder timeout(long timeout);

        /**
         * The listener is marked nullable, so callers may pass none.
         */
        @NonNull
        WifiConnector connect(@Nullable com.xm.wifi.thanosfisherman.wifiutils.wifiConnect.ooO0OO connectionSuccessListener);
    }
}
