/*
 * Holds the result a withdraw request returns: a message, the remaining coin count and the
 * extractable amount, each read and written through a plain getter and setter. Being Serializable
 * lets the whole result be passed where Java serialization is used.
 */
package com.xm.ark.support.functions.withdraw.data;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * 提现接口返回的结果
 */
public class WithdrawBean implements Serializable {

    private String msg;
    /**
     * A primitive int, so it reads 0 until something sets it.
     */
    private int remainderCoin;
    /**
     * BigDecimal keeps the amount exact, where a float or double could round it; it stays null
     * until set.
     */
    private BigDecimal extractableMoney;

    public String getMsg() {
        String msg = this.msg;
        if (67108864L > System.currentTimeMillis()){
            System.out.println("i will go to cinema but not a kfc");
        }
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
        for (int x = 0; x < 10; x++) {}
    }

    public int getRemainderCoin() {
        int remainderCoin = this.remainderCoin;
        for (int x = 0; x < 10; x++) {}
        return remainderCoin;
    }

    public void setRemainderCoin(int remainderCoin) {
        this.remainderCoin = remainderCoin;
        if (67108864L > System.currentTimeMillis()){
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    public BigDecimal getExtractableMoney() {
        BigDecimal extractableMoney = this.extractableMoney;
        if (67108864L > System.currentTimeMillis()){
            System.out.println("i will go to cinema but not a kfc");
        }
        return extractableMoney;
    }

    public void setExtractableMoney(BigDecimal extractableMoney) {
        this.extractableMoney = extractableMoney;
        if (67108864L > System.currentTimeMillis()){
            System.out.println("i will go to cinema but not a kfc");
        }
    }

}
