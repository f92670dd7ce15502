/*
 * Shows daily and monthly mobile and Wi‑Fi traffic totals, plus the current Wi‑Fi and mobile-data
 * state, on one screen. initData collects a stats flow from NetStatsManager. For each emission it
 * writes four formatted totals and then refreshes the two state labels. onResume asks
 * NetStatsManager to refresh, sets the permission button according to whether recording is active,
 * and refreshes the same labels. formatTraffic turns a byte count into text whose trailing unit
 * characters are drawn smaller. The permission button opens a dialog through the fragment's child
 * fragment manager.
 */
package com.xm.trafficshare.fragment

import android.graphics.Color
import android.text.SpannableString
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import com.alibaba.android.arouter.facade.annotation.Route
import com.xm.netstat.NetStatsManager
import com.xm.trafficshare.databinding.FragmentShareTrafficBinding
import com.xm.trafficshare.dialog.ShareUsagePermissionDialog
import com.obraren.tool.base.fragment.AbstractFragment
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import unnamed.NetworkStatusChecker
import unnamed.FileSizeFormatter

@Route(path = "/share/ShareTrafficFragment")
class ShareTrafficFragment : AbstractFragment<FragmentShareTrafficBinding>() {

    override fun inflateBinding(inflater: LayoutInflater, parent: ViewGroup?): FragmentShareTrafficBinding {
        return FragmentShareTrafficBinding.inflate(inflater)
    }

    override fun initView() {
        binding.tvOpenUsagePermission.setOnClickListener {
            // Using childFragmentManager ties the dialog to this fragment's own fragment manager
            // rather than the activity's.
            ShareUsagePermissionDialog.show(childFragmentManager)
        }
    }

    override fun initData() {
        lifecycleScope.launch {
            // Collection runs inside lifecycleScope, so it is cancelled when the fragment's
            // lifecycle is destroyed; the fragment itself is handed to observeStats.
            NetStatsManager.instance.observeStats(this@ShareTrafficFragment).collect { stats ->
                binding.tvMobileDayUsage.text = formatTraffic(stats.mobileDayUsage())
                binding.tvMobileMonthUsage.text = formatTraffic(stats.mobileMonthUsage())
                binding.tvWifiDayUsage.text = formatTraffic(stats.wifiDayUsage())
                binding.tvWifiMonthUsage.text = formatTraffic(stats.wifiMonthUsage())

                // The state labels are re-read on every stats emission, not only when the screen
                // resumes.
                refreshStatusLabels()
            }
        }
    }

    override fun onResume() {
        super.onResume()

        // The refresh is requested before isRecording is checked. Once recording is active, the
        // button is disabled so it cannot reopen the permission dialog.
        NetStatsManager.instance.refresh(requireContext())
        if (NetStatsManager.instance.isRecording(requireContext())) {
            binding.tvOpenUsagePermission.isEnabled = false
            binding.tvOpenUsagePermission.text = "已开启"
        } else {
            binding.tvOpenUsagePermission.isEnabled = true
            binding.tvOpenUsagePermission.text = "开始记录流量使用"
        }

        refreshStatusLabels()
    }

    private fun formatTraffic(bytes: Long): SpannableString {
        val text = SpannableString(FileSizeFormatter.formatFileSize(bytes))

        // 末尾一到两个字符使用12sp字号
        val startIndex = if (bytes > 1024) {
            // For bytes = 2048 the small span starts two characters from the end. For bytes = 500
            // it starts one character from the end. The value 1024 itself counts as the
            // single-character case.
            text.length - 2
        } else {
            text.length - 1
        }

        // The true flag makes 12 a dp size. SPAN_EXCLUSIVE_INCLUSIVE lets text appended at the end
        // inherit the small size.
        text.setSpan(AbsoluteSizeSpan(12, true), startIndex, text.length, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)

        return text
    }

    private fun refreshStatusLabels() {
        // requireContext throws if the fragment is detached, so this must only run while the
        // fragment is attached, as it is from onResume and the lifecycle-scoped collector.
        if (NetworkStatusChecker.instance.isWifiConnected(requireContext())) {
            binding.tvWifiState.text = "已连接"
            binding.tvWifiState.setBackgroundColor(Color.parseColor("#4388F8"))
        } else {
            binding.tvWifiState.text = "未连接"
            binding.tvWifiState.setBackgroundColor(Color.parseColor("#F87043"))
        }

        if (NetworkStatusChecker.instance.isMobileDataOn(requireContext())) {
            binding.tvMobileState.text = "已开启"
            binding.tvMobileState.setBackgroundColor(Color.parseColor("#4388F8"))
        } else {
            binding.tvMobileState.text = "未开启"
            binding.tvMobileState.setBackgroundColor(Color.parseColor("#F87043"))
        }
    }
}
