package com.xm.ark.base.beans;

import lombok.Data;

/**
 * What the reward views of an ad module show: the user's coins, today's and the total award, how many awards
 * are left, and the module recommended next.
 */
@Data
public class AdModuleExcitationBean {

    private String moduleName;
    private String moduleAction;
    private int userCoin;
    private int todayAward;
    private int totalAward;
    private int totalAwardCount;
    private int usableAwardCount;
    private String textLine1;
    private String textLine2;
    private String quitBannerImgName;
    private String quitBannerImgUrl;
    private String recommendModuleName;
    private String recommendModuleBanner;
    private String recommendProtocol;
}
