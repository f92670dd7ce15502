package com.xm.ark.adcore.ad.statistics.bean;

import com.xm.ark.adcore.ad.data.PositionConfigBean;

/**
 * 一次广告位请求（会话）的状态：请求与填充次数、时间、统计 bean
 */
public class PositionState {

    private PositionConfigBean config;
    private int fillCount;
    private int requestCount;
    private long requestTime;
    private long loadTime;
    private boolean handled;
    private String reportStrategy;
    private StatisticsAdBean statisticsBean;

    public void setConfig(PositionConfigBean config) {
        this.config = config;
    }

    public PositionConfigBean getConfig() {
        return config;
    }

    public int getFillCount() {
        return fillCount;
    }

    public void setFillCount(int fillCount) {
        this.fillCount = fillCount;
    }

    public int getRequestCount() {
        return requestCount;
    }

    public void setRequestCount(int requestCount) {
        this.requestCount = requestCount;
    }

    public long getRequestTime() {
        return requestTime;
    }

    public void setRequestTime(long requestTime) {
        this.requestTime = requestTime;
    }

    public long getStartTime() {
        return requestTime;
    }

    public void setLoadTime(long loadTime) {
        this.loadTime = loadTime;
    }

    public boolean isLoading() {
        return requestTime > 0 && loadTime == 0;
    }

    public boolean isHandled() {
        return handled;
    }

    public void setHandled(boolean handled) {
        this.handled = handled;
    }

    public void setReportStrategy(String reportStrategy) {
        this.reportStrategy = reportStrategy;
    }

    public String getUnitRequestType() {
        return reportStrategy;
    }

    public StatisticsAdBean getStatisticsBean() {
        return statisticsBean;
    }

    public void setStatisticsBean(StatisticsAdBean statisticsBean) {
        this.statisticsBean = statisticsBean;
    }
}
