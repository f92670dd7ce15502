package com.xm.ark.base.beans;

import java.io.Serializable;

import lombok.Data;

/**
 * What the general winning (reward) dialog shows: the reward, its texts, buttons and the ad positions around it.
 */
@Data
public class GeneralWinningDialogBean implements Serializable {

    private int reward;
    private String rewardUnit;
    private String rewardTip;
    private String multiple;
    private String tips;
    private String showTip;
    private String windowName;
    private String fromTitle;
    private String coinFrom;
    private int newUser;
    private int closeType;
    private String closeAdTip;
    private int hasHideHeadImage;
    private String hasShowTitleImage;
    private int isShowAd;
    private int isShowDoubleBtn;
    private int isShowMoreBtn;
    private String moreBtnText;
    private int moreBtnJumpType;
    private long delayDisplayMoreBtnTime;
    private String position;
    private String flowPosition;
    private String closeDialogPosition;
    private String adPositionAfterDouble;
    private long coinDetailId;
    private int businessType;
    private int coinDetailType;
    private String requestDoubleJsonString;
    private String thirdPartyDoubleBefore;
    private String thirdParthDoubleAfter;
    private SimulateClick simulateClick;

    /**
     * When the "more" button clicks the ad by itself: after how many shows, then every how many shows.
     */
    @Data
    public static class SimulateClick implements Serializable {
        private int currentCount;
        private int afterHowMannyTimes;
        private int everyNumTimes;
    }
}
