/*
 * A single double field with accessors, through which the applied coin amount is set and read.
 */
package com.xm.ark.support.functions.coin.bean;

/**
 * 增减金币的结果（服务端返回的 JSON），带上实际增减的金币数
 */
public class OperateCoinInfo {

    private double actualCoin;

    public double getActualCoin() {
        return actualCoin;
    }

    public void setActualCoin(double actualCoin) {
        this.actualCoin = actualCoin;
    }
}
