/*
 * Wraps one timestamp request: a typed IResponse<Long> receives the result and forwards success or
 * failure to the caller's callback.
 */
package com.quavafen.web.handle.ecpm.model;

import android.content.Context;

import com.obraren.step_obraren.StringDecoder;
import com.obraren.tool.network.HttpClient;
import com.obraren.tool.network.NetworkParams;
import com.obraren.tool.network.response.IResponse;

/**
 * The eCPM requests: the server's time, handed on as a Long.
 */
public class EcpmModel {

    private final Context context;

    public EcpmModel(Context context) {
        this.context = context;
    }

    /**
     * The parameter is a raw IResponse, so the forwarded calls are unchecked and accept the Long
     * as is.
     */
    public void requestTimestamp(IResponse callback) {
        HttpClient.newRequest(NetworkParams.resolveUrl(StringDecoder.decode(""))).enqueue(new IResponse<Long>() {
            @Override
            public void onSuccess(Long timestamp) {
                // The timestamp is passed on unchanged, including null if the response carries
                // none.
                callback.onSuccess(timestamp);
            }

            @Override
            public void onFailure(String code, String msg) {
                // The error code and message pass through unchanged.
                callback.onFailure(code, msg);
            }
        });
    }
}
