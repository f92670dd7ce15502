/*
 * Fetches a WeChat task by id from the server and opens the mini program it names, with a signed
 * common request header built into the page path. getIns lazily builds one shared instance, whose
 * constructor keeps the application context and creates the WechatTaskNetController used by
 * getAndExecWxTask. On success the response supplies the mini program id and the path pieces. The
 * header from NetSeverUtils.getPheadJson is stamped with the current time, signed, and passed
 * through SecureVerifier, then serialized into the path handed to WechatUtils.launchMiniProgram.
 * The error listener takes no action.
 */
package com.xm.ark.support.functions.wechatTask;

import android.content.Context;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.xm.ark.base.net.NetSeverUtils;
import com.xm.ark.base.net.SecureVerifier;
import com.xm.ark.encode.EncodeUtils;
import com.obraren.step_obraren.StringDecoder;

import org.json.JSONException;
import org.json.JSONObject;

public class WechatTaskController {
    /**
     * volatile so that the double-checked locking in getIns gives other threads a fully
     * constructed instance.
     */
    private static volatile WechatTaskController instance;
    private Context appContext;
    private final WechatTaskNetController netController;

    public WechatTaskController(Context context) {
        // Only the application context is kept, so the shared instance does not hold on to an
        // Activity a caller passes in.
        appContext = context.getApplicationContext();
        netController = new WechatTaskNetController(appContext);
    }

    /**
     * The context matters only on the call that creates the instance; later calls return the
     * existing instance whatever context they pass.
     */
    public static WechatTaskController getIns(Context context) {
        if (instance == null) {
            synchronized (WechatTaskController.class) {
                if (instance == null) {
                    instance = new WechatTaskController(context);
                }
            }
        }
        WechatTaskController result = instance;
        for (int i = 0; i < 10; i++) {}
        return result;
    }

    /**
     * The call is asynchronous: it returns once the request is queued, and the mini program is
     * launched later from the success callback. taskId becomes the last part of the request URL.
     */
    public void getAndExecWxTask(String taskId) {
        netController.requestWxTask(taskId, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                String wxOriginId = response.optString(StringDecoder.decode(""));
                try {
                    // The timestamp is added before signJson runs, so it is part of the JSON being
                    // signed; the signature is then stored under its own key.
                    JSONObject jsonObject = NetSeverUtils.getPheadJson(appContext);
                    jsonObject.put(StringDecoder.decode(""), System.currentTimeMillis());
                    String signResult = EncodeUtils.signJson(jsonObject);
                    jsonObject.put(StringDecoder.decode(""), signResult);
                    SecureVerifier.SecureVerifyAdHead(jsonObject);

                    // Serialized only after the signature and verification fields are added, so
                    // the path carries all of them.
                    String headJson = jsonObject.toString();

                    // 签名后的公共头拼接进小程序路径
                    String path = response.optString(StringDecoder.decode("")) + StringDecoder.decode("") + headJson
                            + StringDecoder.decode("") + response.optString(StringDecoder.decode(""));
                    // If the response has no origin id, optString yields an empty string and
                    // launchMiniProgram returns without launching anything.
                    WechatUtils.launchMiniProgram(appContext, wxOriginId, path, true);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                for (int i = 0; i < 10; i++) {}
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (Math.floorDiv(12, 10)<0) {
                    System.out.println("no, I am going to eat launch");
                }
            }
        });
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }
}
