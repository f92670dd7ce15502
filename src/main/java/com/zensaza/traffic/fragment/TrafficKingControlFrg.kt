/*
 * Shows network usage in a fragment: Wi-Fi and mobile byte totals for the billing cycle and for
 * today, how much of a stored monthly plan is left, a stacked bar chart of this week's daily
 * usage, and a list of chosen apps. Data comes from NetworkStatsManager through NetworkStatsHelper
 * and is shown only after the usage-access app-op is found allowed. Values stored through
 * MmkvUtils set the billing day, the plan size and an extra amount added on top. onViewCreated
 * runs initView once, which sets isViewReady so onResume can redo the refresh. A 5-second Timer,
 * cancelled in onStop, posts to a main-thread Handler that rechecks permission and the Wi-Fi name.
 */
package com.zensaza.traffic.fragment

import android.app.Activity
import android.app.AppOpsManager
import android.app.usage.NetworkStatsManager
import android.content.Intent
import android.graphics.Color
import android.net.wifi.WifiManager
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.os.Process
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.RequiresApi
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.github.mikephil.charting.components.Legend
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.quavafen.stepaward.base.fragment.BaseFragment
import com.quavafen.stepaward.base.utils.DateUtil
import com.quavafen.stepaward.base.utils.StatReporter
import com.umeng.socialize.utils.ContextUtil
import com.zensaza.traffic.R
import com.zensaza.traffic.activity.ApplicationPackageListActivity
import com.zensaza.traffic.activity.CourseSettingActivity
import com.zensaza.traffic.adapter.TrafficControlAdapter
import com.zensaza.traffic.bean.ApplicationPackAgeBean
import com.zensaza.traffic.bean.Cash
import com.zensaza.traffic.databinding.FragmentTraffickingControlBinding
import com.zensaza.traffic.networkDataUsage.floatwindow.FloatWindowManager
import com.zensaza.traffic.weight.TrafficPermisDialog
import com.zensaza.toolwidgets.widgets.ScannerRedPacketWidget
import com.obraren.step_obraren.StringDecoder
import com.obraren.tool.network.HttpClient
import com.obraren.tool.network.NetworkParams
import com.obraren.tool.network.response.IResponse
import com.obraren.tool.utils.MmkvUtils
import com.zensaza.traffic.WeekTimeUtils
import java.math.BigDecimal
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.Timer
import java.util.TimerTask
import java.util.TimeZone
import unnamed.ViewVisibilityUtil
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet
import com.github.mikephil.charting.formatter.ValueFormatter
import unnamed.DismissListener
import unnamed.NetworkUsageChecker
import unnamed.FileSizeFormatter
import unnamed.NetworkStatsHelper
import unnamed.UserStateChecker

/**
 * ARouter registers the fragment under this path so it can be built by route instead of by direct
 * class reference.
 */
@Route(path = "/traffic/TrafficKingControlFrg")
class TrafficKingControlFrg : BaseFragment(){

    /**
     * Stays false until initView runs, so an onResume before the view exists does not touch the
     * binding or the chart.
     */
    private var isViewReady = false

    /**
     * Created on first use by showPermissionDialog and reused for every later show.
     */
    private var permissionDialog: TrafficPermisDialog? = null

    private var monthUsage: Long = 0 // 月流量

    private var todayUsage: Long = 0 // 今日流量

    /**
     * Mobile bytes since local midnight, set by loadUsageStats and shown in the tvYesterdayGprs
     * field.
     */
    private var lastUsage: Long = 0

    /**
     * Request code for CourseSettingActivity; onActivityResult handles only code 1, so new
     * settings are read again on the next onResume.
     */
    private val requestCode = 4

    /**
     * Holds the stored plan size, which updateDataUsageTexts multiplies by 1024³ to get the plan
     * in bytes.
     */
    private var usedMegabytes = 0f

    /**
     * Cached result of the last updatePermissionState check; openAppListOrRequest reads it instead
     * of querying AppOpsManager again.
     */
    private var hasUsageAccess = false

    private var binding: FragmentTraffickingControlBinding? = null

    private var leftAxis: YAxis? = null

    private var rightAxis: YAxis? = null

    private var xAxis: XAxis? = null

    /**
     * Backing list for trafficControlAdapter; addAppPackage seeds one bean and onActivityResult
     * puts picked apps in front of it.
     */
    private val appPackages: ArrayList<ApplicationPackAgeBean> = ArrayList()

    private val trafficControlAdapter = TrafficControlAdapter()

    private var isRefreshing = false

    // 定时任务
    private var refreshTimer: Timer? = null

    /**
     * The battery whitelist row is shown only when UserStateChecker reports neither the audit
     * state nor the limited state.
     */
    private fun bindClickListeners() {
        if (!UserStateChecker.isAuditState() && !UserStateChecker.isLimitedState()) {
            ViewVisibilityUtil.show(binding?.clRequestBatteryWhiteList)
        } else {
            ViewVisibilityUtil.hide(binding?.clRequestBatteryWhiteList)
        }
        // Each listener passes this fragment explicitly to a helper, so the helpers reach state
        // through frg rather than implicit this.
        binding?.apply {
            ivClose.setOnClickListener { onTipClick(this@TrafficKingControlFrg, it) }
            ivAppList.setOnClickListener { onAppListClick(this@TrafficKingControlFrg, it) }
            btAuth.setOnClickListener { onUsagePermissionClick(this@TrafficKingControlFrg, it) }
            pieChart1.setOnClickListener { onShowChartClick(this@TrafficKingControlFrg, it) }
            tvhide.setOnClickListener { onHideChartClick(this@TrafficKingControlFrg, it) }
            tvTimeSet.setOnClickListener { onCourseSettingClick(this@TrafficKingControlFrg, it) }
            tvPermissionSet.setOnClickListener { showPermissionDialog(this@TrafficKingControlFrg, it) }
            ivBattery.setOnClickListener { onBatteryClick(this@TrafficKingControlFrg, it) }
            ivFloat.setOnClickListener { onFloatClick(this@TrafficKingControlFrg, it) }
            tvCloseBatteryWhite.setOnClickListener { onBatteryWhiteListClick(it) }
        }
    }

    private fun showPermissionDialog(frg: TrafficKingControlFrg, it: View?) {
        if (frg.permissionDialog == null) {
            frg.permissionDialog = TrafficPermisDialog(frg.activity)
        }
        // The dialog is shown first and set to non-deleted mode afterwards, every time the
        // permission text is tapped.
        frg.permissionDialog?.show(frg.requireActivity().supportFragmentManager, " ")
        frg.permissionDialog?.setDeletedMode(false)
    }

    private fun onCourseSettingClick(frg: TrafficKingControlFrg, it: View?) {
        frg.startActivityForResult(
            Intent(frg.activity, CourseSettingActivity::class.java),
            frg.requestCode
        )
    }

    /**
     * Swaps the compact view for the chart view; onHideChartClick sets the same four views to the
     * opposite states.
     */
    private fun onShowChartClick(frg: TrafficKingControlFrg, it: View?) {
        frg.binding?.llChart?.visibility = View.VISIBLE
        frg.binding?.ivDetails?.visibility = View.GONE
        frg.binding?.llTrafficAnalyze?.visibility = View.VISIBLE
        frg.binding?.rlLaucher?.visibility = View.GONE
    }

    /**
     * Called from initView, onResume and every refresh tick, so when access is allowed the usage
     * stats reload about every 5 seconds.
     */
    @RequiresApi(Build.VERSION_CODES.M)
    private fun updatePermissionState() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && !this.isDetached) {
            // Fails with NullPointerException if the system service lookup returns null, rather
            // than silently skipping the check.
            val appOps =
                requireContext().getSystemService(StringDecoder.decode("")) as AppOpsManager?
                    ?: throw NullPointerException()
            // checkOpNoThrow reports the op mode for this app's uid and package without throwing;
            // only MODE_ALLOWED counts as granted.
            val mode = appOps.checkOpNoThrow(
                StringDecoder.decode(""),
                Process.myUid(),
                ContextUtil.getPackageName()
            )
            // Granted: hide the permission prompt, show the usage area, cache the flag and load
            // the numbers; otherwise the reverse, with nothing loaded.
            if (mode == AppOpsManager.MODE_ALLOWED) {
                binding?.tvPermissionSet?.visibility = View.GONE
                binding?.llRightFlup?.visibility = View.VISIBLE
                hasUsageAccess = true
                loadUsageStats()
            } else {
                hasUsageAccess = false
                binding?.tvPermissionSet?.visibility = View.VISIBLE
                binding?.llRightFlup?.visibility = View.GONE
            }
        }
    }

    /**
     * Closes the float window and brings back the floating ball entry, the same view change
     * registerFloatListener applies on dismiss.
     */
    private fun onTipClick(frg: TrafficKingControlFrg, v: View) {
        FloatWindowManager.dismiss()
        frg.binding?.ivClose?.visibility = View.GONE
        frg.binding?.floatingBall?.visibility = View.VISIBLE
    }

    private fun onHideChartClick(frg: TrafficKingControlFrg, v: View) {
        // Initializes NetworkUsageChecker with the activity before the chart is collapsed.
        NetworkUsageChecker.getInstance(frg.requireContext()).initialize(frg.requireActivity())
        frg.binding?.llChart?.visibility = View.GONE
        frg.binding?.ivDetails?.visibility = View.VISIBLE
        frg.binding?.llTrafficAnalyze?.visibility = View.GONE
        frg.binding?.rlLaucher?.visibility = View.VISIBLE
    }

    private fun onUsagePermissionClick(frg: TrafficKingControlFrg, v: View) {
        // requestPermission takes a callback; the usage-access request runs only when that
        // callback is invoked.
        NetworkUsageChecker.getInstance(frg.requireContext()).requestPermission(frg.requireActivity()){
            requestUsageAccessFromDialog(frg)
        }
    }

    private fun requestUsageAccessFromDialog(frg: TrafficKingControlFrg) {
        frg.requestUsageAccess()
    }

    /**
     * Checks the same app-op as updatePermissionState and opens the settings screen only when it
     * is not allowed, so tapping while granted does nothing.
     */
    private fun requestUsageAccess() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            val appOps =
                requireContext().getSystemService(StringDecoder.decode("")) as AppOpsManager?
                    ?: throw NullPointerException()
            val mode = appOps.checkOpNoThrow(
                StringDecoder.decode(""),
                Process.myUid(),
                ContextUtil.getPackageName()
            )
            if (mode != AppOpsManager.MODE_ALLOWED) {
                val intent = Intent(StringDecoder.decode(""))
                // onActivityResult ignores request code 10; the new mode is picked up by
                // updatePermissionState on the next resume or tick.
                startActivityForResult(intent, 10)
            }
        }
    }

    private fun onAppListClick(frg: TrafficKingControlFrg, v: View) {
        NetworkUsageChecker.getInstance(frg.requireContext()).requestPermission(frg.requireActivity()){
            openAppListOrRequest(frg)
        }
    }

    private fun openAppListOrRequest(frg: TrafficKingControlFrg) {
        // Uses the cached flag: with access it opens the picker under request code 1, which
        // onActivityResult handles; without it, it asks for access.
        if (frg.hasUsageAccess) {
            frg.startActivityForResult(
                Intent(frg.activity, ApplicationPackageListActivity::class.java), 1
            )
        } else {
            frg.requestUsageAccess()
        }
    }

    private fun onFloatClick(frg: TrafficKingControlFrg, v: View) {
        StatReporter.reportStartup(frg.requireContext())
        FloatWindowManager.show(frg.requireActivity())
    }

    private fun onBatteryClick(frg: TrafficKingControlFrg, v: View) {
        StatReporter.reportLaunch(frg.requireContext())
    }

    /**
     * Navigates by an ARouter path with one int extra set to 0 and one boolean extra set to true.
     */
    private fun onBatteryWhiteListClick(v: View) {
        ARouter.getInstance().build(StringDecoder.decode(""))
            .withInt(StringDecoder.decode(""), 0)
            .withBoolean(StringDecoder.decode(""), true).navigation()
    }

    /**
     * Adds a bean built with the default constructor; onActivityResult keeps beans whose
     * packageInfo is null.
     */
    private fun addAppPackage() {
        val `object` = ApplicationPackAgeBean()
        appPackages.add(`object`)
    }

    /**
     * connectionInfo may be null, in which case ssid is null and the first placeholder branch
     * runs.
     */
    private fun updateWifiName() {
        val wifiManager =
            requireContext().applicationContext.getSystemService(StringDecoder.decode("")) as WifiManager?
                ?: throw NullPointerException()
        val wifiInfo = wifiManager.connectionInfo
        val ssid = wifiInfo?.ssid
        // A null SSID or one equal to a decoded sentinel sets both labels to placeholder texts;
        // any other SSID goes into both labels.
        if (ssid == null) {
            binding?.left2?.text = StringDecoder.decode("")
            binding?.left?.text = StringDecoder.decode("")
        } else if (ssid == StringDecoder.decode("")) {
            binding?.left2?.text = StringDecoder.decode("")
            binding?.left?.text = StringDecoder.decode("")
        } else {
            binding?.left2?.text = ssid
            binding?.left?.text = ssid
        }
    }

    /**
     * Shows Wi-Fi bytes since the billing-cycle start in both month fields, plus the todayUsage
     * value already set by loadUsageStats.
     */
    private fun updateUsageTexts(usageStatsManager: NetworkStatsManager) {
        val start = getBillingCycleStart()
        // Below API 23 the Wi-Fi total is taken as 0 instead of querying NetworkStatsHelper.
        val totalUsage = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            NetworkStatsHelper.getInstance(usageStatsManager)
                .getWifiTotalBytes(requireContext(), start)
        } else 0L
        binding?.tvMonthGprsFlow0?.text = formatBytes(totalUsage)
        binding?.tvMonthGprsFlow1?.text = formatBytes(totalUsage)
        binding?.tvTodyGprs?.text = formatBytes(todayUsage)
    }

    /**
     * 加载流量使用统计数据
     */
    @RequiresApi(Build.VERSION_CODES.M)
    private fun loadUsageStats() {
        // Local midnight of today, the start of the today windows below.
        val todayMillis = normalizeTime(System.currentTimeMillis())
        val usageStatsManager = requireContext().getSystemService(StringDecoder.decode(""))
            as NetworkStatsManager? ?: return
        // The stored value is read as gigabytes and turned into bytes; a stored 0 skips the
        // multiply, e.g. 0.5 becomes 536,870,912 bytes.
        val initialBytes = if (MmkvUtils.getFloat(StringDecoder.decode(""), 0.0f) == 0.0f) {
            0.0f
        } else {
            (MmkvUtils.getFloat(StringDecoder.decode("")) * 1024f * 1024f * 1024f)
        }
        val monthStartMillis = getBillingCycleStart()
        // Mobile bytes since the billing-cycle start plus the stored extra, summed as Float and
        // then truncated to Long.
        monthUsage = (NetworkStatsHelper.getInstance(
            usageStatsManager
        ).getMobileTotalBytes(requireContext(), monthStartMillis) + initialBytes).toLong()
        binding?.tvTodyGprs0?.text = formatBytes(monthUsage)
        lastUsage = NetworkStatsHelper.getInstance(
            usageStatsManager
        ).getMobileTotalBytes(requireContext(), todayMillis)
        binding?.tvYesterdayGprs?.text = formatBytes(lastUsage)
        // Wi-Fi bytes since local midnight; it must be set before updateUsageTexts, which prints
        // it.
        todayUsage = NetworkStatsHelper.getInstance(
            usageStatsManager
        ).getWifiTotalBytes(requireContext(), todayMillis)
        // 更新文本（使用上面缓存的 usageStatsManager）
        updateUsageTexts(usageStatsManager)
    }

    /**
     * Uses the same 1024 steps as formatBytes but adds no unit, so the caller has to know which
     * scale applies, e.g. 2,097,152 gives 2 in megabytes.
     */
    fun formatFloatSize(bytes: Float): String? {
        val format = DecimalFormat(StringDecoder.decode(""))
        // The thresholds mix Float and Int literals; the comparisons widen to Float, so the cut
        // points are still 1 KiB, 1 MiB and 1 GiB.
        return if (bytes < 1024f) {
            format.format(bytes.toDouble())
        } else if (bytes < 1024 * 1024) {
            format.format(bytes.toDouble() / 1024)
        } else if (bytes < 1024f * 1024f * 1024f) {
            format.format(bytes.toDouble() / (1024 * 1024))
        } else {
            format.format(bytes.toDouble() / (1024f * 1024f * 1024f))
        }
    }


    /**
     * 将字节数格式化为带单位的文本
     */
    fun formatBytes(bytes: Long): String? {
        val format = DecimalFormat(StringDecoder.decode(""))
        // Zero gets its own decoded text; other values pick the largest power of 1024 below them,
        // e.g. 1,536 bytes prints 1536/1024 = 1.5 under the pattern plus the KiB-step suffix.
        return if (bytes == 0L) {
            StringDecoder.decode("")
        } else if (bytes < 1024) {
            format.format(bytes.toDouble()) + StringDecoder.decode("")
        } else if (bytes < 1024 * 1024) {
            format.format(bytes.toDouble() / 1024) + StringDecoder.decode("")
        } else if (bytes < 1024 * 1024 * 1024) {
            format.format(bytes.toDouble() / (1024 * 1024)) + StringDecoder.decode("")
        } else {
            format.format(bytes.toDouble() / (1024 * 1024 * 1024)) + StringDecoder.decode("")
        }
    }

    /**
     * 计算“月套餐重置（用量结算/计费周期起始）”的时间戳（毫秒）。
     * - 读取用户设置的结算日，默认 `0`
     * - 若今天的日期小于结算日，则起始时间为上一个月的结算日
     * - 否则为本月的结算日
     * - 起始时间设置为 `00:00:00`
     *
     * @return Long 毫秒时间戳
     */
    private fun getBillingCycleStart(): Long {
        // With the default 0, lenient Calendar turns DATE 0 into the last day of the previous
        // month, and currentDay < 0 is never true, so the cycle starts on that day.
        val courseDate = MmkvUtils.getInt(StringDecoder.decode(""), 0)
        val now = Calendar.getInstance()
        // Day and month are read before the calendar is changed, because the fields set below
        // would overwrite them.
        val currentDay = now[Calendar.DATE]
        val currentMonth = now[Calendar.MONTH]

        // 设置为结算日零点
        now[Calendar.DATE] = courseDate
        now[Calendar.HOUR_OF_DAY] = 0
        now[Calendar.MINUTE] = 0
        now[Calendar.SECOND] = 0

        // 如果当前日期小于 courseDate，说明要使用上个月的 courseDate
        if (currentDay < courseDate) {
            // Month -1 in January is accepted by the lenient Calendar and rolls back to December
            // of the previous year.
            now[Calendar.MONTH] = currentMonth - 1
        }

        return now.timeInMillis
    }





    /**
     * 加载现金信息
     */
    private fun loadCash() {
        // Requests the cash endpoint asynchronously; the result is applied only if the fragment is
        // still at least STARTED.
        HttpClient.newRequest(NetworkParams.buildApiUrl(StringDecoder.decode("")))
            .enqueue(object : IResponse<Cash?> {
                override fun onSuccess(cash: Cash?) {
                    if (lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
                        // If the binding is gone the callback returns without doing anything.
                        val binding = getBinding() ?: return
                        binding.tvHomeCash.text = cash?.money
                        // After the cash text is set, an explicit broadcast to
                        // ScannerRedPacketWidget asks the widget to refresh.
                        requireContext().sendBroadcast(
                            Intent(ScannerRedPacketWidget.REFRESH_ACTION)
                                .setClass(requireContext(), ScannerRedPacketWidget::class.java)
                        )
                    }
                }

                override fun onFailure(errorCode: String?, errorMsg: String?) {
                    // 静默失败，不影响现有页面
                }
            })
    }

    /**
     * 更新流量数据展示
     */
    private fun updateDataUsageTexts() {
        // A stored plan of 0 means no plan: the remaining-usage text is hidden and the pie chart
        // and days count are left as they were.
        if (MmkvUtils.getFloat(StringDecoder.decode(""), 0.0f) == 0.0f) {
            binding?.tvMonthUse?.visibility = View.GONE
            return
        }

        binding?.upgreadAdvanced?.text = StringDecoder.decode("")
        val format = DecimalFormat(StringDecoder.decode(""), DecimalFormatSymbols(Locale.US))
        usedMegabytes = MmkvUtils.getFloat(StringDecoder.decode(""), 0.0f)
        // The float is passed through its string form into BigDecimal before toLong, so the Float
        // product becomes whole bytes, e.g. 10 gives 10,737,418,240.
        val totalBytes =
            BigDecimal(java.lang.String.valueOf(usedMegabytes * 1024 * 1024 * 1024)).toLong()
        // A second stored value in gigabytes is subtracted from the plan as bytes already used; 0
        // skips the multiply.
        val usedBytes =
            if (MmkvUtils.getFloat(StringDecoder.decode(""), 0.0f) == 0.0f) 0.0f
            else 1024 * 1024 * 1024 * MmkvUtils.getFloat(StringDecoder.decode(""), 0.0f)
        val monthStartMillis = getBillingCycleStart()
        val monthBytes =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // If the stats service is missing the whole method returns here, after the
                // plan-text and format setup above.
                val usageStatsManager =
                    requireContext().getSystemService(StringDecoder.decode("")) as NetworkStatsManager?
                        ?: return
                NetworkStatsHelper.getInstance(usageStatsManager).getMobileTotalBytes(
                    requireContext(),
                    monthStartMillis
                )
            } else 0L
        // Remaining = plan − mobile bytes this cycle − stored used bytes, e.g. 10 GiB − 3 GiB − 0
        // = 7 GiB; a negative result means over the limit.
        val remainBytes = (totalBytes - monthBytes - usedBytes).toLong()
        val isOverLimit = remainBytes < 0
        // formatSize gets the absolute value and returns number and unit as two parts, joined
        // below when under the limit.
        val remainSize = FileSizeFormatter.formatSize(Math.abs(remainBytes), 1)
        if (isOverLimit) {
            binding?.tvMonthUse?.text = StringDecoder.decode("")
        } else {
            binding?.tvMonthUse?.text = "" + remainSize[0] + remainSize[1]
        }
        binding?.tvMonthUse?.visibility = View.VISIBLE
        val alldata = totalBytes * 1f
        if (!isOverLimit) {
            // Remaining share of the plan, e.g. 7 GiB / 10 GiB = 0.7, rounded by the Locale.US
            // pattern before display.
            val calpercent = remainBytes / alldata
            val cpnew = format.format(calpercent.toDouble()).toFloat()
            // A share above 0.75 selects one decoded pie label and text colour; 0.75 or less
            // selects the other pair.
            if (calpercent > 0.75f) {
                binding?.pieChart1?.setProgress(
                    format.format(cpnew.toDouble()).toFloat(),
                    StringDecoder.decode("")
                )
                binding?.tvFlowLeft?.setTextColor(Color.parseColor(StringDecoder.decode("")))
            } else {
                binding?.pieChart1?.setProgress(
                    format.format(cpnew.toDouble()).toFloat(),
                    StringDecoder.decode("")
                )
                binding?.tvFlowLeft?.setTextColor(Color.parseColor(StringDecoder.decode("")))
            }
            // The rounded share is multiplied by 100 and printed as a Double with a percent sign,
            // e.g. 0.7 becomes "70.0%".
            binding?.tvFlowLeft?.text = (format.format(cpnew.toDouble()).toDouble() * 100).toString() + "%"
        } else {
            // Over the limit the pie is drawn full at 1.0 with fixed decoded text.
            binding?.pieChart1?.setProgress(1.0f, StringDecoder.decode(""))
            binding?.tvFlowLeft?.setTextColor(Color.parseColor(StringDecoder.decode("")))
            binding?.tvFlowLeft?.text = StringDecoder.decode("")
        }
        val userSetDayofMonth = MmkvUtils.getInt(StringDecoder.decode(""), 0)
        binding?.upgreadChangeMonthUseNumbertarts?.text = userSetDayofMonth.toString() + ""
        val now = Calendar.getInstance()
        val endDate = now.time
        val currentDay = now[Calendar.DATE]
        val currentMonth = now[Calendar.MONTH]
        // Finds the next billing day: e.g. day 15 and today 20 March moves to 15 April; on or
        // before the 15th it stays in March, and daysBetween counts from now to that date.
        if (currentDay > userSetDayofMonth) now[Calendar.MONTH] = currentMonth + 1
        now[Calendar.DATE] = userSetDayofMonth
        val day = DateUtil.daysBetween(
            endDate,
            now.time
        )
        binding?.apply { tvRemainDays?.text = "" + day }
    }

    fun normalizeTime(time: Long): Long {
        SimpleDateFormat(StringDecoder.decode(""))
        val date = Date(time)
        // Subtracts the local time elapsed since midnight: e.g. with a +8 h offset, 02:00 UTC is
        // 10:00 local, (time + offset) mod 24 h is 10 h, and the result is local midnight.
        return date.time - (date.time + TimeZone.getDefault().getOffset(date.time)) % (24 * 60 * 60 * 1000L)
    }

    /**
     * Formats the time with the decoded pattern in the default time zone; updateBarChart passes
     * the result to WeekTimeUtils.
     */
    fun formatDate(time: Long): String? {
        val sdf = SimpleDateFormat(StringDecoder.decode(""))
        return sdf.format(Date(time))
    }

    override fun initData() {
        throw NotImplementedError(StringDecoder.decode("") + StringDecoder.decode(""))
    }

    fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentTraffickingControlBinding {
        // attachToRoot is false because the fragment manager adds the returned root to the
        // container itself.
        return FragmentTraffickingControlBinding.inflate(inflater, container, false)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = inflateBinding(inflater, container)
        return binding?.root
    }

    /**
     * 应用列表返回选中的应用：列在管控列表的添加项之前
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only request code 1 with RESULT_OK and a package array changes the list; any other
        // result returns here.
        super.onActivityResult(requestCode, resultCode, data)
        val packages = data?.getStringArrayExtra(ApplicationPackageListActivity.EXTRA_PACKAGES)
        if (requestCode != 1 || resultCode != Activity.RESULT_OK || packages == null) {
            return
        }
        // Drops the apps picked last time and keeps beans with null packageInfo, then inserts the
        // new picks at index 0 so they come first.
        appPackages.removeAll { it.packageInfo != null }
        appPackages.addAll(0, packages.map {
            // getPackageInfo throws NameNotFoundException if a returned package is no longer
            // installed, which would abort this result.
            ApplicationPackageListActivity.createBean(requireContext().packageManager.getPackageInfo(it, 0))
        })
        trafficControlAdapter.notifyDataSetChanged()
    }

    private fun onResumeHook() {

    }

    @RequiresApi(Build.VERSION_CODES.M)
    override fun onResume() {
        super.onResume()
        // The refresh runs only after initView, so the first resume after view creation repeats
        // work initView has just done.
        if (isViewReady) {
            updateWifiName()
            updatePermissionState()
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // Placed after updatePermissionState so hasUsageAccess and the stats fields are
                // current before the chart and plan texts are built.
                updateBarChart()
            }
            updateDataUsageTexts()
            onResumeHook()
            // 启动定时刷新
            startRefreshTimer()
            resetRefreshFlag()
            // 加载钱包
            if (!UserStateChecker.isAuditState() || !UserStateChecker.isLimitedState()) {
                loadCash()
            }
        }
    }

    /**
     * 启动定时刷新，通过 Handler 发送消息
     */
    private fun startRefreshTimer() {
        // A new Timer is created only when none exists; one still running gets another 5-second
        // task added to it.
        if (refreshTimer == null) {
            refreshTimer = Timer()
        }
        refreshTimer?.schedule(object : TimerTask() {
            // run executes on the Timer's background thread, so it does not touch views and only
            // sends message 1 to the Handler.
            override fun run() {
                // 仅在 RESUMED 状态下刷新
                if (lifecycle.currentState == Lifecycle.State.RESUMED) {
                    refreshHandler.sendEmptyMessage(1)
                }
            }
        }, 0L, 5000L) // 每5秒刷新一次
    }

    /**
     * 使用 Handler 在主线程中更新 UI
     */
    private val refreshHandler = object : Handler() {
        @RequiresApi(Build.VERSION_CODES.M)
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            // Message 1 repeats the permission check, which reloads usage when allowed, and the
            // Wi-Fi name read.
            if (msg.what == 1) {
                updatePermissionState()
                updateWifiName()
            }
        }
    }

    @RequiresApi(Build.VERSION_CODES.M)
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    /**
     * 重置刷新标志
     */
    private fun resetRefreshFlag() {
        isRefreshing = false
    }

    /**
     * Cancelling in onStop stops the ticks while the fragment is not visible; onResume starts a
     * new timer.
     */
    override fun onStop() {
        super.onStop()
        // 停止定时刷新
        refreshTimer?.cancel()
        refreshTimer = null
    }

    @RequiresApi(Build.VERSION_CODES.M)
    fun initView() {
        // Set first so later onResume calls take the refresh path.
        isViewReady = true // 标记视图已准备好
        isRefreshing = true
        // The order matters: the permission check sets hasUsageAccess and the usage fields, and
        // configureChart must style the chart before updateBarChart sets its data.
        updatePermissionState()
        updateDataUsageTexts()
        configureChart()
        updateWifiName()
        updateBarChart()
        // The seed item is added before setNewData so the list starts with one entry.
        addAppPackage()
        binding?.rvTrafficControl?.adapter = trafficControlAdapter
        trafficControlAdapter.setNewData(appPackages)

        // 启动定时刷新
        startRefreshTimer()
        resetRefreshFlag()
        registerFloatListener()
        bindClickListeners()
    }


    /**
     * 注册悬浮窗消失监听器，
     * 悬浮窗消失时隐藏关闭提示并显示悬浮球入口
     */
    private fun registerFloatListener() {
        // A single listener on FloatWindowManager; a later call replaces it, and it reads the
        // binding at dismiss time.
        FloatWindowManager.setListener(object : DismissListener {
            override fun onDismiss() {
                getBinding()?.apply {
                    ivClose.visibility = View.GONE
                    floatingBall.visibility = View.VISIBLE
                }
            }
        })
    }



    /**
     * 配置图表基础与样式
     */
    private fun configureChart() {
        binding?.barChart?.description?.setEnabled(false)
        // Values are drawn only while at most 40 are visible; updateBarChart also turns value
        // drawing off for every data set.
        binding?.barChart?.setMaxVisibleValueCount(40)
        binding?.barChart?.setDrawBorders(false)
        xAxis = binding?.barChart?.getXAxis()
        xAxis?.setPosition(XAxis.XAxisPosition.BOTTOM)
        leftAxis = binding?.barChart?.getAxisLeft()
        rightAxis = binding?.barChart?.getAxisRight()
        xAxis?.setDrawGridLines(false)
        leftAxis?.setDrawGridLines(false)
        rightAxis?.setDrawGridLines(false)
        xAxis?.setDrawAxisLine(false)
        // X values are day indices built by updateBarChart, shown with the decoded prefix from
        // PrefixValueFormatter.
        xAxis?.setValueFormatter(PrefixValueFormatter())

        rightAxis?.enableGridDashedLine(10f, 10f, 0f)
        binding?.barChart?.setPinchZoom(false)
        binding?.barChart?.setDrawGridBackground(false)
        binding?.barChart?.setDrawBarShadow(false)
        binding?.barChart?.setScaleEnabled(false)
        // Touch, scaling and pinch zoom are all off, so the chart is display only.
        binding?.barChart?.setTouchEnabled(false)
        binding?.barChart?.setDrawValueAboveBar(false)
        binding?.barChart?.setDrawMarkers(false)
        binding?.barChart?.setHighlightFullBarEnabled(false)
        // The !! requires the binding to exist, which holds because initView is called from
        // onViewCreated after onCreateView sets it.
        val axisLeft = binding?.barChart?.axisLeft!!
        axisLeft.setValueFormatter(AxisValueFormatter())
        // A minimum of 0 keeps the byte-derived bars from starting below zero.
        axisLeft.setAxisMinimum(0f)
        binding?.barChart?.axisRight?.isEnabled = false
        val legend = binding?.barChart?.legend!!
        legend.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM)
        legend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.RIGHT)
        legend.setOrientation(Legend.LegendOrientation.HORIZONTAL)
        legend.setDrawInside(false)
        legend.setFormSize(8f)
        legend.setFormToTextSpace(10f)
        legend.setXEntrySpace(6f)
    }

    /**
     * 按天统计本周流量（wifi/mobile）并更新柱状图。
     */
    @RequiresApi(Build.VERSION_CODES.M)
    private fun updateBarChart() {
        // 获取本周的周日作为 x 轴起点
        val calendar = Calendar.getInstance()
        var currentDayOfWeek = calendar[Calendar.DAY_OF_WEEK]
        // Moves the calendar to day 1, Sunday, of the current week; reading it back gives 1, so
        // the bars sit at x values 1 through 7.
        calendar.set(Calendar.DAY_OF_WEEK, 1)
        currentDayOfWeek = calendar[Calendar.DAY_OF_WEEK]
        val xAxisStartNumber = currentDayOfWeek.toLong()
        val entries: ArrayList<BarEntry> = ArrayList()
        // Returns without changing the chart if the stats service is missing.
        val usageStatsManager = requireContext().getSystemService(StringDecoder.decode("")) as
            NetworkStatsManager? ?: return
        // 生成一周时间窗口
        val startTimes =
            WeekTimeUtils.getWeekStartTimes(
                formatDate(System.currentTimeMillis()).toString(),
                StringDecoder.decode("")
            )

        for (i in 0..6) {
            val startTime: Long
            val endTime: Long
            // Each day ends where the next one starts; the last day, where i + 1 would run past
            // the list, ends 24 hours after its start.
            if (i < startTimes.size - 1) {
                startTime = startTimes[i].toLong()
                endTime = startTimes[i + 1].toLong()
            } else {
                startTime = startTimes[i].toLong()
                endTime = startTimes[i].toLong() + 24 * 60 * 60 * 1000L
            }
            StringDecoder.decode("")
            val logMessage = StringDecoder.decode("") + startTime +
                StringDecoder.decode("") + endTime +
                StringDecoder.decode("") + i

            val wifiMonth = NetworkStatsHelper.getInstance(
                usageStatsManager)
                .getWifiTotalBytesBetween(requireContext(), startTime, endTime).toFloat()
            val mobileMonth = NetworkStatsHelper.getInstance(
                usageStatsManager)
                .getMobileTotalBytesBetween(requireContext(), startTime, endTime).toFloat()
            // Bytes become MiB before charting, e.g. 5,242,880 bytes gives a bar segment of 5.0.
            val wifiFlow =
                wifiMonth / (1024 * 1024)
            val mobileFlow = mobileMonth / (1024 * 1024)
            // 从一周的星期天开始，按天推进 x 轴
            entries.add(
                BarEntry(
                    (i + xAxisStartNumber).toFloat(), floatArrayOf(
                        wifiFlow,
                        mobileFlow
                    ),
                    null
                )
            )
        }
        // When a data set already exists its values are replaced in place and both the data and
        // the chart are told they changed, keeping the style set below.
        if (binding?.barChart?.data != null && binding?.barChart?.data!!.getDataSetCount() > 0) {
            val existingSet = binding?.barChart!!.data.getDataSetByIndex(0) as BarDataSet
            existingSet.setValues(entries)
            binding?.barChart!!.data.notifyDataChanged()
            binding?.barChart!!.notifyDataSetChanged()
        } else {
            // On the first run a new stacked data set is built with one colour and one stack label
            // per segment.
            val set = BarDataSet(entries, " ")
            set.setDrawIcons(false)
            set.setColors(
                ContextCompat.getColor(
                    requireContext(), R.color.color_7291F3
                ), ContextCompat.getColor(
                    requireContext(), R.color.color_27DDCB
                )
            )
            // The Wi-Fi stack label is taken from the on-screen Wi-Fi title, and the second label
            // is decoded text.
            set.setStackLabels(arrayOf(binding?.tvWifiTitle?.text.toString(), StringDecoder.decode("")))
            val dataSets: ArrayList<IBarDataSet> = ArrayList()

            dataSets.add(set)

            val data = BarData(dataSets)
            data.setValueFormatter(AxisValueFormatter())
            data.setValueTextColor(Color.WHITE)
            data.setHighlightEnabled(false)
            binding?.barChart?.data = data
        }
        // setFitBars runs after either branch so bar widths match the current entries.
        binding?.barChart?.setFitBars(true)
        val dataSet = binding?.barChart?.data?.getDataSets()!!
        for (dataSetItem in dataSet) {
            (dataSetItem as BarDataSet).setDrawValues(false)
        }
        binding?.barChart?.invalidate()
    }

    protected fun getBinding(): FragmentTraffickingControlBinding? = binding


    /**
     * Formats Y-axis and bar values with a decoded DecimalFormat pattern; the data values are in
     * MiB.
     */
    private class AxisValueFormatter :
        ValueFormatter() {
        private val format = DecimalFormat(StringDecoder.decode(""))
        override fun getFormattedValue(value: Float): String {
            return format.format(value.toDouble())
        }
    }

    /**
     * Formats x-axis day indices with the decoded pattern and adds decoded text in front.
     */
    class PrefixValueFormatter :
        ValueFormatter() {
        private val format = DecimalFormat(StringDecoder.decode(""))
        override fun getFormattedValue(value: Float): String {
            return StringDecoder.decode("") + format.format(value.toDouble())
        }
    }
}
