// Stand-in for com.umeng.socialize.PlatformConfig (UMeng's share SDK, not served): keeps the WeChat keys and the
// file provider that sharing to WeChat would use.
package com.umeng.socialize;

public class PlatformConfig {
    private static String weixinAppId;
    private static String weixinAppSecret;
    private static String wxFileProvider;

    public static void setWeixin(String appId, String appSecret) {
        weixinAppId = appId;
        weixinAppSecret = appSecret;
    }

    public static void setWXFileProvider(String authority) {
        wxFileProvider = authority;
    }
}
