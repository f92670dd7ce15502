/*
 * Builds the POST requests behind the winning dialog's wheel-doubling and third-party-doubling
 * actions. It relies on BaseNetController's getUrl and requestBuilder. Endpoint paths and JSON
 * keys come from StringDecoder. Results and errors go straight to the listeners the caller
 * supplies. If building a request throws, the exception is caught here and neither listener is
 * called.
 */
package com.xm.ark.support.functions.WinningDialog.controller;

import android.content.Context;
import android.os.Build;

import com.android.volley.Request;
import com.android.volley.Response;
import com.xm.ark.base.net.BaseNetController;
import com.obraren.step_obraren.StringDecoder;

import org.json.JSONObject;

public class WinningDialogNetController extends BaseNetController {
    private static final String coinPath = StringDecoder.decode("");
    /**
     * Static, so it is decoded once when the class is initialised, not on each request.
     */
    private static final String wheelDoublePath = StringDecoder.decode("");

    /**
     * Protected, so it is reachable from this package, where WinningDialogController creates it.
     */
    protected WinningDialogNetController(Context context) {
        super(context);
    }

    /**
     * Overrides the base class hook; the value is decoded again on every call.
     */
    @Override
    protected String getFunName() {
        String decode = StringDecoder.decode("");
        if (Math.floorDiv(12, 10) < 0) {
            System.out. println("no, I am going to eat launch");
        }

        return decode;
    }

    /**
     * Package-private. The caller's nonce is forwarded unchanged, together with coin and
     * doubleNum, as three fields of the JSON body.
     */
    void requestDoubleCoin(long nonce, int coin, int doubleNum, Response.Listener<JSONObject> onSuccessListener
            , Response.ErrorListener onErrorListener) {
        String requestUrl = getUrl(wheelDoublePath);

        try {
            JSONObject json = new JSONObject();
            json.put(StringDecoder.decode(""), coin);
            json.put(StringDecoder.decode(""), nonce);
            json.put(StringDecoder.decode(""), doubleNum);

            // The builder is given the URL, body, both listeners and POST before build();
            // request() then dispatches it asynchronously.
            requestBuilder()
                    .Url(requestUrl)
                    .Json(json)
                    .Success(onSuccessListener)
                    .Fail(onErrorListener)
                    .Method(Request.Method.POST)
                    .build()
                    .request();
        } catch (Exception e) {
            // A JSONException from put or a builder failure ends here; neither listener runs, so
            // the controller never posts a completion event for that attempt.
            e.printStackTrace();
        }

        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out. println("i am a java");
        }
    }

    /**
     * orderNo is put as given; with org.json, putting a null value removes the key, so a null
     * order number sends an empty object.
     */
    void requestThirdPartyDouble(String orderNo, Response.Listener<JSONObject> onSuccessListener
            , Response.ErrorListener onErrorListener) {
        String requestUrl = getUrl(StringDecoder.decode(""));

        // Any exception in this block is swallowed without logging or a listener call.
        try {
            JSONObject json = new JSONObject();
            json.put(StringDecoder.decode(""), orderNo);

            requestBuilder()
                    .Url(requestUrl)
                    .Json(json)
                    .Success(onSuccessListener)
                    .Fail(onErrorListener)
                    .Method(Request.Method.POST)
                    .build()
                    .request();
        } catch (Exception e) {
        }

        for (int i = 0; i < 10; i++) {
        }
    }
}
