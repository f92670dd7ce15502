package com.xm.ark.adcore.ad.view.style;

/**
 * 插屏（弹窗）自渲染广告的样式
 */
public interface IInteractionAdRender extends INativeAdRender {
}
