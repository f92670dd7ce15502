/*
 * Base for renderers, holding the shared 16:9 default ratio and a settable ratio.
 */
package com.xm.ark.adcore.ad.view.banner_render;

/**
 * 广告render需要支持，控制广告宽高比
 */
public abstract class BaseBannerRender implements AdRenderer {

    public static final float DEFAULT_RATIO = 16f/9f;
    float ratio;

    public void setRatio(float ratio) {
        this.ratio = ratio;
    }



}
