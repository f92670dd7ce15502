package com.xm.ark.adcore.ad.loader.config;

/**
 * 广告产品 id 到广告位 id 的映射
 */
public class AdProdID2PosAdIDBean {

    public String adProductId;

    public String adPositionId;
}
