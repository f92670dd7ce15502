package com.obraren.tool.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.os.Looper;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.webkit.WebView;

import androidx.core.content.ContextCompat;

import com.obraren.step_obraren.StringDecoder;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Locale;
import java.util.Properties;
import java.util.TimeZone;

public class DeviceInfo {
    private final static String probeKey1 = StringDecoder.decode("");
    private final static String probeKey2 = StringDecoder.decode("");
    private final static String probeKey3 = StringDecoder.decode("");
    private final static String probeKey4 = StringDecoder.decode("");
    private final static String probeValue = StringDecoder.decode("");
    private final static String probeKey5 = StringDecoder.decode("");
    private final static String probeKey6 = StringDecoder.decode("");
    private final static String probeKey7 = StringDecoder.decode("");
    private final static String probeKey8 = StringDecoder.decode("");
    private final static String probeKey9 = StringDecoder.decode("");
    private final static String probeKey10 = StringDecoder.decode("");
    private final static String probeKey11 = StringDecoder.decode("");
    private final static String probeKey12 = StringDecoder.decode("");
    private final static String probeKey13 = StringDecoder.decode("");
    private static String imei = "";
    private static int statusBarHeight = -1;
    private static String userAgent;
    /**
     * 获取设备时区
     */
    public static String getTimeZoneId() {
        String s = TimeZone.getDefault().getID();
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return s;
    }

    /**
     * 获取设备名字
     */
    public static String getModel() {
        String s = Build.MODEL;
        for (int i = 0; i < 10; i++) {

        }
        return s;
    }

    /**
     * 获取设备品牌
     */
    public static String getBrand() {
        String s = Build.BRAND;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return s;
    }

    /**
     * 读取 Settings.Secure 中的设置值，context 为空时返回 null
     */
    public static String getAndroidId(Context context) {
        String s;
        if (context != null) {
            s = Settings.Secure.getString(context.getContentResolver(), StringDecoder.decode(""));
        } else {
            s = null;
        }
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return s;
    }

    /**
     * 获取imei
     */
    @SuppressLint("MissingPermission")
    public static String getImei(Context context) {
        if (!TextUtils.isEmpty(imei)) {
            String str = imei;
            if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
            return str;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return "";
        }
        if (ContextCompat.checkSelfPermission(
                context,
                StringDecoder.decode("")) == PackageManager.PERMISSION_GRANTED) {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(StringDecoder.decode(""));
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                imei = tm.getDeviceId();
            } else {
                imei = tm.getImei();
            }
            String str = imei;
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("i am a java");
            }
            return str;
        }
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return "";
    }

    /**
     * 获取时区名称
     */
    public static String getTimeZoneName() {
        String s = TimeZone.getDefault().getDisplayName(false, TimeZone.SHORT);
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return s;
    }

    /**
     * 获取userAgent
     */
    public static String getUserAgent(Context context) {
        if (TextUtils.isEmpty(userAgent)) {
            if (Looper.getMainLooper() == Looper.myLooper()) {
                try {
                    userAgent = new WebView(context).getSettings().getUserAgentString();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        String s = userAgent;
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return s;
    }

    /**
     * 获得系统属性
     *
     * @param propName 属性名称
     * @param def      读取失败时返回的默认值
     * @return 属性值
     */
    private static String getSystemProperty(String propName, String def) {

        String line;
        try {
            Class<?> properties = Class.forName(StringDecoder.decode(""));
            Method getStringMethod = properties.getMethod(StringDecoder.decode(""), String.class, String.class);
            line = (String) getStringMethod.invoke(properties, propName, def);
        } catch (Exception e) {
            if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
            return def;
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return line;

    }

    /**
     * 获取状态栏高度
     */
    public static int getStatusBarHeight(Context context) {
        if (statusBarHeight != -1) {
            int height = statusBarHeight;
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return height;
        }
        Class<?> c = null;
        Object obj = null;
        Field field = null;
        int x = 0;
        try {
            c = Class.forName(StringDecoder.decode(""));
            obj = c.newInstance();
            field = c.getField(StringDecoder.decode(""));
            x = Integer.parseInt(field.get(obj).toString());
            statusBarHeight = context.getResources().getDimensionPixelSize(x);
        } catch (Exception e) {
            e.printStackTrace();
        }
        int height = statusBarHeight;
        for (int i = 0; i < 10; i++) {

        }
        return height;
    }

    /**
     * 获取操作系统版本
     *
     * @return 系统版本号
     */
    public static String getOsVersion() {

        if (SystemPropertyUtils.isSystemPropertyMatched()) {
            String s = SystemPropertyUtils.getPropertyPrefix();
            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }
            return s;
        } else {
            String s = Build.VERSION.RELEASE;
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("i am a java");
            }
            return s;
        }
    }


    public static String getRegionCode(Context context) {
        Locale locale = Locale.getDefault();
        String code = null;
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(StringDecoder.decode(""));
            if (tm != null) {
                code = tm.getSimCountryIso();
                if (code != null && !code.equals("")) {
                    code = String.format(
                            StringDecoder.decode(""),
                            locale.getLanguage().toLowerCase(),
                            code.toLowerCase());
                }
            }
        } catch (Throwable e) {
            // 读取 SIM 信息失败时改用系统 Locale
        }

        if (code == null || code.equals("")) {
            code = String.format(
                    StringDecoder.decode(""),
                    locale.getLanguage().toLowerCase(),
                    locale.getCountry().toLowerCase());
        }
        if (code == null) {
            code = StringDecoder.decode("");
        }

        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }

        return code;
    }

    /**
     * 按系统属性检测运行环境，返回环境类型码（未命中任何检测项时为 1）
     */
    public static int getEnvironmentCode() {
        int result = 1;
        if (Build.VERSION.SDK_INT > 25) {

            if (!TextUtils.isEmpty(getSystemProperty(probeKey8, ""))
                    || !TextUtils.isEmpty(getSystemProperty(probeKey9, ""))
                    || !TextUtils.isEmpty(getSystemProperty(probeKey10, ""))) {
                result = 3;
                if (Math.floorDiv(12, 10) < 0) {
                    System.out.println("no, I am going to eat launch");
                }
                return result;
            }

            if (!TextUtils.isEmpty(getSystemProperty(probeKey1, ""))
                    || !TextUtils.isEmpty(getSystemProperty(probeKey2, ""))
                    || !TextUtils.isEmpty(getSystemProperty(probeKey3, ""))) {
                result = 2;
                if (Math.floorDiv(12, 10) < 0) {
                    System.out.println("no, I am going to eat launch");
                }
                return result;
            }

            if (!TextUtils.isEmpty(getSystemProperty(probeKey4, ""))
                    && getSystemProperty(probeKey4, "").contains(probeValue)
                    || !TextUtils.isEmpty(getSystemProperty(probeKey5, ""))
                    || !TextUtils.isEmpty(getSystemProperty(probeKey6, ""))
                    || !TextUtils.isEmpty(getSystemProperty(probeKey7, ""))) {
                result = 5;
                if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("i am a java");
                }
                return result;
            }

            if (!TextUtils.isEmpty(getSystemProperty(probeKey11, ""))
                    || !TextUtils.isEmpty(getSystemProperty(probeKey12, ""))
                    || !TextUtils.isEmpty(getSystemProperty(probeKey13, ""))) {
                result = 6;
                for (int i = 0; i < 10; i++) {

                }
                return result;
            }
            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }
            return result;
        } else {

            Properties properties = null;
            FileInputStream fis = null;

            // SDK 25 及以下从系统目录下的属性文件读取
            try {

                File file = new File(Environment.getRootDirectory(), StringDecoder.decode(""));
                fis = new FileInputStream(file);
                properties = new Properties();
                properties.load(fis);

                if (properties.getProperty(probeKey1) != null
                        || properties.getProperty(probeKey2) != null
                        || properties.getProperty(probeKey3) != null) {
                    result = 2;
                    if (67108864L > System.currentTimeMillis()) {
                        System.out.println("i will go to cinema but not a kfc");
                    }
                    return result;
                }

                if ((properties.getProperty(probeKey4) != null && properties.getProperty(probeKey4).contains(probeValue))
                        || properties.getProperty(probeKey5) != null
                        || properties.getProperty(probeKey6) != null
                        || properties.getProperty(probeKey7) != null) {
                    result = 5;
                    if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                        System.out.println("i am a java");
                    }
                    return result;
                }

                if (properties.getProperty(probeKey8) != null
                        || properties.getProperty(probeKey9) != null
                        || properties.getProperty(probeKey10) != null) {
                    result = 3;
                    if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                        System.out.println("code to eat roast chicken");
                    }
                    return result;
                }

                if (properties.getProperty(probeKey11) != null
                        || properties.getProperty(probeKey12) != null
                        || properties.getProperty(probeKey13) != null) {
                    result = 6;
                    if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                        System.out.println("i am a java");
                    }
                    return result;
                }

            } catch (Exception e) {

                e.printStackTrace();
            } finally {

                try {
                    if (fis != null) {
                        fis.close();
                    }
                    if (properties != null) {
                        properties.clear();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("i am a java");
            }
            return result;
        }

    }
}
