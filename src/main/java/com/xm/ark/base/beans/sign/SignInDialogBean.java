package com.xm.ark.base.beans.sign;

import java.io.Serializable;

import lombok.Data;

/**
 * What the sign-in dialog shows: the day signed, its reward and whether the reward can be doubled.
 */
@Data
public class SignInDialogBean implements Serializable {

    private int signDay;
    private int reward;
    private String rewardUnit;
    private String rmb;
    private String sign3WithCount;
    private String redPackUrl;
    private String windowName;
    private String fromTitle;
    private String coinFrom;
    private boolean showDouble;

    public boolean showDouble() {
        return showDouble;
    }
}
