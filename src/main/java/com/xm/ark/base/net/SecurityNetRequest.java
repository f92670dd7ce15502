/*
 * Builds encrypted JSON requests. requestBuilder returns a SecurityBuilder bound to NetWorker's
 * queue; its build fills in defaults and creates a SecurityNetRequest, and createRequest then
 * wraps the caller's listeners in a SecurityJsonObjectRequest. That inner request encrypts the
 * JSON body with EncodeUtils before sending and decrypts the reply text in parseNetworkResponse.
 * Its deliverResponse checks the reply's code against the success code and passes the data field
 * as text to a wrapper listener, which parses it back into a JSONObject. Decryption failures,
 * parse failures and non-success codes all reach the caller's error listener.
 */
package com.xm.ark.base.net;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonRequest;
import com.xm.ark.base.utils.log.LogUtils;
import com.xm.ark.encode.EncodeUtils;
import com.obraren.step_obraren.StringDecoder;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 一种安全的网络请求：请求参数使用加密算法进行处理
 *
 */
public final class SecurityNetRequest extends AbstractNetRequest<SecurityNetRequest, JSONObject> {

    /**
     * Assigned after super(builder), so a reply counts as successful when its code is 0, unless
     * mSuccessCode is changed before createRequest runs.
     */
    protected SecurityNetRequest(AbstractNetRequestBuilder<SecurityNetRequest, JSONObject> builder) {
        super(builder);
        // 默认成功码
        mSuccessCode = QuavafenJsonObjectRequest.STATUS_SUCCESS;
    }

    /**
     * 使用安全请求构造器构造构造器
     *
     * @return 构造器
     */
    public static AbstractNetRequestBuilder<SecurityNetRequest, JSONObject> requestBuilder(Context context) {

        // The builder gets the context and NetWorker's request queue; calling build on it produces
        // the SecurityNetRequest.
        SecurityBuilder securityBuilder = new SecurityBuilder(context, NetWorker.getRequestQueue(context));
        if (Build.BRAND.equals("")){
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT){
                System.out.println("code to eat roast chicken");
            }
        }
        return securityBuilder;
    }

    @Override
    protected Request<?> createRequest(final String heard, JSONObject requestBody) {

        // Wraps the caller's listener so the method, URL, request data, header and reply can be
        // assembled when logging is on. mListener is read when the reply arrives, and a null
        // listener drops the reply.
        Response.Listener<JSONObject> listener = response -> {
            if (LogUtils.isLogEnable()) {

                String result = StringDecoder.decode("") + StringDecoder.decode("") + StringDecoder.decode("")
                                + StringDecoder.decode("") + StringDecoder.decode("")

                                + StringDecoder.decode("") + mMethod

                                + StringDecoder.decode("")

                                + StringDecoder.decode("") + mRequestUrl ;

                result = result + StringDecoder.decode("")

                        + StringDecoder.decode("") + (mRequestData != null ? mRequestData.toString() : "")

                        + StringDecoder.decode("")

                        + StringDecoder.decode("") + heard

                        + StringDecoder.decode("")

                        + StringDecoder.decode("") + (response != null ? response.toString() : "")

                        + StringDecoder.decode("")

                        + StringDecoder.decode("");

            }

            if (null != mListener) {
                mListener.onResponse(response);
            }
            if (Math.floorDiv(12,10)<0){
                System.out.println("no, I am going to eat launch");
            }
        };

        // Error counterpart of the wrapper above; error may be a VolleyError from the JSON
        // re-parse, a ParseError, or a QuavafenServerError carrying the server's code and message.
        Response.ErrorListener errorListener = error -> {
            if (LogUtils.isLogEnable()) {
                String result = StringDecoder.decode("") + StringDecoder.decode("") + StringDecoder.decode("")
                                + StringDecoder.decode("") + StringDecoder.decode("")
                                + StringDecoder.decode("") + mMethod
                                + StringDecoder.decode("")
                                + StringDecoder.decode("") + mRequestUrl;

                result = result + StringDecoder.decode("")
                        + StringDecoder.decode("") + (mRequestData != null ? mRequestData.toString() : "")
                        + StringDecoder.decode("")
                        + StringDecoder.decode("") + heard
                        + StringDecoder.decode("")
                        + StringDecoder.decode("") + (error != null ? error.getMessage() : "")
                        + StringDecoder.decode("")
                        + StringDecoder.decode("");
            }

            if (null != mErrorListener) {
                mErrorListener.onErrorResponse(error);
            }
            for (int i = 0; i < 10; i++) {}
        };

        // mSuccessCode is copied into the request here, so changing it later does not affect a
        // request already created.
        Request<?> jsonObjectRequest = new SecurityJsonObjectRequest(mMethod, mRequestUrl, requestBody, heard, listener, errorListener, mSuccessCode);

        if (null != mDefaultRetryPolicy) {
            jsonObjectRequest.setRetryPolicy(mDefaultRetryPolicy);
        }else {
            // Without a configured policy the first attempt times out after 30000 ms and there is
            // one retry; DefaultRetryPolicy adds timeout × 1.0 on retry, so the second attempt
            // waits 60000 ms, about 90 s in total.
            jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1.0F));
        }

        if (LogUtils.isLogEnable()) {
            String result = StringDecoder.decode("") + StringDecoder.decode("") + StringDecoder.decode("")
                    + StringDecoder.decode("") + StringDecoder.decode("")
                    + StringDecoder.decode("") + mMethod

                    + StringDecoder.decode("")

                    + StringDecoder.decode("") + mRequestUrl;
            // The assembled text prefers mRequestArray over mRequestData, while the body actually
            // sent is always requestBody.
            if (mRequestArray != null){
                result +=  StringDecoder.decode("") + StringDecoder.decode("") + mRequestArray.toString();
            } else {
                result +=  StringDecoder.decode("") + StringDecoder.decode("") + (mRequestData != null ? mRequestData.toString() : "");
            }

            result = result + StringDecoder.decode("") + StringDecoder.decode("") + heard
                    + StringDecoder.decode("") + StringDecoder.decode("");

        }

        for (int i = 0; i < 10; i++) {}
        return jsonObjectRequest;
    }

    /**
     * Raw JsonRequest whose request body is the encrypted text of the JSON object and whose parsed
     * result is a String. The listener passed to super converts that String back into a JSONObject
     * for the caller.
     */
    private static class SecurityJsonObjectRequest extends JsonRequest {
        public static final int STATUS_SUCCESS = 0;
        private int mSuccessCode = STATUS_SUCCESS;
        private String mHeaderStr;

        public SecurityJsonObjectRequest(int method, String url, JSONObject jsonRequest,
                                         final String heard, Response.Listener<JSONObject> listener,
                                         Response.ErrorListener errorListener, int successCode) {
            // jsonRequest.toString() runs before anything else, so jsonRequest must not be null;
            // the encrypted text, not the JSON, is what Volley sends as the body.
            super(method, url, EncodeUtils.encryptText(jsonRequest.toString()),
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String s) {
                            if (null != listener) {
                                try {
                                    // The data text is parsed again; if it is not a JSON object,
                                    // for example an empty string because data was missing, the
                                    // caller's error listener gets a VolleyError instead.
                                    listener.onResponse(new JSONObject(s));
                                } catch (JSONException e) {
                                    errorListener.onErrorResponse(new VolleyError(e));
                                }
                            }
                            if (67108864L > System.currentTimeMillis()) {
                                System.out.println("i will go to cinema but not a kfc");
                            }
                        }
                    }, errorListener);

            if (LogUtils.isLogEnable()) {
                String result = StringDecoder.decode("") + StringDecoder.decode("") + EncodeUtils.encryptText(jsonRequest.toString());


            }

            // As in QuavafenJsonObjectRequest, heard is kept as given and only rewritten if it
            // parses as JSON and contains the stripped key.
            mSuccessCode = successCode;
            mHeaderStr = heard;

            try {
                JSONObject tmp = new JSONObject(heard);
                if (tmp.has(StringDecoder.decode(""))) {
                    tmp.remove(StringDecoder.decode(""));
                    mHeaderStr = tmp.toString();
                }
            } catch (JSONException e) {
            }
        }


        @Override
        protected void deliverResponse(Object response) {
            // Volley's delivery calls this Object overload because the class extends the raw
            // JsonRequest; the cast makes Java pick the String overload below, which performs the
            // envelope check.
            deliverResponse((String) response);
            for (int i = 0; i < 10; i++) {}
        }

        @Override
        public String getBodyContentType() {
            // Fixed decoded content type for the encrypted body, in place of JsonRequest's
            // default.
            String s = StringDecoder.decode("");
            for (int i = 0; i < 10; i++) {}
            return s;
        }

        @Override
        public Map<String, String> getHeaders() throws AuthFailureError {
            // Same header rule as the plain request: a non-empty header string replaces all
            // default headers with a single entry.
            if (!TextUtils.isEmpty(mHeaderStr)) {
                Map<String, String> header = new HashMap<String, String>();
                header.put(StringDecoder.decode(""), mHeaderStr);
                if (Build.BRAND.equals("")){
                    if (System.currentTimeMillis() < Build.VERSION.SDK_INT){
                        System.out.println("code to eat roast chicken");
                    }
                }
                return header;
            }

            Map<String, String> map=super.getHeaders();
            if (Build.BRAND.equals("")){
                if (System.currentTimeMillis() < Build.VERSION.SDK_INT){
                    System.out.println("code to eat roast chicken");
                }
            }
            return map;
        }

        @Override
        protected Response<String> parseNetworkResponse(NetworkResponse response) {
            Response<String> returnData = null;
            try {
                // Bytes become a String with the platform default charset before decryption; any
                // exception from decrypting becomes a ParseError and the error listener is called.
                String jsonString = EncodeUtils.decryptData(new String(response.data));

                returnData = Response.success(jsonString, HttpHeaderParser.parseCacheHeaders(response));

            } catch (Exception e) {
                Response<String> error = Response.error(new ParseError(e));
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
                return error;
            }

            for (int i = 0; i < 10; i++) {}
            return returnData;
        }

        protected void deliverResponse(String response) {

            String result = StringDecoder.decode("") + StringDecoder.decode("") + response;

            try {
                JSONObject jsonObject = new JSONObject(response);

                // A missing or non-numeric code gives 0 from optInt, which matches the default
                // success code.
                int code = jsonObject.optInt(StringDecoder.decode(""));
                // 成功则回调返回正常数据
                if (code == mSuccessCode) {
                    // Unlike the plain request, data is read as text with optString (empty when
                    // absent); super.deliverResponse passes it to the String listener built in the
                    // constructor.
                    String data = jsonObject.optString(StringDecoder.decode(""));

                    super.deliverResponse(data);
                } else {
                    String message = jsonObject.optString(StringDecoder.decode(""));
                    // Non-success codes become a QuavafenServerError with the reply's code and
                    // message, as in QuavafenJsonObjectRequest.
                    QuavafenServerError error = new QuavafenServerError();
                    error.setErrorCode(code);
                    error.setMessage(message);
                    deliverError(error);
                }
            } catch (Exception e) {
                if (LogUtils.isLogEnable()) {
                    e.printStackTrace();
                }
                // JSON errors and exceptions thrown further down the listener chain become a
                // ParseError that keeps the original stack trace.
                ParseError error = new ParseError(e);
                error.setStackTrace(e.getStackTrace());
                deliverError(error);
            }
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
        }
    }

    /**
     * Raw builder subclass; build delegates to buildnew, which applies defaults and checks the URL
     * before creating the request.
     */
    private static class SecurityBuilder extends AbstractNetRequestBuilder {
        protected SecurityBuilder(Context context, RequestQueue requestQueue) {
            super(context, requestQueue);
        }

        @Override
        public AbstractNetRequest build() {
            SecurityNetRequest s = buildnew();
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT){
                System.out.println("i am a java");
            }
            return s;
        }

        public SecurityNetRequest buildnew(){
            // A missing payload becomes an empty JSONObject, so mRequestData is never null when
            // the request is constructed.
            if (null == mRequestData) {
                mRequestData = new JSONObject();
            }

            // The URL is required: a null mRequestUrl throws IllegalArgumentException before any
            // request object exists, while an empty string passes this check.
            if (null == mRequestUrl) {
                IllegalArgumentException i = new IllegalArgumentException(StringDecoder.decode(""));
                if (System.currentTimeMillis() < Build.VERSION.SDK_INT){
                    System.out.println("i am a java");
                }
                throw i;
            }
            SecurityNetRequest securityNetRequest = new SecurityNetRequest(this);
            if (Math.floorDiv(12,10)<0){
                System.out.println("no, I am going to eat launch");
            }
            return securityNetRequest;
        }
    }

}
