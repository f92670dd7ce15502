/*
 * Builds one IWxCallback that relays a WeChat result to the callbacks in the list chosen by from.
 * The lists are held by reference, not copied, so callbacks added to them after select still
 * receive later results. loginCallback and onResp leave the chosen list intact, while an authorize
 * result empties it. For any from other than 1, the web application callback also gets authorize
 * results and responses.
 */
package com.xm.ark.support.commonsdk.wxapi;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.xm.ark.base.beans.wx.IWxCallback;
import com.xm.ark.base.beans.wx.WxLoginResult;
import com.xm.ark.base.beans.wx.WxUserLoginResult;

import java.util.ArrayList;
import java.util.List;

/**
 * 按登录来源选出回调：1 为 SDK 登录的回调，其他为网页登录的回调（以及网页设置的应用回调）。
 * 登录结果送达后，这一来源等待中的回调即被移除。
 */
class CallbackSelector {
    private final List<IWxCallback> webCallbacks;
    private final List<IWxCallback> loginCallbacks;
    private final WebApplicationCallbackProxy webApplicationCallback;

    CallbackSelector(List<IWxCallback> webCallbacks, List<IWxCallback> loginCallbacks, WebApplicationCallbackProxy webApplicationCallback) {
        this.webCallbacks = webCallbacks;
        this.loginCallbacks = loginCallbacks;
        this.webApplicationCallback = webApplicationCallback;
    }

    IWxCallback select(int from) {
        final List<IWxCallback> callbacks = from == 1 ? loginCallbacks : webCallbacks;
        return new IWxCallback() {
            @Override
            public void loginCallback(WxUserLoginResult userLoginResult) {
                // Looping over a copy lets a callback add or remove entries during delivery
                // without ConcurrentModificationException.
                for (IWxCallback callback : new ArrayList<>(callbacks)) {
                    // Null entries may sit in the lists and are skipped.
                    if (callback != null) {
                        callback.loginCallback(userLoginResult);
                    }
                }
            }

            @Override
            public void onWxLoginAuthorizeResult(WxLoginResult wxLoginResult) {
                List<IWxCallback> waiting = new ArrayList<>(callbacks);
                // Clearing before notifying means a callback added while this result is delivered
                // waits for the next result instead of getting this one.
                callbacks.clear();
                for (IWxCallback callback : waiting) {
                    if (callback != null) {
                        callback.onWxLoginAuthorizeResult(wxLoginResult);
                    }
                }
                // Only non-1 sources also reach the web application callback. loginCallback never
                // does.
                if (from != 1) {
                    webApplicationCallback.onWxLoginAuthorizeResult(wxLoginResult);
                }
            }

            @Override
            public void onResp(BaseResp baseResp) {
                for (IWxCallback callback : new ArrayList<>(callbacks)) {
                    if (callback != null) {
                        callback.onResp(baseResp);
                    }
                }
                if (from != 1) {
                    webApplicationCallback.onResp(baseResp);
                }
            }
        };
    }
}
