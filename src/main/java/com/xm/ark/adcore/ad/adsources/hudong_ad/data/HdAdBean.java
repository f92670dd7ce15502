/*
 * Holds an ad's image and jump protocol; HdAdData reads both.
 */
package com.xm.ark.adcore.ad.adsources.hudong_ad.data;

/**
 * 互动广告的数据（由 HdAdRepository 用 fastjson 解析）
 */
public class HdAdBean {
    private String image;
    private String jumpProtocol;

    /**
     * Returned unchanged by HdAdData.getImage.
     */
    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    /**
     * Passed to SdkBootstrap.openLaunchPage when the ad view is clicked.
     */
    public String getJumpProtocol() {
        return jumpProtocol;
    }

    public void setJumpProtocol(String jumpProtocol) {
        this.jumpProtocol = jumpProtocol;
    }
}
