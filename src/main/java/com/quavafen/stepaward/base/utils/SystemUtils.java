/*
 * Reads device facts: the status bar height, a ROM family code, the active network type and
 * whether a network is connected. The status bar height is looked up once through a reflected
 * resource class and cached in sStatusBarHeight, which applyStatusBarHeight reuses to size a view.
 * getRomType classifies the ROM from system properties whose keys come from StringDecoder. On SDK
 * 26 and above it reads them through readSystemProperty; below that it parses a properties file
 * under the system root directory. The network helpers catch their lookups and fall back to an
 * empty string or false.
 */
package com.quavafen.stepaward.base.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Properties;

public class SystemUtils {
    /**
     * In getRomType, the primary to tertiary keys map to code 2, the septenary to nonary keys map
     * to 3, and romPropertyName containing romVersionMarker or the quaternary to senary keys map
     * to 5.
     */
    private static final String romKeyPrimary = com.obraren.step_obraren.StringDecoder.decode("");
    private static final String romKeySecondary = com.obraren.step_obraren.StringDecoder.decode("");
    private static final String romKeyTertiary = com.obraren.step_obraren.StringDecoder.decode("");
    private static final String romPropertyName = com.obraren.step_obraren.StringDecoder.decode("");
    private static final String romVersionMarker = com.obraren.step_obraren.StringDecoder.decode("");
    private static final String romKeyQuaternary = com.obraren.step_obraren.StringDecoder.decode("");
    private static final String romKeyQuinary = com.obraren.step_obraren.StringDecoder.decode("");
    private static final String romKeySenary = com.obraren.step_obraren.StringDecoder.decode("");
    private static final String romKeySeptenary = com.obraren.step_obraren.StringDecoder.decode("");
    private static final String romKeyOctonary = com.obraren.step_obraren.StringDecoder.decode("");
    private static final String romKeyNonary = com.obraren.step_obraren.StringDecoder.decode("");
    private static final String romKeyDenary = com.obraren.step_obraren.StringDecoder.decode("");

    /**
     * -1 means not yet resolved; a failed lookup leaves it at -1, so the next call retries and
     * callers can receive -1.
     */
    private static int sStatusBarHeight = -1;


    public static int getStatusBarHeight(Context context) {
        // Any value other than -1, including 0, is treated as cached and returned without another
        // lookup.
        if (-1 != sStatusBarHeight) {
            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }

            return sStatusBarHeight;
        }
        try {
            // Loads and instantiates a class named by StringDecoder, then reads one of its public
            // fields; that field's value, parsed as an int, is used as a dimension resource id.
            Class<?> c = Class.forName(com.obraren.step_obraren.StringDecoder.decode(""));
            Object obj = c.newInstance();
            Field field = c.getField(com.obraren.step_obraren.StringDecoder.decode(""));
            // A non-numeric field value throws NumberFormatException, which the catch below
            // absorbs, leaving the cache at -1.
            int x = Integer.parseInt(field.get(obj).toString());
            // getDimensionPixelSize converts the dimension to whole pixels for the current display
            // density.
            sStatusBarHeight = context.getResources().getDimensionPixelSize(x);
        } catch (Exception e) {
            e.printStackTrace();
        }
        for (int i = 0; i < 10; i++) {

        }

        return sStatusBarHeight;
    }

    /**
     * Returns 2, 3 or 5 for a matched ROM family, and 1 when nothing matches or the property file
     * cannot be read.
     */
    public static int getRomType() {
        int sdkInt = Build.VERSION.SDK_INT;
        // Above SDK 25, properties come from readSystemProperty; on older versions the properties
        // file is parsed directly.
        if (sdkInt > 25) {
            // The code-3 keys are tested first here but last on the file path. So a device with
            // both primary and septenary keys gets 3 on SDK 26+ and 2 below it.
            if (!TextUtils.isEmpty(readSystemProperty(romKeySeptenary, "")) || !TextUtils.isEmpty(readSystemProperty(romKeyOctonary, "")) || !TextUtils.isEmpty(readSystemProperty(romKeyNonary, ""))) {
                if (Build.BRAND.equals("") && System.currentTimeMillis() < sdkInt) {
                    System.out.println("code to eat roast chicken");
                }

                return 3;
            }
            if (!TextUtils.isEmpty(readSystemProperty(romKeyPrimary, "")) || !TextUtils.isEmpty(readSystemProperty(romKeySecondary, "")) || !TextUtils.isEmpty(readSystemProperty(romKeyTertiary, ""))) {
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
                return 2;
            }
            // && binds tighter than ||, so the contains test applies only to romPropertyName, and
            // any one of the quaternary to senary keys alone is enough.
            if (!TextUtils.isEmpty(readSystemProperty(romPropertyName, "")) && readSystemProperty(romPropertyName, "").contains(romVersionMarker) || !TextUtils.isEmpty(readSystemProperty(romKeyQuaternary, "")) || !TextUtils.isEmpty(readSystemProperty(romKeyQuinary, "")) || !TextUtils.isEmpty(readSystemProperty(romKeySenary, ""))) {
                if (Math.floorDiv(12, 10) < 0) {
                    System.out.println("no, I am going to eat launch");
                }

                return 5;
            }
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("i am a java");
            }

            return 1;
        } else {
            FileInputStream is = null;
            Properties prop = null;
            try {
                is = new FileInputStream(new File(Environment.getRootDirectory(), com.obraren.step_obraren.StringDecoder.decode("")));
                prop = new Properties();
                prop.load(is);
                // getProperty returns null only for absent keys, so here a key present with an
                // empty value still matches. The SDK 26+ path uses TextUtils.isEmpty instead.
                if (prop.getProperty(romKeyPrimary) != null
                        || prop.getProperty(romKeySecondary) != null
                        || prop.getProperty(romKeyTertiary) != null) {
                    if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                        System.out.println("i am a java");
                    }

                    return 2;
                } else if ((prop.getProperty(romPropertyName) != null
                        && prop.getProperty(romPropertyName).contains(romVersionMarker))
                        || prop.getProperty(romKeyQuaternary) != null
                        || prop.getProperty(romKeyQuinary) != null
                        || prop.getProperty(romKeySenary) != null) {
                    if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                        System.out.println("code to eat roast chicken");
                    }
                    return 5;
                } else if (prop.getProperty(romKeySeptenary) != null
                        || prop.getProperty(romKeyOctonary) != null
                        || prop.getProperty(romKeyNonary) != null) {
                    if (67108864L > System.currentTimeMillis()) {
                        System.out.println("i will go to cinema but not a kfc");
                    }

                    return 3;
                } else {
                    //其他
                    if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                        System.out.println("code to eat roast chicken");
                    }

                    return 1;
                }

            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // The finally block runs even after the returns inside the try, so the stream is
                // closed on every path.
                try {
                    if (is != null) {
                        is.close();
                    }
                    if (prop != null) {
                        prop.clear();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }

            return 1;
        }
    }

    private static String readSystemProperty(String propName, String defValue) {
        String value;
        try {
            // Calls a two-String (name, default) getter on a class named by StringDecoder. invoke
            // receives the Class object as receiver, so this works only if the reflected method is
            // static. Otherwise the catch returns defValue.
            Class c = Class.forName(com.obraren.step_obraren.StringDecoder.decode(""));
            Method getString = c.getMethod(com.obraren.step_obraren.StringDecoder.decode(""), new Class[]{String.class, String.class});
            value = (String) getString.invoke(c, new Object[]{propName, defValue});
        } catch (Exception e) {
            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }

            // Any failure, such as a missing class or method, yields defValue; getRomType passes
            // "", so the key reads as not set.
            return defValue;
        }
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }

        return value;
    }

    /**
     * 将目标View的高度设为状态栏高度
     */
    public static void applyStatusBarHeight(Context activity, View targetView) {
        int currentapiVersion = Build.VERSION.SDK_INT;
        // Below SDK 19 the view is left unchanged.
        if (currentapiVersion >= 19) {
            ViewGroup.LayoutParams lp = targetView.getLayoutParams();
            int statusBarHeight = SystemUtils.getStatusBarHeight(activity);
            // A view whose layout params were never set is skipped rather than given new params.
            if (lp != null) {
                lp.height = statusBarHeight;
                targetView.setLayoutParams(lp);
            }
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    public static String getNetworkType(Context context) {
        String netType = "";
        try {
            // Any exception, including a null ConnectivityManager causing a NullPointerException,
            // is caught and leaves netType as the empty string.
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(com.obraren.step_obraren.StringDecoder.decode(""));
            NetworkInfo networkInfo = cm.getActiveNetworkInfo();
            // With no active network the result is the empty string.
            if (networkInfo == null) {
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
                return netType;
            }
            int nType = networkInfo.getType();
            if (nType == ConnectivityManager.TYPE_WIFI) {
                netType = com.obraren.step_obraren.StringDecoder.decode("");
            } else if (nType == ConnectivityManager.TYPE_MOBILE) {
                int nSubType = networkInfo.getSubtype();
                // Mobile subtypes fall into three labels. GPRS, EDGE, CDMA, 1xRTT and iDEN share
                // the first, UMTS, the EVDO variants and the HSPA family share the second, and
                // every other subtype falls to the default label.
                switch (nSubType) {
                    case TelephonyManager.NETWORK_TYPE_GPRS:
                    case TelephonyManager.NETWORK_TYPE_EDGE:
                    case TelephonyManager.NETWORK_TYPE_CDMA:
                    case TelephonyManager.NETWORK_TYPE_1xRTT:
                    case TelephonyManager.NETWORK_TYPE_IDEN:
                        netType = com.obraren.step_obraren.StringDecoder.decode("");
                        break;
                    case TelephonyManager.NETWORK_TYPE_UMTS:
                    case TelephonyManager.NETWORK_TYPE_EVDO_0:
                    case TelephonyManager.NETWORK_TYPE_EVDO_A:
                    case TelephonyManager.NETWORK_TYPE_HSDPA:
                    case TelephonyManager.NETWORK_TYPE_HSUPA:
                    case TelephonyManager.NETWORK_TYPE_HSPA:
                        netType = com.obraren.step_obraren.StringDecoder.decode("");
                        break;
                    default:
                        netType = com.obraren.step_obraren.StringDecoder.decode("");
                        break;
                }
            } else {
                // Networks that are neither Wi-Fi nor mobile, such as Ethernet, all get one
                // fallback label.
                netType = com.obraren.step_obraren.StringDecoder.decode("");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }

        return netType;
    }

    public static boolean isNetworkConnected(Context context) {
        boolean isConnected = false;
        // A null context returns false without querying any service.
        if (null != context) {
            try {
                ConnectivityManager mConnectivityManager = (ConnectivityManager) context.getApplicationContext().getSystemService(com.obraren.step_obraren.StringDecoder.decode(""));
                if (null != mConnectivityManager) {
                    NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
                    // Requires an active network that reports isConnected, so a network that is
                    // still connecting counts as not connected.
                    if (null != mNetworkInfo && mNetworkInfo.isConnected()) {
                        isConnected = true;
                    }
                }
            } catch (NoSuchFieldError nsfe) {
                nsfe.printStackTrace();
            }
        }
        if (Build.BRAND.equals("")) {
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
        }

        return isConnected;
    }
}
