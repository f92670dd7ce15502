/*
 * Receives the outcome of a device-state query as a success flag, a code and a message.
 */
package com.xm.ark.ext

/**
 * 数盟设备状态的查询结果
 */
interface ShuMengDeviceStateListener {
    fun onDeviceStateResult(success: Boolean, code: Int, message: String?)
}
