package com.xm.ark.adcore.ad.source;

import android.content.Context;

import com.xm.ark.adcore.core.SceneAdParams;

/**
 * 找不到实现的广告源，永远不会就绪
 */
public class UnknownAdSource extends AdSource {

    private final String sourceType;

    public UnknownAdSource(String sourceType) {
        this.sourceType = sourceType;
    }

    @Override
    public String getSourceType() {
        return sourceType;
    }

    @Override
    public void init(Context context, SceneAdParams params) {
    }
}
