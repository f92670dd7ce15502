/*
 * Opens the ARouter page "/main/AboutusPage" on tap, then locks the tapped row for a fixed delay
 * so quick repeat taps don't open the page twice.
 */
package com.xm.trafficshare.fragment

import android.view.View
import com.alibaba.android.arouter.launcher.ARouter
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

class AboutUsClickListener(private val clickView: View, private val delayMillis: Long ) : View.OnClickListener {
    
    @SensorsDataInstrumented
    override fun onClick(v: View) {
        clickView.isClickable = false
        ARouter.getInstance().build("/main/AboutusPage").navigation()
        // The re-enable goes onto the view's message queue, so with the 1000 ms that
        // ShareMineFragment passes, the row responds again one second after the tap.
        clickView.postDelayed(EnableClickRunnable(clickView), delayMillis)

        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
    
    private class EnableClickRunnable(private val clickView: View) : Runnable {

        override fun run() {
            clickView.isClickable = true
        }
    }
}
