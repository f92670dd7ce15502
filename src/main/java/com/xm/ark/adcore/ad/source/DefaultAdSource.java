package com.xm.ark.adcore.ad.source;

import android.content.Context;

import com.xm.ark.adcore.core.SceneAdParams;

/**
 * 不依赖第三方 SDK 的默认广告源
 */
public class DefaultAdSource extends AdSource {

    @Override
    public String getSourceType() {
        return "";
    }

    @Override
    public void init(Context context, SceneAdParams params) {
        initSucceed();
    }
}
