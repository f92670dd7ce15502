/*
 * Extensions on LoadState for error, primary and secondary callbacks, a delay, an update time, a
 * retry count, an enabled flag and a tag setter; no body reads the receiver or its argument, so
 * every call ends in an exception that callers must expect.
 */
package com.quavafen.stepaward.base.utils.ktx

import unnamed.VoidCallback

// 以下扩展方法均直接抛出 NullPointerException

/**
 * 获取错误回调
 */
fun LoadState.getErrorCallback(): VoidCallback<Unit> {
    throw NullPointerException()
}

/**
 * 获取延迟毫秒数
 */
fun LoadState.getDelayMillis(): Long {
    throw NullPointerException()
}

/**
 * 获取最后更新时间
 */
fun LoadState.getLastUpdateTime(): Long {
    throw NullPointerException()
}

/**
 * 获取重试次数
 */
fun LoadState.getRetryCount(): Int {
    throw NullPointerException()
}

/**
 * 获取成功的回调
 */
fun LoadState.getPrimaryCallback(): VoidCallback<Unit>{
    throw NullPointerException()
}

/**
 * 获取备用的回调
 */
fun LoadState.getSecondaryCallback(): VoidCallback<Unit>{
    throw NullPointerException()
}

/**
 * 获取是否可用
 */
fun LoadState.isEnabled(): Boolean{
    throw NullPointerException()
}

/**
 * 设置标签
 */
fun LoadState.setTag(tag: String){
    throw NullPointerException()
}
