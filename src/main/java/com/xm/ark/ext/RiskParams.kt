/*
 * Holds a single risk-control switch, which is on unless false is passed to the constructor.
 */
package com.xm.ark.ext

/**
 * 风控参数
 */
class RiskParams(private val riskEnabled: Boolean = true) {
    fun isRiskEnabled(): Boolean = riskEnabled
}
