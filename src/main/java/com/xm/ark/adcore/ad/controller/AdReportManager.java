/*
 * Sends analytics data to the server and announces each request's progress on the default
 * EventBus. postReport gives one record to the net controller's cache, then asks SensorsDataCache
 * for a batch. Only when a batch comes back is requestReport called, which posts ReportEvent 1
 * before sending and then ReportEvent 2 on a response or 3 on an error.
 */
package com.xm.ark.adcore.ad.controller;

import android.content.Context;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.obraren.step_obraren.StringDecoder;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ReportEvent;
import unnamed.SensorsDataCache;

public class AdReportManager {

    /**
     * Volatile for the double-checked locking in getInstance.
     */
    private static volatile AdReportManager instance;
    private Context appContext;
    private SensorsNetController netController;
    public static final String reportKey = StringDecoder.decode("");

    private AdReportManager(Context context) {
        appContext = context.getApplicationContext();
        netController = new SensorsNetController(context);
    }

    public static AdReportManager getInstance(Context context) {
        if (instance == null) {
            synchronized (AdReportManager.class) {
                if (instance == null) {
                    instance = new AdReportManager(context);
                }
            }
        }
        return instance;
    }

    /**
     * 请求上报
     */
    public void requestReport(String data) {
        // The start event is posted before the body is built, so if building the JSON throws, the
        // stack trace is printed and neither 2 nor 3 follows this 1.
        EventBus.getDefault().post(new ReportEvent(1));  // 开始请求
        try {
            JSONObject json = new JSONObject();
            // The whole batch string travels as the value of a single field in the request body.
            json.put(StringDecoder.decode(""), data);
            netController.postSensorsData(json, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    EventBus.getDefault().post(new ReportEvent(2));  // 请求成功
                }
            }, new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError error) {
                    EventBus.getDefault().post(new ReportEvent(3));  // 请求失败
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 上报
     */
    public void postReport(String traceCode, JSONObject data) {
        // The record is cached first, so it can become part of the batch taken just below.
        netController.cacheData(traceCode, data);
        // A null batch means there is nothing to send yet, and no request or event is made.
        String batch = SensorsDataCache.getInstance(appContext).takeBatch();
        if (batch != null) {
            requestReport(batch);
        }
    }
}
