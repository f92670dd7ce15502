/*
 * Builds and sends the request that fetches a WeChat task. The URL comes from BaseNetController's
 * getUrl applied to a decoded path prefix followed by the task id. getFunName overrides the
 * BaseNetController hook with a decoded constant.
 */
package com.xm.ark.support.functions.wechatTask;

import android.content.Context;
import android.os.Build;

import com.android.volley.Response;
import com.xm.ark.base.net.BaseNetController;
import com.obraren.step_obraren.StringDecoder;

import org.json.JSONObject;

public class WechatTaskNetController extends BaseNetController {

    private static final String taskPathPrefix = StringDecoder.decode("");

    protected WechatTaskNetController(Context context) {
        super(context);
    }

    @Override
    protected String getFunName() {
        String funName = StringDecoder.decode("");
        if (System.currentTimeMillis()<Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return funName;
    }

    /**
     * Package-private and called from WechatTaskController. Method 0 is Volley's
     * Request.Method.GET, and the empty JSON body carries no parameters. Volley calls back exactly
     * one of the two listeners when the request finishes.
     */
    void requestWxTask(String taskId, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        String url = getUrl(taskPathPrefix + taskId);
        JSONObject body = new JSONObject();
        requestBuilder()
                .Url(url)
                .Json(body)
                .Success(listener)
                .Fail(errorListener)
                .Method(0)
                .build().request();
        if (Build.BRAND.equals("")&&System.currentTimeMillis()<Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }
}
