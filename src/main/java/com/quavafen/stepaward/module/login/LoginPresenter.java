/*
 * Drives login for a LoginView. submitLogin builds a JSON request from profile fields and a
 * numeric login type, remembers the openId and channel, and calls doLogin. doLogin either stores
 * those values locally when UserStateChecker reports VIP or logged in, or sends the request and
 * stores the returned token. loginWithCredentials is a separate account and password path. Every
 * view call is guarded by the destroyed flag that destroy() sets, and successful server logins
 * post a LoginEvent with 3 on the default EventBus.
 */
package com.quavafen.stepaward.module.login;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.quavafen.stepaward.business.event.LoginEvent;
import com.quavafen.stepaward.business.net.bean.account.LoginResultBean;
import com.obraren.step_obraren.StringDecoder;
import com.obraren.tool.network.response.IResponse;

import org.greenrobot.eventbus.EventBus;

import unnamed.ApiRequests;
import unnamed.BasePresenter;
import unnamed.LoginView;
import unnamed.MainTabContract;
import unnamed.UserSession;
import unnamed.UserStateChecker;

public class LoginPresenter extends BasePresenter<LoginView> {

    /**
     * Set only by destroy(), which also nulls view, so callbacks that arrive afterwards must test
     * this before touching the view.
     */
    private boolean destroyed;
    /**
     * The openId from the last submitLogin, handed to saveCredentials as the source.
     */
    private String source;
    private String channel;
    private LoginView view;
    /**
     * Only valid after submitLogin has filled it; doLogin reads it without checking.
     */
    private JSONObject requestJson;

    public LoginPresenter(Context context, LoginView view) {
        super(context, view);
        this.view = view;
    }

    /**
     * Relies on requestJson, channel and source having been set by submitLogin just before the
     * call.
     */
    private void doLogin() {
        // Either check passing skips the login request and only stores the values locally
        if (UserStateChecker.isVip() ||  UserStateChecker.isLoggedIn()) {
            if (!destroyed) {
                // No token is passed on this path, unlike the server path, which stores
                // result.getToken().
                UserSession.saveCredentials(null, channel, source);
                view.onLoginSuccess();
            }
            return;
        }

        // The request is asynchronous, so the presenter may be destroyed before either callback
        // runs.
        ApiRequests.requestLogin(requestJson, new IResponse<LoginResultBean>() {

            @Override
            public void onSuccess(LoginResultBean result) {
                handleLoginResult((LoginResultBean) result);
            }

            private void handleLoginResult(LoginResultBean result) {
                // The credentials are saved and the event is posted even after destroy; only the
                // view update is skipped.
                UserSession.saveCredentials(result.getToken(), channel, source);

                EventBus.getDefault().post(new LoginEvent(3, result));

                if (!destroyed) {
                    view.onLoginSuccess();
                }
            }

            @Override
            public void onFailure(String code, String msg) {
                if (!destroyed) {
                    // The server message is appended to a decoded prefix.
                    view.showError(StringDecoder.decode("") + msg);
                }
            }
        });
    }

    /**
     * Maps the login type name to the code sent in the request. Null or empty gives 0. A match on
     * the first decoded name gives 1, otherwise a match on the second gives 2, and anything else
     * gives 0.
     */
    private int parseLoginType(String loginTypeName) {
        if (TextUtils.isEmpty(loginTypeName)) {
            return 0;
        } else if (loginTypeName.equals(StringDecoder.decode(""))) {
            return 1;
        } else if (loginTypeName.equals(StringDecoder.decode(""))) {
            return 2;
        } else {
            return 0;
        }
    }

    @Override
    public void destroy() {
        // Later callbacks check this flag rather than the view reference.
        destroyed = true;
        view = null;
    }

    /**
     * Unlike submitLogin, this path stores only the account and posts a LoginEvent built from 0
     * and the account rather than from a server result.
     */
    public void loginWithCredentials(final String account, String password) {
            ApiRequests.requestWithParams(account,password,new IResponse() {
                @Override
                public void onSuccess(Object result) {
                    UserSession.setAccount(account);
                    EventBus.getDefault().post(new LoginEvent(3, new LoginResultBean(0, account)));
                    if (!destroyed) {
                        view.onLoginSuccess();
                    }
                }

                @Override
                public void onFailure(String code, String msg) {
                    if (!destroyed) {
                        view.showError(StringDecoder.decode("") + msg);
                    }
                }
            });
    }

    public void submitLogin(String headImg, String nickName, String openId, String appChannel,
            String loginTypeName) {
        // A JSONException here is only printed, so doLogin never runs and the view gets no
        // callback.
        try {
            requestJson = new JSONObject();
            requestJson.put(StringDecoder.decode(""), openId);
            requestJson.put(StringDecoder.decode(""), appChannel);
            requestJson.put(StringDecoder.decode(""), headImg);
            requestJson.put(StringDecoder.decode(""), nickName);
            requestJson.put(StringDecoder.decode(""), parseLoginType(loginTypeName));
            // Both doLogin's early branch and the success handler save these two values.
            this.source = openId;
            this.channel = appChannel;
            doLogin();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
