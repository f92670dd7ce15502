/*
 * Sends the commerce configuration request as a POST with no JSON body, to a URL from the base
 * controller's commerce host helper. The caller's success and error listeners go straight to the
 * base request builder, and getFunName is overridden to return a decoded string.
 */
package com.xm.ark.adcore.ad.controller;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.Response;
import com.xm.ark.base.net.BaseNetController;
import com.obraren.step_obraren.StringDecoder;

import org.json.JSONObject;

/**
 * 电商配置控制器
 */
public class CommerceNetController extends BaseNetController {

    private final String configKey = StringDecoder.decode("");

    protected CommerceNetController(Context context) {
        super(context);
    }

    @Override
    protected String getFunName() {
        return StringDecoder.decode("");
    }

    /**
     * 请求电商配置
     */
    protected void requestCommerceConfig(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {

        // The URL comes from the inherited commerce host helper, given a decoded string argument;
        // nothing else about the request depends on this class's fields.
        String commerceNurl = getHostCommerceNew(StringDecoder.decode(""));

        requestBuilder()
                .Url(commerceNurl)
                .Success(listener)
                .Fail(errorListener)
                .Method(Request.Method.POST)
                .build()
                .request();
    }

}
