/*
 * Plain holder of nine fields, each with a getter and setter. The shown code reads none of them;
 * the values come from its setters and are read back through its getters.
 */
package com.quavafen.stepaward.module.sign;

/**
 * What the SDK's sign-in dialog shows (sent to it as JSON).
 */
public class SignInDialogBean {

    /**
     * Its getter is named isShowDouble, the usual form for a boolean property.
     */
    private boolean showDouble;
    private int signDay;
    private String fromTitle;
    private String rewardUnit;
    private String windowName;
    /**
     * Kept as a double, while rmb beside it is a String; neither is derived from the other here.
     */
    private double reward;
    private String coinFrom;
    /**
     * Stored as text, so no rounding or number formatting happens in this class.
     */
    private String rmb;
    /**
     * A URL string passed through unchanged.
     */
    private String redPackUrl;

    public boolean isShowDouble() {
        return showDouble;
    }

    public void setShowDouble(boolean showDouble) {
        this.showDouble = showDouble;
    }

    public int getSignDay() {
        return signDay;
    }

    public void setSignDay(int signDay) {
        this.signDay = signDay;
    }

    public String getFromTitle() {
        return fromTitle;
    }

    public void setFromTitle(String fromTitle) {
        this.fromTitle = fromTitle;
    }

    public String getRewardUnit() {
        return rewardUnit;
    }

    public void setRewardUnit(String rewardUnit) {
        this.rewardUnit = rewardUnit;
    }

    public String getWindowName() {
        return windowName;
    }

    public void setWindowName(String windowName) {
        this.windowName = windowName;
    }

    public double getReward() {
        return reward;
    }

    public void setReward(double reward) {
        this.reward = reward;
    }

    public String getCoinFrom() {
        return coinFrom;
    }

    public void setCoinFrom(String coinFrom) {
        this.coinFrom = coinFrom;
    }

    public String getRmb() {
        return rmb;
    }

    public void setRmb(String rmb) {
        this.rmb = rmb;
    }

    public String getRedPackUrl() {
        return redPackUrl;
    }

    public void setRedPackUrl(String redPackUrl) {
        this.redPackUrl = redPackUrl;
    }
}
