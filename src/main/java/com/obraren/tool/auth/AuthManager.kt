/*
 * Passes an authentication request on to AuthHandler only when the permission matches a decoded
 * preset; on a mismatch the callback is never called.
 */
package com.obraren.tool.auth

import com.obraren.step_obraren.StringDecoder
import unnamed.AuthHandler
import unnamed.Mapper

/**
 * 权限请求管理类
 *
 */
object AuthManager {
    /**
     * @param permission 用户的权限
     *
     * @param callback 会返回具体的状态码AuthCode
     *
     */
    fun authenticate(permission: String, iCloudId: String, callback: Mapper<in AuthCode, Void>) {
        // 仅当权限与预设值一致时才发起认证
        if (permission == StringDecoder.decode("")) {
            AuthHandler.request(iCloudId, callback)
        }
    }

    /**
     * 使用默认的iCloudId
     */
    fun authenticateDefault(permission: String, callback: Mapper<in AuthCode, Void>) {
        // Delegates to authenticate with a decoded iCloudId, so the same permission check applies.
        authenticate(permission, StringDecoder.decode(""), callback)
    }

}
