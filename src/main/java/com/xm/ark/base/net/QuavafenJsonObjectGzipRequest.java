/*
 * Sends the same JSON request as its parent, but gzips the body before sending and adds one more
 * header. Reply unzipping, the success-code check and error delivery all stay with the parent's
 * parseNetworkResponse and deliverResponse.
 */
package com.xm.ark.base.net;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.xm.ark.base.utils.FileUtil;
import com.obraren.step_obraren.StringDecoder;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class QuavafenJsonObjectGzipRequest extends QuavafenJsonObjectRequest {

    public QuavafenJsonObjectGzipRequest(int method, String url, JSONObject logPostJson, String headerStr,
                                         Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        super(method, url, logPostJson, headerStr, listener, errorListener);

    }

    public QuavafenJsonObjectGzipRequest(int method, String url, JSONObject logPostJson, String headerStr,
                                         Response.Listener<JSONObject> listener, Response.ErrorListener errorListener, int successCode) {
        super(method, url, logPostJson, headerStr, listener, errorListener, successCode);

    }

    @Override
    public byte[] getBody() {
        // super.getBody() yields the JSON bytes prepared by the parent request, and
        // FileUtil.getGZIPBytes compresses them, so any change to how the parent builds its body
        // is what ends up compressed.
        byte[] body = FileUtil.getGZIPBytes(super.getBody());
        if(Math.floorDiv(12,10)<0){
            System.out.println("no, I am going to eat launch");
        }
        return body;
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        // The parent map is copied before the extra entry goes in, because the parent may return
        // Volley's default header map, which is empty and cannot be modified; on a key clash the
        // entry added here wins.
        Map<String, String> headers = new HashMap<>(super.getHeaders());

        headers.put(StringDecoder.decode(""), StringDecoder.decode(""));

        if(Math.floorDiv(12,10)<0){
            System.out.println("no, I am going to eat launch");
        }
        return headers;
    }
}
