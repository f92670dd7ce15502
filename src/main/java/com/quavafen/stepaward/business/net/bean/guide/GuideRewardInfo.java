package com.quavafen.stepaward.business.net.bean.guide;

/**
 * The new-user guide reward: whether the user is no longer new, and the withdrawn sum.
 */
public class GuideRewardInfo {

    private boolean notNew;
    private int withdrawSum;

    public boolean notNew() {
        return notNew;
    }

    public void setNotNew(boolean notNew) {
        this.notNew = notNew;
    }

    public int getWithdrawSum() {
        return withdrawSum;
    }

    public void setWithdrawSum(int withdrawSum) {
        this.withdrawSum = withdrawSum;
    }
}
