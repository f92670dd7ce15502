package com.xm.ark.base.beans.wx;

import com.tencent.mm.opensdk.modelbase.BaseResp;

/**
 * Answers of a WeChat sign-in: WeChat's own response, the authorisation result and the account it signed in to.
 * Every callback is optional.
 */
public interface IWxCallback {

    default void onResp(BaseResp baseResp) {
    }

    default void onWxLoginAuthorizeResult(WxLoginResult wxLoginResult) {
    }

    default void loginCallback(WxUserLoginResult userLoginResult) {
    }
}
