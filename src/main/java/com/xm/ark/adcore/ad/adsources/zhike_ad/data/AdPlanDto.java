/*
 * Carries download info and ad statistics for an ad plan; only the download info takes part in
 * Java serialization.
 */
package com.xm.ark.adcore.ad.adsources.zhike_ad.data;

import com.xm.ark.adcore.ad.statistics.bean.StatisticsAdBean;
import com.xm.ark.adcore.core.launch.strategy.data.CommonAdDownloadInfo;

import java.io.Serializable;

/**
 * 广告投放计划：要下载的应用及其广告统计
 */
public class AdPlanDto implements Serializable {

    /**
     * Serialized with the object, so its class must be Serializable when non-null, or writing
     * throws NotSerializableException.
     */
    private CommonAdDownloadInfo commonAdDownloadInfo;
    /**
     * Transient: Java serialization skips it, so a deserialized copy holds null here until set
     * again.
     */
    private transient StatisticsAdBean statisticsAdBean;

    public CommonAdDownloadInfo getCommonAdDownloadInfo() {
        return commonAdDownloadInfo;
    }

    public void setCommonAdDownloadInfo(CommonAdDownloadInfo commonAdDownloadInfo) {
        this.commonAdDownloadInfo = commonAdDownloadInfo;
    }

    public StatisticsAdBean getStatisticsAdBean() {
        return statisticsAdBean;
    }

    public void setStatisticsAdBean(StatisticsAdBean statisticsAdBean) {
        this.statisticsAdBean = statisticsAdBean;
    }
}
