/*
 * Adapts an interstitial render to NativeAdRenderWrapper, so each render call passes through to
 * the wrapped render unless a subclass overrides it.
 */
package com.xm.ark.adcore.ad.data.result;

import com.xm.ark.adcore.ad.view.style.IInteractionAdRender;

/**
 * 包装一个插屏自渲染样式，默认原样转交
 */
public class InteractionAdRenderWrapper extends NativeAdRenderWrapper implements IInteractionAdRender {

    public InteractionAdRenderWrapper(IInteractionAdRender render) {
        super(render);
    }
}
