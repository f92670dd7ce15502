/*
 * Returns the fragment argument for the key on every call, or null when the arguments are unset or
 * lack the key.
 */
package com.quavafen.stepaward.base.utils.ext

import androidx.fragment.app.Fragment

class FragmentParamsLambda(private val fragment: Fragment, private val key: String) : () -> Any? {
    override fun invoke(): Any? {
        return fragment.arguments?.get(key)
    }
}
