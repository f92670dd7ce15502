/*
 * Sends the three HTTP requests behind the sign-in dialog through the request builder inherited
 * from BaseNetController. Each request carries an empty JSON body and hands the response to the
 * Volley listeners the caller passes in. The close-ad check is a GET whose path ends with the
 * caller's secret, while the award and double requests are POSTs with no parameters. Every request
 * is wrapped in a try that discards exceptions, so a failure while building or sending reaches
 * neither listener.
 */
package com.xm.ark.support.functions.signInDialog.controller;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.Response;
import com.xm.ark.base.net.BaseNetController;
import com.obraren.step_obraren.StringDecoder;

import org.json.JSONObject;

/**
 * @description 签到弹窗网络请求类
 */
public class SignDialogNetController extends BaseNetController {

    private static final String tag = StringDecoder.decode("");

    /**
     * Protected, so only this package and subclasses can create it; SignInDialogController builds
     * one from the application context.
     */
    protected SignDialogNetController(Context context) {
        super(context);
    }

    /*请求功能名*/
    @Override
    protected String getFunName() {
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        // Overrides the base controller's hook with a fixed function name, the same on every call.
        return StringDecoder.decode("");
    }

    /**
     * 请求是否展示关闭广告
     */
    void requestShowCloseAd(int secret, Response.Listener<JSONObject> successListener, Response.ErrorListener errorListener) {
        // The secret is appended as decimal text to the second path argument, so secret 42 makes
        // that argument end in "42".
        String url = getUrl(StringDecoder.decode(""), StringDecoder.decode("") + secret);
        // Any exception from building or sending is dropped here, and in that case neither the
        // success nor the error listener is called.
        try {
            JSONObject jsonObject = new JSONObject();
            // GET with an empty JSON object; results arrive only through the two listeners.
            requestBuilder().Url(url).Json(jsonObject).Success(successListener).Fail(errorListener).Method(Request.Method.GET).build().request();
        } catch (Exception e) {

        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }


    /**
     * 请求Jdd签到奖励
     */
    void requestJddAward(Response.Listener<JSONObject> successListener, Response.ErrorListener errorListener) {
        String url = getUrl(StringDecoder.decode(""));
        try {
            JSONObject jsonObject = new JSONObject();
            // POST with an empty body; the server decides the award, and the caller reads it from
            // the response.
            requestBuilder().Url(url).Json(jsonObject).Success(successListener).Fail(errorListener).Method(Request.Method.POST).build().request();
        } catch (Exception e) {

        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    /**
     * Same shape as requestJddAward, a POST with an empty body, differing only in the endpoint
     * path.
     */
    void requestDouble(Response.Listener<JSONObject> successListener, Response.ErrorListener errorListener) {
        String url = getUrl(StringDecoder.decode(""));
        try {
            JSONObject jsonObject = new JSONObject();
            requestBuilder().Url(url).Json(jsonObject).Success(successListener).Fail(errorListener).Method(Request.Method.POST).build().request();
        } catch (Exception e) {

        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }
}
