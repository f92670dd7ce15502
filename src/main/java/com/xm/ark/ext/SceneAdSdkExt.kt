/*
 * Starts the ad SDK in the app's main process and, unless risk control is switched off, sets up
 * device-risk checks: a broadcast receiver tied to foreground and background changes, IP and
 * virtual-app reporting, the ShuMeng device-ID query and the TongDun FMAgent callback. The ShuMeng
 * query ID goes through handleDeviceId, which stores the cdid in SdkBootstrap, starts a
 * device-state lookup over HTTP and calls complete(2) on initState, which awaitAndSyncCdid waits
 * on before sending a changed cdid to the user service. Results leave through ReportClient,
 * SdkBootstrap.reportSensorData and a SecurityNetRequest. riskEnabled, initState and
 * defaultRewardVideoAdPositions are state shared by all callers of this object.
 * isRewardVideoAdPosition checks an ad ID against a stored JSON list, or against the default
 * positions when that list is absent or empty.
 */
package com.xm.ark.ext

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.IntentFilter
import android.text.TextUtils
import cn.shuzilm.core.Main
import cn.tongdun.android.shell.FMAgent
import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.ProcessUtils
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.Utils
import com.xm.ark.adcore.core.SceneAdParams
import com.xm.ark.adcore.core.SdkBootstrap
import com.xm.ark.base.net.NetSeverUtils
import com.xm.ark.base.net.SecurityNetRequest
import com.xm.ark.base.services.IModuleSceneAdService
import com.xm.ark.base.services.IUserService
import com.xm.ark.base.services.ModuleService
import com.xm.ark.base.utils.device.AppUtils
import com.xm.ark.base.utils.sp.SharePrefenceUtils
import com.xm.ark.base.utils.thread.CommonCachedExecutors
import com.xm.ark.base.utils.thread.ThreadUtils
import com.xm.ark.statistics.StatisticsReporter
import com.obraren.step_obraren.StringDecoder
import com.xm.ark.adcore.utils.common.CountDownSet
import ark.risk.internal.core.ActionReceiver
import ark.risk.internal.core.DataCollector
import ark.risk.internal.core.ReportClient
import ark.risk.internal.core.ReportFlagStore
import ark.risk.internal.core.SceneSdkConfig
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader
import java.net.HttpURLConnection
import java.net.URL
import java.text.SimpleDateFormat
import java.util.Arrays
import java.util.Date
import java.util.concurrent.TimeUnit

object SceneAdSdkExt {

    /**
     * 风控功能开关，默认开启
     */
    @JvmField
    var riskEnabled = true

    /**
     * SDK 初始化状态，用于等待数美回调完成
     */
    @JvmField
    val initState = CountDownSet(2)

    /**
     * SDK初始化（带数美回调）
     *
     * @param application 上下文 建议使用Application类型
     * @param sceneAdParams  广告参数
     * @param listener 数美设备判定回调
     */
    @JvmStatic
    fun init(application: Application, sceneAdParams: SceneAdParams, listener: ShuMengDeviceStateListener?) {
        // Passes null risk parameters, which the four-argument init treats as risk control turned
        // on.
        init(application, sceneAdParams, null, listener)
    }

    /**
     * SDK初始化（新 API，支持风控功能开关和数美回调）
     *
     * @param application 上下文 建议使用Application类型
     * @param sceneAdParams  广告参数
     * @param riskParams  风控参数（包含风控功能开关）
     * @param listener 数美设备判定回调
     */
    @JvmStatic
    fun init(
        application: Application,
        sceneAdParams: SceneAdParams,
        riskParams: RiskParams?,
        listener: ShuMengDeviceStateListener?
    ) {
        // 仅在主进程初始化
        if (!TextUtils.equals(
                AppUtils.getCurProcessName(application),
                application.packageName
            )
        ) {
            // In any other process even SdkBootstrap.init is skipped, and riskEnabled keeps its
            // previous value, which starts as true.
            return
        }

        // 核心配置初始化
        SdkBootstrap.init(application, sceneAdParams)

        // 调试模式下，若本地保存了值则更新到运行时配置
        val savedCdid = SPUtils.getInstance()
            .getString(StringDecoder.decode(""))
        // A saved device ID replaces the runtime one only in debug builds, and an empty saved
        // value is ignored.
        if (sceneAdParams.isDebug && !TextUtils.isEmpty(savedCdid)) {
            SdkBootstrap.updateDeviceId(savedCdid)
        }

        // 判断风控功能开关
        val finalRiskEnabled = if (riskParams != null) {
            // Only an explicit RiskParams can turn risk control off; a null one counts as on.
            riskParams.isRiskEnabled()
        } else {
            true
        }

        // When risk control is off, no receivers, ShuMeng, config or FMAgent setup runs, so
        // nothing ever calls complete on initState from this path.
        if (!finalRiskEnabled) {
            // 风控关闭：跳过所有风控相关逻辑
            riskEnabled = false
            StringDecoder.decode("")
            StringDecoder.decode("")
            return
        }

        // Set back to true explicitly, so a later init with risk turned on undoes an earlier init
        // that turned it off.
        riskEnabled = true

        // 注册通知和监听网络
        registerReceivers(application)

        // 数美 SDK 初始化
        initShuMeng(application, sceneAdParams, listener)

        SceneSdkConfig.instance.configure(sceneAdParams.getPrdid(), sceneAdParams.isSupportGroupPackages())

        // 启动同盾初始化逻辑
        initFMAgent(application)
    }

    /**
     * 生成带当前时间的键
     */
    @JvmStatic
    fun getDateTimeKey(): String {
        // The key is a fixed prefix followed by the current time in a fixed pattern, so two calls
        // within the same formatted time unit return the same key.
        return StringDecoder.decode("") +
            SimpleDateFormat(StringDecoder.decode("")).format(Date(System.currentTimeMillis()))
    }

    /**
     * 注册所有广播接收器和监听器
     *
     * @param application 上下文 建议使用Application类型
     */
    @JvmStatic
    fun registerReceivers(application: Application) {
        val ds = application.packageName
        // A separate process check, so a direct call from a non-main process does nothing even
        // when init was bypassed.
        if (ds != ProcessUtils.getCurrentProcessName()) return

        val utils = SharePrefenceUtils(application, StringDecoder.decode(""))
        // Resets a stored flag to false each time the receivers are registered.
        utils.putBoolean(StringDecoder.decode(""), false)

        val myBatteryReceiver = ActionReceiver(application)
        val intentFilter = IntentFilter().apply {
            addAction(StringDecoder.decode(""))
        }
        // The receiver is registered once here, then registered again on every foreground change
        // and unregistered on every background change.
        myBatteryReceiver.context.registerReceiver(myBatteryReceiver, intentFilter)

        // 使用工具类 AppUtils 来判断app是否处于前台
        com.blankj.utilcode.util.AppUtils.registerAppStatusChangedListener(object : Utils.OnAppStatusChangedListener {
            override fun onForeground(activity: Activity) {
                // 程序切到前台
                try {
                    val filter = IntentFilter()
                    filter.addAction(StringDecoder.decode(""))
                    // Any exception from registering is caught and dropped, so a failure here does
                    // not break the app-status callback.
                    myBatteryReceiver.context.registerReceiver(myBatteryReceiver, filter)
                } catch (e: Exception) {
                    StringDecoder.decode("") + e.localizedMessage
                    StringDecoder.decode("")
                }
            }

            override fun onBackground(activity: Activity) {
                // 程序切到后台
                try {
                    // Unregistering a receiver that is not registered throws on Android; the catch
                    // swallows that case.
                    myBatteryReceiver.context.unregisterReceiver(myBatteryReceiver)
                } catch (e: Exception) {
                    StringDecoder.decode("") + e.localizedMessage
                    StringDecoder.decode("")
                }
            }
        })

        // The IP lookup, the virtual-app check and the environment report all run on a worker
        // thread, off the caller's thread.
        ThreadUtils.runInGlobalWorkThread {
            // 获得本地网络IP
            NetworkUtils.getIPAddressAsync(true) { s ->
                val cacheIpAddress = utils.getString(StringDecoder.decode(""))
                var ipChanged = false
                // ipChanged is true only for a non-empty IP that differs from the cached one: with
                // an empty cache and IP A it becomes true and A is cached, and a later run that
                // again sees A reports false.
                if (!TextUtils.isEmpty(s) && (TextUtils.isEmpty(cacheIpAddress) || cacheIpAddress != s)) {
                    ipChanged = true
                    utils.putString(StringDecoder.decode(""), s)
                }
                // 上报 IP 变更状态
                StringDecoder.decode("") + ipChanged
                StringDecoder.decode("")
                // A report is sent on every lookup, whether or not the IP changed.
                ReportClient(application).report(true, null, ipChanged, null, false, false, null, null)
            }
            // Resets a stored flag before the virtual-app check starts.
            utils.putBoolean(StringDecoder.decode(""), false)
            // 检测虚拟App安装
            VirtualApkCheckUtil.getSingleInstance().checkByCreateLocalServerSocket {
                //只通知一次
                if (!utils.getBoolean(StringDecoder.decode(""), false)) {
                    StringDecoder.decode("")
                    StringDecoder.decode("")
                    // Setting the flag before reporting makes later callbacks skip the report
                    // while the stored value stays true.
                    utils.putBoolean(StringDecoder.decode(""), true)

                    // 检测到虚拟App，单独上报
                    ReportClient(application).report(false, null, false, null, true, false, null, null)

                    // Sends the environment report in its virtual form, which carries only the
                    // virtual marker instead of SIM, USB-debug and version fields.
                    reportEnvironment(application, true)
                }
            }
            // 上报设备环境信息
            reportEnvironment(application, false)
        }
    }

    /**
     * 初始化数美 SDK
     *
     * @param application 上下文 建议使用Application类型
     * @param sceneAdParams  广告参数
     * @param listener 数美设备判定回调
     */
    @JvmStatic
    fun initShuMeng(application: Application, sceneAdParams: SceneAdParams, listener: ShuMengDeviceStateListener?) {
        // 优先使用业务方传入的 appKey，未传则回退到默认值
        val appKey =
            if (TextUtils.isEmpty(sceneAdParams.getShuMengAppKey())) StringDecoder.decode("")
            else sceneAdParams.getShuMengAppKey()

        // 读取本地保存的 cdid
        val utils = SharePrefenceUtils(application, StringDecoder.decode(""))
        // The cdid saved from an earlier run is read before the SDK starts and is later used as
        // the baseline for detecting a change.
        val appId = utils.getString(StringDecoder.decode(""))
        // If the caller gives no ShuMeng key, appKey falls back to a built-in value.
        Main.init(application, appKey)
        Main.setConfig(StringDecoder.decode(""), StringDecoder.decode(""))
        Main.setConfig(StringDecoder.decode(""), StringDecoder.decode(""))

        // The query ID arrives through this callback, while awaitAndSyncCdid runs at the same time
        // on another thread and waits for the callback to finish.
        Main.getQueryID(application, sceneAdParams.getActivityChannel(), null, 1) { queryId ->
            handleDeviceId(application, listener, sceneAdParams, queryId)
        }

        // 等待 SM 初始化完成并同步 cdid（后台线程执行）
        CommonCachedExecutors.runInThread { awaitAndSyncCdid(appId, application) }
    }

    /**
     * 等待数美回调完成后，将变更的 cdid 同步到服务端
     */
    @JvmStatic
    fun awaitAndSyncCdid(savedCdid: String?, application: Application) {
        try {
            // Waits on initState with a 20-second limit; any exception is swallowed, so the check
            // below may run before the callback has set a cdid.
            initState.await(20L, TimeUnit.SECONDS)
        } catch (e: Exception) {
            StringDecoder.decode("")
            StringDecoder.decode("")
        }
        // Does nothing when no cdid is available, for example when the ShuMeng ID was judged
        // unusable and setCdid(null) was called.
        if (SdkBootstrap.getDeviceIds() != null && !TextUtils.isEmpty(SdkBootstrap.getDeviceIds().cdid)) {
            val cdid = SdkBootstrap.getDeviceIds().cdid
            val equals = cdid == savedCdid
            StringDecoder.decode("")
            // The server is updated only when the current cdid differs from the saved one. On
            // success the new cdid is saved, so the next launch compares against it; on failure
            // nothing is saved, so the next launch tries again.
            if (!equals) {
                StringDecoder.decode("")
                ModuleService.getService(IUserService::class.java).updateUserCdid(cdid, { _ ->
                    SharePrefenceUtils(application, StringDecoder.decode(""))
                        .putString(StringDecoder.decode(""), cdid)
                    StringDecoder.decode("")
                    StringDecoder.decode("")
                }, { error ->
                    StringDecoder.decode("") + error.networkResponse
                    StringDecoder.decode("")
                })
                return
            }
        } else {
            StringDecoder.decode("")
        }
        StringDecoder.decode("")
    }

    /**
     * 初始化同盾 FMAgent SDK
     */
    @JvmStatic
    fun initFMAgent(context: Context) {
        val env = FMAgent.ENV_PRODUCTION
        val options = HashMap<String, Boolean>()
        // Installed-package and sensor collection are switched off, and the SDK runs against the
        // production environment.
        options[FMAgent.OPTION_INSTALLPACKAGES_ENABLE] = false
        options[FMAgent.OPTION_SENSOR_ENABLE] = false

        // Each FMAgent callback is passed to reportDeviceState, which ignores empty data.
        FMAgent.initWithCallback(context, env, options) { data ->
            reportDeviceState(data)
        }

        StringDecoder.decode("")
        StringDecoder.decode("")
    }

    /**
     * 上报设备环境信息
     * @param isVirtual 是否是虚拟App = true，否则= false
     */
    @JvmStatic
    fun reportEnvironment(context: Context, isVirtual: Boolean) {
        try {
            val sensor = JSONObject()
            // A virtual-app report carries only one flag. A normal report carries SIM readiness,
            // the USB-debug setting and the SDK version.
            if (isVirtual) {
                sensor.put(StringDecoder.decode(""), true)
            } else {
                sensor.put(StringDecoder.decode(""), WCUtils.isSimCardReady())
                sensor.put(StringDecoder.decode(""), WCUtils.isUSBDebugSetting(context))
                sensor.put(StringDecoder.decode(""), version)
            }
            // If building the JSON throws, the catch below prints the stack trace and this report
            // is never sent.
            SdkBootstrap.reportSensorData(sensor)
            StringDecoder.decode("")
            StringDecoder.decode("") + sensor
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * 获取用户风险信息
     */
    @JvmStatic
    fun getUserRiskInfo(context: Context): String? {
        // Returns only what is already stored in preferences; no request is made here.
        return SharePrefenceUtils(context, StringDecoder.decode(""))
            .getString(StringDecoder.decode(""))
    }

    /**
     * 获取版本号
     */
    @JvmStatic
    val version: String
        get() = StringDecoder.decode("")

    /**
     * 数美初始化回调
     */
    @JvmStatic
    fun handleDeviceId(application: Application, listener: ShuMengDeviceStateListener?, sceneAdParams: SceneAdParams, deviceId: String?) {
        var usable = false
        if (!deviceId.isNullOrEmpty()) {
            // The ID counts as usable only if its trimmed form has a character other than '0' or
            // '-'. For example, "0000-0000" is unusable, "00a0" is usable, and null or empty is
            // unusable.
            for (c in deviceId.trim().toCharArray()) {
                if (c != '0' && c != '-') {
                    usable = true
                    break
                }
            }
        }

        StringDecoder.decode("") + deviceId
        StringDecoder.decode("")

        // 通知 list 进行设备判定
        dispatchDeviceState(application, usable, deviceId, listener)

        // cdid 不可用时传空
        if (!usable) {
            StringDecoder.decode("")
            StringDecoder.decode("")
            // An unusable ID clears the cdid instead of storing a placeholder of zeros.
            SdkBootstrap.setCdid(null)
        } else {
            StringDecoder.decode("")
            StringDecoder.decode("")
            SdkBootstrap.setCdid(deviceId)
            // Queued statistics are flushed only after a valid cdid has been set.
            StatisticsReporter.getInstance(application).flushStatPackage()
        }

        // Called after setCdid, so awaitAndSyncCdid reads the new cdid once it stops waiting.
        initState.complete(2)

        // 通知数美初始化结果
        val shumengInitListener = sceneAdParams.shumengInitListener
        // The reported cdid is read back from SdkBootstrap, not taken from the raw deviceId.
        shumengInitListener?.onResult(usable, SdkBootstrap.getDeviceIds().cdid)
    }

    /**
     * 同盾 FMAgent 回调，上报设备信息
     */
    @JvmStatic
    fun reportDeviceState(deviceInfo: String?) {
        StringDecoder.decode("") + deviceInfo
        StringDecoder.decode("")

        // Null or empty FMAgent data is dropped without any request.
        if (TextUtils.isEmpty(deviceInfo)) return

        // 上报对象初始化
        val app = SdkBootstrap.getApplication()
        val ds = DataCollector(app)

        val params = JSONObject()
        // The body holds a fixed type value of 2 and the raw FMAgent data string.
        params.put(StringDecoder.decode(""), 2)
        params.put(StringDecoder.decode(""), deviceInfo)

        // 上报地址
        val service = ModuleService.getService(IModuleSceneAdService::class.java)
        val mode = service.netMode
        val xm = StringDecoder.decode(if (mode == 1) "" else "")

        val securityReq: SecurityNetRequest = SecurityNetRequest.requestBuilder(SdkBootstrap.getApplication())
            .Url(NetSeverUtils.getUrl(xm, StringDecoder.decode(""), StringDecoder.decode("")))
            .Json(params)
            .Method(1)
            .build()
        // The result of the request is not checked here.
        securityReq.request()
    }

    /**
     * 数美设备判定回调
     */
    @JvmStatic
    fun dispatchDeviceState(context: Context, cdidValid: Boolean, cdid: String?, listener: ShuMengDeviceStateListener?) {
        // cdid 不可用时直接通知业务方
        if (listener != null && (!cdidValid || TextUtils.isEmpty(cdid))) {
            // Only with a listener does an invalid or empty cdid produce the (false, -1, null)
            // result and set the report flag.
            listener.onDeviceStateResult(false, -1, null)
            ReportFlagStore(context).setFlag(true)
            return
        }
        // Without a listener, an invalid cdid returns silently. A valid flag with an empty cdid
        // still reaches fetchDeviceState, which stops at its own empty check.
        if (!cdidValid) return

        // 网络请求在子线程执行，避免卡住主线程
        ThreadUtils.runInGlobalWorkThread {
            // The HTTP lookup is moved to a worker thread.
            fetchDeviceState(cdid, context, listener)
        }
    }

    /**
     * 查询设备判定状态并上报
     */
    @JvmStatic
    fun fetchDeviceState(deviceId: String?, context: Context, listener: ShuMengDeviceStateListener?) {
        // An empty ID stops here, before the flag is set and before the listener is called.
        if (TextUtils.isEmpty(deviceId)) {
            StringDecoder.decode("")
            StringDecoder.decode("")
            return
        }
        // The flag is set before the request, so it stays set even if the request fails.
        ReportFlagStore(context).setFlag(true)
        val baseUrl = StringDecoder.decode("")
        try {
            // The URL template is filled with the device ID and then the package name, in that
            // order.
            val urlString = String.format(baseUrl, deviceId, context.packageName)
            val url = URL(urlString)
            val connection = url.openConnection() as HttpURLConnection
            connection.requestMethod = StringDecoder.decode("")
            connection.setRequestProperty(StringDecoder.decode(""), StringDecoder.decode(""))
            // Times out after 5 seconds when connecting and after 10 seconds when reading.
            connection.connectTimeout = 5000
            connection.readTimeout = 10000

            // Connect and get response
            connection.connect()
            // A non-200 response returns without calling the listener.
            if (connection.responseCode != HttpURLConnection.HTTP_OK) {
                return
            }
            val result = StringBuilder()
            try {
                val reader = BufferedReader(InputStreamReader(connection.inputStream))
                reader.use {
                    var line: String?
                    while (true) {
                        line = it.readLine()
                        if (line == null) break
                        result.append(line)
                    }
                }
            } catch (e: Throwable) {
                // Disconnects before rethrowing; an IOException is then caught by the outer
                // handler.
                connection.disconnect()
                throw e
            }
            connection.disconnect()
            StringDecoder.decode("")
            StringDecoder.decode("")

            // 2. 解析响应JSON
            val jsonResponse = JSONObject(result.toString())
            // A missing code becomes -1, and a missing message becomes an empty string.
            val code = jsonResponse.optInt(StringDecoder.decode(""), -1)
            val message = jsonResponse.optString(StringDecoder.decode(""), "")
            // The listener is called before the code is checked, so it also receives negative
            // codes.
            listener?.onDeviceStateResult(true, code, message)

            // code 无效时直接返回
            if (code < 0) {
                // A negative code is passed to the listener but not reported.
                return
            }
            // 3. 构建上报参数
            val params = JSONObject()
            params.put(StringDecoder.decode(""), code)
            // The message field is added only when it is non-empty.
            if (!TextUtils.isEmpty(message)) {
                params.put(StringDecoder.decode(""), message)
            }

            StringDecoder.decode("")
            StringDecoder.decode("") + params

            // 4. 上报设备判定结果
            val ds = ReportClient(context)
            ds.report(false, params.toString(), false, null, false, false, null, null)
        } catch (e: IOException) {
            // Only IO and JSON failures are caught, and after either one the listener is not
            // called.
            e.printStackTrace()
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * 判断广告位是否为激励视频广告位
     */
    @JvmStatic
    fun isRewardVideoAdPosition(adContentId: String?): Boolean {
        val sp = SharePrefenceUtils(SdkBootstrap.getApplication(), StringDecoder.decode(""))
        val json = sp.getString(StringDecoder.decode(""))

        StringDecoder.decode("") + adContentId
        StringDecoder.decode("")
        StringDecoder.decode("") + json
        StringDecoder.decode("")
        StringDecoder.decode("")
        val currentPositions = defaultRewardVideoAdPositions
        StringBuilder().append(StringDecoder.decode(""))
            .append(if (currentPositions != null) Arrays.toString(currentPositions) else null)
            .toString()

        try {
            if (!TextUtils.isEmpty(json)) {
                // A non-empty stored array decides the result by itself: if no entry's id matches,
                // the default positions are not checked.
                val scheduleConfigList = JSONArray(json)
                if (scheduleConfigList.length() > 0) {
                    for (i in 0 until scheduleConfigList.length()) {
                        val configObj = scheduleConfigList.getJSONObject(i)
                        val id = configObj.optString(StringDecoder.decode(""))
                        // A null or empty adContentId never matches, because empty ids are
                        // skipped.
                        if (!TextUtils.isEmpty(id) && id == adContentId) {
                            return true
                        }
                    }
                } else {
                    // The defaults are used only when the stored array is empty. For example, with
                    // "[]" stored and defaults {"a","b"}, "b" returns true.
                    val positions = defaultRewardVideoAdPositions
                    if (positions != null && positions.size > 0) {
                        for (config in positions) {
                            if (!TextUtils.isEmpty(config) && config == adContentId) {
                                return true
                            }
                        }
                    }
                }
            } else {
                // The defaults are also used when nothing is stored.
                val positions = defaultRewardVideoAdPositions
                if (positions != null && positions.size > 0) {
                    for (s in positions) {
                        if (!TextUtils.isEmpty(s) && s == adContentId) {
                            return true
                        }
                    }
                }
            }
            return false
        } catch (e: Exception) {
            // Malformed JSON or an entry that is not an object ends up here, and the method
            // returns false.
            e.printStackTrace()
        }
        return false
    }

    /**
     * 设置默认激励视频广告位
     */
    @JvmStatic
    fun setDefaultRewardVideoAdPosition(defaultRewardVideoAdPositions: Array<String>?) {
        // The field is public through @JvmField, so it can also be set directly without this
        // setter.
        this.defaultRewardVideoAdPositions = defaultRewardVideoAdPositions
    }

    /**
     * 默认激励视频广告位
     */
    @JvmField
    var defaultRewardVideoAdPositions: Array<String>? = null

    /**
     * 风控功能是否开启
     */
    @JvmStatic
    val isRiskEnabled: Boolean
        get() = riskEnabled
}
