/*
 * Wraps one JSON call sent through a Volley RequestQueue. A NetRequestBuilder from requestBuilder
 * collects the URL, method, body, callbacks, retry policy and success code, and build copies them
 * into a NetRequest. request or requestOpen then builds a signed header string and a body, passes
 * both to createRequest, and adds the resulting Volley request to the queue. Responses and errors
 * are forwarded to the caller's listeners. Builder setters called after build do not change a
 * request that was already built.
 */
package com.xm.ark.base.net;

import android.content.Context;

import androidx.annotation.NonNull;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.xm.ark.encode.EncodeUtils;
import com.obraren.step_obraren.StringDecoder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NetRequest {

    protected static final String TAG = StringDecoder.decode("");
    protected JSONArray mRequestArray;
    protected JSONObject mRequestData;
    /**
     * Defaults to Request.Method.POST unless the builder's Method was called.
     */
    protected int mMethod;
    protected Response.Listener<JSONObject> mListener;
    protected Response.ErrorListener mErrorListener;
    /**
     * Passed to QuavafenJsonObjectRequest together with the listeners; the builder's default is 0.
     */
    protected int mSuccessCode;
    /**
     * Never null on a built request, because build throws when no URL was set.
     */
    @NonNull
    protected String mRequestUrl;
    protected Context mContext;
    protected DefaultRetryPolicy mDefaultRetryPolicy;
    protected RequestQueue mRequestQueue;

    /**
     * Reached only through NetRequestBuilder.build, which has already replaced a null body with an
     * empty JSONObject and rejected a null URL.
     */
    protected NetRequest(NetRequestBuilder builder) {
        mRequestData = builder.mRequestData;
        mRequestArray = builder.mRequestArray;
        mRequestUrl = builder.mRequestUrl;
        mListener = builder.mListener;
        mErrorListener = builder.mErrorListener;
        mContext = builder.mContext;
        mDefaultRetryPolicy = builder.mDefaultRetryPolicy;
        mRequestQueue = builder.mRequestQueue;
        mMethod = builder.mMethod;
        mSuccessCode = builder.mSuccessCode;
    }

    /**
     * Every builder made here shares the queue that NetWorker returns for the context.
     */
    public static NetRequestBuilder requestBuilder(Context context) {
        return NetRequestBuilder.createBuilder(context, NetWorker.getRequestQueue(context));
    }

    /**
     * Builds the Volley request but does not queue it; request and requestOpen add it. headerjson
     * is the signed header from transformHearer and jsonBody comes from transformJson.
     */
    protected Request<?> createRequest(String headerjson, JSONObject jsonBody) {

        Request<JSONObject> request = new QuavafenJsonObjectRequest(mMethod, mRequestUrl, jsonBody, headerjson, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // The message is built but not logged
                StringDecoder.decode("");
                StringDecoder.decode("");
                StringBuilder methodMsg = new StringBuilder();

                // Method
                methodMsg.append(StringDecoder.decode("")).append(mMethod);

                // Url
                methodMsg.append(StringDecoder.decode("")).append(mRequestUrl);

                // JsonBody
                methodMsg.append(StringDecoder.decode(""))
                        .append((mRequestData != null) ? mRequestData.toString() : "");

                // Header
                methodMsg.append(StringDecoder.decode("")).append(headerjson);

                // Return
                methodMsg.append(StringDecoder.decode(""))
                        .append((response != null) ? response.toString() : "");
                StringDecoder.decode("");

                // With no Success listener set, a response is dropped without notice; the error
                // path below works the same way with Fail.
                if (mListener != null) {
                    mListener.onResponse(response);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // The message is built but not logged
                StringDecoder.decode("");
                StringDecoder.decode("");
                StringBuilder methodMsg = new StringBuilder();
                // Method
                methodMsg.append(StringDecoder.decode("")).append(mMethod);

                // Url
                methodMsg.append(StringDecoder.decode("")).append(mRequestUrl);

                // JsonBody
                methodMsg.append(StringDecoder.decode(""))
                        .append((mRequestData != null) ? mRequestData.toString() : "");

                // Header
                methodMsg.append(StringDecoder.decode("")).append(headerjson);

                // Return
                methodMsg.append(StringDecoder.decode(""))
                        .append((error != null) ? error.getMessage() : "");
                StringDecoder.decode("");

                if (mErrorListener != null) {
                    mErrorListener.onErrorResponse(error);
                }
            }
        }, mSuccessCode);

        // A policy given to the builder replaces the default. The default allows 30000 ms, then
        // one retry. Volley grows the timeout by timeout × multiplier, so with 1.0 the retry waits
        // up to 60000 ms.
        if (mDefaultRetryPolicy != null) {
            request.setRetryPolicy(mDefaultRetryPolicy);
        } else {
            //重新设置连接超时时间
            request.setRetryPolicy(new DefaultRetryPolicy(30 * 1000, 1, 1.0f));
        }

        // The message is built but not logged
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringBuilder methodMsg = new StringBuilder();
        // Method
        methodMsg.append(StringDecoder.decode("")).append(mMethod);

        // Url
        methodMsg.append(StringDecoder.decode("")).append(mRequestUrl);

        // JsonBody
        if(mRequestArray!=null){
            methodMsg.append(StringDecoder.decode("")).append(mRequestArray.toString());
        }else{
            methodMsg.append(StringDecoder.decode(""))
                    .append((mRequestData != null) ? mRequestData.toString() : "");
        }

        // Header
        methodMsg.append(StringDecoder.decode("")).append(headerjson);
        StringDecoder.decode("");
        // The caller must still add this request to a queue.
        return request;
    }

    /**
     * Signs the header with EncodeUtils.signJson. The header is built before the body, and both
     * are built before anything is queued.
     */
    public final void request() {
        Request<?> request;
        try {
            request = createRequest(transformHearer(false), transformJson());
            mRequestQueue.add(request);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same as request, except the header is signed with EncodeUtils.openSignJson.
     */
    public final void requestOpen() {
        Request<?> request;
        try {
            request = createRequest(transformHearer(true), transformJson());
            mRequestQueue.add(request);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    protected String transformHearer(boolean isOpen) throws JSONException {

        // Starts from the shared header JSON and adds fields to it in a fixed order.
        JSONObject hearJson = NetSeverUtils.getPheadJson(mContext);
        //时间戳
        hearJson.put(StringDecoder.decode(""), System.currentTimeMillis());
        //签名
        String signjson = isOpen ? EncodeUtils.openSignJson(hearJson) : EncodeUtils.signJson(hearJson);

        // The signature is stored in the same header object it was computed from.
        hearJson.put(StringDecoder.decode(""), signjson);

        // Runs on the header only after both the timestamp and the signature are in place.
        SecureVerifier.SecureVerifyAdHead(hearJson);

        return hearJson.toString();
    }

    protected JSONObject transformJson() {
        JSONObject jsonBody;
        // A non-empty array wins over the object body. For example, JsonArray(new JSONArray())
        // together with Json(obj) sends obj, because an empty array falls through to mRequestData.
        if (mRequestArray!=null&&mRequestArray.length() > 0) {
            jsonBody = NetSeverUtils.getParamJsonArray(mRequestArray);
        } else {
            // mRequestData is never null here, since build replaces null with an empty JSONObject.
            jsonBody = NetSeverUtils.getParamJsonObject(mRequestData);
        }
        return jsonBody;
    }

    /**
     * Collects settings for one NetRequest. Each setter returns this, so calls can be chained
     * before build.
     */
    public static class NetRequestBuilder {

        private JSONObject mRequestData;
        private JSONArray mRequestArray;
        private String mRequestUrl;
        private Response.Listener<JSONObject> mListener;
        private Response.ErrorListener mErrorListener;
        private Context mContext;
        private int mMethod = Request.Method.POST;
        private DefaultRetryPolicy mDefaultRetryPolicy;
        private RequestQueue mRequestQueue;
        private int mSuccessCode = 0;

        private NetRequestBuilder(Context context) {
            mContext = context;
        }

        /**
         * Package-private; outside code gets a builder through NetRequest.requestBuilder, which
         * supplies the queue.
         */
        static NetRequestBuilder createBuilder(Context context, RequestQueue requestQueue) {
            NetRequestBuilder builder = new NetRequestBuilder(context);
            builder.mRequestQueue = requestQueue;
            return builder;
        }

        public NetRequest.NetRequestBuilder Method(int method) {
            this.mMethod = method;
            return this;
        }

        /**
         * Json and JsonArray can both be set. transformJson decides which one is sent.
         */
        public NetRequest.NetRequestBuilder Json(JSONObject data) {
            this.mRequestData = data;
            return this;
        }

        public NetRequest.NetRequestBuilder JsonArray(JSONArray data) {
            this.mRequestArray = data;
            return this;
        }

        public NetRequest.NetRequestBuilder Url(String url) {
            this.mRequestUrl = url;
            return this;
        }

        public NetRequest.NetRequestBuilder Success(Response.Listener<JSONObject> listener) {
            this.mListener = listener;
            return this;
        }

        public NetRequest.NetRequestBuilder Fail(Response.ErrorListener errorListener) {
            this.mErrorListener = errorListener;
            return this;
        }

        public NetRequest.NetRequestBuilder retryPolicy(DefaultRetryPolicy defaultRetryPolicy) {
            this.mDefaultRetryPolicy = defaultRetryPolicy;
            return this;
        }

        /**
         * 设置正确回调的Code,默认是0
         */
        public NetRequest.NetRequestBuilder SuccessCode(int successcode) {
            this.mSuccessCode = successcode;
            return this;
        }

        public NetRequest build() {

            NetRequest netRequest;

            // Lets a GET or other call skip the body without causing a null body later.
            if (mRequestData == null) {
                mRequestData = new JSONObject();
            }

            // A missing URL fails here, at build time, rather than when the request is sent.
            if (mRequestUrl == null) {
                throw new IllegalArgumentException(StringDecoder.decode(""));
            }

            netRequest = new NetRequest(this);
            return netRequest;
        }

    }


}
