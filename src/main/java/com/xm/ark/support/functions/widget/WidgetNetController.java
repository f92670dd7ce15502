/*
 * Sends the widget data request through BaseNetController. getFunName supplies the function name
 * to the base class, and requestData builds the URL with getUrl, then sends a GET with an empty
 * JSON object and hands the JSON response or error to the caller's listeners.
 */
package com.xm.ark.support.functions.widget;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.Response;
import com.xm.ark.base.net.BaseNetController;
import com.obraren.step_obraren.StringDecoder;

import org.json.JSONObject;

class WidgetNetController extends BaseNetController {
    private final String tag = getClass().getSimpleName();

    @Override
    protected String getFunName() {
        return StringDecoder.decode("");
    }

    WidgetNetController(Context context) {
        super(context);
    }

    void requestData(final Response.Listener<JSONObject> listener, final Response.ErrorListener errorListener) {
        String url = getUrl(StringDecoder.decode(""));
        // If building or sending throws, the exception is only printed, and this method gives the
        // caller no callback for that failure.
        try {
            requestBuilder().Url(url)
                    .Json(new JSONObject())
                    .Success(listener)
                    .Fail(errorListener)
                    .Method(Request.Method.GET)
                    .build()
                    .request();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
