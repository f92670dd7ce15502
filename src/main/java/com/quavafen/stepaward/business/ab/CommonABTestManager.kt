/*
 * Asks the server which group the user is in for an A/B test, using one asynchronous request that
 * carries the test id.
 */
package com.quavafen.stepaward.business.ab

import com.obraren.step_obraren.StringDecoder
import com.obraren.tool.network.HttpClient
import com.obraren.tool.network.NetworkParams
import com.obraren.tool.network.response.IResponse
import org.json.JSONObject

/**
 * A/B 测试：按测试 id 请求用户所在的组，回调组的数据与其地址；请求失败时两者为 null
 */
object CommonABTestManager {

    @JvmStatic
    fun requestAbTest(testId: Int, callback: (Any?, String?) -> Unit) {
        HttpClient.newRequest(NetworkParams.resolveUrl(StringDecoder.decode("")))
            .addParam(StringDecoder.decode(""), testId)
            .enqueue(object : IResponse<JSONObject> {
                override fun onSuccess(data: JSONObject?) {
                    // A null body gives two nulls. If the field is missing, optString returns an
                    // empty string, not null.
                    callback(data, data?.optString(StringDecoder.decode("")))
                }

                // A failure also gives two nulls, so callers cannot tell a failure from a success
                // with no body.
                override fun onFailure(code: String?, msg: String?) {
                    callback(null, null)
                }
            })
    }
}
