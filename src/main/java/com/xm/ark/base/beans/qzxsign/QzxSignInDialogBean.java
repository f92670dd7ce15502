package com.xm.ark.base.beans.qzxsign;

import java.io.Serializable;

import lombok.Data;

/**
 * What the qzx sign-in dialog shows: reward, titles and images, the three-day sign state.
 */
@Data
public class QzxSignInDialogBean implements Serializable {

    private int reward;
    private String fromTitle;
    private String coinFrom;
    private int isNewUser;
    private int hasSign3DayWithDay;
    private String sign3DayTitle;
    private String sign3DayFormat;
    private String signInTitle;
    private String rewardTitle;
    private String rewardImageUrl;
    private String headImage;
    private String tipText;
    private String jumpUrl;
    private int redPackNumber;
    private boolean showDouble;
}
