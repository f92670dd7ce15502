package com.xm.ark.adcore.ad.statistics.bean;

/**
 * 上传到统计的错误信息
 */
public class StatisticsBean {

    public String source;

    public String errorType;

    public String errorMessage;
}
