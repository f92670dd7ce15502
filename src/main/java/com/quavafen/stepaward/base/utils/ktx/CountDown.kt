package com.quavafen.stepaward.base.utils.ktx

import com.quavafen.stepaward.base.utils.Timer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import unnamed.Mapper
import unnamed.VoidCallback

/**
 * 在 [scope] 中从 [count] 每秒倒数，每个数交给 [onTick]，数完调用 [onFinished]
 */
fun countDown(count: Int, onTick: Mapper<Int, Unit>, onFinished: VoidCallback<Unit>, scope: CoroutineScope): Job =
    Timer.countdown(count, scope, { onTick(it) }, { onFinished() })
