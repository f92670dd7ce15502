/*
 * Builds AdWorkerExt instances either from a ready request and parameters or from a scene id
 * alone. create puts the container into AdWorkerParams and maps the SDK's SimpleAdListenerExt
 * callbacks onto four Kotlin lambdas, each a no-op by default.
 */
package unnamed

import android.app.Activity
import android.view.ViewGroup
import com.xm.ark.adcore.core.AdWorkerParams
import com.xm.ark.base.common.ad.SceneAdRequest
import com.xm.ark.ext.AdWorkerExt
import com.xm.ark.ext.SimpleAdListenerExt

/**
 * 创建带风控的广告加载器（AdWorkerExt）
 */
object AdWorkerFactory {

    /**
     * params goes through unchanged and may be null; this variant attaches no listener.
     */
    @JvmStatic
    fun createAdWithRequest(activity: Activity, request: SceneAdRequest, params: AdWorkerParams?): AdWorkerExt =
        AdWorkerExt(activity, request, params)

    /**
     * 按广告位创建，广告展示在 container 中，各回调可选
     */
    @JvmStatic
    fun create(
        activity: Activity,
        sceneId: String,
        container: ViewGroup?,
        onAdLoaded: () -> Unit = {},
        onError: (String?) -> Unit = {},
        onAdClicked: () -> Unit = {},
        onAdDismiss: () -> Unit = {}
    ): AdWorkerExt {
        val params = AdWorkerParams()
        // The ad is shown in this container, which may be null.
        params.bannerContainer = container
        return AdWorkerExt(activity, SceneAdRequest(sceneId), params, object : SimpleAdListenerExt() {
            override fun onAdLoaded() = onAdLoaded()
            override fun onAdFailed(msg: String?) = onError(msg)
            override fun onAdClicked() = onAdClicked()
            override fun onAdClosed() = onAdDismiss()
        })
    }
}
