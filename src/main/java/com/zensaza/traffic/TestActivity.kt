/*
 * Attaches one TrafficKingControlFrg to the test_content container during view setup. The base
 * activity handles binding inflation and calls the init methods.
 */
package com.zensaza.traffic

import android.view.LayoutInflater

import com.zensaza.traffic.databinding.ActivityTestBinding
import com.zensaza.traffic.fragment.TrafficKingControlFrg
import com.obraren.tool.base.activity.AbstractActivity

class TestActivity : AbstractActivity<ActivityTestBinding>() {
    override fun initView() {
        // commitNowAllowingStateLoss runs the transaction immediately and skips the saved-state
        // check, so the fragment is attached before initView returns.
        supportFragmentManager.beginTransaction()
            .add(R.id.test_content, TrafficKingControlFrg(), "")
            .commitNowAllowingStateLoss()
    }

    override fun initData() {
    }

    override fun inflateBinding(inflater: LayoutInflater): ActivityTestBinding {
        return ActivityTestBinding.inflate(inflater)
    }
}
