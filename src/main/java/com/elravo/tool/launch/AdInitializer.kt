package com.elravo.tool.launch

import android.app.Application
import com.xm.ark.adcore.core.SceneAdParams
import com.xm.ark.adcore.core.SdkBootstrap
import com.xm.ark.base.utils.log.LogUtils
import com.obraren.step_obraren.StringDecoder
import com.obraren.tool.utils.EnvUtils
import com.obraren.tool.utils.RootUtils
import unnamed.DeviceIdHelper
import unnamed.EventTracker
import unnamed.ThreadUtil

/**
 * Handles initialization of the ad SDK via [SdkBootstrap].
 */
object AdInitializer {

    /**
     * Initialize [SdkBootstrap] with the given [params].
     * When [subProcess] is true, uses the secondary init path; otherwise the
     * request handler is wrapped after a delay to add logging.
     */
    fun initAdSdk(app: Application?, subProcess: Boolean, params: SceneAdParams) {
        EventTracker
            .trackElapsed(
                StringDecoder.decode(
                    if (subProcess) "" else ""
                ),
                StringDecoder.decode("")
            )
        if (EnvUtils.isDebug()) {
            SdkBootstrap.updateDeviceId(DeviceIdHelper.getAndroidId(app))
        }
        params.setPrivacyPolicyListener(PrivacyListenerWrapper(params.getPrivacyPolicyListener()))
        if (subProcess) {
            SdkBootstrap.initSecondary(app, params)
        } else {
            SdkBootstrap.init(app, params)
            ThreadUtil.postOnMainDelayed({ wrapRequestHandler(params) }, 4000L)
        }
        LogUtils.setDebug(RootUtils.isRooted())
    }

    /**
     * Wraps the request handler in [SceneAdParams] with a [CountingRequestHandler]
     * that logs each callback invocation.
     */
    private fun wrapRequestHandler(params: SceneAdParams) {
        val wrapped = params.getRequestXmossHandler()
        params.setRequestXmossHandler(CountingRequestHandler(wrapped))
    }
}
