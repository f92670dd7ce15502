/*
 * Posts the id to a URL resolved through NetworkParams and hands an AuthCode to the callback
 * whether the server answers or the request fails.
 */
package unnamed

import com.obraren.step_obraren.StringDecoder
import com.obraren.tool.auth.AuthCode
import com.obraren.tool.network.HttpClient
import com.obraren.tool.network.NetworkParams
import com.obraren.tool.network.response.IResponse
import org.json.JSONObject

/**
 * 认证请求：服务器答复的状态码交给回调；请求失败时交出失败的状态码（不是数字时为 -1）
 */
object AuthHandler {

    @JvmStatic
    fun request(iCloudId: String, callback: Mapper<in AuthCode, Void>) {
        HttpClient.post(NetworkParams.resolveUrl(StringDecoder.decode("")))
            .addParam(StringDecoder.decode(""), iCloudId)
            .enqueue(object : IResponse<JSONObject> {
                override fun onSuccess(data: JSONObject?) {
                    // A null body gives -1, while optInt gives 0 for a missing or non-numeric
                    // field, so 0 and -1 differ.
                    callback(AuthCode(data?.optInt(StringDecoder.decode("")) ?: -1))
                }

                override fun onFailure(code: String?, msg: String?) {
                    // e.g. a code of "401" gives 401; null or non-numeric text gives -1.
                    callback(AuthCode(code?.toIntOrNull() ?: -1))
                }
            })
    }
}
