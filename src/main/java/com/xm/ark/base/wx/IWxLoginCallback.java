package com.xm.ark.base.wx;

/**
 * The app's own WeChat sign-in, handed to the SDK in its {@link com.xm.ark.adcore.core.SceneAdParams}.
 */
public interface IWxLoginCallback {

    void startWxLogin(DefaultWxLoginListener listener);

    WxUserInfo getWxUserInfo();
}
