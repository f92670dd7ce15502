/*
 * Sends analytics events through the SensorsData shared instance; trackProperties builds a
 * JSONObject from alternating key/value strings and passes it to track, which uses the SDK call
 * with or without properties.
 */
package com.quavafen.stepaward.base.utils

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import com.obraren.step_obraren.StringDecoder
import org.json.JSONObject

object EventTracker {
    @JvmField
    val logTag: String = StringDecoder.decode("")

    private var cachedTag: String = StringDecoder.decode("")

    @JvmStatic
    fun track(eventName: String, properties: JSONObject?) {
        val params = "$eventName${StringDecoder.decode("")}${properties?.toString()}"

        if (properties == null) {
            SensorsDataAPI.sharedInstance().track(eventName)
        } else {
            SensorsDataAPI.sharedInstance().track(eventName, properties)
        }
    }

    /**
     * 埋点给神策，方便后期统计
     */
    @JvmStatic
    fun trackProperties(eventName: String, vararg values: String) {
        val params = values.toMutableList()
        // An odd count leaves the last key without a value, so an empty string is added; for
        // example ("a","1","b") becomes {a:"1", b:""}.
        if (params.size % 2 != 0) {
            // 不成对时补一个空值
            params.add("")
        }

        try {
            val properties = JSONObject()
            // Only even indices are visited; with no values the range 0..-2 is empty and an empty
            // object is sent.
            for (index in 0..params.size - 2 step 2) {
                properties.put(params[index], params[index + 1])
            }
            track(eventName, properties)
        } catch (e: Exception) {
        }
    }
}
