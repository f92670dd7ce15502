/*
 * A FrameLayout whose drawn content can be slid sideways by a pixel offset through setOffset.
 */
package com.zensaza.traffic.networkDataUsage.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * 流量悬浮窗的视图
 */
public class FloatWindowView extends FrameLayout {

    public FloatWindowView(Context context) {
        super(context);
    }

    public FloatWindowView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 按偏移量（像素）横向移动内容
     */
    public void setOffset(int offset) {
        // Translation moves drawing and touch position but not layout; an offset of -40 shifts the
        // view 40 pixels left.
        setTranslationX(offset);
    }
}
