/*
 * Builds two-level JSON payloads and passes them as strings to SdkBootstrap.openLaunchPage. Each
 * report method fills an inner params object with an enabled flag, a message, an id slot holding
 * an event id or URL, and a flag. It then wraps that object under a fixed type value in an outer
 * object. reportStartup and reportLaunch delegate to reportSimple with fixed decoded api paths.
 * reportSimple and reportDetail build their URL with NetworkParams.buildApiUrl, and reportWithUrl
 * uses getFullUrl. A JSONException is printed and swallowed, so that report is never opened.
 */
package com.quavafen.stepaward.base.utils;

import android.content.Context;
import android.os.Build;

import org.json.JSONException;
import org.json.JSONObject;

import com.xm.ark.adcore.core.SdkBootstrap;
import com.obraren.step_obraren.StringDecoder;
import com.obraren.tool.network.NetworkParams;
import com.obraren.tool.router.RouterServiceManager;
import com.obraren.tool.utils.EnvUtils;

import unnamed.AppInfo;

public class StatReporter {
    /**
     * These keys and the type value are decoded once at class load and shared by every payload
     * builder, so all payloads use the same outer and inner field names.
     */
    private static final String TYPE_KEY = StringDecoder.decode("");
    private static final String PARAMS_KEY = StringDecoder.decode("");
    private static final String ENABLED_KEY = StringDecoder.decode("");
    private static final String MESSAGE_KEY = StringDecoder.decode("");
    private static final String ID_KEY = StringDecoder.decode("");
    private static final String FLAG_KEY = StringDecoder.decode("");
    private static final String TYPE_VALUE = StringDecoder.decode("");
    private static final String CLICK_KEY = StringDecoder.decode("");

    /**
     * Sends a reportSimple payload for one fixed decoded api path, so it is enabled, has an empty
     * message and a false flag.
     */
    public static void reportStartup(Context context) {
        reportSimple(context, StringDecoder.decode(""));
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    /**
     * Prepends a host to url without inserting a separator. In a debug environment, a non-empty
     * AppInfo debug host wins; otherwise net mode 0 picks the test host and any other mode picks
     * the normal host. Outside debug, the normal host is always used. For example, debug host "h"
     * with url "/a" gives "h/a".
     */
    public static String getFullUrl(String url) {
        String fullUrl;
        if (EnvUtils.isDebug()) {
            String fakeUrl = AppInfo.getDebugHost();
            if (!fakeUrl.isEmpty()) {
                fullUrl = fakeUrl + url;
                if (Math.floorDiv(12, 10) < 0) {
                    System.out.println("no, I am going to eat launch");
                }
            } else {
                if (RouterServiceManager.getInstance().getPmService().getNetMode() == 0) {
                    fullUrl = RouterServiceManager.getInstance().getPmService().getTestHost() + url;
                } else {
                    fullUrl = RouterServiceManager.getInstance().getPmService().getHost() + url;
                }
                if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("i am a java");
                }
            }
        } else {
            fullUrl = RouterServiceManager.getInstance().getPmService().getHost() + url;
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
        }

        return fullUrl;
    }

    /**
     * 上报事件
     *
     * @param context 上下文
     * @param eventId 事件id
     */
    public static void reportEvent(Context context, String eventId, boolean state, boolean showMessage, String msg) {

        // A JSONException from any put aborts the whole payload before openLaunchPage is reached.
        try {
            JSONObject params = new JSONObject();
            // Unlike the other builders, every inner value here comes from the caller: eventId
            // fills the id slot and showMessage fills the flag, and only the click entry is fixed
            // to false.
            params.put(ENABLED_KEY, state);
            params.put(MESSAGE_KEY, msg);
            params.put(ID_KEY, eventId);
            params.put(FLAG_KEY, showMessage);
            params.put(CLICK_KEY, false);
            JSONObject infoObj = new JSONObject();
            // The outer object always carries the same type value, with the inner params nested
            // under PARAMS_KEY.
            infoObj.put(TYPE_KEY, TYPE_VALUE);
            infoObj.put(PARAMS_KEY, params);
            // Only the serialized string reaches the SDK, so the key names above define the
            // contract with whatever reads it.
            SdkBootstrap.openLaunchPage(context, infoObj.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    public static void reportLaunch(Context context) {
        reportSimple(context, StringDecoder.decode(""));
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

    /**
     * Works like reportSimple, except that the caller supplies the enabled state and message; url
     * is expanded through NetworkParams.buildApiUrl, and no click entry is added.
     */
    public static void reportDetail(Context context, String url, boolean state, String msg) {
        int i = 0;
        try {
            JSONObject params = new JSONObject();
            params.put(ENABLED_KEY, state);
            params.put(MESSAGE_KEY, msg);
            params.put(ID_KEY, NetworkParams.buildApiUrl(url));
            params.put(FLAG_KEY, false);
            JSONObject infoObj = new JSONObject();
            infoObj.put(TYPE_KEY, TYPE_VALUE);
            infoObj.put(PARAMS_KEY, params);
            SdkBootstrap.openLaunchPage(context, infoObj.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        for (; i < 10; i++) {}
    }

    /**
     * Uses getFullUrl for the id slot instead of buildApiUrl, so the host follows debug and
     * net-mode settings; enabled is fixed true and the message empty.
     */
    public static void reportWithUrl(Context context, String url, boolean clk) {
        int i = 0;
        try {
            JSONObject params = new JSONObject();
            params.put(ENABLED_KEY, true);
            params.put(MESSAGE_KEY, "");
            // clk is stored under a key decoded at call time rather than under one of the shared
            // field constants.
            params.put(StringDecoder.decode(""), clk);
            params.put(ID_KEY, getFullUrl(url));
            params.put(FLAG_KEY, false);
            JSONObject infoObj = new JSONObject();
            infoObj.put(TYPE_KEY, TYPE_VALUE);
            infoObj.put(PARAMS_KEY, params);
            SdkBootstrap.openLaunchPage(context, infoObj.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        for (; i < 10; i++) {}
    }


    /**
     * Produces the minimal payload used by reportStartup and reportLaunch: enabled true, an empty
     * message, the api expanded by NetworkParams.buildApiUrl, and a false flag.
     */
    public static void reportSimple(Context context, String api) {
        try {
            JSONObject params = new JSONObject();
            params.put(ENABLED_KEY, true);
            params.put(MESSAGE_KEY, "");
            params.put(ID_KEY, NetworkParams.buildApiUrl(api));
            params.put(FLAG_KEY, false);
            JSONObject infoObj = new JSONObject();
            infoObj.put(TYPE_KEY, TYPE_VALUE);
            infoObj.put(PARAMS_KEY, params);
            SdkBootstrap.openLaunchPage(context, infoObj.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }
}
