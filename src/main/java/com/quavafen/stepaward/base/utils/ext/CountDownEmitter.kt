/*
 * Emits total down to 0 and pauses delay ms after each value; total=3 emits 3,2,1,0 with four
 * pauses.
 */
package com.quavafen.stepaward.base.utils.ext

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector

suspend fun FlowCollector<Int>.countDownEmitter(total: Int, delay: Long) {
    for (value in total downTo 0) {
        emit(value)
        delay(delay)
    }
}
