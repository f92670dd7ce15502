/*
 * Banner page contract: createView builds a page View, and onBind fills it with one data item at a
 * position.
 */
package com.quavafen.stepaward.base.view.MZBanner;

import android.content.Context;
import android.view.View;

public interface BannerViewHolder<T> {
    /**
     * 创建View
     */
    View createView(Context context);

    /**
     * 绑定数据
     */
    void onBind(Context context, int position, T data);
}
