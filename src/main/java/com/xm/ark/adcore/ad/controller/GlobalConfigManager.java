/*
 * Process-wide singleton that fetches the global configuration through a
 * GlobalConfigNetController. On success the caller receives a GlobalConfigBean parsed with
 * fastjson from the response JSON; on failure it receives the error message.
 */
package com.xm.ark.adcore.ad.controller;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.xm.ark.adcore.ad.loader.config.GlobalConfigBean;
import com.xm.ark.base.net.ICommonRequestListener;

/**
 * 全局一些配置
 */
public class GlobalConfigManager {

    private final GlobalConfigNetController netController;

    private GlobalConfigManager(Context context) {
        // Keeps only the application context, so the long-lived singleton does not pin an
        // Activity.
        context = context.getApplicationContext();
        netController = new GlobalConfigNetController(context);
    }


    private static volatile GlobalConfigManager instance;

    /**
     * Double-checked locking on the volatile field: only the context passed on the first call is
     * used, and later arguments are ignored.
     */
    public static GlobalConfigManager getInstance(Context context) {
        if (instance == null) {
            synchronized (GlobalConfigManager.class) {
                if (instance == null) {
                    instance = new GlobalConfigManager(context);
                }
            }
        }
        return instance;
    }


    /**
     * 请求全局配置
     */
    public void fetchGlobalConfig(ICommonRequestListener<GlobalConfigBean> commonRequestListener) {
        // Success turns the JSONObject back into text for fastjson. Failure forwards the Volley
        // error's message, which can be null.
        netController.requestGlobalConfig(
                response -> commonRequestListener.onSuccess(
                        JSON.parseObject(response.toString(), GlobalConfigBean.class)
                ),
                error -> commonRequestListener.onFail(error.getMessage())
        );
    }

}
