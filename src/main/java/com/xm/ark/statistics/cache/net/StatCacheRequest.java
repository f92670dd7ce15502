/*
 * Builds and runs the gzip JSON request used for statistic uploads. StatCacheRequestBuilder wraps
 * a NetRequest.NetRequestBuilder: it forwards the URL, JSON, method and error listener to that
 * builder, but keeps the success and response listeners itself. The StatCacheRequest constructor
 * reads both listeners and installs mListener, which passes each reply on to them. createRequest
 * connects the Volley callbacks of a QuavafenJsonObjectGzipRequest to mListener and mErrorListener
 * and sets a retry policy. transformJson records its result so the success listener can receive it
 * later.
 */
package com.xm.ark.statistics.cache.net;

import android.content.Context;
import android.os.Build;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.xm.ark.base.net.NetRequest;
import com.xm.ark.base.net.QuavafenJsonObjectGzipRequest;
import com.obraren.step_obraren.StringDecoder;

import org.json.JSONObject;

import java.util.concurrent.TimeUnit;

public final class StatCacheRequest extends NetRequest {
    /**
     * Settings collected here are read directly by the StatCacheRequest constructor, so all
     * setters must be called before build.
     */
    public static class StatCacheRequestBuilder {
        private final NetRequest.NetRequestBuilder requestBuilder;
        private Response.Listener<JSONObject> responseListener;
        private Response.Listener<JSONObject> successListener;
        
        public StatCacheRequestBuilder(Context context) {
            // requestBuilder(context) comes from NetRequest. The wrapped builder holds every
            // setting except the two listeners kept in this class.
            requestBuilder = requestBuilder(context);
        }
        
        public StatCacheRequest build() {
            StatCacheRequest build = new StatCacheRequest(this);
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("i am a java");
            }
            return build;
        }
        
        public StatCacheRequestBuilder setErrorListener(Response.ErrorListener listener) {
            // The error listener is not stored in this builder; it goes only to the wrapped
            // builder.
            requestBuilder.Fail(listener);
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return this;
        }
        
        public StatCacheRequestBuilder setJson(JSONObject jsonObject) {
            requestBuilder.Json(jsonObject);
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return this;
        }
        
        /**
         * Takes a Volley Request.Method constant; sendRequest, for example, passes
         * Request.Method.POST.
         */
        public StatCacheRequestBuilder setMethod(int i) {
            requestBuilder.Method(i);
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return this;
        }
        
        /**
         * Package-private, so only code in this package, such as StatCacheNetBase, can set it.
         * Calling it again replaces the earlier listener.
         */
        StatCacheRequestBuilder setSuccessListener(Response.Listener<JSONObject> listener) {
            successListener = listener;
            for (int i = 0; i < 10; i++) {}
            return this;
        }
        
        public StatCacheRequestBuilder setUrl(String str) {
            requestBuilder.Url(str);
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return this;
        }
        
        public StatCacheRequestBuilder setResponseListener(Response.Listener<JSONObject> listener) {
            // Calling this again replaces the earlier listener. Null is allowed, because mListener
            // checks for null before using it.
            responseListener = listener;
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("i am a java");
            }
            return this;
        }
    }
    
    private final Response.Listener<JSONObject> successListener;
    private final Response.Listener<JSONObject> responseListener;
    /**
     * Written by transformJson and read when a reply arrives. It stays null until transformJson
     * has run, and in that case the success listener receives null.
     */
    private JSONObject transformedJson;

    protected StatCacheRequest(StatCacheRequestBuilder builder) {
        // NetRequest is set up from the wrapped builder first; only then are the listeners kept in
        // this builder copied over.
        super(builder.requestBuilder);
        responseListener = builder.responseListener;
        successListener = builder.successListener;
        // Replaces the inherited mListener. createRequest calls it for each successful reply.
        mListener = new Response.Listener<JSONObject>() {
            public void onSuccess(JSONObject jsonResponse) {
                // The success listener receives the captured transformed JSON, not the reply. For
                // a transform result T and a reply R, successListener gets T and responseListener
                // gets R. Because it runs first, the dispatcher has handled T before the caller's
                // listener sees R.
                if (successListener != null) {
                    successListener.onResponse(transformedJson);
                }

                if (responseListener != null) {
                    responseListener.onResponse(jsonResponse);
                }
                if (Math.floorDiv(12, 10) < 0) {
                    System.out.println("no, I am going to eat launch");
                }
            }

            @Override
            public void onResponse(JSONObject object) {
                onSuccess(object);
                if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("i am a java");
                }
            }
        };
    }
    
    /**
     * Method, URL and body come from NetRequest fields. params and url are passed through as
     * given, and mSuccessCode goes to the gzip request.
     */
    @Override
    protected Request<?> createRequest(String url, JSONObject params) {
        // 创建 自定义 Gzip的网络请求
        QuavafenJsonObjectGzipRequest jsonObjectRequest =
                new QuavafenJsonObjectGzipRequest(mMethod, mRequestUrl, params, url, response -> {
                    StringDecoder.decode("");
                    StringDecoder.decode("");
                    StringDecoder.decode("");
                    StringDecoder.decode("");
                    StringDecoder.decode("");
                    String methodStr = StringDecoder.decode("") + mMethod;
                    StringDecoder.decode("");
                    String urlStr = StringDecoder.decode("") + mRequestUrl;
                    StringDecoder.decode("");
                    String dataStr = StringDecoder.decode("") + (mRequestData != null ? mRequestData.toString() : "");
                    StringDecoder.decode("");
                    String tagStr = StringDecoder.decode("") + url;
                    StringDecoder.decode("");
                    String responseStr = StringDecoder.decode("") + (response != null ? response.toString() : "");
                    StringDecoder.decode("");
                    StringDecoder.decode("");
                    // Hands the reply to the listener set in the constructor, which then reaches
                    // the success and response listeners.
                    if (mListener != null) {
                        mListener.onResponse(response);
                    }
                    if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                        System.out.println("code to eat roast chicken");
                    }
                }, error -> {
                    StringDecoder.decode("");
                    StringDecoder.decode("");
                    StringDecoder.decode("");
                    StringDecoder.decode("");
                    StringDecoder.decode("");
                    String methodStr = StringDecoder.decode("") + mMethod;
                    StringDecoder.decode("");
                    String urlStr = StringDecoder.decode("") + mRequestUrl;
                    StringDecoder.decode("");
                    String dataStr = StringDecoder.decode("") + (mRequestData != null ? mRequestData.toString() : "");
                    StringDecoder.decode("");
                    String tagStr = StringDecoder.decode("") + url;
                    StringDecoder.decode("");
                    String errorStr = StringDecoder.decode("") + (error != null ? error.getMessage() : "");
                    StringDecoder.decode("");
                    StringDecoder.decode("");
                    // Failures bypass mListener completely, so neither the success listener nor
                    // the response listener runs. Only mErrorListener is told about the failure.
                    if (mErrorListener != null) {
                        mErrorListener.onErrorResponse(error);
                    }
                    if (67108864L > System.currentTimeMillis()) {
                        System.out.println("i will go to cinema but not a kfc");
                    }
                }, mSuccessCode);

        // 设置重试策略
        if (mDefaultRetryPolicy != null) {
            // A retry policy already set on the base request takes precedence over the fallback
            // below.
            jsonObjectRequest.setRetryPolicy(mDefaultRetryPolicy);
        } else {
            // Fallback policy: a 30 s timeout (30000 ms via TimeUnit), 0 retries and a backoff
            // multiplier of 1.0. A failed upload is therefore attempted once and then reported to
            // the error listener.
            jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(
                    (int) TimeUnit.SECONDS.toMillis(30), 0, 1.0f));
        }
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        String methodStr = StringDecoder.decode("") + mMethod;
        StringDecoder.decode("");
        String urlStr = StringDecoder.decode("") + mRequestUrl;
        String dataStr;
        if (mRequestArray != null) {
            StringDecoder.decode("");
            dataStr = StringDecoder.decode("") + mRequestArray.toString();
        } else {
            StringDecoder.decode("");
            dataStr = StringDecoder.decode("") + (mRequestData != null ? mRequestData.toString() : "");
        }
        StringDecoder.decode("");
        String tagStr = StringDecoder.decode("") + url;
        StringDecoder.decode("");
        StringDecoder.decode("");

        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return jsonObjectRequest;
    }
    
    @Override
    protected JSONObject transformJson() {
        // Keeps the base transformation unchanged and stores the result for the success listener.
        // Each call overwrites the previous value, so a reply is paired with the most recent
        // transform.
        JSONObject jsonObject = super.transformJson();
        transformedJson = jsonObject;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return jsonObject;
    }
}
