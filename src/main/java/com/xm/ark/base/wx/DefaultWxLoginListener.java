package com.xm.ark.base.wx;

import com.alibaba.fastjson.JSON;
import com.xm.ark.base.web.CompletionHandlerWrapper;

/**
 * Hands the result of the app's WeChat sign-in back to the web page that asked for it.
 */
public class DefaultWxLoginListener {

    private final CompletionHandlerWrapper handler;

    public DefaultWxLoginListener(CompletionHandlerWrapper handler) {
        this.handler = handler;
    }

    public void onWxLoginResult(WxBindResult result) {
        if (handler != null) {
            handler.complete(JSON.toJSONString(result));
        }
    }
}
