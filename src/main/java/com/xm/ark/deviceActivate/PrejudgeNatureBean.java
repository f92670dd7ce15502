/*
 * Carries one attribution pre-check result in public fields that the producer fills and the
 * receiver reads; isNature returns the isNatureChannel field unchanged.
 */
package com.xm.ark.deviceActivate;

import java.util.List;

/**
 * 归因预判断结果
 */
public class PrejudgeNatureBean {
    public int code;
    /** 渠道信息 */
    public String activityChannel;
    /** 是否是自然用户 */
    public boolean isNatureChannel;
    /** 归因类型 */
    public int attributionType;
    /** 是否归因成功 */
    public boolean isAttributionSuccess;
    public List<String> packageNameList;

    public boolean isNature() {
        return isNatureChannel;
    }
}
