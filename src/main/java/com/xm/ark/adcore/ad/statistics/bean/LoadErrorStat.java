package com.xm.ark.adcore.ad.statistics.bean;

/**
 * 配置加载失败
 */
public class LoadErrorStat extends StatisticsBean {

    public String errorMsg;
}
