/*
 * Builds the shared JSON parameter object and base URLs for network requests. The two builders
 * collect product IDs, app keys, version, device, channel, user-state and token values from router
 * services and helpers into one JSONObject, with keys taken from StringDecoder. Both builders sign
 * their request with buildSign, using the timestamp they put in the object. The static cached
 * token is written through setCachedToken and read back by both builders. The URL methods choose a
 * host from connectivity, an AppInfo override and the service's network mode, then append the
 * endpoint.
 */
package com.obraren.tool.network;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.RomUtils;
import com.obraren.step_obraren.StringDecoder;
import com.obraren.tool.router.RouterServiceManager;
import com.obraren.tool.utils.CipherUtils;
import com.obraren.tool.utils.DeviceInfo;
import com.obraren.tool.utils.NetworkStatus;
import com.obraren.tool.utils.NetworkTypeUtils;
import com.obraren.tool.utils.SignUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AppInfo;
import unnamed.ChannelHelper;
import unnamed.DeviceIdHelper;
import unnamed.UserStateChecker;

/**
 * 网络请求公共参数构建工具
 */
public class NetworkParams {

    /**
     * Process-wide token kept as given by setCachedToken, including null; readers go through
     * getCachedToken, which turns null or empty into an empty string.
     */
    private static String cachedToken;

    /** 拼接签名字段，URL 编码后再做哈希。 */
    private static String buildSign(
            String prdId,
            String androidId,
            long timestamp,
            String token) {
        // Stays null if URL encoding throws, so the caller receives a null sign; Android's
        // JSONObject.put with a null value removes the key rather than storing it.
        String result = null;
        try {

            // Joins decoded separators with prdId, androidId, timestamp and token in that fixed
            // order; a null argument becomes the text "null", and the long timestamp becomes its
            // decimal digits, e.g. 123 turns into "123".
            String signStr = StringDecoder.decode("") + prdId + StringDecoder.decode("") + androidId
                    + StringDecoder.decode("") + timestamp + StringDecoder.decode("") + token;

            // The charset name comes from StringDecoder; an unsupported name raises
            // UnsupportedEncodingException, which skips the hash below.
            String encodedSignStr = URLEncoder.encode(signStr, StringDecoder.decode(""));
            // The hash is taken over the URL-encoded text, not the raw join, so the server must
            // encode the same way before hashing to get a match.
            result = SignUtils.hash(encodedSignStr);

        } catch (UnsupportedEncodingException e) {
            String message = StringDecoder.decode("") + e;
        }
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("");
        }
        return result;
    }

    /** 构建请求JSON参数对象（主方法）。 */
    public static JSONObject buildRequestJson(Context context) {
        // Created before any check so that every path, including failures, returns a non-null
        // object.
        JSONObject data = new JSONObject();

        // Without a context, device and channel values can't be read, so an empty object with no
        // keys is returned.
        if (context == null) {
            return data;
        }

        // Any exception stops filling at that point; keys already added stay, so the caller may
        // receive a partial object.
        try {
            // Read once so that the timestamp field and the one fed into the sign are identical;
            // reading the clock twice could give a sign that doesn't match the sent time.
            long timestamp = System.currentTimeMillis();

            // The product ID is written under two keys, both read from the same service.
            data.put(StringDecoder.decode(""), RouterServiceManager.getInstance().getPmService().getPrdId());
            data.put(StringDecoder.decode(""), RouterServiceManager.getInstance().getPmService().getPrdId());
            // The Android ID is sent encrypted, here with CipherUtils' default key plus one
            // decoded argument.
            data.put(StringDecoder.decode(""), CipherUtils.getInstance().encryptWithDefaultKey(DeviceIdHelper.getAndroidId(context), StringDecoder.decode("")));
            // The same Android ID is encrypted a second way with three explicit decoded arguments;
            // only the full builder sends this variant.
            data.put(StringDecoder.decode(""), CipherUtils.getInstance().encrypt(DeviceIdHelper.getAndroidId(context), StringDecoder.decode(""),
                    StringDecoder.decode(""), StringDecoder.decode("")));
            data.put(StringDecoder.decode(""), timestamp);
            // The token given to the sign is a decoded constant, not the cached token written
            // further down.
            data.put(StringDecoder.decode(""), buildSign(RouterServiceManager.getInstance().getPmService().getPrdId(), DeviceIdHelper.getAndroidId(context), timestamp, StringDecoder.decode("")));
            data.put(StringDecoder.decode(""), StringDecoder.decode(""));
            data.put(StringDecoder.decode(""), StringDecoder.decode(""));
            data.put(StringDecoder.decode(""), RouterServiceManager.getInstance().getPmService().getAppKey());
            data.put(StringDecoder.decode(""), RouterServiceManager.getInstance().getPmService().getAppSecret());
            data.put(StringDecoder.decode(""), AppUtils.getAppVersionName());
            // The version code goes in once as a number and, on the next line, once as its string
            // form.
            data.put(StringDecoder.decode(""), AppUtils.getAppVersionCode());
            data.put(StringDecoder.decode(""), String.valueOf(AppUtils.getAppVersionCode()));
            data.put(StringDecoder.decode(""), AppUtils.getAppVersionName());

            data.put(StringDecoder.decode(""), DeviceInfo.getOsVersion());
            data.put(StringDecoder.decode(""), DeviceInfo.getOsVersion());
            data.put(StringDecoder.decode(""), DeviceInfo.getModel());
            data.put(StringDecoder.decode(""), DeviceInfo.getBrand());

            // The user state comes from UserStateChecker when the object is built.
            data.put(StringDecoder.decode(""), UserStateChecker.getUserState());

            data.put(StringDecoder.decode(""), ChannelHelper.getChannel(context));
            data.put(StringDecoder.decode(""), ChannelHelper.getChannel(context));
            data.put(StringDecoder.decode(""), DeviceInfo.getModel());

            data.put(StringDecoder.decode(""), StringDecoder.decode(""));
            // The cached token goes in under two keys; before any setCachedToken call, or after
            // setting null, both hold an empty string.
            data.put(StringDecoder.decode(""), getCachedToken());
            data.put(StringDecoder.decode(""), getCachedToken());
            data.put(StringDecoder.decode(""), RouterServiceManager.getInstance().getPmService().getOaid());
            data.put(StringDecoder.decode(""), DeviceInfo.getUserAgent(context));
            data.put(StringDecoder.decode(""), NetworkTypeUtils.getNetworkTypeName(context));
            // The ROM name and version are joined by a decoded separator into one value.
            data.put(StringDecoder.decode(""), RomUtils.getRomInfo().getName() + StringDecoder.decode("") + RomUtils.getRomInfo().getVersion());

            // IMEI 只在可取到时才加入
            String imei = DeviceInfo.getImei(context);
            // The IMEI key appears only when a non-empty IMEI is returned, so readers must handle
            // its absence.
            if (!TextUtils.isEmpty(imei)) {
                data.put(StringDecoder.decode(""), CipherUtils.getInstance().encryptWithDefaultKey(imei, StringDecoder.decode("")));
            }

            data.put(StringDecoder.decode(""), context.getPackageName());
            // Start source, VIP flag and the business and product tags all come from the router
            // service or user checker as they are when the object is built.
            data.put(StringDecoder.decode(""), RouterServiceManager.getInstance().getPmService().getStartSource());
            data.put(StringDecoder.decode(""), UserStateChecker.isVip());
            data.put(StringDecoder.decode(""), RouterServiceManager.getInstance().getPmService().getBusinessTag());
            data.put(StringDecoder.decode(""), RouterServiceManager.getInstance().getPmService().getProductTag());

        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("");
        }
        return data;
    }

    /** 构建完整的API URL。 */
    public static String buildApiUrl(String endpoint) {
        // Connectivity decides where the host comes from: online looks at the AppInfo override
        // first, offline goes straight to the release host.
        boolean isConnect = NetworkStatus.isConnected();
        String baseUrl = "";
        if (isConnect) {
            // A non-empty AppInfo prefix overrides the service hosts; it must not be null, since
            // isEmpty is called on it.
            baseUrl = AppInfo.getPrefix();
            if (baseUrl.isEmpty()) {
                // Network mode 0 picks the test host; any other value picks the release host.
                baseUrl = RouterServiceManager.getInstance().getPmService().getNetMode() == 0
                        ? RouterServiceManager.getInstance().getPmService().getTestHost()
                        : RouterServiceManager.getInstance().getPmService().getReleaseHost();
                if (Build.BRAND.equals("")
                        && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("");
                }
            } else {
                if (Math.floorDiv(12, 10) < 0) {
                    System.out.println("");
                }
            }
        } else {
            // Offline, the override and the network mode are both ignored.
            baseUrl = RouterServiceManager.getInstance().getPmService().getReleaseHost();
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("");
            }
        }
        // Plain concatenation with no separator added, e.g. "host" + "api/x" gives "hostapi/x".
        return baseUrl + endpoint;
    }

    public static String getCachedToken() {
        // Null and empty both give an empty string, so callers never receive null.
        String token = TextUtils.isEmpty(cachedToken) ? "" : cachedToken;
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("");
        }
        return token;
    }

    public static void setCachedToken(String token) {
        // Stored without checks; a null or empty value makes later reads return an empty string.
        NetworkParams.cachedToken = token;
        for (int i = 0; i < 10; i++) {
        }
    }

    /** 构建轻量级请求参数。 */
    public static JSONObject buildRequestJsonLite(Context context) {
        // Builds the same fields as buildRequestJson, minus the second Android ID encryption and
        // the VIP flag, and adds the optional IMEI last.
        JSONObject data = new JSONObject();

        if (context == null) {
            return data;
        }

        try {
            // One timestamp is shared by the time field and the sign, as in the full builder.
            long timestamp = System.currentTimeMillis();

            data.put(StringDecoder.decode(""), RouterServiceManager.getInstance().getPmService().getPrdId());
            data.put(StringDecoder.decode(""), RouterServiceManager.getInstance().getPmService().getPrdId());
            data.put(StringDecoder.decode(""), CipherUtils.getInstance().encryptWithDefaultKey(DeviceIdHelper.getAndroidId(context), StringDecoder.decode("")));
            data.put(StringDecoder.decode(""), timestamp);
            // The sign uses the same arguments as in the full builder.
            data.put(StringDecoder.decode(""), buildSign(RouterServiceManager.getInstance().getPmService().getPrdId(), DeviceIdHelper.getAndroidId(context), timestamp, StringDecoder.decode("")));
            data.put(StringDecoder.decode(""), StringDecoder.decode(""));
            data.put(StringDecoder.decode(""), StringDecoder.decode(""));
            data.put(StringDecoder.decode(""), RouterServiceManager.getInstance().getPmService().getAppKey());
            data.put(StringDecoder.decode(""), RouterServiceManager.getInstance().getPmService().getAppSecret());
            data.put(StringDecoder.decode(""), AppUtils.getAppVersionName());
            data.put(StringDecoder.decode(""), AppUtils.getAppVersionCode());
            data.put(StringDecoder.decode(""), String.valueOf(AppUtils.getAppVersionCode()));
            data.put(StringDecoder.decode(""), AppUtils.getAppVersionName());

            data.put(StringDecoder.decode(""), DeviceInfo.getOsVersion());
            data.put(StringDecoder.decode(""), DeviceInfo.getOsVersion());
            data.put(StringDecoder.decode(""), DeviceInfo.getModel());
            data.put(StringDecoder.decode(""), DeviceInfo.getBrand());

            data.put(StringDecoder.decode(""), UserStateChecker.getUserState());

            data.put(StringDecoder.decode(""), ChannelHelper.getChannel(context));
            data.put(StringDecoder.decode(""), ChannelHelper.getChannel(context));
            data.put(StringDecoder.decode(""), DeviceInfo.getModel());

            data.put(StringDecoder.decode(""), StringDecoder.decode(""));
            // The cached token is written twice, as in the full builder.
            data.put(StringDecoder.decode(""), getCachedToken());
            data.put(StringDecoder.decode(""), getCachedToken());
            data.put(StringDecoder.decode(""), RouterServiceManager.getInstance().getPmService().getOaid());
            data.put(StringDecoder.decode(""), DeviceInfo.getUserAgent(context));
            data.put(StringDecoder.decode(""), NetworkTypeUtils.getNetworkTypeName(context));
            data.put(StringDecoder.decode(""), RomUtils.getRomInfo().getName() + StringDecoder.decode("") + RomUtils.getRomInfo().getVersion());

            data.put(StringDecoder.decode(""), context.getPackageName());
            data.put(StringDecoder.decode(""), RouterServiceManager.getInstance().getPmService().getStartSource());
            data.put(StringDecoder.decode(""), RouterServiceManager.getInstance().getPmService().getBusinessTag());
            data.put(StringDecoder.decode(""), RouterServiceManager.getInstance().getPmService().getProductTag());

            // IMEI 只在可取到时才加入
            String imei = DeviceInfo.getImei(context);
            // The IMEI key is added only when a non-empty IMEI is available.
            if (!TextUtils.isEmpty(imei)) {
                data.put(StringDecoder.decode(""), CipherUtils.getInstance().encryptWithDefaultKey(imei, StringDecoder.decode("")));
            }

        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        for (int i = 0; i < 10; i++) {
        }
        return data;
    }

    /** 根据是否优先使用备用地址，获取Base URL。 */
    public static String resolveBaseUrl(boolean isUseNewUrl) {
        // Returns only a host, with no endpoint appended; true looks at the alternate AppInfo
        // prefix and then the backup hosts, false always gives the release backup host.
        String baseUrl = "";
        if (isUseNewUrl) {
            baseUrl = AppInfo.getPrefixAlt();
            if (baseUrl.isEmpty()) {
                // With no alternate prefix, network mode 0 selects the test backup host; any other
                // value selects the release backup host.
                baseUrl = RouterServiceManager.getInstance().getPmService().getNetMode() == 0
                        ? RouterServiceManager.getInstance().getPmService().getTestBackupHost()
                        : RouterServiceManager.getInstance().getPmService().getReleaseBackupHost();
                if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("");
                }
            } else {
                if (Math.floorDiv(12, 10) < 0) {
                    System.out.println("");
                }
            }
        } else {
            // The false branch ignores both the network mode and the alternate prefix.
            baseUrl = RouterServiceManager.getInstance().getPmService().getReleaseBackupHost();
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("");
            }
        }
        return baseUrl;
    }

    /**
     * 构建API请求URL。
     */
    public static String resolveUrl(String endpoint) {
        // Connectivity is passed as the flag, so a connected device uses the alternate prefix or
        // backup hosts, and an offline one uses the release backup host.
        String baseUrl = resolveBaseUrl(NetworkStatus.isConnected());
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("");
        }
        // The endpoint is appended with no separator added.
        return baseUrl + endpoint;
    }

    /**
     * Chooses the host with the same rules as buildApiUrl: override prefix, then test or release
     * host by network mode, or the release host when offline.
     */
    public static String buildApiUrlQuiet(String endpoint) {
        String baseUrl = "";
        if (NetworkStatus.isConnected()) {
            baseUrl = AppInfo.getPrefix();
            if (baseUrl.isEmpty()) {
                baseUrl = RouterServiceManager.getInstance().getPmService().getNetMode() == 0
                        ? RouterServiceManager.getInstance().getPmService().getTestHost()
                        : RouterServiceManager.getInstance().getPmService().getReleaseHost();
                if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("");
                }
            } else {
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("");
                }
            }
        } else {
            // Offline always uses the release host, whatever the override or network mode.
            baseUrl = RouterServiceManager.getInstance().getPmService().getReleaseHost();
            for (int i = 0; i < 10; i++) {
            }
        }
        return baseUrl + endpoint;
    }
}
