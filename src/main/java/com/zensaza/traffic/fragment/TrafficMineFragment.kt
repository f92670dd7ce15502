/*
 * Builds the traffic "mine" page from a view binding and links its rows to feedback, the agreement
 * page, settings and an ARouter destination. Taps on the feedback row go through
 * requestFeedbackPermission. That method opens feedback at once when a stored boolean is true.
 * Otherwise it first shows PermissionGuideActivity with the write-permission tip, and its callback
 * then opens feedback, tracks a view event and stores a boolean true.
 */
package com.zensaza.traffic.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.quavafen.stepaward.base.fragment.BaseFragment
import com.xm.ark.support.functions.FunctionEntrance
import com.zensaza.traffic.R
import com.zensaza.traffic.databinding.FragMineTrafficBinding
import com.obraren.step_obraren.StringDecoder
import com.obraren.tool.utils.MmkvUtils
import com.obraren.tool.utils.permission.PermissionGuideActivity

import unnamed.SensorsTracker
import unnamed.ViewVisibilityUtil

@Route(path = "/traffic/TrafficMineFragment")
class TrafficMineFragment : BaseFragment() {

    /**
     * Assigned in onCreateView. The click setup reaches views through ?., so a null binding passes
     * null views to setOnClick.
     */
    private var binding: FragMineTrafficBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The single-argument inflate has no parent, so the root is returned unattached and the
        // fragment manager attaches it.
        binding = FragMineTrafficBinding.inflate(inflater)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        ViewVisibilityUtil.setOnClick(binding?.feedbackView) {
            requestFeedbackPermission()
        }
        ViewVisibilityUtil.setOnClick(binding?.agreementView) {
            FunctionEntrance.launchAgreementPage(requireContext())
        }
        ViewVisibilityUtil.setOnClick(binding?.settingView) {
            FunctionEntrance.launchSettingActivity(requireContext(), null)
        }
        ViewVisibilityUtil.setOnClick(binding?.routeView) {
            ARouter.getInstance().build(StringDecoder.decode("")).navigation()
        }
    }

    /**
     * Left empty because all wiring happens in onViewCreated.
     */
    override fun onLazyLoad() {

    }

    /**
     * 权限申请
     */
    private fun requestFeedbackPermission() {
        // When this stored boolean is true, the permission guide is skipped and feedback opens
        // directly with its view event tracked.
        if (MmkvUtils.getBoolean(StringDecoder.decode(""))) {
            FunctionEntrance.launchUserFeedBackActivity(requireActivity())
            SensorsTracker.trackView(StringDecoder.decode(""))
            return
        }

        // The lambda never reads allGranted, grantedList or deniedList. Whenever the guide calls
        // it, feedback opens no matter which permissions were granted.
        PermissionGuideActivity.start(
            requireActivity(),
            resources.getString(R.string.write_permission_tips),
            { allGranted, grantedList, deniedList ->
                FunctionEntrance.launchUserFeedBackActivity(requireActivity())
                SensorsTracker.trackView(StringDecoder.decode(""))
                // Persists true through MmkvUtils once the guide callback has run.
                MmkvUtils.putBoolean(StringDecoder.decode(""), true)
            },
            StringDecoder.decode(""))
    }
}
