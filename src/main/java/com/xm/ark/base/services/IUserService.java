/*
 * Declares the user account module service. It covers account query and login, binding of aid, Ali
 * and WeChat data, coin changes, attribution times and cdid updates, with results sent to Volley
 * listeners, an ICommonRequestListener or the IAddCoinCallback declared here. EmptyService on
 * BaseModuleService keeps no state and reports failure synchronously, on the caller's thread.
 * queryUserInfo, the three-argument bindWeChatInfoToAccount and loginByAdHead pass a VolleyError
 * to a non-null error listener. getUserInfoFromNet and addCoin call onFail, and the WxBindResult
 * overload returns a failed result. Getters return null, false or 0.
 */
package com.xm.ark.base.services;

import android.os.Build;

import androidx.annotation.Keep;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.xm.ark.base.beans.wx.WxLoginResult;
import com.xm.ark.base.beans.wx.WxUserLoginResult;
import com.xm.ark.base.common.account.UserInfoBean;
import com.xm.ark.base.common.ad.SceneAdPath;
import com.xm.ark.base.net.ICommonRequestListener;
import com.xm.ark.base.services.base.BaseModuleService;
import com.xm.ark.base.services.base.IModuleService;
import com.xm.ark.base.wx.WxBindResult;
import com.xm.ark.base.wx.WxUserInfo;
import com.obraren.step_obraren.StringDecoder;

import org.json.JSONObject;

@Keep
public interface IUserService extends IModuleService {
    /**
     * 查询账号信息
     */
    void queryUserInfo(Response.Listener<WxUserLoginResult> listener, Response.ErrorListener errorListener);

    /**
     * 绑定用户信息
     * @param aid 账号id
     */
    void bindUuidFormAid(String aid, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener);

    /**
     * 保存支付宝信息到服务端
     */
    void saveAliInfoToAccount(String aliUserInfo);

    /**
     * 保存微信信息到服务端
     */
    void bindWeChatInfoToAccount(WxLoginResult wxLoginResult,
                                 Response.Listener<WxUserLoginResult> listener,
                                 Response.ErrorListener errorListener);

    /**
     * 登入账号
     */
    void loginByAdHead(Response.Listener<WxUserLoginResult> listener,
                       Response.ErrorListener errorListener);

    /**
     * 绑定微信用户id
     */
    void bindWeChat(String openId, String unionId, String accessToken, String refreshToken);

    /**
     * 绑定微信信息到账号
     */
    void bindWeChatInfoToAccount(WxUserInfo wxUserInfo, Response.Listener<WxBindResult> listener);

    /**
     * 获取用户信息，包含微信信息
     */
    WxUserLoginResult getWxUserInfo();

    /**
     * 是否已绑定微信信息
     */
    boolean hasBindWxInfo();

    /**
     * 是否已绑定支付宝信息
     */
    boolean hasBindAliInfo();

    /**
     * 是否已绑定积分墙信息
     */
    boolean hasBindIntegralWallInfo();

    /**
     * 获取账号从网络
     */
    void getUserInfoFromNet(ICommonRequestListener<UserInfoBean> listener);

    /**
     * 更新用户cdid
     */
    void updateUserCdid(String cdid, Response.Listener<JSONObject> listener,
                        Response.ErrorListener errorListener);

    /**
     * 获取用户渠道归因时间
     */
    long getUserAttributionTime();

    /**
     * 获取用户创建时间
     */
    long getUserInfoCTime();

    /**
     * 记录第二次归因时间
     */
    void saveUserSecondAttributionTime(long time);

    /**
     * 增加金币
     */
    void addCoin(int addCoin, int type, String from, IAddCoinCallback addCoinCallback);

    /**
     * 扣除金币
     */
    void subtractCoin(int addCoin, int type, String from);

    void addJddFirstCoin(SceneAdPath sceneAdPath);

    /**
     * onSuccess receives a UserInfoBean and onFail a result string. EmptyService only ever calls
     * onFail.
     */
    interface IAddCoinCallback {
        void onSuccess(UserInfoBean userInfoBean);

        void onFail(String result);
    }



    @Keep
    final class EmptyService extends BaseModuleService implements IUserService {

        /**
         * Message carried by every VolleyError and every onFail call that this fallback produces.
         */
        private static final String COMMON_ERROR = StringDecoder.decode("");

        @Override
        public void queryUserInfo(Response.Listener<WxUserLoginResult> listener,
                                  Response.ErrorListener errorListener) {
            // The error listener is invoked directly, before this method returns, and the success
            // listener is never called. If the error listener is null, the caller gets no signal
            // at all.
            if(errorListener != null) {
                errorListener.onErrorResponse(new VolleyError(COMMON_ERROR));
            }
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("i am a java");
            }
        }

        @Override
        public void bindUuidFormAid(String aid, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }
        }

        @Override
        public void saveAliInfoToAccount(String aliUserInfo) {
            for (int i = 0; i < 10; i++) {}
        }

        @Override
        public void bindWeChatInfoToAccount(WxLoginResult wxLoginResult, Response.Listener<WxUserLoginResult> listener, Response.ErrorListener errorListener) {
            if( errorListener != null ) {
                errorListener.onErrorResponse(new VolleyError(COMMON_ERROR));
            }
            if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
        }

        @Override
        public void loginByAdHead(Response.Listener<WxUserLoginResult> listener, Response.ErrorListener errorListener) {
            if( errorListener != null ) {
                errorListener.onErrorResponse(new VolleyError(COMMON_ERROR));
            }
            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }
        }

        @Override
        public void bindWeChat(String openId, String unionId, String accessToken, String refreshToken) {
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("i am a java");
            }
        }

        @Override
        public void bindWeChatInfoToAccount(WxUserInfo wxUserInfo, Response.Listener<WxBindResult> listener) {
            if (listener != null) {
                WxBindResult wxBindResult = new WxBindResult();
                wxBindResult.setSuccess(false);
                wxBindResult.setCode(-1);
                wxBindResult.setMsg(StringDecoder.decode(""));
                listener.onResponse(wxBindResult);
            }
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
        }

        @Override
        public WxUserLoginResult getWxUserInfo() {
            for (int i = 0; i < 10; i++) {}
            return null;
        }

        @Override
        public boolean hasBindWxInfo() {
            boolean isLogin = false;
            for (int i = 0; i < 10; i++) {}
            return isLogin;
        }

        @Override
        public boolean hasBindAliInfo() {
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return false;
        }

        @Override
        public boolean hasBindIntegralWallInfo() {
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return false;
        }

        @Override
        public void getUserInfoFromNet(ICommonRequestListener<UserInfoBean> listener) {
            if (listener != null) {
                listener.onFail(COMMON_ERROR);
            }
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("i am a java");
            }
        }

        @Override
        public void updateUserCdid(String cdid, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
            for (int i = 0; i < 10; i++) {}
        }

        @Override
        public long getUserAttributionTime() {
            for (int i = 0; i < 10; i++) {}
            return 0;
        }

        @Override
        public long getUserInfoCTime() {
            for (int i = 0; i < 10; i++) {}
            return 0;
        }

        @Override
        public void saveUserSecondAttributionTime(long time) {
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("i am a java");
            }
        }

        @Override
        public void addCoin(int addCoin, int type, String from, IAddCoinCallback addCoinCallback) {
            if (addCoinCallback != null) {
                addCoinCallback.onFail(COMMON_ERROR);
            }
            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }
        }

        @Override
        public void subtractCoin(int addCoin, int type, String from) {
            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }
        }

        @Override
        public void addJddFirstCoin(SceneAdPath sceneAdPath) {
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
        }
    }
}
