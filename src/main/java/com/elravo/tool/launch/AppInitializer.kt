/*
 * Sets up crash reporting and the analytics and share SDKs by posting the work to the main thread
 * through ThreadUtil: crash reporting is posted at once, analytics after 3000 ms. Each setup first
 * records an elapsed-time event, then reads its app id, key or secret from the om service held by
 * RouterServiceManager and the channel from ChannelHelper. A sub-process only pre-initializes
 * analytics with the key and channel. The main process fully initializes it, configures sharing
 * and registers the WeChat values. initPlaceholder has an empty body.
 */
package com.elravo.tool.launch

import android.app.Application
import com.tencent.bugly.crashreport.CrashReport
import com.umeng.commonsdk.UMConfigure
import com.umeng.socialize.PlatformConfig
import com.umeng.socialize.UMShareAPI
import com.umeng.socialize.UMShareConfig
import com.obraren.step_obraren.StringDecoder
import com.obraren.tool.router.RouterServiceManager
import com.obraren.tool.utils.EnvUtils
import com.obraren.tool.utils.DeviceInfo
import unnamed.ChannelHelper
import unnamed.EventTracker
import unnamed.ThreadUtil

/**
 * Encapsulates initialization of third-party services: UMeng, Bugly crash reporting.
 */
object AppInitializer {

    /** Does nothing. */
    fun initPlaceholder(app: Application?) {
    }

    /**
     * Posts Bugly crash reporting initialization to [ThreadUtil].
     */
    fun initCrashReportAsync(app: Application?) {
        // The work runs later inside the posted task, so a null omService throws from the !! at
        // that point rather than in this caller.
        ThreadUtil.postOnMain { initCrashReport(app) }
    }

    private fun initCrashReport(app: Application?) {
        EventTracker
            .trackElapsed(StringDecoder.decode(""), StringDecoder.decode(""))

        // The strategy carries the channel and device model into CrashReport, and
        // EnvUtils.isDebug() is passed as the debug flag.
        val strategy = CrashReport.UserStrategy(app)
        strategy.appChannel = ChannelHelper.getChannel(app)
        strategy.setDeviceModel(DeviceInfo.getModel())

        val omService = RouterServiceManager.getInstance().omService!!
        CrashReport.initCrashReport(app, omService.buglyAppId, EnvUtils.isDebug(), strategy)
    }

    /**
     * Initialize UMeng analytics and social SDKs.
     * When subProcess is true, only preInit is performed.
     */
    private fun initUmeng(subProcess: Boolean, app: Application?) {
        EventTracker.trackElapsed(
            StringDecoder.decode(
                if (subProcess) "" else ""
            ),
            StringDecoder.decode("")
        )
        // Only this flag decides between pre-init and full init; the caller's process type is not
        // checked here.
        if (subProcess) {
            UMConfigure.preInit(
                app,
                RouterServiceManager.getInstance().omService!!.umengAppKey,
                ChannelHelper.getChannel(app)
            )
            // The log flag is set after preInit in this branch but before init in the other
            // branch.
            UMConfigure.setLogEnabled(EnvUtils.isDebug())
        } else {
            UMConfigure.setLogEnabled(EnvUtils.isDebug())
            UMConfigure.init(
                app,
                RouterServiceManager.getInstance().omService!!.umengAppKey,
                ChannelHelper.getChannel(app),
                UMConfigure.DEVICE_TYPE_PHONE,
                RouterServiceManager.getInstance().omService!!.umengSecret
            )

            val shareConfig = UMShareConfig()
            // With this set to true, fetching a user's info from a platform requires authorization
            // first.
            shareConfig.isNeedAuthOnGetUserInfo(true)
            UMShareAPI.get(app).setShareConfig(shareConfig)

            // pmService's region and manufacturer values are passed as the two WeChat arguments;
            // each !! throws if pmService is null.
            PlatformConfig.setWeixin(
                RouterServiceManager.getInstance().pmService!!.region,
                RouterServiceManager.getInstance().pmService!!.manufacturer
            )
            // The provider authority is the package name plus a decoded suffix; app!! makes a
            // non-null app required on the full-init path.
            PlatformConfig.setWXFileProvider(app!!.packageName + StringDecoder.decode(""))
        }
    }

    /**
     * Initialize UMeng analytics and social SDKs with a 3-second delay.
     */
    fun initUmengAsync(app: Application?, subProcess: Boolean) {
        // The 3000 ms delay applies to both the sub-process and main-process paths.
        ThreadUtil.postOnMainDelayed({
            initUmeng(subProcess, app)
        }, 3000L)
    }
}
