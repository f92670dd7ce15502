/*
 * A ProgressBar with no behaviour of its own; both constructors pass straight through, for use
 * from code or layout XML.
 */
package com.zensaza.traffic.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * 页面加载中的转圈
 */
public class LoadingView extends ProgressBar {

    public LoadingView(Context context) {
        super(context);
    }

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
