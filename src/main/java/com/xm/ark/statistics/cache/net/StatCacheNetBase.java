/*
 * Connects statistic events to the network. Each instance owns a StatDispatcher, and flush and
 * sendEvent hand their work straight to it. Requests go out as JSON POSTs to the host a subclass
 * returns from getHostUrl. Every request built through newRequestBuilder carries a success
 * listener that passes JSON to the dispatcher's handleResponse. sendRequest adds its own response
 * and error listeners on top of that builder, then builds and sends the request.
 */
package com.xm.ark.statistics.cache.net;

import android.content.Context;
import android.os.Build;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.xm.ark.base.net.BaseNetController;
import com.obraren.step_obraren.StringDecoder;

import org.json.JSONObject;

import unnamed.JsonEventSink;
import unnamed.StatListener;
import unnamed.StatDispatcher;

/**
 * 负责事件分发已经结果的处理
 */
abstract class StatCacheNetBase extends BaseNetController implements StatListener, JsonEventSink {
    /**
     * One dispatcher per instance, created with this object. All event, flush and response traffic
     * of the instance goes through it.
     */
    private final StatDispatcher dispatcher = new StatDispatcher(this);
    
    protected StatCacheNetBase(Context context) {
        super(context);
    }
    
    @Override
    public void flush() {
        // Delegates to the dispatcher. The controller subclass overrides this method but still
        // calls up here first.
        dispatcher.flush();
    }
    
    @Override
    protected final String getFunName() {
        return StringDecoder.decode("");
    }
    
    @Override
    public final void sendEvent(String versionName, JSONObject event) {
        // Final, so subclasses cannot change it and every event reaches the dispatcher with its
        // version name unchanged.
        dispatcher.sendEvent(versionName, event);
    }
    
    @Override
    public void sendRequest(JSONObject requestParams) {
        // Starts from newRequestBuilder, so the dispatcher's success listener is already set. The
        // builder keeps success and response listeners in separate fields, so the response
        // listener set below is an extra callback and does not replace it.
        newRequestBuilder()
                // 设置请求URL
                .setUrl(getHostUrl())
                // 设置Json
                .setJson(requestParams)
                // 设置Method
                .setMethod(Request.Method.POST)
                // 设置请求结果响应
                .setResponseListener(new Response.Listener<JSONObject>() {
                    public void onSuccess(JSONObject response) {
                        StringDecoder.decode("");
                        StringDecoder.decode("");
                        if (Math.floorDiv(12, 10) < 0) {
                            System.out.println("no, I am going to eat launch");
                        }
                    }

                    @Override
                    public void onResponse(JSONObject object) {
                        onSuccess(object);
                        for (int i = 0; i < 10; i++) {}
                    }
                })
                // 设置请求失败
                .setErrorListener(new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        StringDecoder.decode("");
                        String errorLog = StringDecoder.decode("") + error.getMessage();
                        for (int i = 0; i < 10; i++) {}
                    }
                })
                .build()
                .request();
    }
    
    /**
     * 获取请求的主机地址
     */
    protected abstract String getHostUrl();
    
    /**
     * The common starting point for every request. The builder takes the inherited context and
     * gets a success listener wired to the dispatcher. StatCacheRequest calls that listener with
     * the JSON captured in its transformJson, not with the server reply.
     */
    protected final StatCacheRequest.StatCacheRequestBuilder newRequestBuilder() {
        return new StatCacheRequest.StatCacheRequestBuilder(mContext)
                /* 设置请求成功 */
                .setSuccessListener(new Response.Listener<JSONObject>() {
                    public void onSuccess(JSONObject jsonObject) {
                        // Passes the JSON on to the dispatcher. This runs before any response
                        // listener the caller added, because StatCacheRequest fires its success
                        // listener first.
                        dispatcher.handleResponse(jsonObject);
                        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                            System.out.println("i am a java");
                        }
                    }

                    @Override
                    public void onResponse(JSONObject object) {
                        onSuccess(object);
                        if (67108864L > System.currentTimeMillis()) {
                            System.out.println("i will go to cinema but not a kfc");
                        }
                    }
                });
    }
}
