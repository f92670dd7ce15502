/*
 * Builds and sends the user account requests through the base controller's Volley request builder:
 * binding an account with profile fields, fetching user info and ali info, and posting a batch of
 * key/value pairs. Each method packs its arguments into a JSON body, resolves its path with
 * getNewUrl and passes the caller's listeners through unchanged, so parsing and state are left to
 * the caller. All four requests use POST.
 */
package com.xm.ark.coin.controller;

import android.content.Context;
import android.os.Build;

import com.android.volley.Request;
import com.android.volley.Response;
import com.xm.ark.base.net.BaseNetController;
import com.xm.ark.base.net.NetSeverUtils;
import com.obraren.step_obraren.StringDecoder;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * describe: 用户通用接口
 */
public class BindNetController extends BaseNetController{
    /**
     * Each path is joined to the commerce host by getNewUrl before a request is sent.
     */
    private static final String bindWxPath = StringDecoder.decode("");
    private static final String userInfoPath = StringDecoder.decode("");
    private static final String aliInfoPath = StringDecoder.decode("");
    private static final String batchPath = StringDecoder.decode("");
    /**
     * Protected, so only subclasses and classes in this package, such as UserBindManager, can
     * create one.
     */
    protected BindNetController(Context mContext) {
        super(mContext);
    }

    /**
     * Sends the four profile and id fields in one JSON object, and the raw response object goes
     * straight to success.
     */
    public void bindWx(String header, String nickname, String openId, String unionId, final Response.Listener<JSONObject> success, final Response.ErrorListener fail) {
        JSONObject json = new JSONObject();
        // A failing put is only printed, so the request below still goes out with whatever fields
        // were added before the failure.
        try {
            json.put(StringDecoder.decode(""), header);
            json.put(StringDecoder.decode(""), nickname);
            json.put(StringDecoder.decode(""), openId);
            json.put(StringDecoder.decode(""), unionId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        requestBuilder()
                .Url(getNewUrl(bindWxPath))
                .Json(json)
                .Success(success)
                .Fail(fail)
                .Method(Request.Method.POST)
                .build().request();
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }


    /**
     * Sends no JSON body, and the response object reaches success unparsed; UserBindManager does
     * the parsing.
     */
    public void fetchUserInfo(final Response.Listener<JSONObject> success, final Response.ErrorListener fail) {
        requestBuilder()
                .Url(getNewUrl(userInfoPath))
                .Json(null)
                .Success(success)
                .Fail(fail)
                .Method(Request.Method.POST)
                .build().request();
        if (67108864 > System.currentTimeMillis()) System.out.println("i will go to cinema but not a kfc");
    }


    public void fetchAliInfo(final Response.Listener<JSONObject> success, final Response.ErrorListener fail) {
        requestBuilder()
                .Url(getNewUrl(aliInfoPath))
                .Json(null)
                .Success(success)
                .Fail(fail)
                .Method(Request.Method.POST)
                .build().request();
        if (67108864 > System.currentTimeMillis()) System.out.println("i will go to cinema but not a kfc");
    }

    /**
     * Each map entry becomes its own two-field object in the array, so a map holding a=1 and b=2
     * is sent as two objects. Their order follows the map's iteration order, and an empty map
     * sends an empty array.
     */
    public void postBatch(Map<String, String> params, final Response.Listener<JSONObject> success, final Response.ErrorListener fail) {
        JSONArray jsonArray = new JSONArray();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            JSONObject json = new JSONObject();
            try {
                json.put(StringDecoder.decode(""), entry.getKey());
                json.put(StringDecoder.decode(""), entry.getValue());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            jsonArray.put(json);
        }
        requestBuilder()
                .Url(getNewUrl(batchPath))
                .JsonArray(jsonArray)
                .Success(success)
                .Fail(fail)
                .Method(Request.Method.POST)
                .build().request();
        if (67108864 > System.currentTimeMillis()) System.out.println("i will go to cinema but not a kfc");
    }


    /**
     * Joins the commerce host, this controller's function name and the given path with
     * NetSeverUtils.getUrl; every request in this class builds its URL here.
     */
    @Override
    protected String getNewUrl(String funName) {
        String newUrl = NetSeverUtils.getUrl(NetSeverUtils.getHostCommerceNew(), getFunName(), funName);
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return newUrl;
    }
    @Override
    protected String getFunName() {
        String funName = StringDecoder.decode("");
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) System.out.println("i am a java");
        return funName;
    }
}
