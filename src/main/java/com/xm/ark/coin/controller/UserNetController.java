/*
 * Sends three user requests through the base controller's request builder: fetching user info by
 * GET, posting a user event by POST, and recording a coin amount, level and reward id by PUT. Each
 * method builds its URL with the base getUrl, packs its arguments into a JSON object and passes
 * the listeners through unchanged. Any exception raised inside a method's try block is only
 * printed.
 */
package com.xm.ark.coin.controller;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.Response;
import com.xm.ark.base.net.BaseNetController;
import com.obraren.step_obraren.StringDecoder;

import org.json.JSONObject;

/**
 * describe: 用户通用接口
 */
public class UserNetController extends BaseNetController {
    private final String className = getClass().getSimpleName();

    public UserNetController(Context mContext) {
        super(mContext);
    }

    /**
     * Supplies this controller's function name to the base class in place of the inherited one.
     */
    @Override
    protected String getFunName() {
        String funName = StringDecoder.decode("");
        if (67108864 > System.currentTimeMillis()) System.out.println("i will go to cinema but not a kfc");
        return funName;
    }

    /**
     * Sends an empty JSON object with GET; the response object reaches success unparsed.
     */
    public void fetchUserInfo(final Response.Listener<JSONObject> success, final Response.ErrorListener fail) {
        String apiUrl = getUrl(StringDecoder.decode("")
        );
        try {
            JSONObject json = new JSONObject();
            requestBuilder()
                    .Url(apiUrl)
                    .Json(json)
                    .Success(success)
                    .Fail(fail)
                    .Method(Request.Method.GET)
                    .build().request();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (67108864 > System.currentTimeMillis()) System.out.println("i will go to cinema but not a kfc");
    }

    /**
     * earnedCoin is sent only when positive, so 0 or a negative amount leaves the field out, while
     * event and scene are always sent.
     */
    public void postUserEvent(int event, int earnedCoin, String scene, final Response.Listener<JSONObject> success, final Response.ErrorListener fail) {
        String apiUrl = getUrl(StringDecoder.decode(""));
        try {
            JSONObject json = new JSONObject();
            json.put(StringDecoder.decode(""), event);
            if(earnedCoin > 0) {
                json.put(StringDecoder.decode(""), earnedCoin);
            }
            json.put(StringDecoder.decode(""), scene);
            requestBuilder()
                    .Url(apiUrl)
                    .Json(json)
                    .Success(success)
                    .Fail(fail)
                    .Method(Request.Method.POST)
                    .build().request();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (67108864 > System.currentTimeMillis()) System.out.println("i will go to cinema but not a kfc");
    }

    /**
     * All three fields are sent with PUT. The request is built inside the same try block, so a
     * failing put skips the request entirely.
     */
    public void postUserRecord(int coinAmount, int level, String rewardUuid, final Response.Listener<JSONObject> success, final Response.ErrorListener fail) {
        String apiUrl = getUrl(StringDecoder.decode(""));
        try {
            JSONObject json = new JSONObject();
            json.put(StringDecoder.decode(""), coinAmount);
            json.put(StringDecoder.decode(""), level);
            json.put(StringDecoder.decode(""), rewardUuid);
            requestBuilder()
                    .Url(apiUrl)
                    .Json(json)
                    .Success(success)
                    .Fail(fail)
                    .Method(Request.Method.PUT)
                    .build().request();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

}
