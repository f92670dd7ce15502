/*
 * Hook for a caller-supplied style: given the style number, context, parent container and ad, it
 * returns the render that lays out that ad.
 */
package com.xm.ark.adcore.ad.view.style;

import android.content.Context;
import android.view.ViewGroup;

import com.xm.ark.adcore.ad.data.result.NativeAd;

/**
 * 业务方定制的自渲染样式（AdWorkerParams.setCusStyleRenderFactory）
 */
public interface INativeAdRenderFactory {

    INativeAdRender getNativeAdRender(int adStyle, Context context, ViewGroup container, NativeAd<?> nativeAd);
}
