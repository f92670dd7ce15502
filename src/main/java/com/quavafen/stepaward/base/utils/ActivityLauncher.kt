/*
 * Starts whatever activity handles the implicit intent whose action is a decoded string, using the
 * caller's context.
 */
package com.quavafen.stepaward.base.utils

import android.content.Context
import android.content.Intent

import com.obraren.step_obraren.StringDecoder

object ActivityLauncher {
    fun openActivity(context: Context) {
        val intent = Intent(StringDecoder.decode(""))
        context.startActivity(intent)
    }
}
