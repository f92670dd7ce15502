/*
 * Holds a plan id, app name and package name, all fixed by the constructor.
 */
package com.xm.ark.adcore.ad.adsources.zhike_ad.download;

/**
 * 知客下载任务
 */
public class ZhikeDownloadBean {

    /**
     * Final and set once; there are no setters.
     */
    private final String planId;
    private final String appName;
    private final String packageName;

    public ZhikeDownloadBean(String planId, String appName, String packageName) {
        this.planId = planId;
        this.appName = appName;
        this.packageName = packageName;
    }

    public String getPlanId() {
        return planId;
    }

    public String getAppName() {
        return appName;
    }

    public String getPackageName() {
        return packageName;
    }
}
