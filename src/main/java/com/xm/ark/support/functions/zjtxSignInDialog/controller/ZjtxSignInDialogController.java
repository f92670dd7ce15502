/*
 * Runs two sign-in requests through a private BaseNetController subclass and reports each over
 * EventBus. A code 0 event is posted first, then code 1 with the response parsed by fastjson, or
 * code 2 on a network error. Both requests send an empty JSON body. hasShowCloseAd adds secret to
 * a fixed query, while postDouble passes no query.
 */
package com.xm.ark.support.functions.zjtxSignInDialog.controller;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.android.volley.Request;
import com.android.volley.Response;
import com.xm.ark.base.beans.sign.SignInDoubleBean;
import com.xm.ark.base.beans.sign.SignInShowAdBean;
import com.xm.ark.base.net.BaseNetController;
import com.xm.ark.support.functions.zjtxSignInDialog.event.ZjtxSignInDataEvent;
import com.xm.ark.support.functions.zjtxSignInDialog.event.ZjtxSignInShowAdEvent;
import com.obraren.step_obraren.StringDecoder;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * zjtx 样式签到弹窗的控制类：翻倍与关闭广告的请求，结果以事件发出
 */
public class ZjtxSignInDialogController {
    /**
     * volatile, so the double-checked locking in getIns publishes a fully built instance.
     */
    private static volatile ZjtxSignInDialogController instance;
    private final ZjtxSignInNetController netController;

    private ZjtxSignInDialogController(Context context) {
        // Only the application context is kept, so the long-lived singleton holds no Activity
        // passed to getIns.
        netController = new ZjtxSignInNetController(context.getApplicationContext());
    }

    public static ZjtxSignInDialogController getIns(Context context) {
        if (instance == null) {
            synchronized (ZjtxSignInDialogController.class) {
                if (instance == null) {
                    instance = new ZjtxSignInDialogController(context);
                }
            }
        }
        return instance;
    }

    /**
     * 请求是否展示关闭广告
     */
    public void hasShowCloseAd(int secret) {
        // Posted before the request is queued, so listeners see code 0 before code 1 or 2.
        EventBus.getDefault().post(new ZjtxSignInShowAdEvent(0));
        // secret is appended as decimal digits. The org.json response is turned back into text so
        // fastjson can map it onto SignInShowAdBean.
        netController.request(Request.Method.GET, StringDecoder.decode("") + secret,
                response -> EventBus.getDefault().post(new ZjtxSignInShowAdEvent(1, JSON.parseObject(response.toString(), SignInShowAdBean.class))),
                error -> EventBus.getDefault().post(new ZjtxSignInShowAdEvent(2)));
    }

    /**
     * 请求签到奖励翻倍
     */
    public void postDouble() {
        EventBus.getDefault().post(new ZjtxSignInDataEvent(0));
        // A null query selects the URL without a query in request below.
        netController.request(Request.Method.POST, null,
                response -> EventBus.getDefault().post(new ZjtxSignInDataEvent(1, JSON.parseObject(response.toString(), SignInDoubleBean.class))),
                error -> EventBus.getDefault().post(new ZjtxSignInDataEvent(2)));
    }

    private static class ZjtxSignInNetController extends BaseNetController {

        ZjtxSignInNetController(Context context) {
            super(context);
        }

        @Override
        protected String getFunName() {
            return StringDecoder.decode("");
        }

        void request(int method, String query, Response.Listener<JSONObject> successListener, Response.ErrorListener errorListener) {
            // Without a query only the one-argument getUrl is used; with one, the query is passed
            // to the two-argument form.
            String url = query == null ? getUrl(StringDecoder.decode("")) : getUrl(StringDecoder.decode(""), query);
            try {
                // Each call sends a new empty JSONObject body with the given method, so GET and
                // POST go through the same builder chain.
                requestBuilder().Url(url).Json(new JSONObject()).Success(successListener).Fail(errorListener).Method(method).build().request();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
