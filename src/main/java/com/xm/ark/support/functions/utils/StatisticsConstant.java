package com.xm.ark.support.functions.utils;

import com.obraren.step_obraren.StringDecoder;

/**
 * 统计常量
 */
public class StatisticsConstant {

    /**
     * 转盘页面
     */
    public static final String WheelFragment_Activity = StringDecoder.decode("BA==");

    /**
     * 成语答题页面
     */
    public static final String IdiomAnswerFragment_Activity = StringDecoder.decode("Bw==");

    /**
     * 签到福利页面
     */
    public static final String SdkSignFuliActivity_Activity = StringDecoder.decode("AA==");
}
