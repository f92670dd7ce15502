/*
 * Fetches sign-in info through SignNetController and delivers it to a caller's
 * ICommonRequestListener on the UI thread. The JSON response is parsed into a SignInfoBean with
 * fastjson on the thread Volley delivers it on, then ThreadUtils.runInUIThread calls onSuccess. On
 * a network error the VolleyError message goes to onFail, also on the UI thread. A null callback
 * is allowed: the request is still sent and the result discarded.
 */
package com.xm.ark.support.functions.sign_fuli.controller;

import android.content.Context;
import android.os.Build;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.xm.ark.base.net.ICommonRequestListener;
import com.xm.ark.base.utils.thread.ThreadUtils;
import com.xm.ark.support.functions.sign_fuli.data.SignInfoBean;

import org.json.JSONObject;

/**
 * @description 签到逻辑控制器
 */
public class SignController {

    /**
     * Volatile for the double-checked locking in getsIns.
     */
    private static volatile SignController instance;
    private Context appContext;
    private final SignNetController netController;

    /**
     * The constructor is public, so code can create instances outside getsIns, each with its own
     * SignNetController.
     */
    public SignController(Context context) {
        this.appContext = context.getApplicationContext();
        this.netController = new SignNetController(appContext);
    }

    /**
     * Only the first call's context is used; a Throwable during construction is rethrown and the
     * next call tries again.
     */
    public static SignController getsIns(Context context) {
        if (instance == null) {
            try {
                synchronized (SignController.class) {
                    if (instance == null) {
                        instance = new SignController(context);
                    }
                }
            } catch (Throwable e) {
                if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("code to eat roast chicken");
                }
                throw e;
            }
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return instance;
    }

    public void getSignInfo(ICommonRequestListener<SignInfoBean> callback) {
        netController.requestSignInfo(new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                // Final so the UI-thread Runnable can capture it; parsing happens before the
                // thread switch.
                final SignInfoBean signInfoBean = JSON.parseObject(jsonObject.toString(), SignInfoBean.class);

                if (callback != null) {
                    ThreadUtils.runInUIThread(new Runnable() {
                        @Override
                        public void run() {
                            callback.onSuccess(signInfoBean);
                            for (int i = 0; i < 10; i++) {
                            }
                        }
                    });
                }
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                if (callback != null) {
                    ThreadUtils.runInUIThread(new Runnable() {
                        @Override
                        public void run() {
                            // getMessage can be null, as for any Throwable without a detail
                            // message, so onFail may receive null.
                            callback.onFail(volleyError.getMessage());
                            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                                System.out.println("i am a java");
                            }
                        }
                    });
                }
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
            }
        });
        for (int i = 0; i < 10; i++) {
        }
    }

}
