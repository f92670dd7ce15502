/*
 * Holds a lazily created, synchronized singleton that checks a response payload for emptiness
 * before it is delivered. validateResponse handles mutable lists and all other values in separate
 * branches. On empty data it reports the failure to the given callback itself and returns false,
 * so callers forward data only when it returns true.
 */
package com.xm.wifi.net

import com.obraren.step_obraren.StringDecoder
import com.obraren.tool.network.response.IResponse
import com.obraren.tool.utils.EmptyUtils

class NetManager private constructor() {

    companion object {

        val instance: NetManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            NetManager()
        }
    }

    fun <T> validateResponse(data: T?, response: IResponse<T>, url: String): Boolean {
        val isEmpty: Boolean
        // null is not a MutableList, so it falls to the else branch, where it counts as empty.
        when (data) {
            is MutableList<*> -> {
                isEmpty = EmptyUtils.isListEmpty(data)
                if (isEmpty) {
                    url + StringDecoder.decode("")
                    response.onFailure(StringDecoder.decode(""), StringDecoder.decode(""))
                    return false
                }
            }
            else -> {
                isEmpty = data == null || EmptyUtils.isEmpty(data)
                if (isEmpty) {
                    url + StringDecoder.decode("")
                    response.onFailure(StringDecoder.decode(""), StringDecoder.decode(""))
                    return false
                }
            }
        }

        // True means no failure was reported, for example for a one-item list.
        return true
    }

}
