/*
 * Reads the key from the activity's launch intent extras on every call and falls back to the
 * default supplier when the intent, extras or value is null.
 */
package com.quavafen.stepaward.base.utils.ext

import android.app.Activity

class ActivityParamsDefaultLambda(
    private val activity: Activity,
    private val key: String,
    private val defaultValue: () -> Any?
) : () -> Any? {
    override fun invoke(): Any? {
        val intent = activity.intent
        val extras = intent?.extras
        val v = extras?.get(key)
        return if (v is Any) v else defaultValue.invoke()
    }
}
