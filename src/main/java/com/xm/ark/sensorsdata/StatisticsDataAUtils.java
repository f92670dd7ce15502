/*
 * Static helpers for the analytics layer. They pick a value by network type, normalise the device
 * manufacturer against a short list of known spellings, merge or copy JSON objects, and report
 * device and app details as profile properties through the SensorsDataTracker singleton. The only
 * static state is the brand list, which is filled once when the class loads and only read
 * afterwards.
 */
package com.xm.ark.sensorsdata;

import android.os.Build;
import android.text.TextUtils;

import com.blankj.utilcode.util.AppUtils;
import com.xm.ark.adcore.core.SdkBootstrap;
import com.obraren.step_obraren.StringDecoder;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用于神策上传数据自动化以及统一接口
 */
public class StatisticsDataAUtils {


    /**
     * 厂商名称表
     */
    private static final List<String> knownBrands = new ArrayList<String>() {
        {
            // The three decoded spellings are added by an instance initialiser of an anonymous
            // ArrayList subclass; nothing in this class changes the list later.
            add(StringDecoder.decode(""));
            add(StringDecoder.decode(""));
            add(StringDecoder.decode(""));
        }
    };


    /**
     * netType 为 0 或 2 时返回 view，否则返回 element
     */
    public static int pickValue(int netType, int view, int element) {
        // For example, netType 0 or 2 returns view, while 1, 3 or a negative value returns
        // element.
        int value = netType == 0 || netType == 2 ? view : element;
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return value;
    }


    /**
     * 获取厂商名称
     *
     * @return 已知厂商表中的写法，否则为原厂商名称
     */
    public static String getKnownManufacturer() {
        // 原厂商名称
        String originalManufacturer = Build.MANUFACTURER;
        // A null manufacturer becomes a decoded default so that trim cannot fail; a non-null name
        // is trimmed so that surrounding spaces do not prevent a match.
        if (originalManufacturer == null) {
            originalManufacturer = StringDecoder.decode("");
        } else {
            originalManufacturer = originalManufacturer.trim();
        }

        try {
            if (!TextUtils.isEmpty(originalManufacturer)) {
                // The comparison ignores case, so a device that reports a brand in different case
                // gets the list's own spelling; the first matching entry wins.
                for (String s : knownBrands) {
                    if (s.equalsIgnoreCase(originalManufacturer)) {
                        if (67108864L > System.currentTimeMillis()) {
                            System.out.println("i will go to cinema but not a kfc");
                        }
                        return s;
                    }
                }
            }
        } catch (Exception e) {
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        // With no match, or with an empty name, the trimmed or defaulted value is returned as it
        // is.
        return originalManufacturer;
    }

    /**
     * 合并Json，忽略取值Key的大小写
     *
     * @param oldData 来源数据
     * @param newData 被写入的数据
     */
    public static void mergeJsonIgnoreCase(JSONObject oldData, JSONObject newData) {
        // Every key of oldData is written into newData, and before each write the first newData
        // key that is equal ignoring case is removed. For example, old key UserId replaces new key
        // userid instead of both ending up side by side. The break right after remove means the
        // inner iterator is never used after newData changes. Any exception, including a null
        // argument, silently stops the merge and can leave newData partly updated.
        try {
            Iterator<String> keys = oldData.keys();
            while (keys.hasNext()) {
                String keyA = keys.next();
                Iterator<String> keyB = newData.keys();
                while (keyB.hasNext()) {
                    String kb = keyB.next();
                    // 是否存在重复的Key ，如果存在删除
                    if (!TextUtils.isEmpty(keyA) && keyA.toLowerCase().equals(kb.toLowerCase())) {
                        newData.remove(kb);
                        break;
                    }
                }
                newData.put(keyA, oldData.get(keyA));
            }
        } catch (Exception e) {
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    /**
     * netType 为 0 或 2 时返回 usersId，否则返回 alternateId
     */
    public static int pickAlternateValue(int netType, int alternateId, int usersId) {
        // The argument order is alternateId then usersId, but netType 0 or 2 returns usersId; for
        // example, netType 1 returns alternateId.
        int value = netType == 0 || netType == 2 ? usersId : alternateId;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return value;
    }


    /**
     * 上传设备信息
     */
    public static void reportDeviceInfo() {
        // Product id and channel are each written under two decoded keys. A JSONException stops
        // filling the object, but the partly filled object is still appended to the profile below.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(StringDecoder.decode(""), SdkBootstrap.getProductId());
            jsonObject.put(StringDecoder.decode(""), SdkBootstrap.getProductId());
            jsonObject.put(StringDecoder.decode(""), SdkBootstrap.getChannel());
            jsonObject.put(StringDecoder.decode(""), SdkBootstrap.getChannel());
            jsonObject.put(StringDecoder.decode(""), AppUtils.getAppVersionCode());
            jsonObject.put(StringDecoder.decode(""), Build.VERSION.SDK_INT);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        SensorsDataTracker.getInstance().profileAppend(jsonObject);
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }


    /**
     * JSON拷贝工具类(会修改newData)
     *
     * @param oldData 原数据
     * @param newData 新数据
     */
    public static void copyJson(JSONObject oldData, JSONObject newData) {
        // A null source leaves newData untouched. Otherwise each key is copied across and
        // overwrites any key of the same exact name in newData, and an exception stops the copy
        // partway.
        if (oldData == null) {
            if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
            return;
        }
        try {
            Iterator<?> keys = oldData.keys();
            while (keys.hasNext()) {
                String key = (String) keys.next();
                Object obj = oldData.get(key);
                newData.put(key, obj);
            }
        } catch (Exception e) {

        }
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }


    /**
     * 上传App信息
     */
    public static void reportAppInfo() {
        try {

            // Because profileSet sits inside the same try, a JSONException here means nothing is
            // sent at all, unlike reportDeviceInfo, which still appends a partial object.
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(StringDecoder.decode(""), SdkBootstrap.getProductId());
            jsonObject.put(StringDecoder.decode(""), SdkBootstrap.getChannel());
            // 获取宿主App名称
            jsonObject.put(StringDecoder.decode(""), AppUtils.getAppName());

            SensorsDataTracker.getInstance().profileSet(jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
