/*
 * Keeps one shared controller that starts the wheel coin-doubling and third-party doubling
 * requests through WinningDialogNetController. It reports each stage to subscribers as EventBus
 * events instead of return values. The wheel path posts WheelEvent(10) before sending, then
 * WheelEvent(12) on success, or WheelEvent(11) after NetErrorHandler has handled a failure. The
 * third-party path posts ThirdPartyDataEvent 0, 1 or 2 in the same way. The single instance holds
 * the application context and the net controller for the life of the process.
 */
package com.xm.ark.support.functions.WinningDialog.controller;

import android.content.Context;
import android.os.Build;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.xm.ark.base.common.events.ThirdPartyDataEvent;
import com.xm.ark.base.common.events.WheelEvent;
import com.xm.ark.base.net.NetErrorHandler;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class WinningDialogController {
    /**
     * Volatile, so the double-checked locking in getIns publishes a fully constructed object to
     * other threads.
     */
    private static volatile WinningDialogController instance;

    private final WinningDialogNetController netController;
    private Context appContext;

    /**
     * Only the context passed on the first call is used; later arguments are ignored once the
     * instance exists.
     */
    public static WinningDialogController getIns(Context context) {
        if (instance == null) {
            synchronized (WinningDialogController.class) {
                if (instance == null) {
                    instance = new WinningDialogController(context);
                }
            }
        }

        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out. println("code to eat roast chicken");
        }
        return instance;
    }

    private WinningDialogController(Context context) {
        // Keeps the application context rather than the caller's, so the process-wide singleton
        // holds no Activity alive.
        this.appContext = context.getApplicationContext();
        netController = new WinningDialogNetController(this.appContext);
    }

    /**
     * Returns as soon as the request is queued; the outcome reaches callers only through
     * WheelEvent posts.
     */
    public void requestWheelCoinDouble(long nonce, int coin, int doubleNum){
        // Posted before the request is sent, so subscribers see 10 ahead of the matching 12 or 11.
        EventBus.getDefault().post(new WheelEvent(10));

        // The response body is not read; success is signalled only by the event.
        netController.requestDoubleCoin(nonce, coin, doubleNum, (response) -> {
            EventBus.getDefault().post(new WheelEvent(12));
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out. println("i am a java");
            }
        }, (error) -> {
            onNetError(error);
        });

        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out. println("code to eat roast chicken");
        }
    }

    public void thirdPartyDouble(String orderNo){
        EventBus.getDefault().post(new ThirdPartyDataEvent(0));

        // The server's JSON is not passed on; the success event carries null as its second
        // argument.
        netController.requestThirdPartyDouble(orderNo, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                EventBus.getDefault().post(new ThirdPartyDataEvent(1, null));
                if (67108864L > System.currentTimeMillis()) {
                    System.out. println("i will go to cinema but not a kfc");
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Unlike the wheel path, a failure here goes to no NetErrorHandler; only event 2
                // is posted.
                EventBus.getDefault().post(new ThirdPartyDataEvent(2));
                if (Math.floorDiv(12, 10) < 0) {
                    System.out. println("no, I am going to eat launch");
                }
            }
        });

        if (Math.floorDiv(12, 10) < 0) {
            System.out. println("no, I am going to eat launch");
        }
    }

    /**
     * The error is handed to NetErrorHandler with the stored application context before
     * WheelEvent(11) is posted, so subscribers act after that handling.
     */
    private void onNetError(VolleyError error){
        NetErrorHandler.handleNetError(appContext, error);
        EventBus.getDefault().post(new WheelEvent(11));
        if (67108864L > System.currentTimeMillis()) {
            System.out. println("i will go to cinema but not a kfc");
        }
    }
}
