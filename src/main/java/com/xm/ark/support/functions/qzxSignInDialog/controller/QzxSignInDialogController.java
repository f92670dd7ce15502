/*
 * Reports a wheel statistics action to the server and signals its progress on the default
 * EventBus. getIns lazily creates one shared controller backed by QzxSignInNetController.
 * requestQzxStatistics posts a WheelEvent with code 1 before sending, then code 3 on success or
 * code 2 on error from the Volley callbacks.
 */
package com.xm.ark.support.functions.qzxSignInDialog.controller;

import android.content.Context;
import android.os.Build;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.xm.ark.base.common.events.WheelEvent;
import com.obraren.step_obraren.StringDecoder;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * 轮盘 控制器
 */
public class QzxSignInDialogController {

    private static volatile QzxSignInDialogController instance;
    private static String statKey = StringDecoder.decode("");
    private QzxSignInNetController netController;
    private Context appContext;

    /**
     * Both this controller and its net controller keep only the application context.
     */
    private QzxSignInDialogController(Context context) {
        this.appContext = context.getApplicationContext();
        this.netController = new QzxSignInNetController(context.getApplicationContext());
    }

    /**
     * Double-checked locking on the class; the context from the first call is the one used.
     */
    public static QzxSignInDialogController getIns(Context context) {
        if (instance == null) {
            synchronized (QzxSignInDialogController.class) {
                if (instance == null) {
                    instance = new QzxSignInDialogController(context);
                }
            }
        }
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return instance;
    }

    public void requestQzxStatistics(String action, JSONObject statContent) {
        // Posted before sending, so subscribers see code 1 even when sendStatistics swallows a
        // JSON error and neither code 2 nor code 3 ever follows.
        EventBus.getDefault().post(new WheelEvent(1));
        netController.sendStatistics(action, statContent, new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {
                // The response body is not forwarded; subscribers get only the success code with a
                // null payload.
                EventBus.getDefault().post(new WheelEvent(3, null));
                if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("i am a java");
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                EventBus.getDefault().post(new WheelEvent(2));
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
            }
        });
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }
}
