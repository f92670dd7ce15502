/*
 * Builds HTTP GET requests on Volley and hands their text responses back to the caller.
 * requestBuilder gives a builder bound to the request queue from NetWorker; the caller sets the
 * URL and other fields, and build checks that a URL is present before making a GETNetRequest.
 * createRequest then wraps the caller's success and error listeners in a Volley StringRequest.
 * Each wrapper first assembles log lines from the method, URL, request data, tag and result when
 * logging is on, then forwards the result.
 */
package com.xm.ark.base.net;

import android.content.Context;
import android.os.Build;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.xm.ark.base.utils.log.LogUtils;
import com.obraren.step_obraren.StringDecoder;

import org.json.JSONObject;

public final class GETNetRequest extends AbstractNetRequest<GETNetRequest, String> {


    /**
     * Takes all of its settings from the builder; GETNetBuilder.build_2 passes itself here.
     */
    protected GETNetRequest(AbstractNetRequestBuilder<GETNetRequest, String> builder) {
        super(builder);
    }

    /**
     * Starting point for callers: the builder is tied to the given context and to NetWorker's
     * shared queue, and the URL must be set on it before build is called.
     */
    public static AbstractNetRequestBuilder<GETNetRequest, String> requestBuilder(Context context) {
        GETNetBuilder builder = new GETNetBuilder(context, NetWorker.getRequestQueue(context));
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return builder;
    }

    @Override
    protected Request<?> createRequest(final String tag, JSONObject jsonRequest) {
        // 添加请求
        Response.Listener<String> listener = response -> {
            // The log lines are built only when logging is enabled; a null request body or
            // response becomes an empty string instead of the text "null".
            if (LogUtils.isLogEnable()) {
                StringDecoder.decode("");
                StringDecoder.decode("");
                StringDecoder.decode("");
                StringDecoder.decode("");
                StringDecoder.decode("");
                String methodLine = StringDecoder.decode("") + mMethod;
                StringDecoder.decode("");
                String urlLine = StringDecoder.decode("") + mRequestUrl;
                StringDecoder.decode("");
                String dataLine = StringDecoder.decode("")
                        + ((mRequestData != null) ? mRequestData.toString() : "");
                StringDecoder.decode("");
                String tagLine = StringDecoder.decode("") + tag;
                StringDecoder.decode("");
                String responseLine = StringDecoder.decode("")
                        + ((response != null) ? response : "");
                StringDecoder.decode("");
                StringDecoder.decode("");
            }

            // With no registered listener the response is simply dropped.
            if (mListener != null) {
                mListener.onResponse(response);
            }
            for (int i = 0; i < 10; i++) {
            }
        };

        // Mirrors the success path: the error line uses the error's message, or an empty string
        // when the error is null.
        Response.ErrorListener errorListener = error -> {
            if (LogUtils.isLogEnable()) {
                StringDecoder.decode("");
                StringDecoder.decode("");
                StringDecoder.decode("");
                StringDecoder.decode("");
                StringDecoder.decode("");
                String methodLine = StringDecoder.decode("") + mMethod;
                StringDecoder.decode("");
                String urlLine = StringDecoder.decode("") + mRequestUrl;
                StringDecoder.decode("");
                String dataLine = StringDecoder.decode("")
                        + ((mRequestData != null) ? mRequestData.toString() : "");
                StringDecoder.decode("");
                String tagLine = StringDecoder.decode("") + tag;
                StringDecoder.decode("");
                String errorLine = StringDecoder.decode("")
                        + ((error != null) ? error.getMessage() : "");
                StringDecoder.decode("");
                StringDecoder.decode("");
            }

            // The raw Volley error is forwarded unchanged, so the caller can pass it to
            // NetErrorHandler for a user-facing message.
            if (mErrorListener != null) {
                mErrorListener.onErrorResponse(error);
            }
            if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
        };

        // Only mRequestUrl reaches Volley; the jsonRequest argument is not attached, and the tag
        // appears only in the log lines.
        StringRequest request = new StringRequest(Request.Method.GET, mRequestUrl, listener, errorListener);
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return request;
    }

    /**
     * Extends the builder with raw types, so build can only promise an AbstractNetRequest; build_2
     * returns the concrete GETNetRequest.
     */
    private static class GETNetBuilder extends AbstractNetRequest.AbstractNetRequestBuilder {

        protected GETNetBuilder(Context context, RequestQueue requestQueue) {
            super(context, requestQueue);
        }

        /**
         * Delegates to build_2, so the URL check applies on both paths.
         */
        @Override
        public AbstractNetRequest build() {
            GETNetRequest request = build_2();
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("i am a java");
            }
            return request;
        }

        public GETNetRequest build_2() {
            // Precondition: a URL must be set. Without one, an IllegalArgumentException is thrown
            // and no request object is made.
            if (mRequestUrl == null) {
                IllegalArgumentException exception = new IllegalArgumentException(StringDecoder.decode(""));
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
                throw exception;
            }

            GETNetRequest request = new GETNetRequest(this);
            if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
            return request;
        }
    }
}
