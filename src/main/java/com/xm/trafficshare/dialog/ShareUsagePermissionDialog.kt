/*
 * Asks the user to grant usage-statistics access: cancel only dismisses, while open asks
 * NetStatsManager to request the permission and then closes the dialog. The open button is made
 * unclickable at once, and ViewReenableTask makes it clickable again one second later, so repeated
 * taps within that second do not send another request.
 */
package com.xm.trafficshare.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import com.quavafen.stepaward.base.dialog.BaseFragmentDialog
import com.xm.netstat.NetStatsManager
import com.xm.trafficshare.databinding.DialogShareUsagePermissionBinding

class ShareUsagePermissionDialog : BaseFragmentDialog<DialogShareUsagePermissionBinding>() {
    override fun initView(savedInstanceState: Bundle?) {
        binding.tvCacel.setOnClickListener {
            dismiss()
        }
        binding.tvOpen.setOnClickListener {
            binding.tvOpen.isClickable = false
            val netStatsManager = NetStatsManager.Companion
            netStatsManager.requestUsagePermission()
            // dismissAllowingStateLoss does not throw if the host's state has already been saved.
            dismissAllowingStateLoss()
            binding.tvOpen.postDelayed(ViewReenableTask(binding.tvOpen), 1000)
        }
    }

    override fun inflateBinding(
        inflate: LayoutInflater,
        group: ViewGroup?
    ): DialogShareUsagePermissionBinding {
        return DialogShareUsagePermissionBinding.inflate(inflate)
    }

    override fun initData() {

    }

    companion object {
        fun show(manager: FragmentManager) {
            ShareUsagePermissionDialog().show(manager, "ShareUsagePermissionDialog")
        }
    }
}
