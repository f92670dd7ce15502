/*
 * Shows a tip view that ignores input, in a window over the top activity, horizontally centred and
 * 100dp below the top. show() calls dismiss() first, so any earlier tip is taken down before a new
 * view is inflated, stored weakly in viewRef and added through the window manager. dismiss()
 * removes that view only while it is still attached, then forgets the reference. Getting a window
 * manager needs a top activity.
 */
package com.quavafen.stepaward.module.dialog.guide.tip

import android.annotation.SuppressLint
import android.graphics.PixelFormat
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.SizeUtils
import com.quavafen.stepaward.R
import com.obraren.step_obraren.StringDecoder
import com.obraren.tool.utils.TaskUtils
import java.lang.ref.WeakReference

object AdForbidTipWindow {
    /**
     * Converted once, when the object is first used.
     */
    private val yOffsetPx = SizeUtils.dp2px(100f)
    private var viewRef: WeakReference<View>? = null

    @SuppressLint("RtlHardcoded")
    private fun createLayoutParams(): WindowManager.LayoutParams {
        val params = WindowManager.LayoutParams()
        params.format = PixelFormat.TRANSPARENT
        params.width = WindowManager.LayoutParams.WRAP_CONTENT
        params.height = WindowManager.LayoutParams.WRAP_CONTENT
        params.y = yOffsetPx
        params.gravity = Gravity.CENTER_HORIZONTAL or Gravity.TOP
        params.windowAnimations = 0
        // Not focusable and not touchable, so key and touch input go to the activity beneath
        // instead of the tip.
        params.flags = params.flags.or(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)
            .or(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
            .or(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL)
        params.type = WindowManager.LayoutParams.TYPE_APPLICATION
        return params
    }

    @JvmStatic
    fun show() {
        dismiss()

        val context = ActivityUtils.getTopActivity()
        // Inflated without a parent, so the window's WRAP_CONTENT params, not the layout root's,
        // decide its size.
        val view = LayoutInflater.from(context).inflate(R.layout.layout_ad_forbid_tips, null)
        viewRef = WeakReference(view)
        try {
            // With no window manager the view stays in viewRef unattached, and a later dismiss()
            // just clears it because its parent is null.
            val windowManager = getWindowManager() ?: return
            viewRef?.get()?.let { v ->
                windowManager.addView(v, createLayoutParams())
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    @JvmStatic
    fun dismiss() {
        if (viewRef == null) return

        val windowManager = getWindowManager()

        // A view that was already collected or never attached is not removed, but the reference
        // below is still cleared.
        viewRef?.get()?.let { v ->
            if (v.parent != null && windowManager != null) {
                try {
                    windowManager.removeView(v)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
        viewRef?.clear()
        viewRef = null

        TaskUtils.runTask {
            if (viewRef == null) dismiss()
        }
    }

    @SuppressLint("WrongConstant")
    private fun getWindowManager(): WindowManager? {
        val activity = ActivityUtils.getTopActivity() ?: return null
        return activity.getSystemService(StringDecoder.decode("")) as WindowManager
    }
}
