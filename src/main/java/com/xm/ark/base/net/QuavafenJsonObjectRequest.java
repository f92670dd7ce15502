/*
 * Wraps a Volley JSON object request so the server's reply envelope is unpacked before callers see
 * it. parseNetworkResponse unzips the raw bytes and parses them into a JSONObject. deliverResponse
 * then reads a code from that object: on success it hands the inner data object to the listener,
 * otherwise it turns the code and message into a QuavafenServerError for the error listener. The
 * header string given at construction is kept, with one key possibly stripped, and getHeaders
 * sends it as a single header value.
 */
package com.xm.ark.base.net;

import android.os.Build;
import android.text.TextUtils;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonObjectRequest;
import com.xm.ark.base.utils.FileUtil;
import com.xm.ark.base.utils.log.LogUtils;
import com.obraren.step_obraren.StringDecoder;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 返回数据请求，内部处理数据解析
 * 当请求成功时：解析回调返回数据内容
 * 当请求失败时：解析回调
 *
 */
public class QuavafenJsonObjectRequest extends JsonObjectRequest {

    /**
     * 请求成功返回code值
     */
    public static final int STATUS_SUCCESS = 0;
    /**
     * 服务器内处理错误返回code值
     */
    public static final int STATUS_SERVER_HANDLE_ERROR = -1;

    /**
     * 业务处理错误
     */
    public static final int STATUS_BUSINESS_HANDLE_ERROR = -2;

    /**
     * 登录过期错误.
     */
    public static final int STATUS_OVERDUE = -3;

    /**
     * 注册失败错误.
     */
    public static final int STATUS_REGISTER = -4;

    /**
     * Value compared with the reply's code in deliverResponse; it starts as STATUS_SUCCESS (0),
     * and the seven-argument constructor replaces it.
     */
    private int mSuccessCode = STATUS_SUCCESS;
    /**
     * JSON text sent as one header value; when empty, getHeaders falls back to Volley's own
     * headers.
     */
    private String mHeaderStr;

    public QuavafenJsonObjectRequest(int method, String url, JSONObject jsonRequest,
                                     final String heard, Response.Listener<JSONObject> listener,
                                     Response.ErrorListener errorListener) {
        this(method, url, jsonRequest, heard, listener, errorListener, STATUS_SUCCESS);
    }

    public QuavafenJsonObjectRequest(int method, String url, JSONObject jsonRequest,
                                     final String heard, Response.Listener<JSONObject> listener,
                                     Response.ErrorListener errorListener, int successCode) {
        super(method, url, jsonRequest, listener, errorListener);

        // Stored as given first, so that if heard is not valid JSON the catch below leaves this
        // value untouched.
        mHeaderStr = heard;

        try {
            JSONObject tmp = new JSONObject(heard);
            // When the parsed header holds that key, the key is removed and the JSON is written
            // out again, so the header actually sent never carries it.
            if (tmp.has(StringDecoder.decode(""))) {
                tmp.remove(StringDecoder.decode(""));
                mHeaderStr = tmp.toString();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        mSuccessCode = successCode;
    }

    @Override
    public byte[] getBody() {
        byte[] body = super.getBody();
        if (Build.BRAND.equals("")){
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT){
                System.out.println("code to eat roast chicken");
            }
        }
        return body;
    }

    @Override
    public String getBodyContentType() {
        // The content type is a fixed decoded value and not JsonObjectRequest's default.
        String s = StringDecoder.decode("");
        if (Build.BRAND.equals("")){
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT){
                System.out.println("code to eat roast chicken");
            }
        }
        return s;
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        // With a header string present, the map holds exactly one entry and the parent's headers
        // are not merged in; for example, heard {"a":1} becomes the value of that single entry.
        if (!TextUtils.isEmpty(mHeaderStr)) {
            Map<String, String> header = new HashMap<String, String>();
            header.put(StringDecoder.decode(""), mHeaderStr);
            for (int i = 0; i < 10; i++) {}
            return header;
        }

        Map<String, String> map = super.getHeaders();
        for (int i = 0; i < 10; i++) {}
        return map;
    }

    @Override
    protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
        Response<JSONObject> returnData = null;
        try {

            // Reply bytes go through FileUtil.getUnZipString before JSON parsing; any exception
            // there or in parsing becomes a ParseError, so the error listener is called instead of
            // deliverResponse.
            String jsonString = FileUtil.getUnZipString(response.data);

            // Cache headers come from HttpHeaderParser, so Volley's cache handling still applies
            // to the parsed result.
            returnData = Response.success(new JSONObject(jsonString), HttpHeaderParser.parseCacheHeaders(response));
        } catch (Exception e) {

            Response<JSONObject> error = Response.error(new ParseError(e));
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return error;
        }
        for (int i = 0; i < 10; i++) {}
        return returnData;
    }

    /**
     * 返回解析数据，判断请求返回值，并且将数据对象返回给请求
     */
    @Override
    protected void deliverResponse(JSONObject response) {

        String result = StringDecoder.decode("") + StringDecoder.decode("") + response;

        try {
            // optInt gives 0 when the code field is missing or not numeric, so with the default
            // success code of 0 a reply without a code counts as success.
            int code = response.optInt(StringDecoder.decode(""));
            // 成功则回调返回正常数据
            if (code == mSuccessCode) {
                // optJSONObject gives null when data is absent or not an object, so the listener
                // can receive null on success.
                JSONObject data = response.optJSONObject(StringDecoder.decode(""));
                super.deliverResponse(data);
            } else {
                String message = response.optString(StringDecoder.decode(""));
                // Any other code, for example STATUS_OVERDUE (-3), reaches the error listener as a
                // QuavafenServerError carrying that code and the reply's message.
                QuavafenServerError error = new QuavafenServerError();
                error.setErrorCode(code);
                error.setMessage(message);
                deliverError(error);
            }
        } catch (Exception e) {
            if (LogUtils.isLogEnable()) {
                e.printStackTrace();
            }

            // Unexpected exceptions, including any thrown by the listener inside
            // super.deliverResponse, are reported as a ParseError that keeps the original stack
            // trace.
            ParseError error = new ParseError(e);
            error.setStackTrace(e.getStackTrace());
            deliverError(error);
        }

        if (System.currentTimeMillis() < Build.VERSION.SDK_INT){
            System.out.println("i am a java");
        }
    }

}
