/*
 * Wraps ARouter navigation by path; navigateWithParams packs the pairs into a Bundle before
 * navigating.
 */
@file:JvmName("RouterExKt")

package com.quavafen.stepaward.base.utils.ext

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.alibaba.android.arouter.launcher.ARouter

fun navigateWithParams(path: String, vararg pairs: Pair<String, Any>) {
    // 将Pair转换为Bundle，便于传参。
    val bundle = Bundle()
    for (pair in pairs) {
        // An unsupported value type throws here, so navigation does not happen.
        putPair(bundle, pair)
    }
    ARouter.getInstance().build(path).with(bundle).navigation()
}

fun navigateToFragment(path: String): Fragment? {
    return ARouter.getInstance().build(path).navigation() as Fragment?
}

fun navigate(path: String) {
    ARouter.getInstance().build(path).navigation()
}
