package com.xm.ark.adcore.ad.reward_download.view;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;

/**
 * 下载引导：盖在插屏广告底部的一条提示
 */
public class FullRewardView extends FrameLayout {

    public FullRewardView(Context context) {
        super(context);
        setBackgroundColor(Color.parseColor("#CC1E88E5"));
        int height = (int) (36 * context.getResources().getDisplayMetrics().density);
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, height, Gravity.BOTTOM));
    }
}
