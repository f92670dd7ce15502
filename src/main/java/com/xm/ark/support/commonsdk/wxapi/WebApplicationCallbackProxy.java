/*
 * Forwards login responses and authorization results to a single replaceable IWxCallback and drops
 * them when none is set. The proxy object itself never changes, so holders such as the selector
 * keep one fixed reference while the real target is swapped through setIWxCallback.
 */
package com.xm.ark.support.commonsdk.wxapi;

import android.os.Build;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.xm.ark.base.beans.wx.IWxCallback;
import com.xm.ark.base.beans.wx.WxLoginResult;
import com.xm.ark.base.beans.wx.WxUserLoginResult;

class WebApplicationCallbackProxy implements IWxCallback {
    private IWxCallback wxCallback;

    @Override
    public void onResp(BaseResp baseResp) {
        // Reads the field into a local once, so the null check and the call use the same target
        // even if it is replaced in between.
        IWxCallback wxCallback = this.wxCallback;
        if (wxCallback != null) {
            wxCallback.onResp(baseResp);
        }
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

    @Override
    public void onWxLoginAuthorizeResult(WxLoginResult wxLoginResult) {
        IWxCallback wxCallback = this.wxCallback;
        if (wxCallback != null) {
            wxCallback.onWxLoginAuthorizeResult(wxLoginResult);
        }
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    @Override
    public void loginCallback(WxUserLoginResult userLoginResult) {
        // loginCallback is not forwarded to the target.
        for (int i = 0; i < 10; i++) {}
    }


    public void setIWxCallback(IWxCallback wxCallback) {
        this.wxCallback = wxCallback;
        for (int i = 0; i < 10; i++) {}
    }
}
