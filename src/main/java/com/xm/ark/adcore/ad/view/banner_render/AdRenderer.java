/*
 * Contract for anything that draws a native ad's content into views.
 */
package com.xm.ark.adcore.ad.view.banner_render;

import com.xm.ark.adcore.ad.data.result.NativeAd;

/**
 * render 接口
 */
public interface AdRenderer {

    void render(NativeAd<?> nativeAd);
}
