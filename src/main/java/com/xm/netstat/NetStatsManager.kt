/*
 * Keeps one shared snapshot of mobile and Wi-Fi byte totals, for today and for this month, in a
 * state flow. observeStats refreshes once and hands back that flow; refresh queries
 * NetworkStatsHelper only when the usage-stats app op is allowed, otherwise the last value stays.
 * The companion holds the single lazy instance and computes local day and month starts used as
 * query starts.
 */
package com.xm.netstat

import android.app.AppOpsManager
import android.app.usage.NetworkStatsManager
import android.content.Context
import android.content.Intent
import android.os.Process
import android.provider.Settings
import androidx.fragment.app.Fragment
import com.blankj.utilcode.util.ActivityUtils
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import java.util.Calendar
import unnamed.NetworkStatsHelper

/**
 * 流量记录：从系统的 NetworkStatsManager 读取移动网络与 WiFi 今日、本月的用量（需要“使用情况访问”权限）
 */
class NetStatsManager private constructor() {

    class Stats(
        private val mobileDay: Long,
        private val mobileMonth: Long,
        private val wifiDay: Long,
        private val wifiMonth: Long,
    ) {
        fun mobileDayUsage() = mobileDay
        fun mobileMonthUsage() = mobileMonth
        fun wifiDayUsage() = wifiDay
        fun wifiMonthUsage() = wifiMonth
    }

    /**
     * Starts at all zeros, so observers see zeros until a refresh with permission has run.
     */
    private val stats = MutableStateFlow(Stats(0, 0, 0, 0))

    fun observeStats(fragment: Fragment): Flow<Stats> {
        // The same flow goes to every caller, so a refresh from any fragment updates every
        // observer; nothing refreshes on its own after this.
        refresh(fragment.requireContext())
        return stats
    }

    /**
     * 有权限时重新读取用量
     */
    fun refresh(context: Context) {
        if (!isRecording(context)) {
            return
        }
        val manager = context.getSystemService(NetworkStatsManager::class.java) ?: return
        val helper = NetworkStatsHelper.getInstance(manager)
        val dayStart = dayStart(System.currentTimeMillis())
        val monthStart = monthStart(System.currentTimeMillis())
        // Negative totals from the helper are clamped to 0.
        stats.value = Stats(
            helper.getMobileTotalBytes(context, dayStart).coerceAtLeast(0),
            helper.getMobileTotalBytes(context, monthStart).coerceAtLeast(0),
            helper.getWifiTotalBytes(context, dayStart).coerceAtLeast(0),
            helper.getWifiTotalBytes(context, monthStart).coerceAtLeast(0),
        )
    }

    /**
     * 是否有“使用情况访问”权限
     */
    fun isRecording(context: Context): Boolean {
        val appOps = context.getSystemService(AppOpsManager::class.java) ?: return false
        return appOps.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), context.packageName) ==
            AppOpsManager.MODE_ALLOWED
    }

    companion object {
        val instance: NetStatsManager by lazy { NetStatsManager() }

        /**
         * 打开系统的“使用情况访问”设置页
         */
        fun requestUsagePermission() {
            // Does nothing when no Activity is on top.
            val activity = ActivityUtils.getTopActivity() ?: return
            activity.startActivity(Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS))
        }

        /** 当天零点 */
        @JvmStatic
        fun dayStart(time: Long): Long = Calendar.getInstance().run {
            // In the default time zone, 15 March 14:30:05.250 becomes 15 March 00:00:00.000.
            timeInMillis = time
            set(Calendar.HOUR_OF_DAY, 0)
            set(Calendar.MINUTE, 0)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
            timeInMillis
        }

        /** 当月一日零点 */
        @JvmStatic
        fun monthStart(time: Long): Long = Calendar.getInstance().run {
            // Starts from midnight and sets the day to 1, so 15 March 00:00 becomes 1 March 00:00.
            timeInMillis = dayStart(time)
            set(Calendar.DAY_OF_MONTH, 1)
            timeInMillis
        }
    }
}
