/*
 * Holds one string field, rewardCoid, through a getter and setter.
 */
package com.quavafen.stepaward.module.main.bean;

/**
 * 新人红包奖励
 */
public class NewPeopleReward {

    private String rewardCoid;

    public String getRewardCoid() {
        return rewardCoid;
    }

    public void setRewardCoid(String rewardCoid) {
        this.rewardCoid = rewardCoid;
    }
}
