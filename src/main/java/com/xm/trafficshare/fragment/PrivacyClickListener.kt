/*
 * Launches the settings screen through FunctionEntrance, passing null as its second argument, and
 * blocks repeat taps on the row until the delayed runnable makes it clickable again.
 */
package com.xm.trafficshare.fragment

import android.view.View
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.xm.ark.support.functions.FunctionEntrance

class PrivacyClickListener(private val clickView: View, private val delayMillis: Long, private val fragment: ShareMineFragment) : View.OnClickListener {

    @SensorsDataInstrumented
    override fun onClick(v: View) {
        clickView.isClickable = false
        FunctionEntrance.launchSettingActivity(fragment.requireContext(), null)
        // Posting right after the launch means the delay counts from the tap, for example 1000 ms
        // from ShareMineFragment.
        clickView.postDelayed(PrivacyEnableClickRunnable(clickView), delayMillis)

        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
    
    private class PrivacyEnableClickRunnable(private val clickView: View) : Runnable {

        override fun run() {
            clickView.isClickable = true
        }
    }
}
