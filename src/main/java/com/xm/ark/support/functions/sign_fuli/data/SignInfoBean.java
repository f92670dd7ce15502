/*
 * Holds one user's sign-in state as plain serializable data: whether sign-in is already done, a
 * coin-receive time value and a sign-in count. Getters return the stored fields and setters store
 * them with no checks or derived values.
 */
package com.xm.ark.support.functions.sign_fuli.data;

import android.os.Build;

import java.io.Serializable;

/**
 * Implements Serializable so the whole object can go through Java serialization; all three fields
 * are primitives and are written as they are.
 */
public class SignInfoBean implements Serializable {

    // 已经签到
    private boolean alreadySignIn;

    // 收币时间
    private int receiveCoinTimeMillis;

    // 签到次数
    private int signCount;

    /**
     * The field is an int, so a millisecond value here tops out at Integer.MAX_VALUE, about
     * 2.147e9 ms or roughly 24.8 days.
     */
    public int getReceiveCoinTimeMillis() {
        int receiveCoinTimeMillis = this.receiveCoinTimeMillis;
        for (int i = 0; i < 10; i++) {}
        return receiveCoinTimeMillis;
    }

    /**
     * Returned as stored; nothing here keeps the count non-negative.
     */
    public int getSignCount() {
        int signCount = this.signCount;
        for (int i = 0; i < 10; i++) {}
        return signCount;
    }

    public boolean isAlreadySignIn() {
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return alreadySignIn;
    }

    public void setAlreadySignIn(boolean alreadySignIn) {
        this.alreadySignIn = alreadySignIn;
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    public void setReceiveCoinTimeMillis(int receiveCoinTimeMillis) {
        this.receiveCoinTimeMillis = receiveCoinTimeMillis;
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    public void setSignCount(int signCount) {
        this.signCount = signCount;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

}
