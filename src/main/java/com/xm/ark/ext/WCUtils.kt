package com.xm.ark.ext

import android.accessibilityservice.AccessibilityServiceInfo
import android.content.Context
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.BatteryManager
import android.os.Build
import android.provider.Settings
import android.telephony.TelephonyManager
import android.text.TextUtils
import android.view.accessibility.AccessibilityManager

import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.DeviceUtils
import com.blankj.utilcode.util.PhoneUtils
import com.xm.ark.base.utils.sp.SharePrefenceUtils
import com.obraren.step_obraren.StringDecoder

import security.device.env.check.AccessibilityServiceChecker
import security.device.env.check.EmulatorSignatures
import security.device.env.check.RootDetector

import java.io.File
import java.io.FileInputStream
import java.lang.reflect.Field

import kotlin.text.Charsets

object WCUtils {

    /**
     * @param context
     * @return true为手机拥有辅助功能
     */
    fun isAccessibilityEnabled(context: Context): Boolean {
        var enabled = false
        val manager = context.getSystemService(StringDecoder.decode("")) as AccessibilityManager
        val managerEnabled = manager.isEnabled
        val serviceEnabled = AccessibilityServiceChecker.isEnabled(context)
        if (managerEnabled && serviceEnabled) {
            enabled = true
        }
        if (!enabled) {
            //检查是否有非系统应用的辅助服务已启用
            val accessibilityManager = context.getSystemService(
                StringDecoder.decode("")
            ) as AccessibilityManager
            val accessibilityServiceInfoList =
                accessibilityManager.getEnabledAccessibilityServiceList(AccessibilityServiceInfo.FEEDBACK_GENERIC)
            try {
                for (i in accessibilityServiceInfoList) {
                    try {
                        if (TextUtils.isEmpty(i.id)) {
                            continue
                        }
                        if (i.id.startsWith(StringDecoder.decode(""))) {
                            val componentStr: String = i.id
                            val subIndexOf =
                                componentStr.indexOf(StringDecoder.decode(""))
                            if (subIndexOf <= 0 || subIndexOf >= componentStr.length) {
                                continue
                            }
                            val packageName = componentStr.substring(
                                0,
                                subIndexOf
                            )
                            if (!AppUtils.isAppSystem(packageName)) {
                                return true
                            }
                        }
                    } catch (error: Exception) {
                        break
                    }
                }
            } catch (_: Exception) {
                return false
            }
        }
        return enabled
    }

    /**
     * 是否是模拟器
     *
     * @param isInitSdk 为true时重新检测并缓存结果，否则读取缓存结果
     * @return true 是模拟器
     */
    fun isPhoneEmulator(context: Context, isInitSdk: Boolean): Boolean {
        val spUtils = SharePrefenceUtils(context, StringDecoder.decode(""))
        return if (isInitSdk) {
            val utilCode = DeviceUtils.isEmulator()
            val signatures: EmulatorSignatures = EmulatorSignatures.getInstance()
            val emulatorFiles: Array<String> = signatures.emulatorFiles
            var found = false
            for (file in emulatorFiles) {
                if (File(file).exists()) {
                    found = true
                    break
                }
            }
            if (!found) {
                val file = File(StringDecoder.decode(""))
                var cpuMatched = false
                if (file.exists() && file.canRead()) {
                    val buffer = ByteArray(1024)
                    try {
                        val fileInputStream = FileInputStream(file)
                        fileInputStream.read(buffer)
                        fileInputStream.close()
                    } catch (throwable: Exception) {
                        throwable.printStackTrace()
                    }
                    val cpuName = String(buffer, Charsets.UTF_8)
                    val bakClass: Array<String> = signatures.bak
                    for (className in bakClass) {
                        if (cpuName.indexOf(className, 0) != -1) {
                            cpuMatched = true
                            break
                        }
                    }
                }
                if (!cpuMatched) {
                    val qemu: Array<String> = signatures.qemuFiles
                    var i: Int = qemu.size - 1
                    while (i >= 0) {
                        if (File(qemu[i]).exists()) {
                            found = true
                            break
                        }
                        i--
                    }
                    if (!found) {
                        try {
                            val tm =
                                context.getSystemService(StringDecoder.decode("")) as TelephonyManager
                            val number = tm.line1Number
                            val phoneNumbers: Array<String> = signatures.phoneNumbers
                            for (num in phoneNumbers) {
                                if (num.equals(number, ignoreCase = true)) {
                                    found = true
                                    break
                                }
                            }
                        } catch (exception: Exception) {
                        }
                        if (!found) {
                            try {
                                val tm =
                                    context.getSystemService(StringDecoder.decode("")) as TelephonyManager
                                val deviceId =
                                    tm.deviceId
                                val deviceIds: Array<String> =
                                    signatures.deviceIds
                                for (id in deviceIds) {
                                    if (id.equals(deviceId, ignoreCase = true)) {
                                        found = true
                                        break
                                    }
                                }
                            } catch (exception: Exception) {
                            }
                            if (!found) {
                                try {
                                    val tm =
                                        context.getSystemService(StringDecoder.decode("")) as TelephonyManager
                                    val subscriberId =
                                        tm.subscriberId
                                    val imsiIds: Array<String> =
                                        signatures.subscriberIds
                                    for (id in imsiIds) {
                                        if (id.equals(subscriberId, ignoreCase = true)) {
                                            found = true
                                            break
                                        }
                                    }
                                } catch (exception: Exception) {
                                }
                                if (!found) {
                                    val rawBuildMarn: String = Build.BOARD
                                    val rawBuildBrand: String = Build.BRAND
                                    val rawBuildDevice: String = Build.DEVICE
                                    val rawBuildHardware: String = Build.HARDWARE
                                    val rawBuildModel: String = Build.MODEL
                                    val rawBuildManufacturer: String = Build.PRODUCT
                                    val buildSerial: String = StringDecoder.decode("")
                                    var serial: String? = null
                                    // 通过反射读取系统属性
                                    try {
                                        val c =
                                            Class.forName(StringDecoder.decode(""))
                                        val get =
                                            c.getMethod(StringDecoder.decode(""), String::class.java)
                                        serial = get.invoke(null, buildSerial) as String
                                    } catch (exception: Throwable) {
                                        serial = null
                                    }
                                    if (!(rawBuildMarn == StringDecoder.decode("")
                                                || rawBuildBrand == StringDecoder.decode("")
                                                || rawBuildDevice == StringDecoder.decode("")
                                                || rawBuildModel == StringDecoder.decode("")
                                                || rawBuildManufacturer == StringDecoder.decode("")
                                                || rawBuildHardware == StringDecoder.decode("")
                                                || TextUtils.isEmpty(serial))
                                    ) {
                                        val tm =
                                            context.getSystemService(StringDecoder.decode("")) as TelephonyManager
                                        val operator =
                                            tm.networkOperatorName
                                        if (operator == null || operator.lowercase() != StringDecoder.decode("")) {
                                            val isEmu = StringDecoder.decode("")
                                            var prop: String? = null
                                            try {
                                                val clz =
                                                    Class.forName(StringDecoder.decode(""))
                                                val method = clz.getMethod(
                                                    StringDecoder.decode(""),
                                                    String::class.java
                                                )
                                                prop = method.invoke(
                                                    null,
                                                    isEmu
                                                ) as String?
                                            } catch (exception: Exception) {
                                            }
                                            var propMatched = false
                                            if (!TextUtils.isEmpty(prop)) {
                                                when (prop!!.lowercase()) {
                                                    StringDecoder.decode("") -> {
                                                        propMatched = true
                                                    }

                                                    StringDecoder.decode("") -> {
                                                        propMatched = true
                                                    }

                                                    StringDecoder.decode("") -> {
                                                        propMatched = true
                                                    }

                                                    StringDecoder.decode("") -> {
                                                        propMatched = true
                                                    }

                                                    StringDecoder.decode("") -> {
                                                        propMatched = true
                                                    }

                                                    StringDecoder.decode("") -> {
                                                        propMatched = true
                                                    }

                                                    StringDecoder.decode("") -> {
                                                        propMatched = true
                                                    }
                                                }
                                            }
                                            spUtils.putBoolean(StringDecoder.decode(""), utilCode)
                                            spUtils.putBoolean(StringDecoder.decode(""), propMatched)
                                            return utilCode || propMatched
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            val isEmulator = true
            spUtils.putBoolean(StringDecoder.decode(""), utilCode)
            spUtils.putBoolean(StringDecoder.decode(""), isEmulator)
            utilCode || isEmulator
        } else {
            spUtils.getBoolean(StringDecoder.decode(""))
                    || spUtils.getBoolean(StringDecoder.decode(""))
        }
    }

    /**
     * 是否已安装 xposed框架
     */
    fun isXposedExist(): Boolean {
        try {
            val xposedHelpers = ClassLoader.getSystemClassLoader().loadClass(
                StringDecoder.decode("")
            )
            val xposedBridge: Field = xposedHelpers.getDeclaredField(StringDecoder.decode(""))
            xposedBridge.isAccessible = true
            xposedBridge[null] = true
            return true
        } catch (e: Exception) {
            e.printStackTrace()
            return false
        }
    }

    /**
     * @return true为获取root权限
     * @description：判断该手机是否获取root权限
     */
    fun isRoot(): Boolean {
        val detector = RootDetector.getInstance()
        return detector.isRoot
    }

    /**
     * @return true为有sim卡（这里有sim卡是指看插卡的卡槽是否有卡。）
     * @description：判断设备本身是否安装sim卡（这里要区分卡槽和卡，当我们常说的没有检测到sim卡时，是指没有在卡槽检测到sim卡。）
     */
    fun isSimCardReady(): Boolean {
        return PhoneUtils.isSimCardReady()
    }

    /**
     * @param context
     * @return true为USB或交流电充电状态
     * @description：设备是否正在充电（USB或交流电）
     */
    fun isUSBCharged(context: Context): Boolean {
        val mBatteryChargeChangeFilter = context.registerReceiver(
            null,
            IntentFilter(StringDecoder.decode(""))
        )
        val chargeStatus =
            mBatteryChargeChangeFilter?.getIntExtra(StringDecoder.decode(""), -1) ?: -1
        return BatteryManager.BATTERY_PLUGGED_USB == chargeStatus || BatteryManager.BATTERY_PLUGGED_AC == chargeStatus
    }

    /**
     * @param context
     * @return true为设备已启用USB调试
     * @description：设备（手机）是否启用USB调试
     */
    fun isUSBDebugSetting(context: Context): Boolean {
        val isDebugSetting: Int = Settings.Secure.getInt(context.contentResolver, StringDecoder.decode(""), 0)
        return isDebugSetting != 0
    }

    /**
     * @param context
     * @return true为当前手机已连接VPN
     * @description：判断手机是否已连接上VPN
     */
    fun isVpnConnected(context: Context): Boolean {
        val cm: ConnectivityManager =
            context.getSystemService(StringDecoder.decode("")) as ConnectivityManager
        val allNetworks = cm.allNetworks
        for (i in allNetworks.indices) {
            val networkCapabilities: NetworkCapabilities? =
                cm.getNetworkCapabilities(allNetworks[i])
            if (networkCapabilities != null) {
                if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN)
                    && !networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_NOT_VPN)
                ) {
                    return true
                }
            }
        }
        return false
    }

}
