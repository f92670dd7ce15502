/*
 * Acts as a singleton three-int callback that forwards its third argument as an offset to the
 * current float view. It reads the view from FloatWindowManager, and nothing happens when that
 * view is missing or is not a FloatWindowView.
 */
package com.zensaza.traffic.networkDataUsage.floatwindow

import com.zensaza.traffic.networkDataUsage.widgets.FloatWindowView
import com.obraren.step_obraren.StringDecoder

/**
 * 浮窗位置回调：读取浮窗在屏幕上的位置，并按第三个参数设置偏移量
 */
object DoShowPositionListener : (Int, Int, Int) -> Unit {
    override fun invoke(p1: Int, p2: Int, p3: Int) {
        val TAG = StringDecoder.decode("")
        val msg =
                    StringDecoder.decode("") + p1 +
                    StringDecoder.decode("") + p2 +
                    StringDecoder.decode("") + p3
        // getLocationOnScreen writes x into index 0 and y into index 1. Without a float view the
        // array stays 0, 0.
        val location = IntArray(2)
        FloatWindowManager.getFloatView()?.getLocationOnScreen(location)
        val locationTag = StringDecoder.decode("")
        val locationMsg =
                    StringDecoder.decode("") + location[0] +
                    StringDecoder.decode("") + location[1]
        // as? yields null for a missing view or another View type, so setOffset is then skipped.
        val floatWindowView =
            (FloatWindowManager.getFloatView() as? FloatWindowView)
        floatWindowView?.setOffset(p3)
    }
}
