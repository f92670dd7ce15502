/*
 * Reads the fragment's arguments on every call and returns the supplier's value when the arguments
 * are unset or the key holds null.
 */
package com.quavafen.stepaward.base.utils.ext

import androidx.fragment.app.Fragment

class FragmentParamsDefaultLambda(
    private val fragment: Fragment,
    private val key: String,
    private val defaultValue: () -> Any?
) : () -> Any? {
    override fun invoke(): Any? {
        val v = fragment.arguments?.get(key)
        return if (v is Any) v else defaultValue.invoke()
    }
}
