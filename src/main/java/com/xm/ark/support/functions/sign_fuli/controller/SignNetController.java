/*
 * Builds the sign-in info GET request for SignController on top of BaseNetController's URL and
 * request builder. Unlike the dialog's network controller, there is no try around the request, so
 * exceptions from building or sending propagate to the caller of getSignInfo.
 */
package com.xm.ark.support.functions.sign_fuli.controller;

import android.content.Context;
import android.os.Build;

import com.android.volley.Request;
import com.android.volley.Response;
import com.xm.ark.base.net.BaseNetController;
import com.obraren.step_obraren.StringDecoder;

import org.json.JSONObject;

/**
 * @description 签到网络请求控制类
 */
public class SignNetController extends BaseNetController {

    protected SignNetController(Context context) {
        super(context);
    }

    @Override
    protected String getFunName() {
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        // Fixed function name returned to the base controller on every call.
        return StringDecoder.decode("");
    }

    /**
     * 签到信息
     */
    void requestSignInfo(Response.Listener<JSONObject> successListener, Response.ErrorListener errorListener) {
        String url = getUrl(StringDecoder.decode(""));
        JSONObject jsonObject = new JSONObject();
        // GET with an empty JSON body; the response and errors go only to the supplied listeners.
        requestBuilder().Url(url).Json(jsonObject).Success(successListener).Fail(errorListener).Method(Request.Method.GET).build().request();
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

}
