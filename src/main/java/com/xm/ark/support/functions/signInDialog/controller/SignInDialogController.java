/*
 * Turns the sign-in dialog's network calls into EventBus events on the default bus, as a
 * process-wide singleton. Each public method triggers one SignDialogNetController request and
 * parses the JSON response with fastjson into a bean. hasShowCloseAd and postDouble first post a
 * state-0 event, then state 1 with the bean on success or state 2 on failure.
 * postJddSignInThreeTimesAward posts no start event; it posts 2 with the bean when the coin count
 * is nonzero and 3 otherwise, including network errors. Screens learn of results only by
 * subscribing to these event types.
 */
package com.xm.ark.support.functions.signInDialog.controller;

import android.content.Context;
import android.os.Build;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.xm.ark.base.beans.sign.SignInDoubleBean;
import com.xm.ark.base.beans.sign.SignInJddAwardBean;
import com.xm.ark.base.beans.sign.SignInShowAdBean;
import com.xm.ark.support.functions.signInDialog.event.SignInDataEvent;
import com.xm.ark.support.functions.signInDialog.event.SignInJddDataEvent;
import com.xm.ark.support.functions.signInDialog.event.SignInShowAdEvent;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * @description 签到弹窗控制类
 */
public class SignInDialogController {
    /**
     * Volatile so the double-checked locking in getIns never hands out a partly constructed
     * instance to another thread.
     */
    private static volatile SignInDialogController instance;
    private Context appContext;
    private final SignDialogNetController netController;

    /**
     * Keeps only the application context, so the long-lived singleton holds no Activity.
     */
    private SignInDialogController(Context context) {
        this.appContext = context.getApplicationContext();
        this.netController = new SignDialogNetController(appContext);
    }

    /**
     * The context is used only by the first successful call; later calls ignore their argument and
     * return the existing instance. Any Throwable from construction is rethrown unchanged and
     * leaves instance null, so the next call tries again.
     */
    public static SignInDialogController getIns(Context context) {
        if (instance == null) {
            try {
                synchronized (SignInDialogController.class) {
                    if (instance == null) {
                        instance = new SignInDialogController(context);
                    }
                }
            } catch (Throwable e) {
                if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("i am a java");
                }
                throw e;
            }
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return instance;
    }

    /**
     * 请求翻倍广告
     */
    public void hasShowCloseAd(int secret) {
        // Posted synchronously before the request is queued, so subscribers see state 0 before
        // either result event.
        EventBus.getDefault().post(new SignInShowAdEvent(0));
        netController.requestShowCloseAd(secret, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                SignInShowAdBean bean = JSON.parseObject(response.toString(), SignInShowAdBean.class);
                EventBus.getDefault().post(new SignInShowAdEvent(1, bean));
                if (Math.floorDiv(12, 10) < 0) {
                    System.out.println("no, I am going to eat launch");
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // The failure event carries neither a bean nor the Volley error, so subscribers
                // cannot tell why it failed.
                EventBus.getDefault().post(new SignInShowAdEvent(2));
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
            }
        });
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }


    /**
     * Requests the doubled sign-in reward, reporting states 0, 1 with a SignInDoubleBean, or 2
     * through SignInDataEvent.
     */
    public void postDouble() {
        EventBus.getDefault().post(new SignInDataEvent(0));
        netController.requestDouble(new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                SignInDoubleBean bean = JSON.parseObject(response.toString(), SignInDoubleBean.class);
                EventBus.getDefault().post(new SignInDataEvent(1, bean));
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                EventBus.getDefault().post(new SignInDataEvent(2));
                for (int i = 0; i < 10; i++) {
                }
            }
        });
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    /**
     * Unlike the other two methods, no loading event is posted before this request starts.
     */
    public void postJddSignInThreeTimesAward() {

        netController.requestJddAward(new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                //当返回的coin为0，则发送错误请求
                SignInJddAwardBean bean = JSON.parseObject(response.toString(), SignInJddAwardBean.class);

                // A zero coin count counts as failure. A response parsed with coinCount 0 posts
                // state 3, the same as a network error, and so does a null parse result.
                if (bean != null && bean.getCoinCount() != 0) {
                    EventBus.getDefault().post(new SignInJddDataEvent(2, bean));
                } else {
                    EventBus.getDefault().post(new SignInJddDataEvent(3));
                }
                if (Math.floorDiv(12, 10) < 0) {
                    System.out.println("no, I am going to eat launch");
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                EventBus.getDefault().post(new SignInJddDataEvent(3));
                if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("code to eat roast chicken");
                }
            }
        });
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

}
