/*
 * Holds one global feature flag, stored inverted: disabled starts false, so isEnabled returns true
 * until setDisabled(true) is called.
 */
package com.obraren.tool.utils

/**
 * 对当前需要使用的方法的开关，一處修改全局代碼修改
 *
 */
object ToggleUtils {

    /**
     * 功能全局开关
     */
    private var disabled = false

    /**
     * 返回当前功能是否开启
     */
    @JvmStatic
    fun isEnabled(): Boolean {
        return !disabled
    }

    /**
     * 对当前全局的功能进行跟新
     */
    @JvmStatic
    fun setDisabled(disabled: Boolean) {
        this.disabled= disabled
    }
}
