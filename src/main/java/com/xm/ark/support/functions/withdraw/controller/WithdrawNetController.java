/*
 * Sends the withdrawal requests: a plain withdraw, the list of options that can be withdrawn, the
 * history of submitted withdrawals, and applying for a withdrawal by cash id, with an optional
 * from value. Each method builds a URL, puts the caller's values into a JSON body and passes both
 * listeners to the request builder inherited from BaseNetController. Every request is built with
 * Method(1), which is Volley's POST. Any exception thrown while the request is built is printed
 * and swallowed, and then neither listener is called.
 */
package com.xm.ark.support.functions.withdraw.controller;

import android.content.Context;
import android.os.Build;

import com.android.volley.Response;
import com.xm.ark.base.net.BaseNetController;
import com.xm.ark.base.net.NetSeverUtils;
import com.obraren.step_obraren.StringDecoder;

import org.json.JSONObject;

/**
 * 提现网络接口封装
 */
public class WithdrawNetController extends BaseNetController {

    private static final String defaultTag = StringDecoder.decrypt("");

    public WithdrawNetController(Context context) {
        super(context);
    }


    /**
     * Overrides the function name declared by BaseNetController for this controller.
     */
    @Override
    protected String getFunName() {
        for (int i = 0; i < 10; i++) {}
        return StringDecoder.decrypt("");
    }


    /**
     * The caller's oauth value goes into the body under a single key. This is the only request
     * that uses the base class's getUrl and sets SuccessCode(1) on the builder. The other methods
     * build their URLs from the commerce host through NetSeverUtils.
     */
    public void withDraw(String oauth, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        String url = getUrl(StringDecoder.decrypt(""));
        try {
            JSONObject js = new JSONObject();
            js.put(StringDecoder.decrypt(""), oauth);
            // build().request() only starts the call. The result reaches the caller later, through
            // listener or errorListener, not through this method.
            requestBuilder().Url(url).Json(js).Success(listener).Fail(errorListener).Method(1).SuccessCode(1).build().request();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    /**
     * 获取提现列表
     * 可提现列表
     */
    public void pointsAllWithdrawPage(String token, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        // The URL is the commerce host joined with two path parts. The token is the only body
        // field.
        String url = NetSeverUtils.getUrl(NetSeverUtils.getHostCommerceNew(), StringDecoder.decrypt(""), StringDecoder.decrypt(""));

        try {
            JSONObject js = new JSONObject();
            js.put(StringDecoder.decrypt(""), token);
            requestBuilder().Url(url).Json(js).Success(listener).Fail(errorListener).Method(1).build().request();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    /**
     * 获取提现历史列表
     * 已经提交的记录
     */
    public void pointsWithdrawPage(String token, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        // Builds its request the same way as pointsAllWithdrawPage. Only the decoded path parts
        // differ.
        String url = NetSeverUtils.getUrl(NetSeverUtils.getHostCommerceNew(), StringDecoder.decrypt(""), StringDecoder.decrypt(""));

        try {
            JSONObject js = new JSONObject();
            js.put(StringDecoder.decrypt(""), token);
            requestBuilder().Url(url).Json(js).Success(listener).Fail(errorListener).Method(1).build().request();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    /**
     * 申请提现
     */
    public void withdrawApplyWithdrawId(String cashId, String token, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        // The body carries cashId and token. The overload below sends the same request with a from
        // field added.
        String url = NetSeverUtils.getUrl(NetSeverUtils.getHostCommerceNew(), StringDecoder.decrypt(""), StringDecoder.decrypt(""));
        try {
            JSONObject js = new JSONObject();
            js.put(StringDecoder.decrypt(""), cashId);
            js.put(StringDecoder.decrypt(""), token);
            requestBuilder().Url(url).Json(js).Success(listener).Fail(errorListener).Method(1).build().request();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

    /**
     * 申请提现
     */
    public void withdrawApplyWithdrawId(int from, String cashId, String token, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        // Like the three-argument version, but from is also put into the body. It is stored as a
        // JSON number, not a string.
        String url = NetSeverUtils.getUrl(NetSeverUtils.getHostCommerceNew(), StringDecoder.decrypt(""), StringDecoder.decrypt(""));
        try {
            JSONObject js = new JSONObject();
            js.put(StringDecoder.decrypt(""), cashId);
            js.put(StringDecoder.decrypt(""), token);
            js.put(StringDecoder.decrypt(""), from);
            requestBuilder().Url(url).Json(js).Success(listener).Fail(errorListener).Method(1).build().request();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

}
