/*
 * Implements IUserService by sending each call either to UserBindManager, to UserNetController, or
 * to the interface's EmptyService. Both collaborators are built in init from the application, so
 * any method that uses them needs init to have run first. Results go back through the Volley
 * listeners, or through ICommonRequestListener, that callers pass in.
 */
package com.xm.ark.coin.controller;

import android.app.Application;

import androidx.annotation.Keep;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response;
import com.xm.ark.base.beans.wx.WxLoginResult;
import com.xm.ark.base.beans.wx.WxUserLoginResult;
import com.xm.ark.base.common.account.UserInfoBean;
import com.xm.ark.base.common.ad.SceneAdPath;
import com.xm.ark.base.net.ICommonRequestListener;
import com.xm.ark.base.services.IUserService;
import com.xm.ark.base.services.base.BaseModuleService;
import com.xm.ark.base.wx.WxBindResult;
import com.xm.ark.base.wx.WxUserInfo;

import org.json.JSONObject;

/**
 * 用户服务：账号登录、微信与支付宝绑定和账号时间由 UserBindManager 与用户接口完成；
 * 账号里没有的功能（积分墙、cdid、账号金币等）按接口的默认实现回答失败
 */
@Keep
public class UserService extends BaseModuleService implements IUserService {
    /**
     * Receives every call that this class does not implement itself.
     */
    private final IUserService fallback = new IUserService.EmptyService();
    /**
     * Null until init. Holds the login result, the bind state and the ctime values.
     */
    private UserBindManager userBindManager;
    /**
     * Null until init. Used only by getUserInfoFromNet.
     */
    private UserNetController userNetController;

    @Override
    public void init(Application application) {
        // Calls super first so that mApplication is set before the collaborators are built.
        super.init(application);
        userBindManager = new UserBindManager(application);
        userNetController = new UserNetController(application);
    }

    @Override
    public void queryUserInfo(Response.Listener<WxUserLoginResult> listener, Response.ErrorListener errorListener) {
        // Fetches the login info and reports it through the given listeners.
        userBindManager.fetchLoginInfo(listener, errorListener);
    }

    @Override
    public void bindUuidFormAid(String aid, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        // The aid and both listeners go unchanged to EmptyService.
        fallback.bindUuidFormAid(aid, listener, errorListener);
    }

    @Override
    public void saveAliInfoToAccount(String aliUserInfo) {
        userBindManager.bindAliAccount(aliUserInfo);
    }

    @Override
    public void bindWeChatInfoToAccount(WxLoginResult wxLoginResult, Response.Listener<WxUserLoginResult> listener, Response.ErrorListener errorListener) {
        // The WxLoginResult overload binds through UserBindManager. The WxUserInfo overload below
        // goes to EmptyService instead.
        userBindManager.bindWxLoginResult(wxLoginResult, listener, errorListener);
    }

    @Override
    public void loginByAdHead(Response.Listener<WxUserLoginResult> listener, Response.ErrorListener errorListener) {
        userBindManager.requestLoginResult(listener, errorListener);
    }

    @Override
    public void bindWeChat(String openId, String unionId, String accessToken, String refreshToken) {
        // Only openId and unionId reach bindWxAccount. Its first two arguments are null, and
        // accessToken and refreshToken are not passed on.
        userBindManager.bindWxAccount(null, null, openId, unionId);
    }

    @Override
    public void bindWeChatInfoToAccount(WxUserInfo wxUserInfo, Response.Listener<WxBindResult> listener) {
        fallback.bindWeChatInfoToAccount(wxUserInfo, listener);
    }

    @Override
    public WxUserLoginResult getWxUserInfo() {
        // Returns the login result that UserBindManager holds, not a WxUserInfo.
        return userBindManager.getLoginResult();
    }

    @Override
    public boolean hasBindWxInfo() {
        return userBindManager.isWeixinBound();
    }

    @Override
    public boolean hasBindAliInfo() {
        return userBindManager.isAliBound();
    }

    @Override
    public boolean hasBindIntegralWallInfo() {
        return fallback.hasBindIntegralWallInfo();
    }

    @Override
    public void getUserInfoFromNet(ICommonRequestListener<UserInfoBean> listener) {
        // Converts the JSON response into UserInfoBean with fastjson by way of its string form. A
        // Volley error becomes onFail with the error's message.
        userNetController.fetchUserInfo(response -> listener.onSuccess(JSON.parseObject(response.toString(), UserInfoBean.class)),
                error -> listener.onFail(error.getMessage()));
    }

    @Override
    public void updateUserCdid(String cdid, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        fallback.updateUserCdid(cdid, listener, errorListener);
    }

    @Override
    public long getUserAttributionTime() {
        // Returns UserBindManager's effective ctime, while getUserInfoCTime returns the saved one.
        // The two can differ once saveUserSecondAttributionTime has set an override.
        return userBindManager.getEffectiveCtime();
    }

    @Override
    public long getUserInfoCTime() {
        return userBindManager.getSavedCtime();
    }

    @Override
    public void saveUserSecondAttributionTime(long time) {
        // Stores the override that getEffectiveCtime can then report.
        userBindManager.setCtimeOverride(time);
    }

    @Override
    public void addCoin(int addCoin, int type, String from, IAddCoinCallback addCoinCallback) {
        fallback.addCoin(addCoin, type, from, addCoinCallback);
    }

    @Override
    public void subtractCoin(int addCoin, int type, String from) {
        fallback.subtractCoin(addCoin, type, from);
    }

    @Override
    public void addJddFirstCoin(SceneAdPath sceneAdPath) {
        fallback.addJddFirstCoin(sceneAdPath);
    }
}
