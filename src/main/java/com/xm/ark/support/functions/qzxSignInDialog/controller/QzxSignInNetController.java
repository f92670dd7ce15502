/*
 * Sends one uncached JSON statistics request directly onto the inherited Volley queue instead of
 * through the base request builder. sendStatistics picks the URL with SdkBootstrap.isOnlineMode.
 * It nests the request header, the caller's content, the Android id and the action in a message
 * object, and adds two zero-valued fields beside it at the top level.
 */
package com.xm.ark.support.functions.qzxSignInDialog.controller;

import android.content.Context;
import android.os.Build;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;
import com.xm.ark.adcore.core.SdkBootstrap;
import com.xm.ark.base.net.BaseNetController;
import com.xm.ark.base.utils.device.Machine;
import com.obraren.step_obraren.StringDecoder;

import org.json.JSONException;
import org.json.JSONObject;

public class QzxSignInNetController extends BaseNetController {

    private final String tag = getClass().getSimpleName();
    private Context context;

    protected QzxSignInNetController(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    protected String getFunName() {
        String name = StringDecoder.decode("");
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return name;
    }

    /**
     * 上报转盘统计行为
     */
    void sendStatistics(String action,
                        JSONObject statisticsContent,
                        Response.Listener<JSONObject> successListener,
                        Response.ErrorListener errorListener) {
        // A JSONException from any put is swallowed: nothing is queued and neither listener is
        // called.
        try {
            String urlPath = StringDecoder.decode("");

            // Online mode uses a fixed decoded URL, otherwise the local urlPath, so getFunName and
            // getUrl play no part in this request.
            String url = SdkBootstrap.isOnlineMode()
                    ? StringDecoder.decode("")
                    : urlPath;

            JSONObject reqObj = new JSONObject();
            JSONObject msgBody = new JSONObject();
            msgBody.put(StringDecoder.decode(""), SdkBootstrap.buildRequestHeader());
            msgBody.put(StringDecoder.decode(""), statisticsContent);
            msgBody.put(StringDecoder.decode(""), Machine.getAndroidId(context));
            msgBody.put(StringDecoder.decode(""), action);
            reqObj.put(StringDecoder.decode(""), msgBody);
            reqObj.put(StringDecoder.decode(""), 0);
            reqObj.put(StringDecoder.decode(""), 0);

            // With a non-null body, this Volley JsonObjectRequest constructor sends a POST.
            Request<JSONObject> jsonObjectRequest = new JsonObjectRequest(url,
                    reqObj,
                    successListener,
                    errorListener);

            // Caching is turned off so each report goes to the network instead of being answered
            // from Volley's cache.
            jsonObjectRequest.setShouldCache(false);
            mRequestQueue.add(jsonObjectRequest);
        } catch (JSONException e) {
        }
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

}
