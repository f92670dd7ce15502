/*
 * Sends a signed, encrypted JSON request through one shared OkHttpClient and reports the outcome
 * through Volley listener types. request() builds a header JSON with a timestamp and signature,
 * puts it in a single HTTP header, and POSTs the encrypted dataObject wrapped under a key, or
 * sends a GET when there is no data. The enqueued callback decrypts the reply, reads an integer
 * code, and on the thread that ThreadUtils.runInUIThread uses it delivers either the nested result
 * object or a Volley error. The client installs NetworkOkhttpListener, so every request also
 * records timing milestones.
 */
package com.xm.ark.base.net.okhttp;

import android.content.Context;

import androidx.annotation.NonNull;

import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.xm.ark.base.net.NetSeverUtils;
import com.xm.ark.base.net.QuavafenServerError;
import com.xm.ark.base.utils.log.LogUtils;
import com.xm.ark.base.utils.thread.ThreadUtils;
import com.xm.ark.encode.EncodeUtils;
import com.obraren.step_obraren.StringDecoder;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

public class OkhttpNetRequest {
    protected static final String TAG =StringDecoder.decode("");
    /**
     * Shared client, built on the first newOkHttpClient call and reused by every request after
     * that.
     */
    private static OkHttpClient sOkHttpClient;

    /**
     * Built with a 30 second connect timeout, retry on connection failure, and a per-call
     * NetworkOkhttpListener for timing.
     */
    public static OkHttpClient newOkHttpClient(){
        if (sOkHttpClient == null) {
            sOkHttpClient = new OkHttpClient.Builder()
                    .connectTimeout(30, TimeUnit.SECONDS)
                    .eventListenerFactory(NetworkOkhttpListener.get())
                    .retryOnConnectionFailure(true)
                    .build();
        }
        OkHttpClient client = sOkHttpClient;
        if (System.currentTimeMillis() >= android.os.Build.VERSION.SDK_INT) {
            return  client;
        }
        System.out.println("i am a java");
        return client;
    }

    /**
     * Does work only when LogUtils reports logging enabled; it assembles labelled strings for
     * method, URL, params, header and error message, using an empty string for a null dataObject.
     */
    private static void printError(@NonNull Call call, String headerStr, JSONObject dataObject,
                                   Exception exception) {
        if (LogUtils.isLogEnable()) {
            StringDecoder.decode("");
            StringDecoder.decode("");
            final Request request = call.request();
            final String methodInfo = StringDecoder.decode("") + request.method();
            final String urlInfo = StringDecoder.decode("") + request.url();
            final String paramInfo = StringDecoder.decode("") + (dataObject == null ? "" : dataObject.toString());
            final String headerInfo = StringDecoder.decode("") + headerStr;
            final String errorInfo = StringDecoder.decode("") + exception.getMessage();
            final String segmentLine = StringDecoder.decode("");

        }
        if (Math.floorDiv(12, 10) >= 0) {
            return;
        }
        System.out.println("no, I am going to eat launch");
    }

    /**
     * Same assembly as printError, with the decrypted response JSON in place of the exception
     * message.
     */
    private static void printSuccess(@NonNull Call call, String headerStr, JSONObject dataObject,
                                     JSONObject entityObject) {
        if (LogUtils.isLogEnable()) {
            StringDecoder.decode("");
            StringDecoder.decode("");
            final Request request = call.request();
            final String methodInfo = StringDecoder.decode("") + request.method();
            final String urlInfo = StringDecoder.decode("") + request.url();
            final String paramInfo = StringDecoder.decode("") + (dataObject == null ? "" : dataObject.toString());
            final String headerInfo = StringDecoder.decode("") + headerStr;
            final String responseInfo = StringDecoder.decode("") + entityObject ;

            final String segmentLine = StringDecoder.decode("");

        }
        if (1 << 26 > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    /**
     * 请求接口
     */
    public static void request(Context context, final String url, JSONObject dataObject, final Response.Listener<JSONObject> callback,
                               final Response.ErrorListener errorListener) {
        // 组装 header 数据
        final JSONObject header = NetSeverUtils.getPheadJson(context);
        // The timestamp is added before signing so the signature covers it, and the signature is
        // added last so it is not part of its own input; if a put throws, the header is sent as
        // far as it got.
        try {
            header.put(StringDecoder.decode(""), System.currentTimeMillis());
            String signStr = EncodeUtils.signJson(header);
            header.put(StringDecoder.decode(""), signStr);

        } catch (JSONException e) {
        }
        // Captured after signing so the lambdas below log exactly the header that was sent.
        final String headerStr = header.toString();

        Headers.Builder builder = new Headers.Builder();
        // addUnsafeNonAscii accepts non-ASCII characters that Headers.Builder.add would reject,
        // which matters because the JSON header values can contain them.
        builder.addUnsafeNonAscii(StringDecoder.decode(""), headerStr);
        Request.Builder okBuilder = new Request.Builder().url(url)
                .headers(builder.build());
        // With a null dataObject no post() is applied and the builder keeps its default GET with
        // no body.
        if (dataObject != null){
            JSONObject body = new JSONObject();
            try {
                // If wrapping fails the trace is printed and the empty wrapper is still encrypted
                // and sent.
                body.put(StringDecoder.decode(""), dataObject);
            } catch (Exception e) {
                e.printStackTrace();
            }
            okBuilder.post(RequestBody.create(MediaType.parse(StringDecoder.decode("")), EncodeUtils.encryptText(body.toString())));
        }

        final Request request = okBuilder.build();

        // enqueue returns at once; the callbacks below run later on an OkHttp worker thread.
        Call call = newOkHttpClient().newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull final Call call, @NonNull final IOException exception) {
                if (errorListener != null) {
                    ThreadUtils.runInUIThread(() -> {
                        printError(call, headerStr, dataObject, exception);
                        errorListener.onErrorResponse(new VolleyError(exception.getMessage()));
                    });
                }
            }

            @Override
            public void onResponse(@NonNull final Call call, @NonNull final okhttp3.Response response) {
                try {
                    ResponseBody responseBody = response.body();
                    if (responseBody != null){
                        // The body is decrypted before parsing; a read, decrypt or JSON failure
                        // throws into the catch below.
                        final JSONObject dataJson = new JSONObject(EncodeUtils.decryptData(responseBody.string()));
                        // optInt returns 0 when the code key is missing, so a reply without it
                        // counts as success. For example, a code of 0 goes to callback, and a code
                        // of 5 becomes a QuavafenServerError with error code 5.
                        final int code = dataJson.optInt(StringDecoder.decode(""));
                        if (code == 0){
                            if (callback != null) {
                                ThreadUtils.runInUIThread(() -> {
                                    printSuccess(call, headerStr, dataObject, dataJson);
                                    // optJSONObject returns null if the data key is absent or not
                                    // an object, so callback can receive null.
                                    callback.onResponse(dataJson.optJSONObject(StringDecoder.decode("")));
                                });
                            }
                        }else{
                            // optString returns an empty string when the message key is missing.
                            String msg =dataJson.optString(StringDecoder.decode(""));
                            final QuavafenServerError error = new QuavafenServerError();
                            error.setErrorCode(code);
                            error.setMessage(msg);
                            if (errorListener != null) {
                                ThreadUtils.runInUIThread(() -> {
                                    printSuccess(call, headerStr, dataObject, dataJson);
                                    errorListener.onErrorResponse(error);
                                });
                            }
                        }
                    }else{
                        // A null body is reported as a ParseError wrapping this
                        // NullPointerException.
                        final NullPointerException exception = new NullPointerException(StringDecoder.decode(""));
                        final ParseError error = new ParseError(exception);
                        error.setStackTrace(exception.getStackTrace());
                        if (errorListener != null) {
                            ThreadUtils.runInUIThread(() -> {
                                printError(call, headerStr, dataObject, exception);
                                errorListener.onErrorResponse(error);
                            });
                        }
                    }
                } catch (final Exception exception) {
                    if (LogUtils.isLogEnable()) {
                        exception.printStackTrace();
                    }
                    final ParseError error = new ParseError(exception);
                    // Copying the trace makes the ParseError point at where the parse actually
                    // failed.
                    error.setStackTrace(exception.getStackTrace());
                    if (errorListener != null) {
                        ThreadUtils.runInUIThread(() -> {
                            printError(call, headerStr, dataObject, exception);
                            errorListener.onErrorResponse(error);
                        });
                    }
                }
            }
        });
    }
}
