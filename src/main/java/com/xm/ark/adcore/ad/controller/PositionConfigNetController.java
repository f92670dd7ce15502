/*
 * Requests ad position configuration from the ad server through four variants that share one
 * pattern. Each picks one of two endpoints depending on whether the scene parameters support group
 * packages, builds a JSON body, and POSTs it through SecurityNetRequest with a 30 s timeout and
 * three doubling retries. requestPositionConfig and requestPositionConfigSimple send an empty
 * body. requestPositionConfigWithDevice adds the device id. requestPositionConfigWithAdData adds
 * the position id, the device id, the cached strategy id and, for a registered version code of 220
 * or more, one extra boolean. The last two catch any exception and report it to errorListener.
 */
package com.xm.ark.adcore.ad.controller;

import android.content.Context;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.xm.ark.adcore.ad.loader.AdVersionRegistry;
import com.xm.ark.adcore.core.SdkBootstrap;
import com.xm.ark.base.net.BaseNetController;
import com.xm.ark.base.net.NetSeverUtils;
import com.xm.ark.base.net.SecurityNetRequest;
import com.obraren.step_obraren.StringDecoder;

import org.json.JSONObject;

import unnamed.AdConfigCache;
import unnamed.DeviceInfoProvider;

public class PositionConfigNetController extends BaseNetController {
    private static final String configKey = StringDecoder.decode("");

    public PositionConfigNetController(Context context) {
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
     * 请求广告位配置
     */
    public void requestPositionConfig(Response.Listener<JSONObject> successListener,
                                      Response.ErrorListener errorListener) {
        String url;
        // The group-package setting is read on every call, so a change in the scene parameters
        // affects the next request.
        if (SdkBootstrap.getSceneParams().isSupportGroupPackages()) {
            url = getNewUrl(StringDecoder.decode(""));
        } else {
            url = getNewUrl(StringDecoder.decode(""));
        }

        // An empty body: this request sends no fields of its own.
        JSONObject json = new JSONObject();
        SecurityNetRequest request = SecurityNetRequest.requestBuilder(SdkBootstrap.getApplication())
                .Url(url)
                .Json(json)
                .Success(successListener)
                .Fail(errorListener)
                .Method(Request.Method.POST)
                .retryPolicy(new DefaultRetryPolicy(30 * 1000, 3, 1f))
                .build();
        // Only queues the request; the outcome arrives through the listeners.
        request.request();
    }

    /**
     * 获取广告配置，上传设备id
     */
    public void requestPositionConfigWithDevice(Response.Listener<JSONObject> successListener,
                                                Response.ErrorListener errorListener){
        String url;
        if (SdkBootstrap.getSceneParams().isSupportGroupPackages()) {
            url = getNewUrl(StringDecoder.decode(""));
        } else {
            url = getNewUrl(StringDecoder.decode(""));
        }

        JSONObject json = new JSONObject();
        try {
            // The device id is the only field this variant adds to the body.
            json.put(StringDecoder.decode(""), SdkBootstrap.getDeviceId(mContext));
            SecurityNetRequest request = SecurityNetRequest.requestBuilder(SdkBootstrap.getApplication())
                    .Url(url)
                    .Json(json)
                    .Success(successListener)
                    .Fail(errorListener)
                    .Method(Request.Method.POST)
                    .retryPolicy(new DefaultRetryPolicy(30 * 1000, 3, 1f))
                    .build();
            request.request();
        } catch (Exception e) {
            // Any exception while building or queueing is wrapped in a VolleyError and delivered
            // here. This happens synchronously on the calling thread, not later the way a network
            // failure arrives.
            errorListener.onErrorResponse(new VolleyError(e));
        }
    }

     /**
     * 获取广告配置，上传广告位相关数据
     */
    public void requestPositionConfigWithAdData(String positionId, Response.Listener<JSONObject> successListener,
                                                Response.ErrorListener errorListener){
        String url;
        if (SdkBootstrap.getSceneParams().isSupportGroupPackages()) {
            url = getNewUrl(StringDecoder.decode(""));
        } else {
            url = getNewUrl(StringDecoder.decode(""));
        }

        try {
            JSONObject json = new JSONObject();
            // The position id is both sent in the body and used just below to look up its cached
            // strategy id.
            json.put(StringDecoder.decode(""), positionId);
            json.put(StringDecoder.decode(""), SdkBootstrap.getDeviceId(mContext));
            json.put(StringDecoder.decode(""), AdConfigCache.getStrategyId(positionId));
            AdVersionRegistry.VersionInfo versionInfo = AdVersionRegistry.loadVersionInfo(StringDecoder.decode(""));
            // The flag is added only when version info exists and its code is at least 220: a code
            // of 219 or a null result leaves the field out, while 220 adds it as true.
            if (versionInfo != null && versionInfo.code >= 220) {
                json.put(StringDecoder.decode(""), true);
            }

            SecurityNetRequest request = SecurityNetRequest.requestBuilder(SdkBootstrap.getApplication())
                    .Url(url)
                    .Json(json)
                    .Success(successListener)
                    .Fail(errorListener)
                    .Method(Request.Method.POST)
                    .retryPolicy(new DefaultRetryPolicy(30 * 1000, 3, 1f))
                    .build();
            request.request();
        } catch (Exception e) {
            // Exceptions from the puts, the version lookup or queueing reach the caller as a
            // synchronous VolleyError.
            errorListener.onErrorResponse(new VolleyError(e));
        }
    }

    /**
     * 获取广告配置
     */
    public void requestPositionConfigSimple(Response.Listener<JSONObject> successListener,
                                              Response.ErrorListener errorListener){
        String url;
        if (SdkBootstrap.getSceneParams().isSupportGroupPackages()) {
            url = getNewUrl(StringDecoder.decode(""));
        } else {
            url = getNewUrl(StringDecoder.decode(""));
        }

        // Like requestPositionConfig, this sends an empty body.
        JSONObject json = new JSONObject();
        SecurityNetRequest request = SecurityNetRequest.requestBuilder(SdkBootstrap.getApplication())
                .Url(url)
                .Json(json)
                .Success(successListener)
                .Fail(errorListener)
                .Method(Request.Method.POST)
                .retryPolicy(new DefaultRetryPolicy(30 * 1000, 3, 1f))
                .build();
        request.request();
    }
}
