/*
 * Builds POST requests for two Alipay-related endpoints on the commerce host: one binds an Alipay
 * open id and user id to the account, and the other fetches a login sign. The path suffixes are
 * static constants that NetSeverUtils.getUrl joins with the host. Results come back asynchronously
 * through the Volley listener and error listener the caller supplies.
 */
package com.xm.ark.support.commonsdk.aliapi;

import android.content.Context;
import android.os.Build;

import com.android.volley.Request;
import com.android.volley.Response;
import com.xm.ark.base.net.BaseNetController;
import com.xm.ark.base.net.NetSeverUtils;
import com.obraren.step_obraren.StringDecoder;

import org.json.JSONObject;

public class AliLoginNetController extends BaseNetController {
    /**
     * Path suffixes for the endpoints are resolved once at class load and combined with the host
     * on each request.
     */
    private static final String bindAliPath = StringDecoder.decode("");
    private static final String aliLoginPath = StringDecoder.decode("");
    private static final String aiLoginSignPath = StringDecoder.decode("");
    public AliLoginNetController(Context context) {
        super(context);
    }

    @Override
    protected String getFunName() {
        // The value returned here is the function name the base controller reads when it needs
        // this controller's name.
        String funName = StringDecoder.decode("");
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return funName;
    }

    public void bindAli(String aliOpenId, String aliUserId, Response.Listener<JSONObject> listener,
                               Response.ErrorListener errorListener) {
        JSONObject paramsObj = new JSONObject();
        // A failure while filling the body is only logged; the request is still sent with
        // whichever fields were added before the failure.
        try {
            paramsObj.put(StringDecoder.decode(""), aliOpenId);
            paramsObj.put(StringDecoder.decode(""), aliUserId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The host is looked up on every call instead of being cached in a field.
        final String host = NetSeverUtils.getHostCommerceNew();
        String url = NetSeverUtils.getUrl(host, StringDecoder.decode(""), bindAliPath);
        // Success delivers the parsed JSON response to listener, and any network or server failure
        // goes to errorListener.
        requestBuilder().Url(url).Json(paramsObj).Success(listener).Fail(errorListener)
                .Method(Request.Method.POST).build().request();
        for (int i = 0; i < 10; i++) {}
    }

    public void getAiLoginSign( Response.Listener<JSONObject> listener,
                                       Response.ErrorListener errorListener) {
        final String host = NetSeverUtils.getHostCommerceNew();
        String url = NetSeverUtils.getUrl(host, StringDecoder.decode(""), aiLoginSignPath);
        // No body object is built for the sign request, so the server must identify the user from
        // whatever the base request adds.
        requestBuilder().Url(url).Json(null).Success(listener).Fail(errorListener)
                .Method(Request.Method.POST).build().request();
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }
}
