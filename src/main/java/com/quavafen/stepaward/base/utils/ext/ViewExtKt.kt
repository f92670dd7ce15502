package com.quavafen.stepaward.base.utils.ext

import android.view.View

/**
 * 将 view 设为可见
 */
fun View.show() {
    this.visibility = View.VISIBLE
}
