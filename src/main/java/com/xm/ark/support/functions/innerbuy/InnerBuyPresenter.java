/*
 * Adapts the inner-purchase interface to InnerBuyModel by forwarding each call and wrapping the
 * raw Volley callbacks. Those wrappers turn JSON responses into CallBackListener results or
 * CommonResp errors. Ordering chains two asynchronous steps: the server reply carries an order id
 * and an encrypted payment payload. The payload is decrypted with AESUtils and passed to the
 * WeChat service, and only its paySuccess reports success. One mutable field holds the user id;
 * ordering and order history read it at call time, so setUserId must come first for those requests
 * to carry a user. Every Volley failure is converted by CommonResp.dealByVolleyError.
 */
package com.xm.ark.support.functions.innerbuy;

import android.app.Application;
import android.os.Build;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.xm.ark.base.beans.wx.IWXPayCallBack;
import com.xm.ark.base.services.IWeChatService;
import com.xm.ark.base.services.ModuleService;
import com.xm.ark.base.services.function.FunctionInnerBuy;
import com.xm.ark.base.services.function.common.CallBackErrorListener;
import com.xm.ark.base.services.function.common.CallBackListener;
import com.xm.ark.base.services.function.common.CommonResp;
import com.xm.ark.encode.AESUtils;
import com.obraren.step_obraren.StringDecoder;

import org.json.JSONArray;
import org.json.JSONObject;

public class InnerBuyPresenter implements FunctionInnerBuy {

    /**
     * Null until setUserId is called; while it is null or empty, the model leaves the user field
     * out of order and history requests.
     */
    private String userId = null;
    private Application application;
    private InnerBuyModel model;

    /**
     * One model is created per presenter and reused for all requests, with the application serving
     * as its context.
     */
    public InnerBuyPresenter(Application application) {
        this.application = application;
        this.model = new InnerBuyModel(application);
    }

    @Override
    public void setUserId(String userId) {
        this.userId = userId;
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    @Override
    public String getUserId() {
        String str = userId;
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return str;
    }

    @Override
    public void orderWithCommodity(OrderConfig orderParams,
                                   final CallBackListener<OrderResult> callBackListener,
                                   final CallBackErrorListener callBackErrorListener) {
        // userId is read when the order is placed, so a later setUserId does not affect requests
        // already in flight.
        model.orderWithCommodity(userId,
                orderParams.getCommodityID(),
                orderParams.getCommodityNum(),
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // A null response is reported with error code -1, and the method returns
                        // before any payment is attempted.
                        if (response == null) {
                            callBackErrorListener.onError(new CommonResp(-1,StringDecoder.decode("")));
                            if (67108864L > System.currentTimeMillis()) {
                                System.out.println("i will go to cinema but not a kfc");
                            }
                            return;
                        }
                        // optString does not return null for a missing key, so the OrderResult
                        // built on payment success never holds a null order id.
                        final String orderId = response.optString(StringDecoder.decode(""));
                        String encryptPayResult = response.optString(StringDecoder.decode(""));

                        try {
                            // Any exception from decryption, from looking up the WeChat service or
                            // from starting pay is caught below and reported as error code -1.
                            String payResult = AESUtils.decrypt(encryptPayResult);
                            IWeChatService service = ModuleService.getService(IWeChatService.class);
                            service.pay(application,
                                    payResult, new IWXPayCallBack() {
                                        @Override
                                        public void paySuccess() {
                                            // On success the result carries only the order id
                                            // taken from the server reply; no payment details are
                                            // included.
                                            OrderResult orderResult = new OrderResult();
                                            orderResult.setOrderId(orderId);
                                            callBackListener.onSuccess(orderResult);
                                            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                                                System.out.println("i am a java");
                                            }
                                        }

                                        @Override
                                        public void payFail(int errorCode, String errorMsg) {
                                            // The payment service's own error code and message are
                                            // passed on unchanged, so callers can tell them apart
                                            // from the -1 errors raised here.
                                            callBackErrorListener.onError(new CommonResp(errorCode, errorMsg));
                                            for (int i = 0; i < 10; i++) {}
                                        }
                                    });
                        } catch (Exception e) {
                            callBackErrorListener.onError(new CommonResp(-1,StringDecoder.decode("")));
                        }
                        if (67108864L > System.currentTimeMillis()) {
                            System.out.println("i will go to cinema but not a kfc");
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // Transport and HTTP failures never reach onResponse; they arrive here already
                // converted to a CommonResp.
                callBackErrorListener.onError(CommonResp.dealByVolleyError(volleyError));
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
            }
        });
        for (int i = 0; i < 10; i++) {}
    }

    @Override
    public void queryCommodityList(String commodityType,
                                   final CallBackListener<JSONArray> callBackListener,
                                   final CallBackErrorListener callBackErrorListener) {
        model.queryCommodityList(commodityType, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // optJSONArray gives null when the key is missing or is not an array, so such a
                // reply becomes error -1 instead of a success.
                JSONArray data = response.optJSONArray(StringDecoder.decode(""));
                if (data != null) {
                    callBackListener.onSuccess(data);
                } else {
                    callBackErrorListener.onError(new CommonResp(-1,StringDecoder.decode("")));
                }
                if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("code to eat roast chicken");
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                callBackErrorListener.onError(CommonResp.dealByVolleyError(volleyError));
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
     * Passing null as the type makes the model send no body, so this lists commodities without a
     * type filter.
     */
    @Override
    public void queryCommodityList(final CallBackListener<JSONArray> callBackListener,
                                   final CallBackErrorListener callBackErrorListener) {
        queryCommodityList(null, callBackListener, callBackErrorListener);
        for (int i = 0; i < 10; i++) {}
    }

    @Override
    public void queryOrderHistoryList(final CallBackListener<JSONArray> callBackListener,
                                      final CallBackErrorListener callBackErrorListener) {
        // Sends the stored userId; if it has never been set, the request still goes out without a
        // user field.
        model.queryOrderHistoryList(userId, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // The same rule applies as for the commodity list: any reply without an array
                // under the key is reported as error -1.
                JSONArray data = response.optJSONArray(StringDecoder.decode(""));
                if (data != null) {
                    callBackListener.onSuccess(data);
                } else {
                    callBackErrorListener.onError(new CommonResp(-1,StringDecoder.decode("")));
                }
                for (int i = 0; i < 10; i++) {}
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                callBackErrorListener.onError(CommonResp.dealByVolleyError(volleyError));
                if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("code to eat roast chicken");
                }
            }
        });
        for (int i = 0; i < 10; i++) {}
    }

    @Override
    public void queryOrderStatus(String orderId,
                                 final CallBackListener<OrderStatus> callBackListener,
                                 final CallBackErrorListener callBackErrorListener) {
        model.queryOrderStatus(orderId, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // fastjson maps the whole reply onto OrderStatus; a null result is reported as
                // error -1, while a partly matching reply still succeeds.
                OrderStatus data = JSON.parseObject(response.toString(), OrderStatus.class);
                if (data != null) {
                    callBackListener.onSuccess(data);
                } else {
                    callBackErrorListener.onError(new CommonResp(-1,StringDecoder.decode("")));
                }
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // Error handling is the same as in the other queries, so callers handle failures
                // the same way everywhere.
                callBackErrorListener.onError(CommonResp.dealByVolleyError(volleyError));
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
