/*
 * Checks whether a percentage lies in the range RangeUtils builds from 1 and 100.
 */
package com.quavafen.stepaward.base.utils

import unnamed.RangeUtils

object PercentChecker {

    fun isInPercent(percent: Int): Boolean {
        return RangeUtils.range(1, 100).contains(percent)
    }
}
