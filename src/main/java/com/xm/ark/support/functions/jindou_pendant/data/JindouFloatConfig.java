/*
 * Bean with two int fields, coin and remain, each exposed through a getter and setter pair.
 */
package com.xm.ark.support.functions.jindou_pendant.data;

/**
 * 金豆挂件的配置与领取结果（服务端返回的 JSON）：可领取的金币数与剩余次数
 */
public class JindouFloatConfig {

    private int coin;
    private int remain;

    public int getCoin() {
        return coin;
    }

    public void setCoin(int coin) {
        this.coin = coin;
    }

    public int getRemain() {
        return remain;
    }

    public void setRemain(int remain) {
        this.remain = remain;
    }
}
