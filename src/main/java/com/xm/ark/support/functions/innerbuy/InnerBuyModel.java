/*
 * Sends the in-app purchase requests to the commerce server. Each public method passes its
 * endpoint path constant to the inherited getUrl and builds a JSON body from its arguments. It
 * then fires a POST SecurityNetRequest through the builder, using the inherited mContext. The
 * caller's Volley listeners are passed straight through, so results and failures arrive later at
 * those listeners and nothing is returned. Apart from the context given to the base constructor,
 * the class keeps no state.
 */
package com.xm.ark.support.functions.innerbuy;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.Response;
import com.xm.ark.base.net.BaseNetController;
import com.xm.ark.base.net.NetSeverUtils;
import com.xm.ark.base.net.SecurityNetRequest;
import com.obraren.step_obraren.StringDecoder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Network layer for the inner-purchase feature; the protected constructor means instances are
 * created inside this package, as InnerBuyPresenter does once per presenter.
 */
public class InnerBuyModel extends BaseNetController {

    /**
     * Endpoint paths are set once when the class loads; each one is used by exactly one request
     * method below.
     */
    private static final String commodityListUrl  = StringDecoder.decode("");
    private static final String orderUrl          = StringDecoder.decode("");
    private static final String orderStatusUrl    = StringDecoder.decode("");
    private static final String orderHistoryUrl   = StringDecoder.decode("");

    /**
     * The context is handed to BaseNetController, and the request builders below read it back as
     * mContext.
     */
    protected InnerBuyModel(Context context) {
        super(context);
    }

    @Override
    protected String getFunName() {
        // The function name is fetched again on every call rather than being cached in a field.
        String funName = StringDecoder.decode("");
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return funName;
    }

    @Override
    protected String getHost() {
        // Every request from this controller goes to the host returned by
        // NetSeverUtils.getHostCommerceNew, not to a default host.
        String hostCommerceNew = NetSeverUtils.getHostCommerceNew();
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return hostCommerceNew;
    }

    public void orderWithCommodity(String uId, String commodityId,
                            int num,
                                    Response.Listener<JSONObject> listener,
                                    Response.ErrorListener errorListener) {
        // The body object is always created here, and only the user id is optional, so a null or
        // empty uId still sends the commodity id and quantity.
        String api = getUrl(orderUrl);
        JSONObject json = new JSONObject();
        // A JSONException is swallowed, so the order is still sent with whichever fields were
        // added before the failure.
        try {
            if (!TextUtils.isEmpty(uId)) {
                json.put(StringDecoder.decode(""), uId);
            }
            // A null commodityId is not rejected; org.json treats putting a null value as removing
            // the key, so the field is simply absent.
            json.put(StringDecoder.decode(""), commodityId);
            json.put(StringDecoder.decode(""), num);
        } catch (JSONException ignored) {
        }

        // 发起请求
        ((SecurityNetRequest) SecurityNetRequest.requestBuilder(mContext)
                .Url(api)
                .Json(json)
                .Success(listener)
                .Fail(errorListener)
                .Method(Request.Method.POST)
                .build())
                .request();
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    public void queryCommodityList(String commodityType, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        // The endpoint is resolved before the body is built, so a null type still targets the same
        // URL.
        String api = getUrl(commodityListUrl);
        // json stays null when commodityType is null or empty, so the builder receives null and no
        // type field is sent; the presenter's two-argument overload relies on this.
        JSONObject json = null;
        if (!TextUtils.isEmpty(commodityType)) {
            json = new JSONObject();
            try {
                json.put(StringDecoder.decode(""), commodityType);
            } catch (JSONException ignored) {
            }
        }
        // 发起请求
        ((SecurityNetRequest) SecurityNetRequest.requestBuilder(mContext)
                .Url(api)
                .Json(json)
                .Success(listener)
                .Fail(errorListener)
                .Method(Request.Method.POST)
                .build())
                .request();
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    public void queryOrderHistoryList(String uId, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        String api = getUrl(orderHistoryUrl);
        // Unlike the list and status queries, the body always exists, so a missing user id sends
        // an empty JSON object instead of null.
        JSONObject json = new JSONObject();
        try {
            if (!TextUtils.isEmpty(uId)) {
                json.put(StringDecoder.decode(""), uId);
            }
        } catch (JSONException ignored) {
        }

        // 发起请求
        ((SecurityNetRequest) SecurityNetRequest.requestBuilder(mContext)
                .Url(api)
                .Json(json)
                .Success(listener)
                .Fail(errorListener)
                .Method(Request.Method.POST)
                .build())
                .request();
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    public void queryOrderStatus(String orderId, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        String api = getUrl(orderStatusUrl);
        // As in queryCommodityList, a null or empty orderId leaves the body null, and the request
        // is still sent without an order field.
        JSONObject json = null;
        if (!TextUtils.isEmpty(orderId)) {
            json = new JSONObject();
            try {
                json.put(StringDecoder.decode(""), orderId);
            } catch (JSONException ignored) {
            }
        }
        // 发起请求
        ((SecurityNetRequest) SecurityNetRequest.requestBuilder(mContext)
                .Url(api)
                .Json(json)
                .Success(listener)
                .Fail(errorListener)
                .Method(Request.Method.POST)
                .build())
                .request();
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }
}
