/*
 * Bridges the app's login and payment requests to the WeChat Open SDK and routes the SDK's answers
 * back to registered callbacks. A login call registers its IWxCallback in one of two lists, chosen
 * by tempFrom. callWxLoginAuthorize then answers at once from stored bind info or with a
 * missing-app error, or else it sends a SendAuth request and records tempFrom on WXEntryActivity.
 * Answers come back through notifyOnResp and notifyResult. Payment responses are handled directly;
 * everything else goes to the selector built over both lists and the web proxy. pay keeps a single
 * pending IWXPayCallBack, which is cleared once an outcome is reported.
 */
package com.xm.ark.support.commonsdk.wxapi;

import android.content.Context;
import android.os.Build;

import androidx.annotation.Keep;

import com.alibaba.fastjson.JSON;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.xm.ark.adcore.core.SdkBootstrap;
import com.xm.ark.base.beans.wx.IWXPayCallBack;
import com.xm.ark.base.beans.wx.IWxCallback;
import com.xm.ark.base.beans.wx.WxLoginResult;
import com.xm.ark.base.beans.wx.WxUserLoginResult;
import com.xm.ark.base.services.IUserService;
import com.xm.ark.base.services.IWeChatService;
import com.xm.ark.base.services.ModuleService;
import com.xm.ark.base.services.base.BaseModuleService;
import com.xm.ark.base.utils.device.AppUtils;
import com.obraren.step_obraren.StringDecoder;

import java.util.ArrayList;
import java.util.List;

@Keep
public class WeChatService extends BaseModuleService implements IWeChatService {
    /**
     * Receives callbacks from callWxLoginAuthorize when tempFrom is anything other than 1; the
     * list is handed to mSelector at construction.
     */
    private final List<IWxCallback> mWebCallback = new ArrayList<>();
    /**
     * Receives callbacks from callWxLoginAuthorize when tempFrom is exactly 1.
     */
    private final List<IWxCallback> mLoginCallbackList = new ArrayList<>();
    /**
     * The one pending payment callback. pay sets it only when a request is about to be sent, so a
     * second pay call before the first answer replaces it. It returns to null after a result is
     * delivered or sending fails.
     */
    private IWXPayCallBack mIWXPayCallback;
    /**
     * Forwards to whatever callback setWebWxLoginCallback last installed; it is created here so
     * mSelector can hold it before any callback is set.
     */
    private WebApplicationCallbackProxy mWebApplicationCallbackProxy = new WebApplicationCallbackProxy();
    /**
     * Must be declared after the three fields it receives, because field initializers run in
     * textual order and earlier placement would pass nulls.
     */
    private final CallbackSelector mSelector = new CallbackSelector(mWebCallback, mLoginCallbackList, mWebApplicationCallbackProxy);


    /**
     * Turns stored bind info into a successful WxLoginResult with code 0 and hasBindBefore true.
     * It delivers that result through notifyResult, so cached logins reach callbacks the same way
     * fresh ones do.
     */
    private void notifySuccess(final int tempFrom, WxUserLoginResult userInfo) {
        WxLoginResult loginResult = new WxLoginResult();
        loginResult.setResultCode(0);
        WxLoginResult.UserInfo userCenterInfo = new WxLoginResult.UserInfo();
        userCenterInfo.setSex(userInfo.getSex());
        userCenterInfo.setIconUrl(userInfo.getHeadImgUrl());
        userCenterInfo.setNickName(userInfo.getWeixinName());
        loginResult.setUserInfo(userCenterInfo);
        loginResult.setAccessToken(userInfo.getAccessToken());
        loginResult.setUnionId(userInfo.getWeixinUnionId());
        loginResult.setOpenId(userInfo.getWeixinOpenId());
        loginResult.setHasBindBefore(true);
        StringDecoder.decode("");
        notifyResult(tempFrom, loginResult);
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    /**
     * 传入 1 时返回 1，否则返回 2
     */
    public static int toFrom(int end) {
        // Starts at 1 and switches to 2 for any other input, including 0 and negatives, so the
        // result is always 1 or 2.
        int origin = 1;
        if (end != 1) {
            origin = 2;
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return origin;
    }

    /**
     * 调起微信登录授权
     */
    @Override
    public void callWxLoginAuthorize(Context context, final int tempFrom, IWxCallback callback) {
        // The callback is registered before any of the early returns below, so it is already in
        // place when an immediate answer is delivered.
        if (tempFrom == 1) {
            mLoginCallbackList.add(callback);
        } else {
            mWebCallback.add(callback);
        }

        // If bound info is already stored, answer from it and skip the SDK round trip; a true flag
        // with null info falls through to a real authorization.
        IUserService userService = ModuleService.getService(IUserService.class);
        if (userService.hasBindWxInfo()) {
            WxUserLoginResult bindInfo = userService.getWxUserInfo();
            if (bindInfo != null) {
                notifySuccess(tempFrom, bindInfo);
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
                return;
            }
        }

        // When the app is not installed, reply at once with result code -1 rather than sending a
        // request.
        boolean isWxInstall = AppUtils.isAppInstall(context, StringDecoder.decode(""));
        if (!isWxInstall) {
            WxLoginResult loginResult = new WxLoginResult();
            loginResult.setResultCode(-1);
            loginResult.setErrMsg(StringDecoder.decode(""));
            loginResult.getErrMsg();

            notifyResult(tempFrom, loginResult);
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return;
        }

        // The third argument, true, asks the SDK to check the app signature; the app id comes from
        // the SDK scene parameters.
        IWXAPI api = WXAPIFactory.createWXAPI(context, SdkBootstrap.getSceneParams().getWxAppId(),
                true);
        final SendAuth.Req req = new SendAuth.Req();
        req.scope = StringDecoder.decode("");
        req.state = StringDecoder.decode("");
        api.sendReq(req);
        // Kept in a static field of the entry activity, so the value is available there when the
        // response arrives.
        WXEntryActivity.tempFrom = tempFrom;
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    @Override
    public void notifyOnResp(final int tempFrom, final BaseResp baseResp) {
        // 支付结果回调
        if (baseResp.getType() == 5 && mIWXPayCallback != null) {
            // Maps SDK error codes onto pay result codes. An errCode of 0 gives 0, -2 (user
            // cancel) gives 1, and -1 gives 2. Any other code keeps 3 and uses the SDK's errStr
            // when it is non-empty.
            int resultCode = 3;
            String errMsg = StringDecoder.decode("");
            switch (baseResp.errCode) {
                case 0:
                    resultCode = 0;
                    break;
                case -2:
                    resultCode = 1;
                    errMsg = StringDecoder.decode("");
                    break;
                case -1:
                    resultCode = 2;
                    errMsg = StringDecoder.decode("");
                    break;
                default:
                    if (baseResp.errStr != null && !"".equals(baseResp.errStr)) {
                        errMsg = baseResp.errStr;
                    } else {
                        errMsg = StringDecoder.decode("");
                    }
            }

            // Only code 0 counts as success; every other path reports payFail with the mapped code
            // and message.
            if (resultCode == 0) {
                mIWXPayCallback.paySuccess();
            } else {
                mIWXPayCallback.payFail(resultCode, errMsg);
            }
            // Cleared so that a later pay-type response with nothing pending goes to the selector
            // instead of an old callback.
            mIWXPayCallback = null;
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return;
        }

        // Non-payment responses, and payment responses with no callback pending, go to whichever
        // callback the selector returns for tempFrom.
        mSelector.select(tempFrom).onResp(baseResp);
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    @Override
    public void notifyResult(final int tempFrom, WxLoginResult loginResult) {
        // A null result becomes a failure with code -1, so callbacks never receive null.
        if (loginResult == null) {
            loginResult = new WxLoginResult();
            loginResult.setResultCode(-1);
            loginResult.setErrMsg(StringDecoder.decode(""));
        }

        // Every login result, including the immediate ones from callWxLoginAuthorize, is delivered
        // through this single selector call.
        mSelector.select(tempFrom).onWxLoginAuthorizeResult(loginResult);
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    @Override
    public void pay(Context ctx, String payInfo, IWXPayCallBack callBack) {
        // The order fields are read from payInfo by fastjson into AppWXPayBean and later copied
        // one by one into the PayReq.
        AppWXPayBean payBean = JSON.parseObject(payInfo, AppWXPayBean.class);
        boolean isWxInstall = AppUtils.isAppInstall(ctx, StringDecoder.decode(""));
        // A missing app is reported as code 2 directly to callBack, without setting the pending
        // field.
        if (!isWxInstall) {
            callBack.payFail(2, StringDecoder.decode(""));
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return;
        }

        // Unlike login, this instance uses the app id from the order and disables signature
        // checking.
        final IWXAPI api = WXAPIFactory.createWXAPI(ctx, payBean.appid, false);
        // 判断微信是否支持支付及版本
        if (api.getWXAppSupportAPI() >= 570425345) {
            // The callback becomes pending only when a request will actually be sent; an app too
            // old to support payment takes the else branch and fails with code 2.
            mIWXPayCallback = callBack;
            PayReq request = new PayReq();
            request.appId = payBean.appid;
            request.partnerId = payBean.partnerId;
            request.prepayId = payBean.prepayId;
            request.packageValue = payBean.replacePackage;
            request.nonceStr = payBean.nonceStr;
            request.timeStamp = payBean.timestamp;
            request.sign = payBean.sign;
            // If the SDK refuses to send, report code 3 and clear the pending field at once, so it
            // does not stay pending for a request that never went out.
            if (!api.sendReq(request)) {
                mIWXPayCallback.payFail(3, StringDecoder.decode(""));
                mIWXPayCallback = null;
            }
        } else {
            callBack.payFail(2, StringDecoder.decode(""));
        }
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    @Override
    public void setWebWxLoginCallback(IWxCallback callback) {
        // Replaces the proxy's single target rather than adding to a list, so only the latest web
        // callback receives results; passing null stops forwarding.
        mWebApplicationCallbackProxy.setIWxCallback(callback);
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }
}
