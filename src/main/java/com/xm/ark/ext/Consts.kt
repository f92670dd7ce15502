/*
 * Holds the string constants of this package: a log tag, the test and release server domains,
 * default app keys for the Shumei and Ali security SDKs, a storage name and many storage keys. The
 * keys cover device risk checks, reward video counters and limits, lists of installed apps, a user
 * risk value and cached emulator levels. No value is written as a literal; each one comes from
 * StringDecoder. Callers can only compare against or pass on these values, never change them,
 * because every field is a read-only val.
 */
package com.xm.ark.ext

import com.obraren.step_obraren.StringDecoder

/**
 * Each field is set once, when the object is first accessed, so the decoding runs one time per
 * constant rather than on every read.
 */
object Consts {
    @JvmField
    val TAG: String = StringDecoder.decode("")

    /**
     * 测试服务环境域名
     */
    @JvmField
    val URL_TEST: String = StringDecoder.decode("")

    /**
     * 正式环境域名
     */
    @JvmField
    val URL_RELEASE: String = StringDecoder.decode("")

    /**
     * 数美默认appKey
     */
    @JvmField
    val DEFAULT_SHUMENG_APPKEY: String = StringDecoder.decode("")

    /**
     * 阿里默认appKey
     */
    @JvmField
    val ALI_SECURITY_APPKEY: String = StringDecoder.decode("")

    @JvmField
    val SP_NAME: String = StringDecoder.decode("")

    @JvmField
    val KEY_IP_ADDRESS: String = StringDecoder.decode("")

    /**
     * 陀螺仪变化
     */
    @JvmField
    val KEY_GYROSCOPE_CHANGED: String = StringDecoder.decode("")

    /**
     * 是否存在双开
     */
    @JvmField
    val KEY_HAS_TWINS_APP: String = StringDecoder.decode("")

    /**
     * 数美return json
     */
    @JvmField
    val KEY_SHUMENG_JSON: String = StringDecoder.decode("")

    /**
     * 是否root
     */
    @JvmField
    val KEY_IS_ROOT: String = StringDecoder.decode("")

    /**
     * 无障碍服务状态
     */
    @JvmField
    val KEY_IS_ACCESSIBILITY_ENABLED: String = StringDecoder.decode("")

    /**
     * 是否开启USB调试
     */
    @JvmField
    val KEY_IS_USB_DEBUG_SETTING: String = StringDecoder.decode("")

    /**
     * 是否设置sim卡
     */
    @JvmField
    val KEY_IS_SIM_CARD_READY: String = StringDecoder.decode("")

    /**
     * 是否存在xposed模块
     */
    @JvmField
    val KEY_IS_XPOSED_EXIST: String = StringDecoder.decode("")

    /**
     * 是否wifi连接
     */
    @JvmField
    val KEY_IS_WIFI: String = StringDecoder.decode("")

    /**
     * 是否是模拟器
     */
    @JvmField
    val KEY_IS_PHONE_EMULATOR: String = StringDecoder.decode("")

    /**
     * 是否开启VPN
     */
    @JvmField
    val KEY_IS_VPN_CONNECTED: String = StringDecoder.decode("")

    /**
     * 上次查询时间
     */
    @JvmField
    val KEY_LAST_QUERY_TIME: String = StringDecoder.decode("")

    /**
     * 激励视频观看次数限制
     */
    @JvmField
    val KEY_REWARD_VIDEO_LIMIT_COUNT: String = StringDecoder.decode("")

    /**
     * 当前已观看视频的次数
     */
    @JvmField
    val KEY_CURRENT_REWARD_VIDEO_COUNT: String = StringDecoder.decode("")

    /**
     * 可能存在的黑库app列表
     */
    @JvmField
    val KEY_BLACK: String = StringDecoder.decode("")

    /**
     * 可能存在的白库app
     */
    @JvmField
    val KEY_WHITE: String = StringDecoder.decode("")

    /**
     * 用户风险系数
     */
    @JvmField
    val KEY_USER_RISK_INFO: String = StringDecoder.decode("")

    /**
     * 激励视频显示位置数组
     */
    @JvmField
    val KEY_REWARD_VIDEO_AD_POSITION_ARRAY: String = StringDecoder.decode("")


    /**
     * 本地模拟器等级缓存1
     */
    @JvmField
    val KEY_LOCAL_EMULATOR_STATUS1: String = StringDecoder.decode("")

    /**
     * 本地模拟器等级缓存2
     */
    @JvmField
    val KEY_LOCAL_EMULATOR_STATUS2: String = StringDecoder.decode("")
}
