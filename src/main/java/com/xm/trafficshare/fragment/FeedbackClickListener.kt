/*
 * Asks for storage permission when the feedback row is tapped. It passes
 * ShareMineFragment.FeedbackPermissionCallback to StoragePermissionHelper, so the feedback screen
 * opens only after a grant, and the row stays unclickable for delayMillis.
 */
package com.xm.trafficshare.fragment

import android.content.Context
import android.view.View
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.quavafen.stepaward.base.utils.StoragePermissionHelper

class FeedbackClickListener(private val clickView: View, private val delayMillis: Long, private val fragment: ShareMineFragment) : View.OnClickListener {

    @SensorsDataInstrumented
    override fun onClick(v: View?) {
        clickView.isClickable = false
        // requireContext throws if the fragment is no longer attached, so this relies on taps
        // arriving only while it is.
        val context: Context = fragment.requireContext()
        val callback: ShareMineFragment.FeedbackPermissionCallback = ShareMineFragment.FeedbackPermissionCallback(fragment)
        StoragePermissionHelper.requestStoragePermission(context, "share_storage_permission", callback)

        // The re-enable is scheduled at once, whether or not the permission answer has arrived.
        clickView.postDelayed(FeedbackEnableClickRunnable(clickView), delayMillis)

        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
    
    private class FeedbackEnableClickRunnable(private val clickView: View) : Runnable {

        override fun run() {

            clickView.isClickable = true
        }
    }
}
