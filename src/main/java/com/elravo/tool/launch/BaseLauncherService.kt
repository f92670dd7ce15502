/*
 * Implements LauncherApi by forwarding each call to a singleton helper: AppInitializer for crash
 * reporting, analytics and the placeholder, GroupInfoLoader for group info, FiveServiceImpl for
 * reporting, flag and config queries, and AdInitializer for the ad SDK. A subclass only has to
 * supply createSceneParams. The params are built afresh each time initAdSdk runs and are then
 * handed to AdInitializer.
 */
package com.elravo.tool.launch

import android.app.Application
import android.content.Context
import com.alibaba.fastjson.JSONObject
import com.xm.ark.adcore.core.SceneAdParams
import com.obraren.tool.network.response.IResponse
import unnamed.LauncherApi

/**
 * Base implementation of [LauncherApi] that delegates to the launch initializers
 * and [FiveServiceImpl].
 */
abstract class BaseLauncherService : LauncherApi {

    /**
     * Called once for each initAdSdk call. AdInitializer changes the returned object in place: it
     * replaces the privacy listener and, in the main process, wraps the request handler 4000 ms
     * later.
     */
    abstract fun createSceneParams(app: Application?): SceneAdParams

    override fun initCrashReportAsync(app: Application?) {
        AppInitializer.initCrashReportAsync(app)
    }

    override fun initUmengAsync(app: Application?, subProcess: Boolean) {
        AppInitializer.initUmengAsync(app, subProcess)
    }

    override fun loadGroupInfo(app: Application?) {
        GroupInfoLoader.loadGroupInfo(app)
    }

    /**
     * All five arguments reach FiveServiceImpl.reportEvent as given, including nulls.
     */
    override fun reportEvent(
        context: Context?, isActivate: Boolean, channel: String?,
        isPreview: Boolean, response: IResponse<Any>?
    ) {
        FiveServiceImpl.reportEvent(context, isActivate, channel, isPreview, response)
    }

    override fun fetchBoolean(context: Context?, response: IResponse<Boolean>?) {
        FiveServiceImpl.fetchBoolean(context, response)
    }

    override fun reportOnce() {
        FiveServiceImpl.reportOnce()
    }

    override fun reportDeviceInfo(context: Context?) {
        FiveServiceImpl.reportDeviceInfo(context)
    }

    override fun queryFlag(response: IResponse<Boolean>?) {
        FiveServiceImpl.queryFlag(response)
    }

    override fun initAdSdk(app: Application?, subProcess: Boolean) {
        AdInitializer.initAdSdk(app, subProcess, createSceneParams(app))
    }

    override fun initPlaceholder(app: Application?) {
        AppInitializer.initPlaceholder(app)
    }

    override fun fetchConfig(response: IResponse<JSONObject>?) {
        FiveServiceImpl.fetchConfig(response)
    }
}
