/*
 * Gson-mapped response of the task-award request. It carries the coin amount, the coin type, the
 * claim result and whether the award limit was exceeded. All four values are read through getters
 * only and have no setters.
 */
package com.xm.ark.adcore.web.net;

import com.google.gson.annotations.SerializedName;
import com.xm.ark.base.net.BaseModel;

/**
 * @desc 开放任务奖励
 */

public class Award extends BaseModel {

    // 奖励数量
    @SerializedName("awardCoin")
    private int awardCoin;

    // 奖励类型
    @SerializedName("coinName")
    private String coinName;

    // 领取结果
    @SerializedName("result")
    private String result;

    // 是否已经超过奖励上限, true表示超过上限
    @SerializedName("awardMoreThanLimit")
    private boolean awardMoreThanLimit;

    public int getAwardCoin() {
        return awardCoin;
    }

    public String getCoinName() {
        return coinName;
    }

    public String getResult() {
        return result;
    }

    public boolean isAwardMoreThanLimit() {
        return awardMoreThanLimit;
    }
}
