package com.xm.ark.base.beans.wx;

import lombok.Data;

/**
 * The result of a WeChat authorisation: its code (0: success), the tokens and ids WeChat gave, and the user's
 * profile.
 */
@Data
public class WxLoginResult {

    private int resultCode;
    private String errMsg;
    private String openId;
    private String unionId;
    private String accessToken;
    private String refreshToken;
    private String scope;
    private int expireIn;
    private boolean hasBindBefore;
    private UserInfo userInfo;

    public boolean isSuccess() {
        return resultCode == 0;
    }

    /**
     * The WeChat user's profile.
     */
    @Data
    public static class UserInfo {
        private String nickName;
        private String iconUrl;
        private int sex;
        private String province;
        private String city;
        private String country;
        private String language;
    }
}
