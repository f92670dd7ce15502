/*
 * Manages one floating FloatWindowView through singleton state. show adds the view only when
 * enabled and readyToShow are both true, then clears readyToShow so repeated calls add nothing
 * until dismiss. dismiss asks FloatWindowController to remove the view, re-arms readyToShow,
 * clears showing and notifies the listener stored by setListener.
 */
package com.zensaza.traffic.networkDataUsage.floatwindow

import android.content.Context
import android.graphics.PixelFormat
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager

import com.quavafen.charge.module.networkDataUsage.floatwindow.FloatWindowController
import com.zensaza.traffic.bean.FloatViewBean
import com.zensaza.traffic.networkDataUsage.widgets.FloatWindowView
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
    /**
     * Blocks show between a show call and the next dismiss.
     */
    private var readyToShow = true
    private var showing = false
    private val viewBean = FloatViewBean()
    private var enabled = true
    fun getFloatView(): View? {
        return floatView
    }

    /**
     * 显示悬浮窗：浮窗视图由 FloatWindowController 拖动、贴边和移除
     */
    fun show(context: Context) {
        if (!enabled || !readyToShow) {
            return
        }
        readyToShow = false
        val view = FloatWindowView(context)
        view.setOnTouchListener(FloatWindowController)
        floatView = view
        // The controller gets the context of the latest show call.
        FloatWindowController.context = context
        val windowManager = context.getSystemService(StringDecoder.decode("")) as WindowManager? ?: return
        // TYPE_APPLICATION makes this an application-level window. FLAG_NOT_FOCUSABLE passes key
        // input to the window behind it, and WRAP_CONTENT sizes the window to the view.
        windowManager.addView(view, WindowManager.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
            WindowManager.LayoutParams.TYPE_APPLICATION, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
            PixelFormat.TRANSLUCENT
        ))
        showing = true
    }

    fun setListener(listener: DismissListener) {
        this.listener = listener
    }

    fun dismiss() {
        FloatWindowController.removeFloatView()
        readyToShow = true
        showing = false
        // Runs after the flags reset, so a listener that calls show adds a fresh view.
        if (listener != null) {
            listener!!.onDismiss()
        }
    }
}
