/*
 * Holds a single string, remain, through a getter and setter.
 */
package com.quavafen.stepaward.module.notify;

/**
 * 待领取金额
 */
public class RemainBean {

    private String remain;

    public String getRemain() {
        return remain;
    }

    public void setRemain(String remain) {
        this.remain = remain;
    }
}
