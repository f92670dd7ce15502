/*
 * Default feed style whose container fills its parent, with destroy to detach the container from
 * whatever parent holds it.
 */
package com.xm.ark.adcore.ad.view.style;

import android.content.Context;
import android.view.ViewGroup;

/**
 * 开屏样式：默认信息流样式铺满开屏容器，不再需要时从容器中移除
 */
public class SplashStyle extends NativeAdLayFactory.DefaultFeedRender {

    public SplashStyle(Context context, ViewGroup container) {
        super(context, container);
        // Replaces the params from inflation with match-parent in both directions, so the
        // container fills the splash area whatever size the layout declares.
        mAdContainer.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void destroy() {
        if (mAdContainer.getParent() instanceof ViewGroup) {
            ((ViewGroup) mAdContainer.getParent()).removeView(mAdContainer);
        }
    }
}
