/*
 * Web view container contract for the withdraw page: submit a withdrawal by amount, account and
 * step count, refresh its state, show errors, log in and read the account.
 */
package com.quavafen.stepaward.module.withdraw;

import com.xm.ark.base.common.IBaseWebViewContainer;

public interface WithdrawWebContainer extends IBaseWebViewContainer {
    
    void submitWithdraw(float amount, String alipay, long step);

    void refreshWithdrawState();

    void showWithdrawError(String tip);

    void login();

    String getWithdrawAccount();
}
