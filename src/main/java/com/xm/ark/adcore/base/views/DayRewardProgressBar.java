/*
 * Horizontal progress bar showing today's award against the total.
 */
package com.xm.ark.adcore.base.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * 今日奖励进度
 */
public class DayRewardProgressBar extends ProgressBar {

    public DayRewardProgressBar(Context context) {
        this(context, null);
    }

    public DayRewardProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
    }

    public void updateProgress(int total, int today) {
        // The maximum is at least 1, so a total of zero still gives a valid range. For example,
        // total 0 and today 0 shows an empty bar.
        setMax(Math.max(total, 1));
        setProgress(today);
    }
}
