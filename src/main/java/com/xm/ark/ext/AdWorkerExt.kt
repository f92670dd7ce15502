/*
 * Wraps an AdWorker built from the given request and params, forwards its lifecycle callbacks to
 * an optional IAdListenerExt, and adds a risk gate around loading reward-video positions. While a
 * reward video is on screen, a GyroscopeListener is registered and each angle callback sets a
 * boolean in prefs. On close the listener is removed and a report is sent through ReportClient.
 * The onAdShowed callback also raises a per-day counter. Before load() or loadPushCacheSafe()
 * hands work to the worker, checkRiskLimit() compares that counter and the stored flags with a
 * stored limit. Every other public member simply delegates to adWorker and returns a fixed
 * fallback when it is null.
 */
package com.xm.ark.ext

import android.app.Activity
import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorManager
import com.xm.ark.adcore.ad.data.LoadedAdInfo
import com.xm.ark.adcore.ad.data.HighEcpmPositionConfigBean
import com.xm.ark.adcore.ad.listener.AdListenerAdapter
import com.xm.ark.adcore.ad.loader.AdLoader
import com.xm.ark.adcore.ad.source.AdSource
import com.xm.ark.adcore.core.AdWorker
import com.xm.ark.adcore.core.AdWorkerParams
import com.xm.ark.adcore.core.SdkBootstrap
import com.xm.ark.adcore.core.bean.ErrorInfo
import com.xm.ark.adcore.global.AdSourceType
import com.xm.ark.base.common.ad.SceneAdPath
import com.xm.ark.base.common.ad.SceneAdRequest
import com.xm.ark.base.utils.sp.SharePrefenceUtils
import com.obraren.step_obraren.StringDecoder
import risk.control.core.impl.AngleListener
import risk.control.core.impl.GyroscopeListener
import risk.control.core.impl.ReportClient
import risk.control.core.impl.ReportFlagStore
import org.json.JSONException
import org.json.JSONObject

class AdWorkerExt @JvmOverloads constructor(
     @JvmField var context: Context,
     request: SceneAdRequest,
     params: AdWorkerParams? = null,
     @JvmField var adListener: IAdListenerExt? = null
) : AngleListener {
    /**
     * Assigned once in init and never reset here, yet every member null-checks it before
     * delegating.
     */
    @JvmField var adWorker: AdWorker? = null
    /**
     * Copied from the request so load-time checks can ask SceneAdSdkExt whether this is a
     * reward-video position without touching the worker.
     */
    @JvmField var adProductId: String?
    @JvmField var gyroscopeListener : GyroscopeListener
    /**
     * Shared by the load/angle callbacks and onAdClosed; checkRiskLimit and reportUserRiskInfo
     * open their own SharePrefenceUtils instances instead of reusing this one.
     */
    @JvmField var prefs = SharePrefenceUtils(context, StringDecoder.decode(""))

    init {
        adProductId = request.adProductId
        // Passing this as the AngleListener routes sensor angle updates to onAngleXChanged below.
        gyroscopeListener = GyroscopeListener.create(context, this)
        // The anonymous adapter does the class's side effects first and forwards to adListener
        // last, so an outside listener sees each event after prefs, sensors and reports are
        // updated.
        adWorker = AdWorker(context, request, params, object : AdListenerAdapter() {
            override fun onAdLoaded() {
                StringDecoder.decode("")
                StringDecoder.decode("")
                // Writes false to a boolean in prefs on each successful load; onAngleXChanged
                // writes true through the same prefs object.
                prefs.putBoolean(StringDecoder.decode(""), false)
                if (adListener != null) {
                    adListener!!.onAdLoaded()
                }
            }

            override fun onAdFailed(message: String?) {
                StringDecoder.decode("") + message
                StringDecoder.decode("")
                if (adListener != null) {
                    adListener!!.onAdFailed(message)
                }
            }

            override fun onAdShowed() {
                StringDecoder.decode("")
                StringDecoder.decode("")
                // The gyroscope and counter work runs only when the worker exists, risk is
                // enabled, and the loaded ad's source type equals AdSourceType.REWARD_VIDEO; every
                // other show only forwards onAdShowed.
                if (adWorker != null) {
                    if (SceneAdSdkExt.isRiskEnabled) {
                        var adInfo = adWorker!!.adInfo
                        if (adInfo != null && AdSourceType.REWARD_VIDEO.equals(adInfo.adSourceType)) {
                            // start listening to the gyroscope while the reward video is shown
                            val listener = gyroscopeListener
                            val contextRef = listener.contextRef
                            // Registration is skipped if the listener holds no reference or the
                            // referenced context is gone; the flag reset and day count below still
                            // run in that case.
                            if (contextRef != null && contextRef.get() != null) {
                                // The SensorManager is looked up lazily and cached on the
                                // listener; onAdClosed clears it, so each reward show fetches it
                                // again. A null system service throws here, before the outer
                                // listener is told the ad showed.
                                if (listener.sensorManager == null) {
                                    val systemService = contextRef.get()!!.getSystemService(StringDecoder.decode(""))
                                        ?: throw NullPointerException(StringDecoder.decode(""))
                                    listener.sensorManager = systemService as SensorManager
                                }
                                listener.sensorManager!!.registerListener(
                                    listener,
                                    listener.sensorManager!!.getDefaultSensor(Sensor.TYPE_GYROSCOPE),
                                    SensorManager.SENSOR_DELAY_NORMAL
                                )
                            }

                            // Clears the ReportFlagStore flag at the start of each reward-video
                            // show.
                            ReportFlagStore(context).setFlag(false)

                            // The count is keyed by SceneAdSdkExt.getDateTimeKey(), the same key
                            // checkRiskLimit and reportUserRiskInfo read. For example, a stored 2
                            // becomes 3 after this show.
                            var dayKey = SceneAdSdkExt.getDateTimeKey()
                            var helper = SharePrefenceUtils(context, StringDecoder.decode(""))
                            var dayCount = helper.getInt(dayKey)
                            // Pre-increment, so the value written and the one used below are both
                            // the new count.
                            helper.putInt(dayKey, ++dayCount)
                            StringDecoder.decode("") + dayCount
                        } else {
                            StringDecoder.decode("")
                        }
                    }else{
                        StringDecoder.decode("")
                    }
                }else{
                    StringDecoder.decode("")
                }
                StringDecoder.decode("")

                // Forwarded whether or not the risk branch ran.
                if (adListener != null) {
                    adListener!!.onAdShowed()
                }
            }

            override fun onAdClicked() {
                StringDecoder.decode("")
                StringDecoder.decode("")
                if (adListener != null) {
                    adListener!!.onAdClicked()
                }
            }

            override fun onAdClosed() {
                //report gyroscope data
                StringDecoder.decode("")
                StringDecoder.decode("")
                // Teardown mirrors onAdShowed and runs under the same three conditions.
                if (adWorker != null) {
                    if (SceneAdSdkExt.isRiskEnabled) {
                        var adInfo = adWorker!!.adInfo
                        if (adInfo != null && AdSourceType.REWARD_VIDEO.equals(adInfo.adSourceType)) {
                            // stop listening to the gyroscope
                            val listener = gyroscopeListener
                            val sensorManager = listener.sensorManager
                            // Only unregisters if a manager was cached, and nulls it afterwards so
                            // a second close does nothing.
                            if (sensorManager != null) {
                                sensorManager.unregisterListener(listener)
                                listener.sensorManager = null
                            }
                            
                            // Read with a false default and passed as the fourth argument to the
                            // report; every other argument is a fixed literal.
                            var isGryoScream = prefs.getBoolean(StringDecoder.decode(""), false);
                            StringDecoder.decode("") + isGryoScream

                            StringDecoder.decode("")
                            ReportClient(context).report(
                                false,
                                null,
                                false,
                                isGryoScream,
                                false,
                                true,
                                null,
                                null
                            )
                        }
                    } else {
                        StringDecoder.decode("")
                        StringDecoder.decode("")
                    }
                }else{
                    StringDecoder.decode("")
                    StringDecoder.decode("")
                }
                // As in onAdShowed, the outer listener is told after the report call; an exception
                // thrown by report would skip it.
                if (adListener != null) {
                    adListener!!.onAdClosed()
                }
            }

            override fun onSkippedVideo() {
                StringDecoder.decode("")
                StringDecoder.decode("")
                if (adListener != null) {
                    adListener!!.onSkippedVideo()
                }
            }

            override fun onVideoFinish() {
                StringDecoder.decode("")
                StringDecoder.decode("")
                if (adListener != null) {
                    adListener!!.onVideoFinish()
                }
            }

            override fun onAdShowFailed() {
                StringDecoder.decode("")
                StringDecoder.decode("")
                if (adListener != null) {
                    adListener!!.onAdShowFailed()
                }
            }

            // Only the message of errorInfo is used locally; the object itself is forwarded
            // unchanged, including null.
            override fun onAdShowFailed(errorInfo: ErrorInfo?) {
                if (errorInfo != null) {
                    StringDecoder.decode("") + errorInfo.message
                } else {
                    StringDecoder.decode("")
                }
                StringDecoder.decode("")
                if (adListener != null) {
                    adListener!!.onAdShowFailed(errorInfo)
                }
            }

            override fun onRewardFinish() {
                StringDecoder.decode("")
                StringDecoder.decode("")
                if (adListener != null) {
                    adListener!!.onRewardFinish()
                }
            }

            override fun onStimulateSuccess() {
                StringDecoder.decode("")
                StringDecoder.decode("")
                if (adListener != null) {
                    adListener!!.onStimulateSuccess()
                }
            }
        })
    }
    fun addAdLoadedSuccessCount(value: String?) {
        if (adWorker != null) {
            adWorker!!.incrementCount(value)
        }
    }

    fun addUnitRequestNum(value: String?) {
        if (adWorker != null) {
            adWorker!!.incrementRequest(value)
        }
    }

    /**
     * Returns the worker's isAllReady, and true when there is no worker.
     */
    fun allAdLoaderLoadError(): Boolean {
        return if (adWorker != null) {
            adWorker!!.isAllReady
        } else true
    }

    /**
     * Returns whatever appendLog gives back, or null without a worker.
     */
    fun appendDebugMessage(msg: String?): String? {
        return if (adWorker != null) {
            adWorker!!.appendLog(msg)
        } else null
    }

    fun close() {
        if (adWorker != null) {
            adWorker!!.onClosed()
        }
    }

    fun destroy() {
        if (adWorker != null) {
            adWorker!!.destroyAsync()
        }
    }
    /**
     * 检查加载风控
     */
    fun checkRiskLimit(): Boolean {
        // A local SharePrefenceUtils instance, separate from the prefs field; the four values are
        // read fresh on each call.
        var prefs = SharePrefenceUtils(context, StringDecoder.decode(""))
        var riskDay = prefs.getInt(StringDecoder.decode(""))
        var dayClickCount = prefs.getInt(SceneAdSdkExt.getDateTimeKey())
        var isGryoScream = prefs.getBoolean(StringDecoder.decode(""))
        var notInit = prefs.getBoolean(StringDecoder.decode(""))
        if(!isGryoScream) {
            if (notInit) {
                StringDecoder.decode("")
                StringDecoder.decode("")
                return true
            }

            StringDecoder.decode("")
            // A limit of zero or below is treated as no limit.
            if(riskDay <= 0) {
                StringDecoder.decode("")
                return true;
            }

            if( dayClickCount < riskDay) {
                StringDecoder.decode("")
                return true
            }
        } else {
            StringDecoder.decode("")
        }

        StringDecoder.decode("")

        return false;
    }

    fun getADListener(): IAdListenerExt? {
        return adListener
    }

    /**
     * Reads adInfo from currentLoader only after checking that the loader is non-null, so a worker
     * that has not picked a loader yields null rather than throwing.
     */
    val adInfo: LoadedAdInfo?
        get() = if (adWorker != null && adWorker!!.currentLoader != null) {
            val adInfo = adWorker!!.currentLoader.adInfo
            adInfo
        } else {
            null
        }

    /**
     * The numeric getters fall back to 0 when there is no worker.
     */
    val adLoaderStratifyGroupCount: Int
        get() = if (adWorker != null) {
            adWorker!!.countLoaders()
        } else 0

    val adPositionType: Int
        get() = if (adWorker != null) {
            adWorker!!.positionType
        } else 0

    val adSource: AdSource?
        get() = if (adWorker != null) {
            adWorker!!.source
        } else null

    val cacheKey: String?
        get() = if (adWorker != null) {
            adWorker!!.localKey
        } else null

    val debugMessage: String?
        get() = if (adWorker != null) {
            adWorker!!.log
        } else null

    val highEcpmPoolCacheKey: String?
        get() = if (adWorker != null) {
            adWorker!!.positionTypeKey
        } else null

    val loadMode: String?
        get() = if (adWorker != null) {
            adWorker!!.flagsBinary()
        } else null

    /**
     * Unlike the other nullable getters, this one falls back to 0.0 instead of null.
     */
    val lowestEcmp: Double?
        get() = if (adWorker != null) {
            adWorker!!.cacheEcpm
        } else 0.0

    val normalCacheKey: String?
        get() = if (adWorker != null) {
            adWorker!!.cacheKeyValue
        } else null

    val params: AdWorkerParams?
        get() = if (adWorker != null) {
            adWorker!!.params
        } else null

    val position: String?
        get() = if (adWorker != null) {
            adWorker!!.positionId
        } else null

    val succeedLoader: AdLoader?
        get() = if (adWorker != null) {
            adWorker!!.currentLoader
        } else null

    /**
     * Returns the worker's getStatePositionType for the given value, or 0 without a worker.
     */
    fun getUnitRequestNum(value: String?): Int {
        return if (adWorker != null) {
            adWorker!!.getStatePositionType(value)
        } else 0
    }

    fun getUnitRequestType(adProductId: String?): String? {
        return if (adWorker != null) {
            adWorker!!.getUnitRequestType(adProductId)
        } else null
    }

    val vAdPosId: String?
        get() = if (adWorker != null) {
            adWorker!!.vAdPosIdValue
        } else null

    /**
     * Builds and reports one event. It parses the JSON string from SceneAdSdkExt.getUserRiskInfo,
     * takes seven fields with empty/0/false defaults when a key is absent, and adds today's count
     * from prefs. Only JSONException is caught, so malformed input is logged and nothing is
     * reported; other exceptions propagate to load().
     */
    fun reportUserRiskInfo() {
        try{
            var prefs = SharePrefenceUtils(context, StringDecoder.decode(""))
            // Throws JSONException if the string is not a JSON object, which skips the rest of the
            // block.
            var info = JSONObject(SceneAdSdkExt.getUserRiskInfo(context))
            var phoneBrand = info.optString(StringDecoder.decode(""), "")
            var osVersion = info.optString(StringDecoder.decode(""), "")
            var phoneModel = info.optInt(StringDecoder.decode(""), 0)
            var isNotice = info.optBoolean(StringDecoder.decode(""), false)
            var isTimePermit = info.optBoolean(StringDecoder.decode(""), false)
            var isInitSucc = info.optInt(StringDecoder.decode(""), 0)
            // Same date key that onAdShowed increments, so the report carries the count that
            // triggered the block.
            var dayCount = prefs.getInt(SceneAdSdkExt.getDateTimeKey())

            
            var riskEventData = JSONObject()
            riskEventData.put(StringDecoder.decode(""), phoneBrand)
            riskEventData.put(StringDecoder.decode(""), osVersion)
            riskEventData.put(StringDecoder.decode(""), phoneModel)
            riskEventData.put(StringDecoder.decode(""), isNotice)
            riskEventData.put(StringDecoder.decode(""), isTimePermit)
            riskEventData.put(StringDecoder.decode(""), isInitSucc)
            riskEventData.put(StringDecoder.decode(""), dayCount)
            SdkBootstrap.reportEvent(StringDecoder.decode(""), riskEventData);
            StringDecoder.decode("")
            StringDecoder.decode("") + riskEventData
        }catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * The boolean getters all fall back to false without a worker; each returns a worker property
     * whose name differs from the getter's, so check the worker field before changing one.
     */
    val isCacheMode: Boolean
        get() = if (adWorker != null) {
            adWorker!!.isRequesting
        } else {
            false
        }

    val isDestroy: Boolean
        get() = if (adWorker != null) {
            adWorker!!.isLoading
        } else {
            false
        }

    val isFillHighEcpmMode: Boolean
        get() = if (adWorker != null) {
            adWorker!!.isCacheRequest
        } else {
            false
        }

    val isFillHighEcpmPoolMode: Boolean
        get() = if (adWorker != null) {
            adWorker!!.isHighEcpm
        } else {
            false
        }

    val isFillVAdPosIdCacheMode: Boolean
        get() = if (adWorker != null) {
            adWorker!!.isBidding
        } else {
            false
        }

    val isLoadVAdPosIdHostRequest: Boolean
        get() = if (adWorker != null) {
            adWorker!!.hasPushFlag()
        } else {
            false
        }

    val isNormalMode: Boolean
        get() = if (adWorker != null) {
            adWorker!!.isCacheAllowed
        } else {
            false
        }

    val isPushCacheMode: Boolean
        get() = if (adWorker != null) {
            adWorker!!.isPushCache
        } else {
            false
        }

    val isReady: Boolean
        get() = if (adWorker != null) {
            adWorker!!.isReady
        } else {
            false
        }

    val isSupportNativeRender: Boolean
        get() = if (adWorker != null) {
            adWorker!!.isNativeRender
        } else {
            false
        }

    val isVAdPosIdRequestMode: Boolean
        get() = if (adWorker != null) {
            adWorker!!.isDirectLoad
        } else {
            false
        }

    /**
     * Entry point for a normal load. With risk disabled it calls resetLoader at once. Otherwise it
     * calls resetLoader only when the position is not a reward video or checkRiskLimit allows it.
     */
    fun load() {
        if (context != null && adWorker != null) {
            if(!SceneAdSdkExt.isRiskEnabled) {
                adWorker!!.resetLoader();
                return
            }

            // Evaluated before the position check, so prefs are read even for non-reward
            // positions.
            var isRiskLPermit = checkRiskLimit()

            StringDecoder.decode("") + SceneAdSdkExt.isRewardVideoAdPosition(adProductId)
            StringDecoder.decode("")
            StringDecoder.decode("") + isRiskLPermit
            StringDecoder.decode("")
            StringDecoder.decode("") + adProductId
            StringDecoder.decode("")

            // A blocked reward position never reaches the worker; instead the outer listener gets
            // onAdFailed, and the risk report is sent.
            if(SceneAdSdkExt.isRewardVideoAdPosition(adProductId) && !isRiskLPermit) {
                /**
                 * 只判断激励视频广告位  风控限制不能播放激励接口页面
                 */
                var listener = adListener;

                // With no listener attached, a blocked load does nothing at all, and no risk
                // report is sent either.
                if(listener != null) {
                    listener.onAdFailed(StringDecoder.decode(""))

                    reportUserRiskInfo()
                }
            } else {
                adWorker!!.resetLoader()
            }
        }
    }

    /**
     * Passes the config and both times to the worker's setHighEcpmConfig without checking them; a
     * null config is forwarded as is.
     */
    fun loadFillHighEcpmPool(
        config: HighEcpmPositionConfigBean.HighEcpmPositionConfigItem?,
        cacheIntervalTime: Long,
        cacheDurationTime: Long
    ) {
        if (adWorker != null) {
            adWorker!!.setHighEcpmConfig(config, cacheIntervalTime, cacheDurationTime)
        }
    }

    fun loadFillVADPosIdCache() {
        if (adWorker != null) {
            adWorker!!.loadNative()
        }
    }

    fun loadPushCache() {
        if (adWorker != null) {
            adWorker!!.loadPush()
        }
    }

    /**
     * Same risk gate as load(), but the allowed path calls the worker's loadPushCacheSafe instead
     * of resetLoader.
     */
    fun loadPushCacheSafe() {
        if (context != null && adWorker != null) {
            if(!SceneAdSdkExt.isRiskEnabled) {
                adWorker!!.loadPushCacheSafe();
                return
            }

            var isRiskLPermit = checkRiskLimit()
            // Computed once and reused for both the check and the branch, unlike load(), which
            // asks SceneAdSdkExt twice.
            val rewardVideoAdPosition = SceneAdSdkExt.isRewardVideoAdPosition(adProductId)

            StringDecoder.decode("") + rewardVideoAdPosition
            StringDecoder.decode("")
            StringDecoder.decode("") + isRiskLPermit
            StringDecoder.decode("")
            StringDecoder.decode("") + adProductId
            StringDecoder.decode("")


            if(rewardVideoAdPosition && !isRiskLPermit) {
                /**
                 * 只判断激励视频广告位  风控限制不能播放激励接口页面
                 */
                var listener = adListener;

                if(listener != null) {
                    // Blocked reward positions report failure through the same listener callback
                    // as a real load error, so callers cannot tell the two apart by the callback
                    // alone.
                    listener.onAdFailed(StringDecoder.decode(""))

                    reportUserRiskInfo()
                }
            } else {
                adWorker!!.loadPushCacheSafe()
            }
        }
    }

    /**
     * Hands the given loader, possibly null, to the worker's setLoader.
     */
    fun loadVAdPosIdRequest(loader: AdLoader?) {
        if (adWorker != null) {
            adWorker!!.setLoader(loader)
        }
    }

    /**
     * Replaces the listener the worker callbacks forward to; passing null stops forwarding without
     * touching the worker.
     */
    fun setAdListener(adListener: IAdListenerExt?) {
        this.adListener = adListener
    }

    fun setLoadVAdPosIdHostRequest() {
        if (adWorker != null) {
            adWorker!!.preload()
        }
    }

    @JvmOverloads
    fun show(activity: Activity?, adPosType: Int = -1) {
        if (adWorker != null) {
            adWorker!!.showAdWithPosition(activity, adPosType)
        }
    }

    fun trackMGet() {
        if (adWorker != null) {
            adWorker!!.trackMGet()
        }
    }

    fun trackMPrepare() {
        if (adWorker != null) {
            adWorker!!.trackMPrepare()
        }
    }

    /**
     * Passes a possibly null path straight to the worker.
     */
    fun updateAdPath(adPath: SceneAdPath?) {
        if (adWorker != null) {
            adWorker!!.setAdPath(adPath)
        }
    }

    fun uploadAdUnitRequestEvent(id: String?) {
        if (adWorker != null) {
            adWorker!!.reportRequestResult(id)
        }
    }


    /**
     * Any angle callback, whatever the values, writes true to a boolean in prefs. The field's
     * onAdLoaded callback writes false through the same object, and a stored true makes
     * checkRiskLimit deny reward loads.
     */
    override fun onAngleXChanged(angleX: Int, angleY: Int, angleZ: Int) {
        String.format(StringDecoder.decode(""), angleX, angleY, angleZ)
        StringDecoder.decode("")
        prefs.putBoolean(StringDecoder.decode(""), true);
    }

}
