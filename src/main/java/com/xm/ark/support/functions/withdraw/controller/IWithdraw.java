/*
 * newRequest, success and fail each return an IWithdraw, so the calls chain in one expression that
 * ends in withdraw, which returns nothing.
 */
package com.xm.ark.support.functions.withdraw.controller;

import com.xm.ark.support.functions.withdraw.ResultListener;

/**
 * 外部提现请求：先 newRequest，再设置回调，最后发出请求
 */
public interface IWithdraw {

    IWithdraw newRequest();

    IWithdraw success(ResultListener listener);

    IWithdraw fail(ResultListener listener);

    void withdraw();

    void withdrawTasks();

    void customizeWithdrawApply(int from, double count, int countType);

    void customizeWithdrawApply(String adKey, int from, double count, int countType);
}
