/*
 * Posts data to the xmsensors host and separately stores data locally through SensorsDataCache.
 * postSensorsData wraps the caller's JSON under a single decoded key and sends that wrapper as a
 * POST body with the given listeners. cacheData writes one key/value pair into the cache, reached
 * through the base controller's context. The two operations share no state and need no call order.
 */
package com.xm.ark.adcore.ad.controller;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.Response;
import com.xm.ark.base.net.BaseNetController;
import com.obraren.step_obraren.StringDecoder;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.SensorsDataCache;

/**
 * 神策数据上传控制器
 */
public class SensorsNetController extends BaseNetController {

    private final String configKey = StringDecoder.decode("");

    protected SensorsNetController(Context context) {
        super(context);
    }

    @Override
    protected String getFunName() {
        return StringDecoder.decode("");
    }

    /**
     * 数据上报
     */
    protected void postSensorsData(JSONObject jsonObject, Response.Listener<JSONObject> listener,
                                   Response.ErrorListener errorListener) {

        // The host URL is resolved before the body is built, with a decoded string argument.
        String xmsensorsUrl = getHostXmsensors(StringDecoder.decode(""));

        // If building the wrapper throws JSONException, the trace is printed, no request is sent,
        // and neither listener is called.
        try {
            JSONObject requestJson = new JSONObject();
            requestJson.put(StringDecoder.decode(""), jsonObject);
            requestBuilder()
                    .Url(xmsensorsUrl)
                    .Json(requestJson)
                    .Success(listener)
                    .Fail(errorListener)
                    .Method(Request.Method.POST)
                    .build()
                    .request();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 缓存到本地
     */
    public void cacheData(String key, JSONObject val){
        // Reaches the cache singleton through mContext from the base controller; the key and value
        // are passed on unchanged.
        SensorsDataCache.getInstance(mContext).save(key, val);
    }

}
