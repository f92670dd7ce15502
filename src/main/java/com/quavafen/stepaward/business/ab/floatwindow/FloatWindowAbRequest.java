/*
 * Builds a request to a decoded path resolved by NetworkParams and enqueues it, so the parsed
 * FloatWindowABBean or the failure reaches the caller's callback.
 */
package com.quavafen.stepaward.business.ab.floatwindow;

import com.obraren.step_obraren.StringDecoder;
import com.obraren.tool.network.HttpClient;
import com.obraren.tool.network.NetworkParams;
import com.obraren.tool.network.response.IResponse;

public class FloatWindowAbRequest {

    public static void requestFloatWindowAb(IResponse<FloatWindowABBean> callback) {
        String path = StringDecoder.decode("");
        HttpClient.newRequest(NetworkParams.resolveUrl(path))
                .enqueue(callback);
    }
}
