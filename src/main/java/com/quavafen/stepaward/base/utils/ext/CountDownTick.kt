package com.quavafen.stepaward.base.utils.ext

/**
 * 倒计时回调
 * @param onTick 类型与countDownEmitter协程收集时emit的类型一致
 */
fun countDownTick(onTick: (Int) -> Unit, value: Int) {
    onTick.invoke(value)
}
