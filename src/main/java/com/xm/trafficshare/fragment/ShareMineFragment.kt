/*
 * Fills in the page with the app's name and circular-cropped icon. It wires the about, feedback
 * and privacy rows to listeners that each lock their row for 1000 ms after a tap. The nested
 * FeedbackPermissionCallback is what the feedback listener hands to the storage permission
 * request, and it opens the feedback screen once the permission is granted.
 */
package com.xm.trafficshare.fragment

import android.view.LayoutInflater
import android.view.ViewGroup
import com.alibaba.android.arouter.facade.annotation.Route
import com.blankj.utilcode.util.AppUtils
import com.bumptech.glide.Glide
import com.quavafen.stepaward.base.utils.StoragePermissionHelper
import com.xm.ark.support.functions.FunctionEntrance
import com.xm.trafficshare.databinding.FragmentShareMineBinding
import com.obraren.tool.base.fragment.AbstractFragment

@Route(path = "/share/ShareMineFragment")
class ShareMineFragment : AbstractFragment<FragmentShareMineBinding>() {
    override fun initView() {
        binding.tvAppName.text = AppUtils.getAppName()
        Glide.with(this)
            .asBitmap()
            .circleCrop()
            .load(AppUtils.getAppIcon())
            .into(binding.ivAppIcon)

        binding.llAboutUs.setOnClickListener (AboutUsClickListener(binding.llAboutUs, 1000L ))

        binding.llFeedback.setOnClickListener(FeedbackClickListener(binding.llFeedback, 1000L, this))

        binding.llPrivacy.setOnClickListener(PrivacyClickListener(binding.llPrivacy, 1000L, this))
    }

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentShareMineBinding {
        return FragmentShareMineBinding.inflate(inflater)
    }

    override fun initData() {
    }
    /**
     * Only onGranted is overridden, so a denied request opens nothing. requireActivity throws if
     * the fragment has detached before the answer arrives.
     */
    class FeedbackPermissionCallback(private val fragment: ShareMineFragment) : StoragePermissionHelper.PermissionCallback() {
        override fun onGranted() {
            FunctionEntrance.launchUserFeedBackActivity(fragment.requireActivity())
        }
    }
}
