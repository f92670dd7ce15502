package com.zensaza.traffic.networkDataUsage.floatwindow

import android.view.View

import com.quavafen.charge.module.networkDataUsage.floatwindow.FloatWindowController
import com.zensaza.traffic.bean.FloatViewBean
import com.obraren.step_obraren.StringDecoder

import unnamed.DismissListener

object FloatWindowManager {
    private var floatView: View? = null
    private var listener: DismissListener? = null
    @JvmField
    val TAG = StringDecoder.decode("")
    private val KEY_FIRST = StringDecoder.decode("");
    private val KEY_SECOND = StringDecoder.decode("");
    private val KEY_THIRD = StringDecoder.decode("");
    private var readyToShow = true
    private var showing = false
    private val viewBean = FloatViewBean()
    private var enabled = true
    fun getFloatView(): View? {
        return floatView
    }

    fun setListener(listener: DismissListener) {
        this.listener = listener
    }

    fun dismiss() {
        FloatWindowController.removeFloatView()
        readyToShow = true
        showing = false
        if (listener != null) {
            listener!!.onDismiss()
        }
    }
}
