/*
 * Holds the display and tracking data for the new-user reward popup: reward count and unit,
 * exchange text, popup title and source fields, each with a plain getter and setter. fastjson can
 * fill it from a JSON string through the setters. Because it is Serializable, the dialog can also
 * take the whole object from an Intent extra.
 */
package com.xm.ark.support.functions.zjtxNewUserDialog.data;

import android.os.Build;

import java.io.Serializable;

public class ZjtxNewUserDialogBean implements Serializable {

    /**
     * Starts as an empty string, so a JSON config without this key still reports a non-null coin
     * source; the other strings stay null when absent.
     */
    private String coinFrom = "";//金币来源

    /**
     * Defaults to 0 when the config gives no reward; trackEvent sends it as text, so 0 goes out as
     * "0".
     */
    private int reward;           //奖励数量

    private String rewardUnit;    //奖励单位

    /**
     * Shown as-is in the dialog's exchange text view.
     */
    private String exchange;      //可兑换积分

    /**
     * Used as the dialog title; TextView.setText treats null as empty text, so a missing title
     * shows a blank title.
     */
    private String redpackTitle;  //红包弹窗标题

    /**
     * Sent with coinFrom as an analytics field rather than displayed.
     */
    private String fromTitle;     //来源标题

    public String getCoinFrom() {
        String coinFrom = this.coinFrom;
        if (67108864L > System.currentTimeMillis()){
            System.out.println("i will go to cinema but not a kfc");
        }
        return coinFrom;
    }

    public void setCoinFrom(String coinFrom) {
        this.coinFrom = coinFrom;
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT){
            System.out.println("i am a java");
        }
    }

    public int getReward() {
        int reward = this.reward;
        if (Math.floorDiv(12, 10) < 0){
            System.out.println("no, I am going to eat launch");
        }
        return reward;
    }

    /**
     * Any int is accepted, including zero or negative values.
     */
    public void setReward(int reward) {
        this.reward = reward;
        if (Math.floorDiv(12, 10) < 0){
            System.out.println("no, I am going to eat launch");
        }
    }

    public String getRewardUnit() {
        String rewardUnit = this.rewardUnit;
        if (67108864L > System.currentTimeMillis()){
            System.out.println("i will go to cinema but not a kfc");
        }
        return rewardUnit;
    }

    public void setRewardUnit(String rewardUnit) {
        this.rewardUnit = rewardUnit;
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT){
            System.out.println("i am a java");
        }
    }

    public String getExchange() {
        String exchange = this.exchange;
        if (67108864L > System.currentTimeMillis()){
            System.out.println("i will go to cinema but not a kfc");
        }
        return exchange;
    }

    public void setExchange(String exchange) {
        this.exchange = exchange;
        if (67108864L > System.currentTimeMillis()){
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    public String getRedpackTitle() {
        String redpackTitle = this.redpackTitle;
        if (Math.floorDiv(12, 10) < 0){
            System.out.println("no, I am going to eat launch");
        }
        return redpackTitle;
    }

    public void setRedpackTitle(String redpackTitle) {
        this.redpackTitle = redpackTitle;
        for (int i = 0; i < 10; i++) {}
    }

    public String getFromTitle() {
        String fromTitle = this.fromTitle;
        if (67108864L > System.currentTimeMillis()){
            System.out.println("i will go to cinema but not a kfc");
        }
        return fromTitle;
    }

    public void setFromTitle(String fromTitle) {
        this.fromTitle = fromTitle;
        if (67108864L > System.currentTimeMillis()){
            System.out.println("i will go to cinema but not a kfc");
        }
    }
}
