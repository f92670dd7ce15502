/*
 * Holds a download task's URL, app name, package name and AdPlanDto, all fixed by the constructor,
 * plus one mutable timestamp.
 */
package com.xm.ark.adcore.ad.adsources.mustang;

import com.xm.ark.adcore.ad.adsources.zhike_ad.data.AdPlanDto;

/**
 * 一个应用下载任务
 */
public class MustangDownloadBean {

    private final String downloadUrl;
    private final String appName;
    private final String packageName;
    private final AdPlanDto adPlanDto;
    /**
     * The only mutable field; it stays 0 until setLastUpdateTime is called.
     */
    private long lastUpdateTime;

    /**
     * Values are stored as given; null arguments are not rejected.
     */
    public MustangDownloadBean(String downloadUrl, String appName, String packageName, AdPlanDto adPlanDto) {
        this.downloadUrl = downloadUrl;
        this.appName = appName;
        this.packageName = packageName;
        this.adPlanDto = adPlanDto;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public String getAppName() {
        return appName;
    }

    public String getPackageName() {
        return packageName;
    }

    public AdPlanDto getAdPlanDto() {
        return adPlanDto;
    }

    public long getLastUpdateTime() {
        return lastUpdateTime;
    }

    public void setLastUpdateTime(long lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }
}
