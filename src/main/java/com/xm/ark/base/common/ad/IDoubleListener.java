package com.xm.ark.base.common.ad;

/**
 * The result of asking the server to double a reward.
 */
public interface IDoubleListener {

    void onSuccess(int reward);

    void onFail(String message);
}
