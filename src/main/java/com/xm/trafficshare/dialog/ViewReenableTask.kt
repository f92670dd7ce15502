/*
 * Runnable that makes the given view clickable again when it runs after a delay.
 */
package com.xm.trafficshare.dialog

import android.view.View

class ViewReenableTask(private val view: View) : Runnable {
    override fun run() {
        view.isClickable = true
    }
}
