/*
 * Returns true only for a non-VIP, logged-out user whose config value is non-empty; evaluation
 * stops at the first failing check.
 */
@file:JvmName("ConfigCheckKt")

package com.quavafen.stepaward.base.utils.ext

import android.text.TextUtils
import unnamed.UserStateChecker

/**
 * 判断远程配置是否就绪
 * step1. 用户不是VIP用户
 * step2. 用户未登录
 * step3. 配置值不为空
 *
 */
fun isConfigReady(): Boolean {
    return !UserStateChecker.isVip()
        && !UserStateChecker.isLoggedIn()
        && !TextUtils.isEmpty(UserStateChecker.getConfigValue())
}
