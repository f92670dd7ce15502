/*
 * Provides coin and withdrawal operations from one lazily created shared instance. Each request
 * goes through a network controller, and the result is reported back on the UI thread. Every
 * public entry point first hands its work to runWhenLoggedIn, which runs it at once when a user id
 * is cached and otherwise after a login attempt. Each request goes to CoinNetController or
 * WithdrawNetController with a pair of lambdas. A success handler pulls a field out of the JSON
 * reply, parses it with fastjson where needed, and passes it to dispatchSuccess. A failure goes to
 * postErrorToUi. Withdrawals may first start a WeChat or Ali login when the account is not bound,
 * and continue only after that login succeeds.
 */
package com.xm.ark.support.functions.coin;

import android.app.Activity;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.blankj.utilcode.util.ActivityUtils;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.xm.ark.adcore.ad.statistics.bean.StatisticsAdBean;
import com.xm.ark.adcore.core.SdkBootstrap;
import com.xm.ark.base.beans.ali.AliLoginResult;
import com.xm.ark.base.beans.ali.IAliCallback;
import com.xm.ark.base.beans.wx.IWxCallback;
import com.xm.ark.base.beans.wx.WxLoginResult;
import com.xm.ark.base.beans.wx.WxUserLoginResult;
import com.xm.ark.base.services.IUserService;
import com.xm.ark.base.services.ModuleService;
import com.xm.ark.base.utils.thread.ThreadUtils;
import com.xm.ark.support.functions.coin.bean.CoinConfig;
import com.xm.ark.support.functions.coin.bean.OperateCoinInfo;
import com.xm.ark.support.functions.coin.bean.UserCoinInfo;
import com.xm.ark.base.services.function.common.CallBackErrorListener;
import com.xm.ark.base.services.function.common.CallBackListener;
import com.xm.ark.base.services.function.common.CommonResp;
import com.xm.ark.support.functions.withdraw.controller.WithdrawNetController;
import com.obraren.step_obraren.StringDecoder;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.AdStatisticsCache;

public class CoinProvider implements ICoinService {

    /**
     * Sends the coin requests (generate, add, subtract, balance, detail and config), each with a
     * success and an error callback.
     */
    private final CoinNetController coinNetController;

    /**
     * Sends the withdraw apply and withdraw list requests. It is kept separate from the coin
     * controller but built from the same application.
     */
    private final WithdrawNetController withdrawNetController ;


    /**
     * SdkBootstrap.getApplication() is read once, here, when the holder class first creates the
     * shared instance.
     */
    public CoinProvider(){
        coinNetController = new CoinNetController(SdkBootstrap.getApplication());
        withdrawNetController = new WithdrawNetController(SdkBootstrap.getApplication());
    }


    /**
     * Holder idiom: the JVM initialises this class on the first getInstance call, so the instance
     * is built lazily and exactly once, even under concurrent first calls.
     */
    private static class InnerCoinProvider {
        private static final CoinProvider instance = new CoinProvider();
    }

    /**
     * Always returns the same instance. Calling the public constructor directly creates a second,
     * independent pair of controllers.
     */
    public static CoinProvider getInstance() {
        return InnerCoinProvider.instance;
    }

    /**
     * The raw reply JSONObject is handed to the listener unchanged, on the UI thread.
     */
    @Override
    public void generateCoin(String taskId, int type, CallBackListener<JSONObject> callBackListener, CallBackErrorListener callBackErrorListener) {
        runWhenLoggedIn(() -> doGenerateCoin(taskId, type, callBackErrorListener, callBackListener));
    }


    /**
     * Attaches ad statistics to the request only when a cached entry exists for adId. With a null
     * adId or no cached entry, the plain add request is sent and adId is dropped.
     */
    @Override
    public void addCoin(String taskId, int type, Double coin, String adId, CallBackListener<OperateCoinInfo> callBackListener, CallBackErrorListener callBackErrorListener) {
        // The cache is queried before adId is checked, so the lookup is also made with a null
        // adId. The result is only used when adId is non-null.
        StatisticsAdBean adBean = AdStatisticsCache.getInstance().getStatistics(adId);
        // The placement, position type, true eCPM, source id and ad position id are copied out
        // now, so the deferred request uses the values cached at call time.
        if (adId != null && adBean != null) {
            String sourceType = adBean.getPlacementId();
            String adType = String.valueOf(adBean.getAdPositionType());
            double ecpm =adBean.getTrueEcpm();
            String adSourceId = adBean.getSourceId();
            String adIdInSource = adBean.getAdPosId();
            runWhenLoggedIn(() -> doAddCoinWithInfo(taskId, type, coin, adId, ecpm, sourceType, adType, adSourceId, adIdInSource, callBackErrorListener,callBackListener));
        } else {
            runWhenLoggedIn(() -> doAddCoin(taskId, type, coin, callBackErrorListener, callBackListener));
        }
    }

    /**
     * Same success handling as doAddCoin. Only the request differs, carrying the ad fields read in
     * addCoin.
     */
    private void doAddCoinWithInfo(String taskId, int type, Double coin, String adId, double ecpm, String sourceType,
                                   String adType, String adSourceId, String adIdInSource, CallBackErrorListener callBackErrorListener,CallBackListener<OperateCoinInfo> callBackListener) {
        coinNetController.addCoin(taskId, type, coin, adId, ecpm, sourceType, adType, adSourceId, adIdInSource,
                apiResponse -> handleAddCoinInfo(callBackErrorListener, callBackListener, apiResponse),
                volleyError -> onAddCoinWithInfoError(callBackErrorListener, volleyError));
    }

    /**
     * Each error hook, like this one, only forwards to postErrorToUi, so the caller gets the error
     * converted by CommonResp.dealByVolleyError on the UI thread.
     */
    private void onAddCoinWithInfoError(CallBackErrorListener callBackErrorListener, VolleyError volleyError) {
        postErrorToUi(volleyError, callBackErrorListener);
    }

    /**
     * The reply is parsed the same way as for adding coins, including the optional actual-effect
     * value.
     */
    @Override
    public void subtractCoin(String taskId, int type, Double coin, CallBackListener<OperateCoinInfo> callBackListener, CallBackErrorListener callBackErrorListener) {
        runWhenLoggedIn(() -> doSubtractCoin(taskId, type, coin, callBackErrorListener, callBackListener));
    }

    /**
     * The reply field is parsed into UserCoinInfo by handleUserCoinInfo.
     */
    @Override
    public void getUserCoinInfo(String appId, CallBackListener<UserCoinInfo> callBackListener, CallBackErrorListener callBackErrorListener) {
        runWhenLoggedIn(() -> fetchUserCoinInfo(appId, callBackErrorListener, callBackListener));
    }

    /**
     * The listener receives the JSONArray found under the decoded key, or null when that key is
     * absent or not an array.
     */
    @Override
    public void getUserCoinDetailInfo(String appId, CallBackListener<JSONArray> callBackListener, CallBackErrorListener callBackErrorListener) {
        runWhenLoggedIn(() -> fetchUserCoinDetail(appId, callBackErrorListener, callBackListener));
    }

    /**
     * The list is parsed from a string field of the reply with fastjson parseArray.
     */
    @Override
    public void getCoinConfigList(CallBackListener<List<CoinConfig>> callBackListener, CallBackErrorListener callBackErrorListener) {
        runWhenLoggedIn(() -> fetchCoinConfigList(callBackErrorListener,callBackListener));

    }

    /**
     * The configKey is passed straight to the controller. A reply without the config object is
     * reported as an error rather than a success.
     */
    @Override
    public void getCoinConfig(String configKey, CallBackListener<CoinConfig> callBackListener, CallBackErrorListener callBackErrorListener) {
        runWhenLoggedIn(() -> fetchCoinConfig(configKey, callBackErrorListener, callBackListener));
    }

    /**
     * This variant always needs a WeChat binding before the withdrawal is applied.
     */
    @Override
    public void withdrawApplyWithdrawId(String appId, String tenantId, CallBackListener<CommonResp> callBackListener, CallBackErrorListener callBackErrorListener) {
        runWhenLoggedIn(() -> withdrawWithWxCheck(appId,tenantId,callBackListener,callBackErrorListener));
    }

    /**
     * The type chooses the required binding: 1 for WeChat, 2 for Ali. Any other value sends no
     * request and calls neither listener.
     */
    @Override
    public void withdrawApplyWithdrawId(int type, String appId, String tenantId, CallBackListener<CommonResp> callBackListener, CallBackErrorListener callBackErrorListener) {
        runWhenLoggedIn(() -> doWithdrawByType(type,appId,tenantId,callBackListener,callBackErrorListener));
    }

    /**
     * Pages through the withdrawal records via pointsWithdrawPage. The result is the array under
     * the decoded key.
     */
    @Override
    public void getWithdrawList(String appId, CallBackListener<JSONArray> success, CallBackErrorListener failure) {
        CallBackListener<JSONArray> callBackListener = success;
        CallBackErrorListener callBackErrorListener = failure;
        runWhenLoggedIn(() -> fetchWithdrawPage(appId, callBackErrorListener, callBackListener));
    }

    /**
     * Same shape as getWithdrawList, but it calls pointsAllWithdrawPage and handles the reply in
     * handleWithdrawList.
     */
    @Override
    public void getAllWithdrawList(String appId, CallBackListener<JSONArray> success, CallBackErrorListener failure) {
        CallBackListener<JSONArray> callBackListener = success;
        CallBackErrorListener callBackErrorListener = failure;
        runWhenLoggedIn(() -> fetchAllWithdrawPage(appId, callBackErrorListener, callBackListener));
    }


    //------------------------------------ 提现请求处理 begin ------------------------------------

    /**
     * 提现，未绑定微信时先进行微信登录
     */
    private void withdrawWithWxCheck(final String appId, final String tenantId,
                                     final CallBackListener<CommonResp> callBackListener,
                                     final CallBackErrorListener callBackErrorListener) {
        // The service is looked up again here. runWhenLoggedIn only runs this method when the
        // lookup returned a service.
        IUserService userService = ModuleService.getService(IUserService.class);
        if (userService.hasBindWxInfo()) {
            requestWithdrawApply(appId,tenantId,callBackListener,callBackErrorListener);
        } else {
            // The application context is passed, not an Activity. The withdrawal continues only
            // from onWxLoginAuthorizeResult.
            SdkBootstrap.loginWithWeChat(SdkBootstrap.getApplication(), new IWxCallback() {

                // Left empty: only the authorize result decides whether the withdrawal goes ahead.
                @Override
                public void loginCallback(WxUserLoginResult wxUserLoginResult) {

                }

                @Override
                public void onWxLoginAuthorizeResult(WxLoginResult wxLoginResult) {
                    // A null result or any non-zero result code counts as a failed authorisation.
                    // The error is reported and no withdraw request is sent.
                    if (wxLoginResult == null || wxLoginResult.getResultCode() != 0) {
                        postErrorToUi(new VolleyError(StringDecoder.decode("")), callBackErrorListener);
                        return;
                    }
                    // After successful authorisation the same request is sent as for an already
                    // bound user.
                    requestWithdrawApply(appId,tenantId,callBackListener,callBackErrorListener);
                }

                // Left empty: this flow does not use the raw SDK response.
                @Override
                public void onResp(BaseResp baseResp) {

                }
            });
        }
    }

    /**
     * Uses the controller overload without a type argument, unlike doWithdrawApply.
     */
    private void requestWithdrawApply(String appId, String tenantId,
                                      CallBackListener<CommonResp> callBackListener,
                                      CallBackErrorListener callBackErrorListener){
        withdrawNetController.withdrawApplyWithdrawId(appId, tenantId,
                apiResponse -> handleWithdrawApplyResult(callBackErrorListener, callBackListener, apiResponse),
                volleyError -> onWithdrawApplyError(callBackErrorListener, volleyError));
    }

    private void onWithdrawApplyError(CallBackErrorListener callBackErrorListener, VolleyError volleyError) {
        postErrorToUi(volleyError, callBackErrorListener);
    }

    /**
     * Replies are handled by handleWithdrawPageList and errors by onPointsWithdrawPageError.
     */
    private void fetchWithdrawPage(String appId, CallBackErrorListener callBackErrorListener, CallBackListener<JSONArray> callBackListener) {
        withdrawNetController.pointsWithdrawPage(appId, apiResponse -> handleWithdrawPageList(callBackErrorListener, callBackListener, apiResponse),
                volleyError -> onPointsWithdrawPageError(callBackErrorListener, volleyError));
    }

    private void onPointsWithdrawPageError(CallBackErrorListener callBackErrorListener, VolleyError volleyError) {
        postErrorToUi(volleyError, callBackErrorListener);
    }

    /**
     * Replies are handled by handleWithdrawList and errors by onWithdrawListError.
     */
    private void fetchAllWithdrawPage(String appId, CallBackErrorListener callBackErrorListener, CallBackListener<JSONArray> callBackListener) {
        withdrawNetController.pointsAllWithdrawPage(appId, apiResponse -> handleWithdrawList(callBackErrorListener, callBackListener, apiResponse),
                volleyError -> onWithdrawListError(callBackErrorListener, volleyError));
    }

    private void onWithdrawListError(CallBackErrorListener callBackErrorListener, VolleyError volleyError) {
        postErrorToUi(volleyError, callBackErrorListener);
    }


    //处理提现结果
    private void handleWithdrawApplyResult(CallBackErrorListener callBackErrorListener,
                                           CallBackListener<CommonResp> callBackListener,
                                           JSONObject apiResponse) {
        // optInt yields -2 when the key is missing or its value is not numeric. A caller seeing -2
        // therefore cannot tell this apart from a server code of -2.
        int code = apiResponse.optInt(StringDecoder.decode(""), -2);
        // The message is always empty. A server refusal still arrives through onSuccess, with only
        // the code telling it apart.
        CommonResp commonResp  = new CommonResp(code,"");
        dispatchSuccess(commonResp, callBackErrorListener, callBackListener);
    }

    /**
     * optJSONArray returns null when the field is missing or not an array, and that null is passed
     * to onSuccess as is.
     */
    private void handleWithdrawPageList(CallBackErrorListener callBackErrorListener, CallBackListener<JSONArray> callBackListener, JSONObject apiResponse) {
        JSONArray resultData = apiResponse.optJSONArray(StringDecoder.decode(""));
        dispatchSuccess(resultData, callBackErrorListener, callBackListener);
    }

    /**
     * Handles the full-list reply the same way as handleWithdrawPageList. It is kept separate so
     * the two requests can diverge.
     */
    private void handleWithdrawList(CallBackErrorListener callBackErrorListener,
                                    CallBackListener<JSONArray> callBackListener,
                                    JSONObject apiResponse) {
        JSONArray resultData = apiResponse.optJSONArray(StringDecoder.decode(""));
        dispatchSuccess(resultData, callBackErrorListener, callBackListener);
    }

    /**
     * 提现，type 为 1 时需要微信绑定，为 2 时需要支付宝绑定
     */
    private void doWithdrawByType(int type, String appId, String tenantId, CallBackListener<CommonResp> callBackListener, CallBackErrorListener callBackErrorListener) {
        // Copied into a local so the anonymous callbacks below can capture it.
        CallBackErrorListener errorListener = callBackErrorListener;
        IUserService userService = ModuleService.getService(IUserService.class);
        // Type 1 (WeChat) uses the same login check as withdrawWithWxCheck, but it ends in
        // doWithdrawApply, which sends the type with the request.
        if (type == 1) {
            if (userService.hasBindWxInfo()) {
                doWithdrawApply(type, appId, tenantId, callBackListener, errorListener);
            } else {
                // The WeChat login is started from the application context. Only a successful
                // authorize result continues to the withdraw request.
                SdkBootstrap.loginWithWeChat(SdkBootstrap.getApplication(), new IWxCallback() {

                    @Override
                    public void loginCallback(WxUserLoginResult wxUserLoginResult) {

                    }

                    @Override
                    public void onWxLoginAuthorizeResult(WxLoginResult wxLoginResult) {
                        // A null result or non-zero code stops here with an error, so no withdraw
                        // request is sent.
                        if (wxLoginResult == null || wxLoginResult.getResultCode() != 0) {
                            postErrorToUi(new VolleyError(StringDecoder.decode("")), errorListener);
                            return;
                        }
                        doWithdrawApply(type, appId, tenantId, callBackListener, errorListener);
                    }

                    @Override
                    public void onResp(BaseResp baseResp) {

                    }
                });
            }
        } else if (type == 2) {
            // Type 2 needs an Ali binding. When bound, the request goes out directly, without a
            // login.
            if (userService.hasBindAliInfo()) {
                doWithdrawApply(type, appId, tenantId, callBackListener, errorListener);
            } else {
                // The Ali login needs a foreground Activity. With none on top, an error is
                // reported at once and no login is started.
                Activity activity = ActivityUtils.getTopActivity();
                if (activity == null) {
                    postErrorToUi(new VolleyError(StringDecoder.decode("")), errorListener);
                    return;
                }
                // The top Activity is fetched again here. The login callback then decides whether
                // the withdrawal proceeds.
                SdkBootstrap.loginWithAli(ActivityUtils.getTopActivity(), new IAliCallback() {

                    // The withdrawal is sent only after a successful Ali login, with the original
                    // type 2.
                    @Override
                    public void onLoginSuccessful(AliLoginResult aliLoginResult) {
                        doWithdrawApply(type, appId, tenantId, callBackListener, errorListener);
                    }

                    @Override
                    public void onLoginFailure(String s) {
                        // The failure text from the login SDK is appended to the decoded prefix,
                        // so the caller's error can show the reason.
                        postErrorToUi(new VolleyError(StringDecoder.decode("") + s), errorListener);
                    }
                });
            }
        }
    }

    /**
     * 提现请求
     */
    private void doWithdrawApply(int type, String appId, String tenantId, CallBackListener<CommonResp> callBackListener, CallBackErrorListener callBackErrorListener) {
        // Sends the type along with the ids, so the server can tell the WeChat and Ali withdrawals
        // apart.
        withdrawNetController.withdrawApplyWithdrawId(type, appId, tenantId,
                apiResponse -> handleWithdrawResult(callBackErrorListener, callBackListener, apiResponse),
                volleyError -> onWithdrawError(callBackErrorListener, volleyError));
    }

    private void onWithdrawError(CallBackErrorListener callBackErrorListener, VolleyError volleyError) {
        postErrorToUi(volleyError, callBackErrorListener);
    }

    /**
     * Identical to handleWithdrawApplyResult: the code is read with a default of -2 and the
     * message is empty.
     */
    private void handleWithdrawResult(CallBackErrorListener callBackErrorListener,
                                      CallBackListener<CommonResp> callBackListener, JSONObject apiResponse) {
        int code = apiResponse.optInt(StringDecoder.decode(""), -2);
        CommonResp commonResp =new CommonResp(code,"");
        dispatchSuccess(commonResp, callBackErrorListener, callBackListener);
    }


    //------------------------------------ 提现请求处理 end ------------------------------------


    /**
     * 增加金币
     */
    private void doAddCoin(String taskId, int type, Double coin, CallBackErrorListener callBackErrorListener, CallBackListener<OperateCoinInfo> listener) {
        // Used when addCoin has no ad statistics. The reply is parsed by the same handler as the
        // variant with ad info.
        coinNetController.addCoin(taskId, type, coin,
                apiResponse -> handleAddCoinInfo(callBackErrorListener, listener, apiResponse),
                volleyError -> onAddCoinError(callBackErrorListener, volleyError));
    }

    private void onAddCoinError(CallBackErrorListener callBackErrorListener, VolleyError volleyError) {
        postErrorToUi(volleyError, callBackErrorListener);
    }


    /**
     * 生成金币
     */
    private void doGenerateCoin(String taskId, int type, CallBackErrorListener callBackErrorListener, CallBackListener<JSONObject> listener) {
        // The reply is passed through without parsing, via handleGenerateCoinResult.
        coinNetController.generateCoin(taskId, type, apiResponse -> handleGenerateCoinResult(callBackErrorListener, listener, apiResponse),
                volleyError -> onGenerateCoinError(callBackErrorListener, volleyError));
    }

    private void onGenerateCoinError(CallBackErrorListener callBackErrorListener, VolleyError volleyError) {
        postErrorToUi(volleyError, callBackErrorListener);
    }

    //增加金币的回调
    private void handleAddCoinInfo(CallBackErrorListener callBackErrorListener,
                                   CallBackListener<OperateCoinInfo> listener, JSONObject apiResponse) {
        // The string field is parsed into OperateCoinInfo with fastjson, so the field's JSON names
        // must match the bean's properties.
        OperateCoinInfo coinInfo = JSON.parseObject(apiResponse.optString(StringDecoder.decode(""))
                , OperateCoinInfo.class);
        //获取实际效果
        JSONObject actualEffectJson = apiResponse.optJSONObject(StringDecoder.decode(""));
        // The nested object is optional. When it is absent, the actual coin value on the bean is
        // left as parsed.
        if (actualEffectJson != null) {
            // Inside the nested object, a missing or non-numeric value gives -1, so -1 marks an
            // unknown actual amount.
            coinInfo.setActualCoin(actualEffectJson.optDouble(StringDecoder.decode(""), -1D));
        }
        dispatchSuccess(coinInfo, callBackErrorListener, listener);
    }

    // 生成金币的回调
    private void handleGenerateCoinResult(CallBackErrorListener callBackErrorListener, CallBackListener<JSONObject> listener, JSONObject apiResponse) {
        // No parsing and no status check: the whole reply goes to the listener.
        dispatchSuccess(apiResponse, callBackErrorListener, listener);
    }


    /**
     * 消减金币
     */
    private void doSubtractCoin(String taskId, int type, Double coin, CallBackErrorListener callBackErrorListener, CallBackListener<OperateCoinInfo> listener) {
        // Mirrors doAddCoin. The reply is parsed by handleSubtractCoinResult.
        coinNetController.subtractCoin(taskId, type, coin, apiResponse -> handleSubtractCoinResult(callBackErrorListener, listener, apiResponse),
                volleyError -> onSubtractCoinError(callBackErrorListener, volleyError));
    }

    private void handleSubtractCoinResult(CallBackErrorListener callBackErrorListener,
                                          CallBackListener<OperateCoinInfo> listener, JSONObject apiResponse) {
        // Parsed the same way as for adding coins, so both operations report through
        // OperateCoinInfo.
        OperateCoinInfo coinInfo = JSON.parseObject(apiResponse.optString(StringDecoder.decode("")),
                OperateCoinInfo.class);
        // Same optional nested value as for adding coins: when present, its number, or -1 if
        // missing, becomes the actual coin.
        JSONObject actualEffectJson = apiResponse.optJSONObject(StringDecoder.decode(""));
        if (actualEffectJson != null) {
            coinInfo.setActualCoin(actualEffectJson.optDouble(StringDecoder.decode(""), -1D));
        }
        dispatchSuccess(coinInfo, callBackErrorListener, listener);
    }

    private void onSubtractCoinError(CallBackErrorListener callBackErrorListener, VolleyError volleyError) {
        postErrorToUi(volleyError, callBackErrorListener);
    }


    /**
     * 获得用户金币详情
     */
    private void fetchUserCoinDetail(String appId, CallBackErrorListener callBackErrorListener, CallBackListener<JSONArray> listener) {
        // Sends the appId through. The array is read from the reply in handleUserCoinDetailList.
        coinNetController.getUserCoinDetailInfo(appId, apiResponse -> handleUserCoinDetailList(callBackErrorListener, listener, apiResponse),
                volleyError -> onCoinDetailError(callBackErrorListener, volleyError));
    }

    private void onCoinDetailError(CallBackErrorListener callBackErrorListener, VolleyError volleyError) {
        postErrorToUi(volleyError, callBackErrorListener);
    }

    private void handleUserCoinDetailList(CallBackErrorListener callBackErrorListener,
                                          CallBackListener<JSONArray> listener, JSONObject apiResponse) {
        // Null when the key is absent or not an array. That null still reaches onSuccess.
        JSONArray coinInfoList = apiResponse.optJSONArray(StringDecoder.decode(""));
        dispatchSuccess(coinInfoList, callBackErrorListener, listener);
    }

    /**
     * 获得用户金币信息
     */
    private void fetchUserCoinInfo(String appId, CallBackErrorListener callBackErrorListener, CallBackListener<UserCoinInfo> listener) {
        // The reply is parsed into UserCoinInfo in handleUserCoinInfo.
        coinNetController.getUserCoinInfo(appId, apiResponse -> handleUserCoinInfo(callBackErrorListener, listener, apiResponse),
                volleyError -> onUserCoinInfoError(callBackErrorListener, volleyError));

    }

    private void onUserCoinInfoError(CallBackErrorListener callBackErrorListener, VolleyError volleyError) {
        postErrorToUi(volleyError, callBackErrorListener);
    }

    private void handleUserCoinInfo(CallBackErrorListener callBackErrorListener,
                                    CallBackListener<UserCoinInfo> listener, JSONObject apiResponse) {
        // Parsed from a string field of the reply. The bean gets only the keys that match its
        // properties.
        UserCoinInfo coinInfo = JSON.parseObject(apiResponse.optString(StringDecoder.decode(""))
                , UserCoinInfo.class);
        dispatchSuccess(coinInfo, callBackErrorListener, listener);
    }


    /**
     * 获得某个金币配置
     */
    private void fetchCoinConfig(String configKey, CallBackErrorListener callBackErrorListener, CallBackListener<CoinConfig> listener) {
        // Anonymous Volley listeners are used here instead of lambdas. The behaviour is the same.
        coinNetController.getCoinConfig(configKey, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                JSONObject apiResponse = jsonObject;
                // The config is expected as a nested JSON object under the decoded key.
                JSONObject configJson = apiResponse.optJSONObject(StringDecoder.decode(""));
                // A missing object is reported as an error with an empty VolleyError, so
                // dealByVolleyError gets no network details.
                if (configJson == null) {
                    postErrorToUi(new VolleyError(), callBackErrorListener);
                    return;
                }
                // The object is serialised back to a string, because fastjson parses text and not
                // an org.json object.
                CoinConfig coinConfig = JSON.parseObject(configJson.toString()
                        , CoinConfig.class);
                dispatchSuccess(coinConfig, callBackErrorListener, listener);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                postErrorToUi(volleyError, callBackErrorListener);
            }
        });
    }

    /**
     * 获取所有金币配置
     */
    private void fetchCoinConfigList(CallBackErrorListener callBackErrorListener, CallBackListener<List<CoinConfig>> listener) {
        // Takes no parameters. The server returns every config in one reply.
        coinNetController.getCoinConfigList(new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                JSONObject apiResponse = jsonObject;
                // parseArray turns the string field into the list. No null or emptiness check is
                // made before dispatching it.
                List<CoinConfig> coinConfigs = JSON.parseArray(apiResponse.optString(StringDecoder.decode(""))
                        , CoinConfig.class);
                dispatchSuccess(coinConfigs, callBackErrorListener,listener);

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                postErrorToUi(volleyError, callBackErrorListener);
            }
        });
    }


    //------------------------------------ 工具代码 ------------------------------------


    // 已有用户信息时直接执行，否则先登录，登录成功或失败后都会执行
    private void runWhenLoggedIn(final Runnable runnable){
        // The user service comes from ModuleService. When it is null, the runnable is dropped and
        // neither of the caller's listeners is ever called.
        IUserService userService = ModuleService.getService(IUserService.class);
        if (userService != null) {
            WxUserLoginResult result = userService.getWxUserInfo();
            // A user counts as logged in only when cached WeChat user info exists and carries a
            // non-null user id.
            if (result == null || result.getUserId() == null) {
                // The runnable runs after loginByAdHead whether it succeeds or fails, so a request
                // can still go out without a logged-in user.
                userService.loginByAdHead(loginResult -> runnable.run(), volleyError -> runnable.run());
            }else {
                // With a cached user id, the request runs at once on the calling thread.
                runnable.run();
            }
        }

    }

    /**
     * The error listener is accepted but unused. Success is reported only through the listener.
     */
    private <T> void dispatchSuccess(T t, CallBackErrorListener callBackErrorListener, CallBackListener<T> listener) {
        // Posted to the UI thread so listeners can touch views. A null listener silently drops the
        // result.
        ThreadUtils.runInUIThread(() -> {
            if (listener != null) {
                listener.onSuccess(t);
            }
        });

    }

    /**
     * Errors from every request path arrive here, both network failures and locally built
     * VolleyErrors.
     */
    private void postErrorToUi(VolleyError volleyError,CallBackErrorListener callBackErrorListener){
        ThreadUtils.runInUIThread(() -> {
            if(callBackErrorListener != null){
                // The VolleyError is converted into a CommonResp on the UI thread before the
                // caller sees it.
                callBackErrorListener.onError(CommonResp.dealByVolleyError(volleyError));
            }

        });
    }

}
