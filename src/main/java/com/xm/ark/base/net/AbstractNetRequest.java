/*
 * Base of the SDK's server requests, built by a fluent builder whose settings the constructor
 * copies in. request and requestOpen each build a fresh signed header and the wrapped body, and
 * pass both to the subclass's createRequest. They then add the result to the builder's Volley
 * queue, differing only in which EncodeUtils signer they use. The subclass decides how header,
 * body, listeners and retry policy go into its Volley request and how a reply becomes R.
 */
package com.xm.ark.base.net;

import android.content.Context;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.obraren.step_obraren.StringDecoder;
import com.xm.ark.encode.EncodeUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A request to the SDK's servers as {@link NetRequest} sends it (the signed common header under the same hidden
 * keys, the body wrapped with it), whose kinds make their own Volley request and answer with their own reply type {@code R}.
 */
public abstract class AbstractNetRequest<T extends AbstractNetRequest, R> {

    /**
     * Used instead of mRequestData when it holds at least one element.
     */
    protected JSONArray mRequestArray;
    protected JSONObject mRequestData;
    protected int mMethod;
    protected Response.Listener<R> mListener;
    protected Response.ErrorListener mErrorListener;
    /**
     * Kept for subclasses; this class does not read it.
     */
    protected int mSuccessCode;
    protected String mRequestUrl;
    protected Context mContext;
    protected DefaultRetryPolicy mDefaultRetryPolicy;
    protected RequestQueue mRequestQueue;

    protected AbstractNetRequest(AbstractNetRequestBuilder<T, R> builder) {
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
     * Called once per request or requestOpen call. header is the JSON text of the signed common
     * header, and jsonBody the wrapped parameters.
     */
    protected abstract Request<?> createRequest(String header, JSONObject jsonBody);

    public final void request() {
        try {
            // If building the header throws JSONException, nothing is queued and neither listener
            // is called.
            mRequestQueue.add(createRequest(transformHearer(false), transformJson()));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public final void requestOpen() {
        try {
            // Same path as request, but the header is signed with openSignJson.
            mRequestQueue.add(createRequest(transformHearer(true), transformJson()));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    protected String transformHearer(boolean isOpen) throws JSONException {
        // Starts from the common header NetSeverUtils builds for this context.
        JSONObject headJson = NetSeverUtils.getPheadJson(mContext);
        // The current time goes in before signing, so the signature covers it and every call signs
        // a different header.
        headJson.put(StringDecoder.decode(""), System.currentTimeMillis());
        // The signature is computed before it is stored, so it does not cover itself.
        // SecureVerifier then gets the header only after signing.
        String sign = isOpen ? EncodeUtils.openSignJson(headJson) : EncodeUtils.signJson(headJson);
        headJson.put(StringDecoder.decode(""), sign);
        SecureVerifier.SecureVerifyAdHead(headJson);
        return headJson.toString();
    }

    protected JSONObject transformJson() {
        // An empty or null array falls back to mRequestData.
        if (mRequestArray != null && mRequestArray.length() > 0) {
            return NetSeverUtils.getParamJsonArray(mRequestArray);
        }
        return NetSeverUtils.getParamJsonObject(mRequestData);
    }

    /**
     * Collects a request's settings; its kind builds the request.
     */
    public abstract static class AbstractNetRequestBuilder<T extends AbstractNetRequest, R> {

        protected JSONObject mRequestData;
        protected JSONArray mRequestArray;
        protected String mRequestUrl;
        protected Response.Listener<R> mListener;
        protected Response.ErrorListener mErrorListener;
        /**
         * Context and queue are fixed when the builder is made; every other setting is optional
         * and stays null or zero unless set.
         */
        protected final Context mContext;
        /**
         * POST unless Method is called; the success code defaults to 0.
         */
        protected int mMethod = Request.Method.POST;
        protected DefaultRetryPolicy mDefaultRetryPolicy;
        protected final RequestQueue mRequestQueue;
        protected int mSuccessCode;

        protected AbstractNetRequestBuilder(Context context, RequestQueue requestQueue) {
            mContext = context;
            mRequestQueue = requestQueue;
        }

        /**
         * Takes a Volley Request.Method constant. Each setter returns the builder so calls chain,
         * and a later call overwrites an earlier one.
         */
        public AbstractNetRequestBuilder<T, R> Method(int method) {
            mMethod = method;
            return this;
        }

        public AbstractNetRequestBuilder<T, R> Json(JSONObject data) {
            mRequestData = data;
            return this;
        }

        /**
         * A non-empty array wins over Json, whichever was set last.
         */
        public AbstractNetRequestBuilder<T, R> JsonArray(JSONArray data) {
            mRequestArray = data;
            return this;
        }

        public AbstractNetRequestBuilder<T, R> Url(String url) {
            mRequestUrl = url;
            return this;
        }

        public AbstractNetRequestBuilder<T, R> Success(Response.Listener<R> listener) {
            mListener = listener;
            return this;
        }

        public AbstractNetRequestBuilder<T, R> Fail(Response.ErrorListener errorListener) {
            mErrorListener = errorListener;
            return this;
        }

        public AbstractNetRequestBuilder<T, R> retryPolicy(DefaultRetryPolicy retryPolicy) {
            mDefaultRetryPolicy = retryPolicy;
            return this;
        }

        public AbstractNetRequestBuilder<T, R> SuccessCode(int successCode) {
            mSuccessCode = successCode;
            return this;
        }

        /**
         * Subclasses pass the builder to the AbstractNetRequest constructor, which copies each
         * setting once. Setting the builder again later does not change a request already built.
         */
        public abstract T build();
    }
}
