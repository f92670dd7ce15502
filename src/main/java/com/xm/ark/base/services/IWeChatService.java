/*
 * Declares the WeChat module service: login authorization with a type and an IWxCallback, payment
 * through an IWXPayCallBack, a callback slot for web login, and two hooks that feed in a BaseResp
 * or a finished WxLoginResult. EmptyService on BaseModuleService stores nothing. Only
 * callWxLoginAuthorize answers, synchronously and with a failed result; the other methods ignore
 * their arguments.
 */
package com.xm.ark.base.services;

import android.content.Context;
import android.os.Build;

import androidx.annotation.Keep;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.xm.ark.base.beans.wx.IWXPayCallBack;
import com.xm.ark.base.beans.wx.IWxCallback;
import com.xm.ark.base.beans.wx.WxLoginResult;
import com.xm.ark.base.services.base.BaseModuleService;
import com.xm.ark.base.services.base.IModuleService;
import com.obraren.step_obraren.StringDecoder;

@Keep
public interface IWeChatService extends IModuleService {

    void callWxLoginAuthorize(Context context, int type, IWxCallback listener);

    void pay(Context context, String wechatAppId, IWXPayCallBack api);

    void setWebWxLoginCallback(IWxCallback iWxCallback);

    void notifyOnResp(int errCode, BaseResp baseResp);

    void notifyResult(int resultCode, WxLoginResult loginResult);

    @Keep
    final class EmptyService extends BaseModuleService implements IWeChatService {

        public static final String ERROR_MSG = StringDecoder.decode("");

        @Override
        public void callWxLoginAuthorize(Context context, int type, IWxCallback listener) {
            if (listener != null) {
                WxLoginResult wxLoginResult = new WxLoginResult();
                wxLoginResult.setResultCode(-999);
                wxLoginResult.setErrMsg(ERROR_MSG);
                listener.onWxLoginAuthorizeResult(wxLoginResult);
            }
            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }
        }

        @Override
        public void pay(Context context, String wechatAppId, IWXPayCallBack api) {
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
        }

        @Override
        public void setWebWxLoginCallback(IWxCallback iWxCallback) {
            if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
        }

        @Override
        public void notifyOnResp(int type, BaseResp result) {
            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }
        }

        @Override
        public void notifyResult(int state, WxLoginResult wxLoginResult) {
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
        }


    }
}
