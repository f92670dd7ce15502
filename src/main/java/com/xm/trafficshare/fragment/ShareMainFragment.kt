/*
 * Shows the device's WiFi state on the main share page and uses it to choose what the action
 * button does. A java.util.Timer started in initData fires every second on a background thread.
 * Each tick hops to the UI thread, queries WifiHelper, and updates the status text, button label,
 * icon and connectionState. onDestroyView cancels the timer and sets it to null, and the UI-thread
 * callback checks for null, so a tick queued before cancellation doesn't touch a destroyed
 * binding. Both click handlers either read connectionState or go straight to the speed test route.
 */
package com.xm.trafficshare.fragment

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.alibaba.android.arouter.facade.annotation.Route
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.quavafen.stepaward.base.utils.ActivityLauncher
import com.quavafen.stepaward.base.utils.ext.navigate
import com.xm.trafficshare.R
import com.xm.trafficshare.databinding.FragmentSpiritMainBinding
import com.obraren.tool.base.fragment.AbstractFragment
import java.util.Timer
import java.util.TimerTask
import unnamed.WifiHelper

@Route(path = "/share/ShareMainFragment")
class ShareMainFragment : AbstractFragment<FragmentSpiritMainBinding>() {

    companion object

    private var refreshTimer: Timer? = null

    /**
     * -1未查询；0 未连接；1 已连接；3 未开启；
     */
    private var connectionState = -1

    /**
     * Timer ticks arrive off the main thread, so view updates are posted with runOnUiThread, and a
     * finishing or missing activity skips the tick.
     */
    private fun refreshOnUiThread() {
        activity?.run {
            if (!isFinishing) {
                runOnUiThread {
                    if (refreshTimer != null) {
                        refreshWifiState()
                    }
                }
            }
        }
    }

    private fun startRefreshTimer() {
        refreshTimer = Timer()
        // A zero initial delay gives an immediate first refresh, then one every 1000 ms at a fixed
        // rate.
        refreshTimer?.scheduleAtFixedRate(object : TimerTask() {
            override fun run() {
                refreshOnUiThread()
            }
        }, 0, 1000)

    }

    override fun initData() {
        startRefreshTimer()
    }

    override fun onDestroyView() {
        refreshTimer?.cancel()
        refreshTimer = null
        super.onDestroyView()
    }

    override fun initView() {
        binding.actionText.setOnClickListener {
            // Only the connected state (1) goes to the speed test. The states 0 and 3, and -1
            // before the first tick, all call ActivityLauncher.openActivity.
            if (connectionState == 1) {
                navigate("/share/ShareSpeedTestActivity")
            } else {
                ActivityLauncher.openActivity(requireContext())
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        binding.speedTestLayout.setOnClickListener {
            navigate("/share/ShareSpeedTestActivity")
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
    }

    private fun refreshWifiState() {
        // Because enabled is checked before connected, a disabled adapter always shows the
        // not-enabled state.
        if (!WifiHelper.isWifiEnabled(requireContext())) {
            connectionState = 3
            binding.wifiStatusText.text = "WiFi未开启"
            binding.actionText.text = "去开启"
            binding.wifiStateIcon.background =
                ContextCompat.getDrawable(requireContext(), R.drawable.icon_share_no_open)

        } else if (WifiHelper.isWifiConnected(requireContext())) {
            connectionState = 1
            binding.wifiStatusText.text = "WiFi已连接"
            binding.actionText.text = "去测速"
            binding.wifiStateIcon.background =
                ContextCompat.getDrawable(requireContext(), R.drawable.icon_share_linked)
        } else {
            connectionState = 0
            binding.wifiStatusText.text = "WiFi未连接"
            binding.actionText.text = "去连接"
            binding.wifiStateIcon.background =
                ContextCompat.getDrawable(requireContext(), R.drawable.icon_share_disconnected)
        }
    }

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentSpiritMainBinding {
        return FragmentSpiritMainBinding.inflate(inflater, container, false)
    }

}
