package com.xm.ark.base.beans.wx;

import lombok.Data;

/**
 * The user's account as the server knows it: ids, the bound WeChat and Alipay accounts, where the user is and
 * the server's time.
 */
@Data
public class WxUserLoginResult {

    private String userId;
    private String accessToken;
    private String weixinName;
    private String weixinOpenId;
    private String weixinUnionId;
    private String headImgUrl;
    private int sex;
    private String aliUserId;
    private boolean bindWeixinFlag;
    private boolean bindAliFlag;
    private long ctime;
    private long currentTimeStamp;
    private String currentIp;
    private String currentCity;
}
