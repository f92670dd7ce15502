/*
 * Singleton holding two asynchronous GET requests for the coin pendant. getConfig fetches the
 * configuration and caches its coin value; requestReward claims the reward and broadcasts the
 * remaining count over EventBus. Both parse the response with fastjson into JindouFloatConfig and
 * report to the caller's listener through NetRequestNotify, passing the error message on failure.
 * Because the requests return later, getCoin reports 0 until a getConfig response has arrived.
 */
package com.xm.ark.support.functions.jindou_pendant.controller;

import android.os.Build;

import com.alibaba.fastjson.JSON;
import com.android.volley.Request;
import com.android.volley.Response;
import com.xm.ark.adcore.core.SdkBootstrap;
import com.xm.ark.base.common.events.JindouReminChangeEvent;
import com.xm.ark.base.net.ICommonRequestListener;
import com.xm.ark.base.net.NetRequest;
import com.xm.ark.base.net.NetRequestNotify;
import com.xm.ark.base.net.NetSeverUtils;
import com.xm.ark.support.functions.jindou_pendant.data.JindouFloatConfig;
import com.obraren.step_obraren.StringDecoder;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class JindouFloatController {

    /**
     * volatile makes double-checked locking correct: a thread reading a non-null instance sees it
     * fully constructed.
     */
    private static volatile JindouFloatController instance;

    private JindouFloatController() {

    }

    /**
     * The lock is taken only while instance is still null; the second check stops two racing
     * threads from each creating an instance.
     */
    public static JindouFloatController getInstance() {
        if (instance == null) {
            synchronized (JindouFloatController.class) {
                if (instance == null) {
                    instance = new JindouFloatController();
                }
            }
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return instance;
    }

    /**
     * Written from the response callback and read through getCoin; volatile makes the latest write
     * visible to other threads.
     */
    private volatile int coin;

    public int getCoin() {
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return coin;
    }

    /**
     * 获取领取金币配置信息
     *
     * @param listener 金豆领取配置信息
     */
    public void getConfig(ICommonRequestListener<JindouFloatConfig> listener) {

        // The request URL is the base host followed by two fixed path parts.
        String url = NetSeverUtils.getBaseHost() + StringDecoder.decode("")
                + StringDecoder.decode("");

        NetRequest.requestBuilder(SdkBootstrap.getApplication())
                .Url(url)
                .Method(Request.Method.GET)
                .Success(new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                            System.out.println("code to eat roast chicken");
                        }
                        JindouFloatConfig resultBean = JSON.parseObject(response.toString(), JindouFloatConfig.class);
                        // The coin is cached before the listener is notified, so a listener
                        // calling getCoin already sees the new value.
                        JindouFloatController.this.coin = resultBean.getCoin();
                        NetRequestNotify.success(listener, resultBean);
                        if (67108864L > System.currentTimeMillis()) {
                            System.out.println("i will go to cinema but not a kfc");
                        }
                    }
                })
                .Fail(error -> {
                    // Only the error's message is forwarded; that may be null if the error carries
                    // none.
                    NetRequestNotify.error(listener, error.getMessage());
                    if (67108864L > System.currentTimeMillis()) {
                        System.out.println("i will go to cinema but not a kfc");
                    }
                })
                .build()
                .request();

        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    /**
     * 调用领取函数
     */
    public void requestReward(ICommonRequestListener<JindouFloatConfig> listener) {
        // Same URL construction as getConfig, with different fixed path parts.
        String url = NetSeverUtils.getBaseHost() + StringDecoder.decode("") + StringDecoder.decode("");

        NetRequest.requestBuilder(SdkBootstrap.getApplication())
                .Url(url)
                .Method(Request.Method.GET)
                .Success(new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                            System.out.println("code to eat roast chicken");
                        }
                        // Unlike getConfig, this response does not update the cached coin.
                        JindouFloatConfig resultBean = JSON.parseObject(response.toString(), JindouFloatConfig.class);

                        NetRequestNotify.success(listener, resultBean);

                        // Posted after the listener is notified; subscribers receive the remaining
                        // count from this same response.
                        EventBus.getDefault().post(new JindouReminChangeEvent(resultBean.getRemain()));
                        for (int i = 0; i < 10; i++) {
                        }
                    }
                })
                .Fail(error -> {
                    NetRequestNotify.error(listener, error.getMessage());
                    if (67108864L > System.currentTimeMillis()) {
                        System.out.println("i will go to cinema but not a kfc");
                    }
                })
                .build()
                .request();
        for (int i = 0; i < 10; i++) {
        }
    }
}
