/*
 * Provides a per-second countdown built on coroutines, plus a check of whether too little time has
 * passed since a given moment. countdown launches a coroutine in the caller's scope. That
 * coroutine collects the values emitted by countDownEmitter, hands each to onTick, and then calls
 * onFinished. Cancelling the returned Job stops the coroutine. isWithinInterval reads the current
 * time and passes it to isThrottled on the shared instance. For example, last 1000, now 1500 and
 * minInterval 1000 count as throttled.
 */
package com.quavafen.stepaward.base.utils

import com.blankj.utilcode.util.TimeUtils
import com.quavafen.stepaward.base.utils.ext.countDownEmitter
import com.quavafen.stepaward.base.utils.ext.countDownFinish
import com.quavafen.stepaward.base.utils.ext.countDownTick
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch

/**
 * 时间工具：秒级倒计时与时间间隔节流
 */
class Timer {

    /** 距上次 [last] 未满 [minInterval] 毫秒 */
    fun isThrottled(last: Long, now: Long, minInterval: Long): Boolean = now - last < minInterval

    /**
     * instance is the shared Timer that isWithinInterval calls into.
     */
    companion object {
        @JvmStatic
        val instance = Timer()

        /** 从 [total] 每秒倒数到 0，每个数交给 [onTick]，数完调用 [onFinished] */
        @JvmStatic
        fun countdown(total: Int, scope: CoroutineScope, onTick: (Int) -> Unit, onFinished: () -> Unit): Job =
            scope.launch {
                flow { countDownEmitter(total, 1000L) }.collect { countDownTick(onTick, it) }
                countDownFinish(onFinished)
            }

        /** 现在距 [time] 未满 [interval] 毫秒 */
        @JvmStatic
        fun isWithinInterval(time: Long, interval: Long): Boolean =
            instance.isThrottled(time, TimeUtils.getNowMills(), interval)
    }
}
