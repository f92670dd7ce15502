// Stand-in for com.umeng.socialize.UMShareAPI (UMeng's share SDK, not served by Maven Central): one instance per
// process that keeps the share settings it is given.
package com.umeng.socialize;

import android.content.Context;

import com.umeng.socialize.utils.ContextUtil;

public class UMShareAPI {
    private static UMShareAPI instance;
    private UMShareConfig shareConfig = new UMShareConfig();

    private UMShareAPI(Context context) {
        ContextUtil.setContext(context.getApplicationContext() != null ? context.getApplicationContext() : context);
    }

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) {
            instance = new UMShareAPI(context);
        }
        return instance;
    }

    public void setShareConfig(UMShareConfig config) {
        if (config != null) {
            shareConfig = config;
        }
    }
}
