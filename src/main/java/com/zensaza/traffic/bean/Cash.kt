/*
 * Formats an integer cash count as userCash divided by 10000, to two digits with half-up rounding.
 */
package com.zensaza.traffic.bean

import java.math.RoundingMode

import unnamed.NumberFormatUtils

class Cash {
    var userCash: Int = 0
    val money: String
        get() = NumberFormatUtils.format(userCash * 1.0 / 10000, 2, RoundingMode.HALF_UP, false)
}
