/*
 * Keeps one process-wide manager that fetches the commerce configuration over the network and
 * stores switch flags in shared preferences. Callers get it through getInstance, pass their own
 * Volley listeners to fetchConfig, and persist values with saveConfigState; isConfigEnabled reads
 * a stored boolean switch and gives false while that key is absent.
 */
package com.xm.ark.adcore.ad.controller;

import android.content.Context;

import com.android.volley.Response;
import com.xm.ark.adcore.core.SdkBootstrap;
import com.xm.ark.base.utils.sp.SharePrefenceUtils;
import com.obraren.step_obraren.StringDecoder;

import org.json.JSONObject;

/**
 * Manage the configure of {@link #configNetController}
 */
public class AdConfigManager {
    /**
     * Volatile, so a thread that sees a non-null instance in the unlocked check also sees it fully
     * built.
     */
    private static volatile AdConfigManager instance;
    private final CommerceNetController configNetController;

    private static final String prefName = StringDecoder.decode("");

    private AdConfigManager(Context context) {
        // Keeps the application context, so the singleton never holds on to an Activity passed in
        // by a caller.
        configNetController = new CommerceNetController(context.getApplicationContext());
    }

    /**
     * Only the context of the first call is used; later calls return the existing instance and
     * ignore their argument.
     */
    public static AdConfigManager getInstance(Context context) {
        if (instance == null) {
            synchronized (AdConfigManager.class) {
                // Checked again under the lock, so two threads that both passed the first check do
                // not both construct a manager.
                if (instance == null) {
                    instance = new AdConfigManager(context);
                }
            }
        }
        return instance;
    }

    /**
     * 拉取配置文件
     */
    public void fetchConfig(Response.Listener<JSONObject> successListener, Response.ErrorListener errorListener) {
        configNetController.requestCommerceConfig(successListener, errorListener);
    }

    /**
     * 获取商用开关标记
     *
     * @return 开关开启
     */
    public boolean isConfigEnabled() {
        SharePrefenceUtils prefUtils = new SharePrefenceUtils(SdkBootstrap.getApplication(), StringDecoder.decode(""));
        // Defaults to false when nothing has been stored under this key.
        return prefUtils.getBoolean(StringDecoder.decode(""), false);
    }

    /**
     * 保存开关标记
     */
    public void saveConfigState(boolean commerceOpen, boolean isApplyNewDevice, long timestamp) {
        SharePrefenceUtils prefUtils = new SharePrefenceUtils(SdkBootstrap.getApplication(), StringDecoder.decode(""));
        // The two flags and the timestamp go in as three separate puts, each under its own key.
        prefUtils.putBoolean(StringDecoder.decode(""), commerceOpen);
        prefUtils.putBoolean(StringDecoder.decode(""), isApplyNewDevice);
        prefUtils.putLong(StringDecoder.decode(""), timestamp);
    }
}
