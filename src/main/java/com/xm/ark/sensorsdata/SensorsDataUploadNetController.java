/*
 * Posts analytics payloads as JSON to a URL that the base controller builds through
 * getHostCommerceNew. Each of the three upload methods wraps the caller's data in a fresh request
 * object and sends it with the inherited request builder, using the same retry policy. The three
 * methods differ only in how they wrap the data: plain, encrypted with an event name, or marked
 * with a boolean flag. Success and failure are reported only to the listeners the caller passes
 * in; the methods return nothing.
 */
package com.xm.ark.sensorsdata;

import android.content.Context;
import android.os.Build;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.xm.ark.adcore.core.SdkBootstrap;
import com.xm.ark.base.net.BaseNetController;
import com.xm.ark.base.utils.JSONUtils;
import com.xm.ark.encode.AESUtils;
import com.obraren.step_obraren.StringDecoder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 上报神策数据
 */
class SensorsDataUploadNetController extends BaseNetController {

    private static final String sensorsConstant = StringDecoder.decode("");

    public SensorsDataUploadNetController(Context context) {
        super(context);
    }

    /**
     * Overrides the base controller's name hook with a value that is decoded again on every call.
     */
    @Override
    protected String getFunName() {
        String funNameValue = StringDecoder.decode("");
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return funNameValue;
    }

    /**
     * Wraps the data under one decoded key and posts it unchanged.
     */
    public void uploadData(
            JSONObject data,
            Response.Listener<JSONObject> successListener,
            Response.ErrorListener errorListener) {

        String url = getHostCommerceNew(StringDecoder.decode(""));

        JSONObject jsonReq = new JSONObject();
        try {
            // A JSONException here is only logged, so the request is still sent, possibly with an
            // empty object.
            jsonReq.put(StringDecoder.decode(""), data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JSONUtils.formatJson(jsonReq.toString());
        // The timeout starts at 2500 ms, with up to 3 retries, and a backoff multiplier of 1
        // doubles the timeout on each retry: 2500, 5000, 10000 and then 20000 ms over four
        // attempts.
        DefaultRetryPolicy retryPolicy = new DefaultRetryPolicy(2500, 3, 1f);
        requestBuilder()
                .Url(url)
                .Json(jsonReq)
                .retryPolicy(retryPolicy)
                .Success(successListener)
                .Fail(errorListener)
                .Method(Request.Method.POST)
                .build()
                .request();
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

    /**
     * Sends the event name, the data encrypted as one string, and a true flag marking the payload
     * as encrypted.
     */
    public void uploadEncryptedData(
            String eventName,
            JSONObject data,
            Response.Listener<JSONObject> successListener,
            Response.ErrorListener errorListener) {

        String url = getHostCommerceNew(StringDecoder.decode(""));

        JSONObject jsonReq = new JSONObject();
        try {
            jsonReq.put(StringDecoder.decode(""), eventName);
            // With null data, neither the ciphertext nor the flag is added, so the request carries
            // only the event name.
            if (data != null) {
                // 加密
                String encrypt = AESUtils.encrypt(data.toString());
                jsonReq.put(StringDecoder.decode(""), encrypt);
                // 加密标识
                jsonReq.put(StringDecoder.decode(""), true);
            }

        } catch (Exception e) {
            // Any failure in the try lands here, including one from encryption; in that case the
            // flag was never set, so the server receives the plain data without the encrypted
            // marker.
            e.printStackTrace();
            // 加密失败,回退原有逻辑（上报未加密的内容）
            try {
                jsonReq.put(StringDecoder.decode(""), data);
            } catch (JSONException ex) {
                ex.printStackTrace();
            }
        }

        // 判断是否debug
        if (SdkBootstrap.isDebugOrDebugMode() && data != null) {
            // In debug mode only, the event name and the unencrypted data are formatted for
            // inspection; any exception is swallowed so that it cannot stop the upload that
            // follows.
            try {
                JSONObject debugParams = new JSONObject();
                debugParams.put(StringDecoder.decode(""), eventName);
                debugParams.put(StringDecoder.decode(""), data);
                JSONUtils.formatJson(debugParams.toString());
            } catch (Exception ex) {
            }

        }
        DefaultRetryPolicy retryPolicy = new DefaultRetryPolicy(2500, 3, 1f);
        requestBuilder()
                .Url(url)
                .Json(jsonReq)
                .retryPolicy(retryPolicy)
                .Success(successListener)
                .Fail(errorListener)
                .Method(Request.Method.POST)
                .build()
                .request();
        for (int i = 0; i < 10; i++) {
        }
    }

    /**
     * Works like uploadData, but sets a true boolean under a decoded key before the data itself.
     */
    public void uploadFlagged(
            JSONObject data,
            Response.Listener<JSONObject> successListener,
            Response.ErrorListener errorListener) {

        String url = getHostCommerceNew(StringDecoder.decode(""));

        JSONObject jsonReq = new JSONObject();
        try {
            // Both puts share one try, so if setting the flag throws, the data is skipped as well
            // and the request goes out incomplete.
            jsonReq.put(StringDecoder.decode(""), true);
            jsonReq.put(StringDecoder.decode(""), data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JSONUtils.formatJson(jsonReq.toString());
        DefaultRetryPolicy retryPolicy = new DefaultRetryPolicy(2500, 3, 1f);
        requestBuilder()
                .Url(url)
                .Json(jsonReq)
                .retryPolicy(retryPolicy)
                .Success(successListener)
                .Fail(errorListener)
                .Method(Request.Method.POST)
                .build()
                .request();
        for (int i = 0; i < 10; i++) {
        }
    }
}
