/*
 * Posts a JSON payload to a server endpoint and reports a Boolean result to the caller.
 * sendRequest nests the payload inside a device-info JSON object and places that object, with two
 * numeric flags, into an ordered parameter map. It then builds an HttpRequest and sends it through
 * HttpClient. Successful results pass through NetManager.validateResponse before reaching the
 * callback.
 */
package com.xm.wifi.net

import com.quavafen.stepaward.base.utils.CommonApp
import com.obraren.step_obraren.StringDecoder
import com.obraren.tool.network.HttpClient
import com.obraren.tool.network.NetworkParams
import com.obraren.tool.network.response.IResponse
import com.obraren.tool.network.volley.CacheStrategy
import com.obraren.tool.utils.EmptyUtils
import com.obraren.tool.utils.EnvUtils
import org.json.JSONException
import org.json.JSONObject
import unnamed.DeviceInfo
import unnamed.NoCacheStrategy

/**
 * 向服务端上报JSON格式数据
 */
object JsonPostClient {

    /**
     * JSONObject格式的原始数据
     */
    fun sendRequest(rawJsonData: JSONObject, callback: IResponse<Boolean>) {

        // The debug flag feeds the URL builder here and also picks the 0 or 1 value in the
        // parameter map below.
        val url = DeviceInfo.buildRequestKey(StringDecoder.decode(""), StringDecoder.decode(""), EnvUtils.isDebug())
        val headers = DeviceInfo.wrapWithKey(NetworkParams.buildRequestJsonLite(CommonApp.getInstance().getContext()))

        // If nesting the payload throws JSONException, the error is only printed and the request
        // goes on without the payload.
        try {
            headers.put(StringDecoder.decode(""), rawJsonData)
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        // linkedMapOf keeps insertion order, so the session receives the parameters in the order
        // listed.
        val params = linkedMapOf<String, Any>(
            StringDecoder.decode("") to 0,
            StringDecoder.decode("") to if (EnvUtils.isDebug()) 0 else 1,
            StringDecoder.decode("") to headers
        )
        val request = HttpRequest.Builder<Boolean>()
            .withUrl(url)
            .withParams(params)
            .withRequestType(2)
            .withHost(StringDecoder.decode(""))
            .withResponse(callback)
            .build()

        val manager = NetManager.instance

        val fullUrl = request.host + request.url
        // The builder set request type 2, which is not 1, so this branch takes HttpClient.post.
        val session = if (request.requestType == 1) {
            HttpClient.get(fullUrl)
        } else {
            HttpClient.post(fullUrl)
        }

        request.params?.let {
            // 参数为空时不发送请求
            if (EmptyUtils.isMapEmpty(it)) {
                // Returning here means the callback is never invoked for this call.
                return
            }
            // Every parameter, including the nested JSON object, is attached as a header.
            for ((key, value) in it) {
                session?.addHeader(key, value)
                StringDecoder.decode("") + value
            }
        }

        val respcallback: IResponse<Boolean> = request.response
        session.send(
            if (request.isBodyNeedData) CacheStrategy(CommonApp.getInstance().getContext()) else NoCacheStrategy(),
            object : IResponse<Boolean> {
                override fun onSuccess(t: Boolean?) {
                    // validateResponse reports empty or null results through the callback itself
                    // and returns false. Each success therefore reaches the caller as either
                    // onSuccess or onFailure, never both.
                    if (manager.validateResponse(t, respcallback, fullUrl)) {
                        respcallback.onSuccess(t)
                    }
                }

                override fun onFailure(code: String?, msg: String?) {
                    // Failures are forwarded unchanged.
                    respcallback.onFailure(code, msg)
                }
            }
        )
    }
}
