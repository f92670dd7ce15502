/*
 * Builds and sends the global configuration request to the ad server. getNewUrl joins the ad
 * server host, this controller's function name and the given second path segment. The body carries
 * the group-package support flag and the device id, and the request is POSTed through
 * SecurityNetRequest with the caller's listeners.
 */
package com.xm.ark.adcore.ad.controller;

import android.content.Context;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.xm.ark.adcore.core.SdkBootstrap;
import com.xm.ark.base.net.BaseNetController;
import com.xm.ark.base.net.NetSeverUtils;
import com.xm.ark.base.net.SecurityNetRequest;
import com.obraren.step_obraren.StringDecoder;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.DeviceInfoProvider;

public class GlobalConfigNetController extends BaseNetController {
    private static final String configKey = StringDecoder.decode("");

    public GlobalConfigNetController(Context context) {
        super(context);
    }

    @Override
    protected String getFunName() {
        return StringDecoder.decode("");
    }

    @Override
    protected String getNewUrl(String SecondFun) {
        // The URL is the ad server host, getFunName() and SecondFun joined by NetSeverUtils.
        return NetSeverUtils.getUrl(NetSeverUtils.getAdServerHost(), getFunName(), SecondFun);
    }

    /**
     * 请求全局配置
     */
    public void requestGlobalConfig(Response.Listener<JSONObject> successListener,
                                    Response.ErrorListener errorListener) {

        String url = getNewUrl(StringDecoder.decode(""));
        JSONObject json = null;
        try {
            json = new JSONObject();
            // json is created before the puts, so if a put throws it still holds the fields
            // already added and the request is sent with that partial body.
            json.put(StringDecoder.decode(""), SdkBootstrap.getSceneParams().isSupportGroupPackages());
            json.put(StringDecoder.decode(""), SdkBootstrap.getDeviceId(mContext));
        } catch (JSONException e) {

        }

        // DefaultRetryPolicy(30000, 3, 1f) allows three retries, and each retry adds timeout times
        // 1 to the timeout, so the attempts wait 30 s, 60 s, 120 s and 240 s.
        SecurityNetRequest request = SecurityNetRequest.requestBuilder(SdkBootstrap.getApplication())
                .Url(url)
                .Json(json)
                .Success(successListener)
                .Fail(errorListener)
                .Method(Request.Method.POST)
                .retryPolicy(new DefaultRetryPolicy(30 * 1000, 3, 1f))
                .build();
        // Only queues the request; the result reaches successListener or errorListener later.
        request.request();
    }
}
