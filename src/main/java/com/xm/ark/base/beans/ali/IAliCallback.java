package com.xm.ark.base.beans.ali;

/**
 * The result of an Alipay sign-in.
 */
public interface IAliCallback {

    void onLoginSuccessful(AliLoginResult aliLoginResult);

    void onLoginFailure(String msg);
}
