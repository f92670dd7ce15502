/*
 * Maps Wi-Fi networks to four security labels, and uses those labels to build and look up
 * WifiConfiguration entries. detectSecurity reads a scan result's capabilities string, and
 * securityOfConfig reads a stored configuration's key-management bits. The two lookup methods
 * compare these labels and return the first entry from WifiManager.getConfiguredNetworks() that
 * matches by BSSID or SSID. applySecurity goes the other way: it rebuilds a configuration's bit
 * sets for a label, using the key-management bits that securityOfConfig reads back.
 */
package unnamed;

import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresPermission;

import com.obraren.step_obraren.StringDecoder;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class WifiConfigHelper {
    /**
     * These labels are compared with contains and equals throughout; detectSecurity and
     * securityOfConfig return one of them, and applySecurity branches on them.
     */
    static final String securityNone = StringDecoder.decode("");
    static final String securityWep = StringDecoder.decode("");
    static final String securityWpaPsk = StringDecoder.decode("");
    static final String securityWpa2 = StringDecoder.decode("");

    /**
     * Starts from securityNone and tests the other three labels as substrings of capabilities,
     * each match overwriting the last, so the label tested latest wins; a string containing both
     * the WpaPsk and Wpa2 labels yields securityWpa2.
     */
    static String detectSecurity(@NonNull ScanResult scanResult) {
        String security = securityNone;

        if (scanResult.capabilities.contains(securityWep)) {
            security = securityWep;
        }
        if (scanResult.capabilities.contains(securityWpaPsk)) {
            security = securityWpaPsk;
        }
        if (scanResult.capabilities.contains(securityWpa2)) {
            security = securityWpa2;
        }

        DebugLog.log(StringDecoder.decode("") + scanResult.capabilities);
        DebugLog.log(StringDecoder.decode("") + security);
        return security;
    }

    /**
     * Bits follow WifiConfiguration.KeyMgmt (0 NONE, 1 WPA_PSK, 2 WPA_EAP, 3 IEEE8021X), and the
     * last match wins: PSK is tested after EAP and 802.1X, so a config with bits 1 and 2 set
     * reports securityWpaPsk. The collected list only feeds the log.
     */
    public static String securityOfConfig(@NonNull WifiConfiguration config) {
        String security = securityNone;
        Collection<String> arrayList = new ArrayList<>();
        if (config.allowedKeyManagement.get(0)) {
            // Bit 0 alone stays securityNone; it becomes securityWep only when a first WEP key is
            // present, which is what applySecurity stores for that label.
            if (config.wepKeys[0] != null) {
                security = securityWep;
            }
            arrayList.add(security);
        }
        if (config.allowedKeyManagement.get(2) || config.allowedKeyManagement.get(3)) {
            security = securityWpa2;
            arrayList.add(security);
        }
        if (config.allowedKeyManagement.get(1)) {
            security = securityWpaPsk;
            arrayList.add(security);
        }

        DebugLog.log(StringDecoder.decode("") + arrayList);
        return security;
    }

    /**
     * All five bit sets are cleared first, so bits from an earlier label never carry over; then
     * the branch equal to str sets new ones. str must be non-null because equals is called on it.
     * An unknown label leaves every set empty, and key is unused for securityNone.
     */
    @RequiresPermission(allOf = {"android.permission.ACCESS_FINE_LOCATION",
            "android.permission.ACCESS_WIFI_STATE"})
    static void applySecurity(@NonNull WifiConfiguration config, String str, @NonNull String key) {

        config.allowedAuthAlgorithms.clear();
        config.allowedGroupCiphers.clear();
        config.allowedKeyManagement.clear();
        config.allowedPairwiseCiphers.clear();
        config.allowedProtocols.clear();

        DebugLog.log(StringDecoder.decode("") + str);

        if (str.equals(securityNone)) {
            config.allowedKeyManagement.set(0);
            config.allowedProtocols.set(1);
            config.allowedProtocols.set(0);
            config.allowedPairwiseCiphers.set(2);
            config.allowedPairwiseCiphers.set(1);
            config.allowedGroupCiphers.set(0);
            config.allowedGroupCiphers.set(1);
            config.allowedGroupCiphers.set(3);
            config.allowedGroupCiphers.set(2);
        } else if (str.equals(securityWep)) {
            config.allowedKeyManagement.set(0);
            config.allowedProtocols.set(1);
            config.allowedProtocols.set(0);
            config.allowedAuthAlgorithms.set(0);
            config.allowedAuthAlgorithms.set(1);
            config.allowedPairwiseCiphers.set(2);
            config.allowedPairwiseCiphers.set(1);
            config.allowedGroupCiphers.set(0);
            config.allowedGroupCiphers.set(1);
            // A key that WepKeyChecker accepts as hex is stored unchanged, and any other key goes
            // through StringQuoter.quote; setting wepKeys[0] is what makes securityOfConfig read
            // this config back as securityWep.
            if (WepKeyChecker.isHexWepKey(key)) {
                config.wepKeys[0] = key;
            } else {
                config.wepKeys[0] = StringQuoter.quote(key);
            }
        } else if (str.equals(securityWpaPsk)) {
            config.allowedProtocols.set(1);
            config.allowedProtocols.set(0);
            config.allowedKeyManagement.set(1);
            config.allowedPairwiseCiphers.set(2);
            config.allowedPairwiseCiphers.set(1);
            config.allowedGroupCiphers.set(0);
            config.allowedGroupCiphers.set(1);
            config.allowedGroupCiphers.set(3);
            config.allowedGroupCiphers.set(2);

            // Keys matching the decoded pattern are stored as is and others are passed through
            // StringQuoter.quote.
            if (key.matches(StringDecoder.decode(""))) {
                config.preSharedKey = key;
            } else {
                config.preSharedKey = StringQuoter.quote(key);
            }
        } else if (str.equals(securityWpa2)) {
            config.allowedProtocols.set(1);
            config.allowedProtocols.set(0);
            config.allowedGroupCiphers.set(0);
            config.allowedGroupCiphers.set(1);
            config.allowedGroupCiphers.set(2);
            config.allowedGroupCiphers.set(3);
            config.allowedPairwiseCiphers.set(1);
            config.allowedPairwiseCiphers.set(2);
            // Sets WPA_EAP and IEEE8021X rather than WPA_PSK, and always quotes the key;
            // securityOfConfig maps these bits back to securityWpa2.
            config.allowedKeyManagement.set(2);
            config.allowedKeyManagement.set(3);
            config.preSharedKey = StringQuoter.quote(key);
        } else {
            DebugLog.log(StringDecoder.decode("") + str);
        }
    }

    /**
     * Returns null when the scan lacks an SSID or BSSID, or when WifiManager returns no list. An
     * entry is a candidate if its BSSID equals the scan's or its SSID equals the quoted scan SSID,
     * so a differing BSSID alone does not exclude it. The first candidate whose securityOfConfig
     * equals detectSecurity is returned, so list order settles duplicates.
     */
    @Nullable
    @RequiresPermission(allOf = {"android.permission.ACCESS_FINE_LOCATION",
            "android.permission.ACCESS_WIFI_STATE"})
    static WifiConfiguration findExistingConfig(@NonNull WifiManager wifiManager, @NonNull ScanResult scanResult) {
        if (scanResult.BSSID == null || scanResult.SSID == null || scanResult.SSID.isEmpty() || scanResult.BSSID.isEmpty()) {
            return null;
        }
        String quote = StringQuoter.quote(scanResult.SSID);
        String str = scanResult.BSSID;
        String detectSecurity = detectSecurity(scanResult);
        List<WifiConfiguration> configuredNetworks = wifiManager.getConfiguredNetworks();
        if (configuredNetworks == null) {
            return null;
        }
        for (WifiConfiguration config : configuredNetworks) {
            if (!str.equals(config.BSSID) && !quote.equals(config.SSID)) {
                continue;
            }
            if (ObjectEquality.isEqual(detectSecurity, securityOfConfig(config))) {
                return config;
            }
        }
        return null;
    }

    /**
     * Same lookup as findExistingConfig, but the SSID is compared without quoting and the label
     * matched is the given config's own securityOfConfig. Returns null for a missing SSID, no
     * list, or no matching label.
     */
    @Nullable
    @RequiresPermission(allOf = {"android.permission.ACCESS_FINE_LOCATION",
            "android.permission.ACCESS_WIFI_STATE"})
    static WifiConfiguration findExistingNetwork(@NonNull WifiManager wifiManager, @NonNull WifiConfiguration wifiConfiguration) {
        String str = wifiConfiguration.SSID;
        if (str == null || str.isEmpty()) {
            return null;
        }
        String str2 = wifiConfiguration.BSSID;
        // A null BSSID becomes empty so equals can run; it then matches only stored entries whose
        // BSSID is also empty, leaving the SSID test to find candidates.
        if (str2 == null) {
            str2 = "";
        }
        String securityOfConfig = securityOfConfig(wifiConfiguration);
        List<WifiConfiguration> configuredNetworks = wifiManager.getConfiguredNetworks();
        if (configuredNetworks == null) {
            DebugLog.log(StringDecoder.decode(""));
            return null;
        }
        for (WifiConfiguration config : configuredNetworks) {
            if (!str2.equals(config.BSSID) && !str.equals(config.SSID)) {
                continue;
            }
            if (ObjectEquality.isEqual(securityOfConfig, securityOfConfig(config))) {
                return config;
            }
        }
        DebugLog.log(StringDecoder.decode("") + str);
        return null;
    }
}
