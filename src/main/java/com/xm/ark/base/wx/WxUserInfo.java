package com.xm.ark.base.wx;

import lombok.Data;

/**
 * The WeChat account that the app signed in with, to be bound to the user's account.
 */
@Data
public class WxUserInfo {
    private String openId;
    private String unionId;
    private String accessToken;
    private String refreshToken;
}
