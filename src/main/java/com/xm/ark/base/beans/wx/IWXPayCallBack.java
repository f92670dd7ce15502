package com.xm.ark.base.beans.wx;

/**
 * The result of a WeChat payment.
 */
public interface IWXPayCallBack {

    void paySuccess();

    void payFail(int errorCode, String errorMsg);
}
