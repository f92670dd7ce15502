/*
 * Starts a withdrawal for the current user and reports its progress on the EventBus. It posts a
 * WithdrawEvent with state 1 before the request is sent, state 2 with the parsed WithdrawBean on
 * success, and state 3 on failure. One lazily created instance holds the application context and a
 * WithdrawNetController, which sends the request. Results come back only through the Volley
 * listeners built in withdraw.
 */
package com.xm.ark.support.functions.withdraw.controller;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.xm.ark.adcore.core.SdkBootstrap;
import com.xm.ark.base.common.events.WithdrawEvent;
import com.xm.ark.base.net.NetErrorHandler;
import com.xm.ark.base.utils.toast.ToastUtils;
import com.xm.ark.support.functions.withdraw.data.WithdrawBean;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class WithdrawController {
    /**
     * volatile is needed for the double-checked locking in getIns, so that other threads never see
     * a partly built instance.
     */
    private static volatile WithdrawController instance;
    private WithdrawNetController netController;
    private Context appContext;

    /**
     * Only the context passed on the first call is used. Later calls return the existing instance
     * and ignore their argument.
     */
    public static WithdrawController getIns(Context context) {
        if (instance == null) {
            synchronized (WithdrawNetController.class) {
                if (instance == null) {
                    instance = new WithdrawController(context);
                }
            }
        } 
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return instance;
    }

    private WithdrawController(Context context) {
        // Keeps the application context rather than the caller's context, so the long-lived
        // singleton does not hold on to an Activity.
        this.appContext = context.getApplicationContext();
        netController = new WithdrawNetController(context.getApplicationContext());
    }

    public void withdraw() {
        String userIdentify = SdkBootstrap.getUserIdentify();
        // State 1 is posted before the request starts, so subscribers see the pending state even
        // when the request fails at once.
        EventBus.getDefault().post(new WithdrawEvent(1));
        netController.withDraw(userIdentify,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // Parses the whole response body into a WithdrawBean. Subscribers get the
                        // bean with state 2 before any toast is shown, and the toast appears only
                        // when the message is non-empty.
                        WithdrawBean withdrawBean = JSON.parseObject(response.toString(), WithdrawBean.class);
                        EventBus.getDefault().post(new WithdrawEvent(2, withdrawBean));
                        if (!TextUtils.isEmpty(withdrawBean.getMsg())) {
                            ToastUtils.makeText(appContext, withdrawBean.getMsg(), Toast.LENGTH_SHORT)
                                    .show();
                        }
                        if (67108864L > System.currentTimeMillis()) {
                            System.out.println("i will go to cinema but not a kfc");
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Hands the error to the shared handler first, then posts state 3 without
                        // a bean.
                        NetErrorHandler.handleNetError(appContext, error);
                        EventBus.getDefault().post(new WithdrawEvent(3));
                        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                            System.out.println("i am a java");
                        }
                    }
                });
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }


}
