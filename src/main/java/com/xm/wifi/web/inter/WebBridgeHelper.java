/*
 * Static helpers behind the web page's bridge calls. They report the network type as JSON, log
 * page events, store and read string values, and open pages from a scheme string. saveData and
 * loadData use the same decoded store name and the same decoded key prefix, so they read and write
 * the same entries. openPage tries four routes in order: the string router, the page service
 * launch, an ARouter shell activity, then plain URI navigation. It stops at the first route that
 * handles the scheme.
 */
package com.xm.wifi.web.inter;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.callback.NavCallback;
import com.blankj.utilcode.util.NetworkUtils;
import com.quavafen.stepaward.base.utils.CommonApp;
import com.xm.wifi.page.CommonPageService;
import com.xm.wifi.page.PageLauncher;
import com.obraren.step_obraren.StringDecoder;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.JsLogger;
import unnamed.MmkvStore;
import unnamed.UriRouter;

import wendu.dsbridge.CompletionHandler;

public final class WebBridgeHelper {
    
    public static void getUserInfo(Context context, CompletionHandler handler) {
    }
    
    
    public static String getNetworkInfo() {
        // Stays empty when there is no connection or the type matches none of the cases below. It
        // is still returned under the decoded field name.
        String networkType = "";
        if (NetworkUtils.isConnected()) {
            NetworkUtils.NetworkType network = NetworkUtils.getNetworkType();
            switch (network) {
                case NETWORK_ETHERNET:
                    networkType = StringDecoder.decode("");
                    break;
                case NETWORK_WIFI:
                    networkType = StringDecoder.decode("");
                    break;
                case NETWORK_4G:
                    networkType = StringDecoder.decode("");
                    break;
                case NETWORK_3G:
                    networkType = StringDecoder.decode("");
                    break;
                case NETWORK_2G:
                    networkType = StringDecoder.decode("");
                    break;
                case NETWORK_UNKNOWN:
                    networkType = StringDecoder.decode("");
                    break;
                default:
                    break;
            }
        }
        // If put fails, the stack trace is printed and the object is serialised without the field.
        JSONObject networkInfo = new JSONObject();
        try {
            networkInfo.put(StringDecoder.decode(""), networkType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return networkInfo.toString();
    }
    
    
    public static void logEvent(JSONObject eventInfo) {
        eventInfo.optString(StringDecoder.decode(""));
        eventInfo.optString(StringDecoder.decode(""));
        JsLogger.log(CommonApp.getInstance().getContext(), StringDecoder.decode("") + eventInfo.toString());
    }
    
    
    /**
     * 保存 sp 数据
     */
    public static boolean saveData(JSONObject data) {
        // Missing fields read as empty strings, so a request without a key still writes an entry
        // under the prefix alone.
        String spKey = data.optString(StringDecoder.decode(""));
        String spValue = data.optString(StringDecoder.decode(""));
        JsLogger.log(CommonApp.getInstance().getContext(), StringDecoder.decode("") + data.toString());
        
        // Prefixes the key the same way loadData does. The method returns true whatever data it
        // was given.
        MmkvStore.getInstance().getMmkv(StringDecoder.decode(""))
            .putString(StringDecoder.decode("") + spKey, spValue);
        return true;
    }
    
    /**
     * 读取 sp 数据
     */
    public static String loadData(JSONObject data) {
        String spKey = data.optString(StringDecoder.decode(""));
        // The caller may send a fallback, which is passed as the default to the store's getString.
        // Without one the fallback is an empty string.
        String defaultValue = data.optString(StringDecoder.decode(""), "");
        String spKeyValue =
            MmkvStore.getInstance().getMmkv(StringDecoder.decode(""))
                .getString(StringDecoder.decode("") + spKey, defaultValue);
        return spKeyValue;
    }
    
    public static void getAppInfo(Context context, JSONObject data, CompletionHandler completionHandler) {
        data.optString(StringDecoder.decode(""));
    
        JSONObject appInfo = new JSONObject();
    
        // Answers through the DSBridge handler with the appInfo object serialised as a string.
        completionHandler.complete(appInfo.toString());
    }

    public static void openPage(JSONObject data, NavCallback navCallback) {
        // Null data, or an empty scheme below, ends the call without navigating.
        if (data == null) {
            return;
        }
        String schemes = data.optString(StringDecoder.decode(""));
        data.optString(StringDecoder.decode(""));
        boolean isForResult = data.optBoolean(StringDecoder.decode(""));
        if (TextUtils.isEmpty(schemes)) {
            return;
        }
        try {
            // Schemes that contain the decoded substring go straight to the string router and skip
            // the other routes.
            if (schemes.contains(StringDecoder.decode(""))) {
                UriRouter.navigateFromString(schemes);
                return;
            }
    
            PageLauncher service = new CommonPageService();
            // If doLaunch returns true, the service opened the page itself.
            if (service.doLaunch(schemes)) {
                return;
            }
            if (service.checkLaunchARouterShellActivity(schemes)) {
                service.launchARouterShellActivity(schemes);
                return;
            }
            
            // Last route. The callback is passed only when the page asked for a result, otherwise
            // null.
            UriRouter.navigate(Uri.parse(schemes), isForResult ? navCallback : null);
            
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    
}
