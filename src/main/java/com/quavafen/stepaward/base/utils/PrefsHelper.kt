/*
 * Keeps one string in MMKV under a decoded key. applyDefault writes the decoded default through
 * saveString, and isEnabled returns true unconditionally.
 */
package com.quavafen.stepaward.base.utils

import com.obraren.step_obraren.StringDecoder
import com.obraren.tool.utils.MmkvUtils

object PrefsHelper {

    private val defaultKey = StringDecoder.decode("")

    private val fallbackKey = StringDecoder.decode("")

    fun applyDefault(amount: Double) {
        saveString(defaultKey)
    }

    fun saveString(value: String) {
        MmkvUtils.putString(StringDecoder.decode(""), value)
    }

    fun loadString(): String {
        return MmkvUtils.getString(StringDecoder.decode(""))
    }

    fun isEnabled(): Boolean = true
}
