/*
 * Calls onFinish at once on the caller's thread and adds no timing of its own.
 */
package com.quavafen.stepaward.base.utils.ext

/**
 * 倒计时完成回调
 */
fun countDownFinish(onFinish: () -> Unit) {
    onFinish.invoke()
}
