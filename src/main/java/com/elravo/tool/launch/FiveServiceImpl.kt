/*
 * Forwards launch-time requests to the shared ApiClient instance and passes each caller's callback
 * through unchanged. These are event reports, a boolean fetch, a one-time report, device info, a
 * flag query and a config fetch.
 */
package com.elravo.tool.launch

import android.content.Context
import com.alibaba.fastjson.JSONObject
import com.obraren.tool.network.response.IResponse
import unnamed.ApiClient

/**
 * The launch requests of [BaseLauncherService], sent through [ApiClient].
 */
object FiveServiceImpl {

    /**
     * The context is not passed on; only the flags, channel and callback reach ApiClient.
     */
    fun reportEvent(context: Context?, isActivate: Boolean, channel: String?, isPreview: Boolean, response: IResponse<Any>?) {
        ApiClient.getInstance().reportEvent(isActivate, channel, isPreview, response)
    }

    fun fetchBoolean(context: Context?, response: IResponse<Boolean>?) {
        ApiClient.getInstance().fetchBoolean(response)
    }

    fun reportOnce() {
        ApiClient.getInstance().reportOnce()
    }

    fun reportDeviceInfo(context: Context?) {
        ApiClient.getInstance().reportDeviceInfo(context, null)
    }

    fun queryFlag(response: IResponse<Boolean>?) {
        ApiClient.getInstance().queryFlag(response)
    }

    fun fetchConfig(response: IResponse<JSONObject>?) {
        ApiClient.getInstance().fetchConfig(response)
    }
}
