/*
 * Gathers device and app facts into JSON request bodies and signing strings for network calls.
 * buildDeviceInfo starts from the lite request JSON and adds an encrypted Android id, user state,
 * version, model, region code, display, network and font-scale fields. It then signs the result
 * with an MD5 over a concatenation of a sign value, the device id and the request time read from
 * that same JSON. getDeviceId feeds that signature and returns an empty id in release builds once
 * the SDK reports the device as activated. The other helpers map network types to numeric codes,
 * wrap a JSON object under one key, check location provider state and build a timestamped request
 * key.
 */
package unnamed;

import android.content.Context;
import android.location.LocationManager;
import android.os.Build;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.quavafen.stepaward.base.utils.CommonApp;
import com.xm.ark.adcore.core.SdkBootstrap;
import com.xm.ark.base.utils.device.Machine;
import com.xm.ark.base.utils.device.Md5Utils;
import com.obraren.tool.network.NetworkParams;
import com.obraren.tool.utils.CipherUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 封装设备相关信息
 */

public class DeviceInfo {

    public static String getDeviceId(Context context) {
        // In debug builds the Android id is returned whatever the activation state.
        if (!com.obraren.tool.utils.EnvUtils.isDebug() && SdkBootstrap.isDeviceActivated()) {
            return "";
        }
        return com.obraren.tool.utils.DeviceInfo.getAndroidId(context);
    }

    /**
     * 将原始对象封装一层
     */
    public static JSONObject wrapWithKey(JSONObject rawJson) {
        // A JSONException is only printed, so the caller gets an empty object rather than an
        // exception.
        JSONObject result = new JSONObject();
        try {
            result.put(com.obraren.step_obraren.StringDecoder.decode(""), rawJson);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }


    public static int networkTypeCode(NetworkUtils.NetworkType networkType) {
        // 7 is the fallback for any enum constant without a case below; the listed types map from
        // 0 for Ethernet up to 6 for unknown, e.g. NETWORK_4G gives 3.
        int netTypeCode = 7;
        // Switching on an enum dereferences it, so a null networkType throws a
        // NullPointerException here.
        switch (networkType) {
            case NETWORK_ETHERNET: {
                netTypeCode = 0;
                break;
            }
            case NETWORK_WIFI: {
                netTypeCode = 1;
                break;
            }
            case NETWORK_5G: {
                netTypeCode = 2;
                break;
            }
            case NETWORK_4G: {
                netTypeCode = 3;
                break;
            }
            case NETWORK_3G: {
                netTypeCode = 4;
                break;
            }
            case NETWORK_2G: {
                netTypeCode = 5;
                break;
            }
            case NETWORK_UNKNOWN: {
                netTypeCode = 6;
                break;
            }
        }
        return netTypeCode;
    }


    public static JSONObject buildDeviceInfo(Context context) {
        JSONObject rawJson = NetworkParams.buildRequestJsonLite(context);
        // With a null context, the lite request JSON is returned without the added fields or the
        // signature.
        if (context != null) {
            try {
                // The time is read from the JSON before any field is added, so the signature uses
                // the same timestamp the request carries; optLong yields 0 if it is absent.
                long time = rawJson.optLong(com.obraren.step_obraren.StringDecoder.decode(""));
                rawJson.put(com.obraren.step_obraren.StringDecoder.decode(""),
                    CipherUtils.getInstance()
                        .encrypt(
                            DeviceIdHelper.getAndroidId(context),
                            com.obraren.step_obraren.StringDecoder.decode(""),
                            com.obraren.step_obraren.StringDecoder.decode(""),
                            com.obraren.step_obraren.StringDecoder.decode(""))
                );

                rawJson.put(com.obraren.step_obraren.StringDecoder.decode(""), UserStateChecker.isVip());

                rawJson.put(com.obraren.step_obraren.StringDecoder.decode(""), AppUtils.getAppVersionCode());
                rawJson.put(com.obraren.step_obraren.StringDecoder.decode(""), Build.MODEL);
                rawJson.put(com.obraren.step_obraren.StringDecoder.decode(""), UserStateChecker.getUserState());
                rawJson.put(com.obraren.step_obraren.StringDecoder.decode(""), com.obraren.tool.utils.DeviceInfo.getRegionCode(context));
                rawJson.put(com.obraren.step_obraren.StringDecoder.decode(""), Build.VERSION.SDK_INT);
                rawJson.put(com.obraren.step_obraren.StringDecoder.decode(""), -1);
                rawJson.put(com.obraren.step_obraren.StringDecoder.decode(""), -1);
                rawJson.put(com.obraren.step_obraren.StringDecoder.decode(""), -1);
                rawJson.put(com.obraren.step_obraren.StringDecoder.decode(""), -1);
                rawJson.put(com.obraren.step_obraren.StringDecoder.decode(""), com.obraren.tool.utils.DeviceInfo.getTimeZoneName());
                rawJson.put(com.obraren.step_obraren.StringDecoder.decode(""), com.obraren.tool.utils.DeviceInfo.getTimeZoneId());
                rawJson.put(com.obraren.step_obraren.StringDecoder.decode(""), Machine.getDisplay(context));
                rawJson.put(com.obraren.step_obraren.StringDecoder.decode(""), Machine.buildNetworkState(context));
                rawJson.put(com.obraren.step_obraren.StringDecoder.decode(""), Build.MANUFACTURER);
                rawJson.put(com.obraren.step_obraren.StringDecoder.decode(""), "");
                // The font scale comes from the application-wide context rather than the one
                // passed in.
                rawJson.put(com.obraren.step_obraren.StringDecoder.decode(""), FontScaleHelper.getInstance().getScaleRounded(CommonApp.getInstance().getContext().getResources()));
                // 拼接签名原文后取MD5
                String key = com.obraren.step_obraren.StringDecoder.decode("") + RouterProviderCache.getInstance().getProviderE().getSignValue() +
                    com.obraren.step_obraren.StringDecoder.decode("") + DeviceInfo.getDeviceId(context) + com.obraren.step_obraren.StringDecoder.decode("") + "" + time +
                    com.obraren.step_obraren.StringDecoder.decode("");
                // The MD5 hex of the concatenated text is lowercased; the device id inside it may
                // be empty for activated release builds, which changes the signed text.
                String sgin = Md5Utils.MD5Encode(key).toLowerCase();
                rawJson.put(com.obraren.step_obraren.StringDecoder.decode(""), sgin);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return rawJson;
    }

    /**
     * 定位功能是否开启
     */
    public static boolean isLocationProviderEnabled() {
        LocationManager locationManager
            = (LocationManager) CommonApp.getInstance().getContext().getSystemService(com.obraren.step_obraren.StringDecoder.decode(""));
        boolean providerEnabled = locationManager.isProviderEnabled(com.obraren.step_obraren.StringDecoder.decode(""));
        return providerEnabled;
    }

    public static String buildRequestKey(String channel, String somePrivateInfo, boolean isDebug) {
        // Concatenates the private info, the channel, a debug flag (0 for debug, 1 for release)
        // and the current time in milliseconds, with fixed separators between the parts.
        return somePrivateInfo + channel
            + com.obraren.step_obraren.StringDecoder.decode("")
            + (isDebug ? 0 : 1)
            + com.obraren.step_obraren.StringDecoder.decode("")
            + ""
            + com.obraren.step_obraren.StringDecoder.decode("")
            + System.currentTimeMillis();

    }
}
