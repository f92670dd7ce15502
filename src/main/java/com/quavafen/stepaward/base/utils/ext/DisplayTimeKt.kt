/*
 * Converts dp to pixels with the system display metrics, and truncates a Calendar in place to the
 * start of its day or minute or reads its hour.
 */
package com.quavafen.stepaward.base.utils.ext

import android.content.res.Resources
import android.util.TypedValue
import java.util.Calendar

/**
 * 文件描述：
 * 1、获取一天 0 点的时间
 *
 */
/**
 * 获取 dp 对应的像素值
 */
fun Float.dipToPx(): Float {
    // The system Resources are used, so no Context is needed.
    return TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        this,
        Resources.getSystem().getDisplayMetrics()
    )
}

/**
 * 获取 dp 对应的像素值
 */
fun Int.dipToPxInt(): Int {
    // toInt truncates, so 3 dp at density 2.625 gives 7.875 px, returned as 7.
    return this.toFloat().dipToPx().toInt()
}

/**
 * 获取calendar 当天 凌晨
 */
fun Calendar.getStartOfDayMillis(): Long {
    set(Calendar.HOUR_OF_DAY, 0)
    set(Calendar.MINUTE, 0)
    set(Calendar.SECOND, 0)
    set(Calendar.MILLISECOND, 0)
    // The receiver itself is changed, so the caller's Calendar stays at midnight afterwards.
    return timeInMillis
}

/**
 * 获取当前的小时数（24 小时制）
 */
fun Calendar.getHourOfDay(): Int {
    return get(Calendar.HOUR_OF_DAY)
}

/**
 * 获取某个分钟的开始, 秒和毫秒 都是0
 */
fun Calendar.getStartOfMinuteMillis(): Long {
    this.set(Calendar.SECOND, 0)
    this.set(Calendar.MILLISECOND, 0)
    return this.timeInMillis
}
