/*
 * Returns the intent extra for the key on every call, or null when the intent, extras or entry is
 * missing.
 */
package com.quavafen.stepaward.base.utils.ext

import android.app.Activity

class ActivityParamsLambda(private val activity: Activity, private val key: String) : () -> Any? {
    override fun invoke(): Any? {
        val intent = activity.intent
        val extras = intent?.extras
        return extras?.get(key).takeIf { it is Any }
    }
}
