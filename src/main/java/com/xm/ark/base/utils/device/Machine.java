/*
 * Gathers device, app and network facts for the rest of the SDK: connection type, app version and
 * install time, Android ID, IMEI, IMSI, MAC address, last known location, screen size, tablet
 * check, locale strings, user agents and a few system settings. Every member is static, and most
 * methods look up a system service or setting through the Context they are given. Several results
 * are kept in static fields after the first usable answer, so later calls skip the lookup for the
 * rest of the process. Android ID, IMEI and the A/B user split consult IModuleSceneAdService for
 * debug, pre-init and disable flags. initUserAgent must run, and its background task finish,
 * before the user-agent getters return anything but null.
 */
package com.xm.ark.base.utils.device;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.AppOpsManager;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import android.webkit.WebSettings;

import androidx.core.content.ContextCompat;

import com.xm.ark.base.net.NetSeverUtils;
import com.xm.ark.base.services.IModuleSceneAdService;
import com.xm.ark.base.services.ModuleService;
import com.xm.ark.base.utils.thread.ThreadUtils;
import com.obraren.step_obraren.StringDecoder;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.net.NetworkInterface;
import java.util.Enumeration;
import java.util.List;
import java.util.Locale;

public class Machine {

    /**
     * whether the sdk version is above Android 4.4
     */

    public static final boolean IS_SDK_ABOVE_KITKAT = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
    /**
     * Classifies the active connection into a label: one for Wi-Fi, three tiers of mobile subtypes
     * plus a default, and another for any other transport. Returns an empty string when there is
     * no active network, or when an exception is thrown before any label is assigned.
     */
    public static String buildNetworkState(Context context) {
        String netWorkStyle = "";
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(StringDecoder.decode(""));

            NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
            if (null == activeNetInfo) {
                return "";
            }
            if (activeNetInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                netWorkStyle = StringDecoder.decode("");
            } else if (activeNetInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                switch (activeNetInfo.getSubtype()) {
                    case TelephonyManager.NETWORK_TYPE_GPRS: // ~ 100 kbps
                    case TelephonyManager.NETWORK_TYPE_EDGE: // ~ 50-100 kbps
                        netWorkStyle = StringDecoder.decode("");
                        break;
                    case TelephonyManager.NETWORK_TYPE_HSDPA: // ~ 2-14 Mbps
                    case TelephonyManager.NETWORK_TYPE_EVDO_A: // ~ 600-1400 kbps
                    case TelephonyManager.NETWORK_TYPE_EVDO_B: // ~5 Mbps
                    case TelephonyManager.NETWORK_TYPE_HSPAP: // ~ 10-20 Mbps
                    case TelephonyManager.NETWORK_TYPE_UMTS: // ~ 400-7000 kbps
                    case TelephonyManager.NETWORK_TYPE_HSPA: // ~ 700-1700 kbps
                    case TelephonyManager.NETWORK_TYPE_CDMA: // ~ 14-64 kbps
                    case TelephonyManager.NETWORK_TYPE_EHRPD: // ~ 1-2 Mbps
                    case TelephonyManager.NETWORK_TYPE_EVDO_0: // ~ 400-1400 kbps
                    // HSDPA and HSUPA are 8 and 9, and 8 | 9 is 9, so this label only matches the
                    // HSUPA subtype.
                    case TelephonyManager.NETWORK_TYPE_HSDPA | TelephonyManager.NETWORK_TYPE_HSUPA:
                    case TelephonyManager.NETWORK_TYPE_1xRTT:
                    case TelephonyManager.NETWORK_TYPE_IDEN:
                    case TelephonyManager.NETWORK_TYPE_TD_SCDMA:
                        netWorkStyle = StringDecoder.decode("");
                        break;
                    case TelephonyManager.NETWORK_TYPE_LTE:
                        netWorkStyle = StringDecoder.decode("");
                        break;
                    default:
                        netWorkStyle = StringDecoder.decode("");
                }
            } else {
                netWorkStyle = StringDecoder.decode("");
            }
        } catch (Exception ignored) {
        }

        return netWorkStyle;
    }

    /**
     * Returns the versionName of this app's own package, or an empty string if the package lookup
     * throws.
     */
    public static String buildVersion(Context context) {
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), 0);
            return packageInfo.versionName;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Returns this app's versionCode, or 0 if the package lookup throws.
     */
    public static int buildVersionCode(Context context) {
        int versionCode = 0;
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), 0);
            versionCode = packageInfo.versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return versionCode;
    }
    /**
     * Android ID cache shared with getDeviceAndroidId; once it holds a non-null value, neither
     * method reads the system setting again.
     */
    private static String sAndroidId;

    /**
     * In debug mode, an ID from AndroidIdUtils for the product ID takes priority and skips the
     * cache entirely. Otherwise the cached value wins, then the disable flag yields an empty
     * string, and only then is the system setting read.
     */
    public static String getAndroidId(Context context) {
        IModuleSceneAdService adService = ModuleService.getService(IModuleSceneAdService.class);
        if (adService != null && adService.isDebug()) {
            String androidId = AndroidIdUtils.getAndroidId(context, adService.getPrdId());
            if (!TextUtils.isEmpty(androidId)) {
                return androidId;
            }
        }

        if (sAndroidId != null) {
            return sAndroidId;
        }

        boolean disableAndroidId = adService != null && adService.isDisableAndroidId();
        if (disableAndroidId) {
            return "";
        }
        String id = getDeviceAndroidId(context);
        // Only a non-empty ID is stored here, although getDeviceAndroidId has already stored
        // whatever it read.
        if (!TextUtils.isEmpty(id)) {
            sAndroidId = id;
        }
        return id;
    }

    /**
     * Returns the SIM operator code, or the decoded default when the context is null or the
     * telephony lookup throws.
     */
    public static String getCnUser(Context context) {
        String operator = StringDecoder.decode("");
        try {
            if (context != null) {
                TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(StringDecoder.decode(""));
                operator = telephonyManager.getSimOperator();
            }
        } catch (Throwable ignored) {
        }
        return operator;
    }

    /**
     * Unlike getAndroidId, this never takes the debug path. It returns null when the context is
     * null, and an empty string when the disable flag is set.
     */
    public static String getDeviceAndroidId(Context context) {

        // The local copy shadows the static field, which is why the write below names
        // Machine.sAndroidId explicitly.
        String sAndroidId = Machine.sAndroidId;
        if (sAndroidId != null) {
            return sAndroidId;
        }

        IModuleSceneAdService adService = ModuleService.getService(IModuleSceneAdService.class);
        boolean disableAndroidId = adService != null && adService.isDisableAndroidId();
        if (disableAndroidId) {
            return "";
        }

        String id = null;
        if (context != null) {
            id = Settings.Secure.getString(context.getContentResolver(),
                    StringDecoder.decode(""));
            // A null result is stored as well, but a null cache does not stop the next call from
            // reading the setting again.
            Machine.sAndroidId = id;
        }

        return id;
    }

    /**
     * 获取屏幕尺寸
     */
    public static String getDisplay(Context context) {
        // Joins width and height in pixels from the default display with a decoded separator, for
        // example 1080 and 2340 around that separator.
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) context.getSystemService(StringDecoder.decode(""));
        windowManager.getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;
        int height = dm.heightPixels;
        return width + StringDecoder.decode("") + height;
    }

    /**
     * 获取屏幕高度
     */
    public static int getDisplayHeight(Context context) {
        // Reads the height in pixels from the default display's metrics on every call, with no
        // caching.
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) context.getSystemService(StringDecoder.decode(""));
        windowManager.getDefaultDisplay().getMetrics(dm);
        int height = dm.heightPixels;
        return height;
    }

    /**
     * 获取屏幕宽度
     */
    public static int getDisplayWidth(Context context) {
        // Reads the width in pixels from the default display's metrics on every call, with no
        // caching.
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) context.getSystemService(StringDecoder.decode(""));
        windowManager.getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;
        return width;
    }

    private static String sImei = null;

    /**
     * Cached after the first non-null result. On API 29 and later the empty string is returned and
     * cached at once. If the pre-init flag is set or the phone permission is denied, null comes
     * back and the next call tries again.
     */
    @SuppressLint("HardwareIds")
    public static String getIMEI(Context context) {
        if (sImei != null) {
            return sImei;
        }

        IModuleSceneAdService adService = ModuleService.getService(IModuleSceneAdService.class);
        String id = null;
        if (Build.VERSION.SDK_INT >= 29) {
            // the IMEI is not readable from Android 10 on
            id = "";
        } else if (!adService.isOnlyPreInit() && PackageManager.PERMISSION_GRANTED == ContextCompat.checkSelfPermission(context, StringDecoder.decode(""))) {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(StringDecoder.decode(""));
            // From API 26 getImei is used; older releases only offer getDeviceId.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                id = telephonyManager.getImei();
            } else {
                id = telephonyManager.getDeviceId();
            }

            if (id == null) {
                sImei = "";
            }
        }

        sImei = id;
        return id;
    }

    // imsi
    public static String getIMSI(Context context) {
        // Returns the decoded default when the permission is missing. Otherwise it returns the
        // subscriber ID as reported, which may be null, and never caches it.
        if (PackageManager.PERMISSION_GRANTED != ContextCompat.checkSelfPermission(context,
                StringDecoder.decode(""))) {
            return StringDecoder.decode("");
        }
        TelephonyManager telephonyManager = (TelephonyManager)
                context.getSystemService(StringDecoder.decode(""));
        String imsi = telephonyManager.getSubscriberId();
        return imsi;
    }

    /**
     * Stays at -1 until a positive install time is read.
     */
    private static long sfirstInstallTime = -1;

    /**
     * get application install time
     */
    public static long getInstallTime(Context context) {
        // Only a positive timestamp counts as cached. If the package lookup fails, 0 is stored and
        // returned, and because 0 is not above 0 the next call looks it up again.
        if (sfirstInstallTime > 0) {
            return sfirstInstallTime;
        }
        PackageManager pm = context.getPackageManager();
        long timestamp = 0;
        try {
            PackageInfo packageInfo = pm.getPackageInfo(context.getPackageName(), 0);
            timestamp = packageInfo.firstInstallTime;

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        sfirstInstallTime = timestamp;
        return timestamp;
    }

    private static double[] sLocation = null;

    /**
     * get the most accurate last known location as {longitude, latitude},
     * a location permission is needed
     */
    public static double[] getLocation(Context context) {
        // Once a location has been found it is returned for the rest of the process, even after
        // the device moves. Null results are not cached.
        if (sLocation != null) {
            return sLocation;
        }

        // The permission check applies only from API 23, and null comes back only when both
        // location permissions are denied; either one alone is enough to continue.
        if (Build.VERSION.SDK_INT >= 23
                && PackageManager.PERMISSION_GRANTED != ContextCompat.checkSelfPermission(context, StringDecoder.decode(""))
                && PackageManager.PERMISSION_GRANTED != ContextCompat.checkSelfPermission(context, StringDecoder.decode(""))) {
            return null;
        }
        if (!isLocationServiceOpen(context)) {
            return null;
        }
        LocationManager locationManager = (LocationManager) context.getSystemService(StringDecoder.decode(""));
        List<String> providers = locationManager.getProviders(true);
        Location bestLocation = null;
        // Among the enabled providers, keeps the fix with the smallest accuracy radius: with fixes
        // of 20 m and 5 m, the 5 m one is kept. Providers with no last known fix are skipped.
        for (String provider : providers) {
            Location l = locationManager.getLastKnownLocation(provider);
            if (l == null) {
                continue;
            }
            if (bestLocation == null || (l.getAccuracy() < bestLocation.getAccuracy())) {
                bestLocation = l;
            }
        }

        if (bestLocation == null) {
            return null;
        }
        // The order is longitude first, then latitude.
        double[] location = new double[]{bestLocation.getLongitude(), bestLocation.getLatitude()};
        sLocation = location;
        return sLocation;
    }

    /**
     * True when either of the two named providers is enabled.
     */
    private static boolean isLocationServiceOpen(Context context) {
        LocationManager locationManager = (LocationManager) context.getSystemService(StringDecoder.decode(""));
        boolean firstEnabled = locationManager.isProviderEnabled(StringDecoder.decode(""));
        boolean secondEnabled = locationManager.isProviderEnabled(StringDecoder.decode(""));
        return firstEnabled || secondEnabled;
    }

    private static String sMac = null;

    /**
     * get wifi mac address
     */
    public static String getMac(Context context) {
        // Picks a strategy by API level: below 23 it asks WifiInfo, on 23 it runs a shell command,
        // and from 24 on it reads a network interface. Any non-null result is cached, including an
        // empty string.
        if (sMac != null) {
            return sMac;
        }

        String ad = null;
        int versionCode = Build.VERSION.SDK_INT;
        if (versionCode < 23) {
            ad = getMacDefault(context);
        } else if (versionCode < 24) {
            ad = getMacAddress();
        } else {
            ad = getMacFromHardware();
        }

        if (ad != null) {
            sMac = ad;
        }

        return ad;
    }

    /**
     * Returns an empty string for a null context, and null when no connection info can be
     * obtained. A non-empty address is upper-cased in the English locale, so the result does not
     * depend on the device locale.
     */
    private static String getMacDefault(Context context) {
        String mac = "";
        if (context == null) {
            return mac;
        }

        WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(StringDecoder.decode(""));
        WifiInfo info = null;
        try {
            info = wifi.getConnectionInfo();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (info == null) {
            return null;
        }
        mac = info.getMacAddress();
        if (!TextUtils.isEmpty(mac)) {
            mac = mac.toUpperCase(Locale.ENGLISH);
        }
        return mac;
    }

    /**
     * reads the first line printed by a shell command
     */
    private static String getMacAddress() {
        // Returns the trimmed first line the process prints, or null if it prints nothing or an
        // IOException occurs. The loop ends at the first non-null line.
        String macAddress = null;
        String line = "";
        try {
            Process process = Runtime.getRuntime().exec(StringDecoder.decode(""));
            InputStreamReader reader = new InputStreamReader(process.getInputStream());
            LineNumberReader lineReader = new LineNumberReader(reader);
            while (null != line) {
                line = lineReader.readLine();
                if (line != null) {
                    macAddress = line.trim();
                    break;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return macAddress;
    }

    /**
     * Scans interfaces for the one whose name matches case-insensitively. Each hardware byte is
     * formatted with a decoded pattern, and the last character of the joined text is dropped.
     * Returns an empty string when the interface has no hardware address, no match is found, or an
     * exception ends the scan.
     */
    private static String getMacFromHardware() {
        try {
            Enumeration<NetworkInterface> en =
                    NetworkInterface.getNetworkInterfaces();
            while (true) {
                NetworkInterface nif = en.nextElement();
                if (nif == null) {
                    break;
                }
                if (nif.getName().equalsIgnoreCase(StringDecoder.decode(""))) {
                    byte[] macBytes = nif.getHardwareAddress();
                    if (macBytes == null) {
                        return "";
                    }

                    StringBuilder result = new StringBuilder();
                    for (byte b : macBytes) {
                        result.append(String.format(StringDecoder.decode(""), b));
                    }

                    if (!TextUtils.isEmpty(result)) {
                        result.deleteCharAt(result.length() - 1);
                    }
                    return result.toString();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Cached tablet answer, meaningful only once sCheckTablet is true.
     */
    private static boolean sIsTablet = false;
    private static boolean sCheckTablet = false;

    /**
     * 判断设备是否是平板
     */
    public static boolean isTablet(Context context) {
        // The configuration is checked only on the first call; later calls return the stored
        // answer even if the configuration changes.
        if (sCheckTablet) {
            return sIsTablet;
        }
        sCheckTablet = true;
        sIsTablet = isPad(context);
        return sIsTablet;
    }

    /**
     * 判断设备是否是平板
     *
     * @return true:平板
     */
    private static boolean isPad(Context context) {
        // Masks out the screen size class and compares it with LARGE (3): large (3) and xlarge (4)
        // screens count as tablets, small (1) and normal (2) do not.
        return (context.getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK)
                >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    /**
     * 检查网络是否连接
     *
     * @return true:连接, false:未连接
     */
    public static boolean isNetworkOK(Context context) {
        // True only when an active network exists and reports itself connected. A null context, a
        // missing service or any exception gives false.
        try {
            if (context == null) {
                return false;
            }
            ConnectivityManager conn = (ConnectivityManager) context.getSystemService(
                    StringDecoder.decode(""));
            if (conn == null) {
                return false;
            }
            NetworkInfo info = conn.getActiveNetworkInfo();

            return (info != null && info.isConnected());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * A null manufacturer is replaced by a decoded default before the match, and surrounding
     * spaces are trimmed. The check is a case-insensitive equality against two decoded names.
     */
    public static boolean isHwPhone() {
        String manufacturer = Build.MANUFACTURER;
        if (null == manufacturer) {
            manufacturer = StringDecoder.decode("");
        } else {
            manufacturer = manufacturer.trim();
        }
        return StringDecoder.decode("").equalsIgnoreCase(manufacturer)
                || StringDecoder.decode("").equalsIgnoreCase(manufacturer);
    }

    /**
     * A setting that is missing reads as 0, so this returns false when the setting is absent.
     */
    public static boolean isOpenUsbDebug(Context context) {
        return Settings.Secure.getInt(context.getContentResolver(),
                StringDecoder.decode(""), 0) != 0;
    }

    /**
     * As with the USB check, the default of 0 makes an absent setting count as switched off.
     */
    public static boolean isOpenDevelopmentSettings(Context context) {
        return Settings.Secure.getInt(context.getContentResolver(),
                StringDecoder.decode(""), 0) != 0;
    }

    /**
     * Always false on other manufacturers. On matching phones only a global value of exactly 1
     * counts, so 2 gives false, and a missing setting is caught and also gives false.
     */
    public static boolean isOpenHwShare(Context context) {
        if (!isHwPhone()) {
            return false;
        }
        try {
            int shareCount =
                    Settings.Global.getInt(context.getContentResolver(),
                            StringDecoder.decode(""));
            return shareCount == 1;
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * get cpu cores num
     */
    public static int getNumberOfCPUCores() {
        // Queried fresh on each call, since the JVM may report a different count over time; the
        // value is never below one.
        int cores = Runtime.getRuntime().availableProcessors();
        return cores;
    }

    /**
     * Filled in by the background task in initUserAgent; both stay null until that task completes,
     * and stay null if it throws.
     */
    private static String sUserAgentWeb, sUserAgentHttp;
    private static boolean sHasGetUA = false;

    /**
     * Sets the flag straight after scheduling the work, so repeated calls schedule only one task
     * even before it finishes. The HTTP agent comes from a system property and the web agent from
     * WebSettings, with the context captured by the task.
     */
    public static void initUserAgent(final Context context) {
        if (sHasGetUA) {
            return;
        }
        if (sUserAgentWeb != null || sUserAgentHttp != null) {
            return;
        }
        ThreadUtils.runInGlobalWorkThread(new Runnable() {
            @Override
            public void run() {
                try {
                    sUserAgentHttp = System.getProperty(StringDecoder.decode(""));
                    sUserAgentWeb = WebSettings.getDefaultUserAgent(context);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        });
        sHasGetUA = true;
    }

    public static String getUserAgentHttp() {
        return sUserAgentHttp;
    }

    public static String getUserAgentWeb() {
        return sUserAgentWeb;
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    public static boolean isStatAccessPermissionSet(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            try {
                PackageManager packageManager = context.getPackageManager();
                ApplicationInfo applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), 0);
                AppOpsManager appOpsManager = (AppOpsManager) context.getSystemService(StringDecoder.decode(""));
                appOpsManager.checkOpNoThrow(StringDecoder.decode(""), applicationInfo.uid, applicationInfo.packageName);
                int mode = appOpsManager.checkOpNoThrow(StringDecoder.decode(""), applicationInfo.uid, applicationInfo.packageName);
                return (mode == AppOpsManager.MODE_ALLOWED);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            return true;
        }
        return false;
    }

    /**
     * When the SIM country is known, it is formatted together with the locale language, both
     * lower-cased; for example language "zh" with SIM country "CN" gives a pair built from "zh"
     * and "cn". Without a SIM country, the locale's own country takes its place.
     */
    public static String language(Context context) {
        Locale locale = Locale.getDefault();

        String language = null;
        try {
            TelephonyManager telephonyManager = ((TelephonyManager) context.getSystemService(StringDecoder.decode("")));
            if (telephonyManager != null) {
                language = telephonyManager.getSimCountryIso();
                if (language != null && !language.equals("")) {
                    language = String.format(StringDecoder.decode(""),
                            locale.getLanguage().toLowerCase(),
                            language.toLowerCase());
                }
            }
        } catch (Throwable e) {
        }

        if (language == null || language.equals("")) {
            language = String.format(StringDecoder.decode(""),
                    locale.getLanguage().toLowerCase(),
                    locale.getCountry().toLowerCase());
        }

        if (language == null) {
            language = StringDecoder.decode("");
        }
        return language;
    }

    /**
     * Prefers the SIM country code and falls back to the lower-cased default locale country, so a
     * locale country of "US" gives "us".
     */
    public static String local(Context context) {
        String country = null;
        try {
            TelephonyManager telephonyManager = ((TelephonyManager) context.getSystemService(StringDecoder.decode("")));
            if (telephonyManager != null) {
                country = telephonyManager.getSimCountryIso();
            }
        } catch (Throwable e) {
        }

        if (country == null || country.equals("")) {
            country = Locale.getDefault().getCountry().toLowerCase();
        }
        return country;
    }

    /**
     * True only when there is an active network, it is connected, and its type is Wi-Fi; a mobile
     * connection or any exception gives false.
     */
    public static boolean isWifiEnable(Context context) {
        boolean enable = false;
        try {
            if (context != null) {
                ConnectivityManager conn = (ConnectivityManager) context.getSystemService(
                        StringDecoder.decode(""));
                if (conn == null) {
                    return false;
                }
                NetworkInfo info = conn.getActiveNetworkInfo();
                if (info != null && info.isConnected()) {
                    if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                        enable = true;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return enable;
    }

    /**
     * singular A 用户，即 userA(true)
     */
    public static boolean singularUserA() {
        // The same as userA(true): true for an odd last Android ID character.
        return userA(true);
    }

    /**
     * 按 Android ID 末位字符的奇偶划分 A/B 用户：奇数返回 debug，偶数返回 !debug
     */
    public static boolean userA(boolean debug) {

        // Throws if the service is missing, since getApplication is called without a null check.
        // An empty ID, or a null application, makes the method return false whatever debug is.
        IModuleSceneAdService adService = ModuleService.getService(IModuleSceneAdService.class);
        Application application = adService.getApplication();
        String android_id;
        if (application == null) {
            android_id = "";
        } else {
            android_id = NetSeverUtils.getAndroidId(application);
        }
        if (TextUtils.isEmpty(android_id)) {
            return false;
        }

        // The parity of the character code is used, not its digit value: '7' is code 55, odd, so
        // the result is debug; '0' is 48, even, so it is !debug; 'a' is 97, odd.
        char aLong = android_id.charAt(android_id.length() - 1);
        boolean result;
        if (aLong % 2 == 1) {
            result = debug;
        } else {
            result = !debug;
        }

        return result;
    }

}
