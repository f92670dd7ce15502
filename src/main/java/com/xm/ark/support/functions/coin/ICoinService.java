/*
 * Declares coin and withdrawal operations that all report asynchronously. Each method returns
 * nothing and takes a success listener typed to its result plus a separate error listener.
 */
package com.xm.ark.support.functions.coin;

import com.xm.ark.base.services.function.common.CallBackErrorListener;
import com.xm.ark.base.services.function.common.CallBackListener;
import com.xm.ark.base.services.function.common.CommonResp;
import com.xm.ark.support.functions.coin.bean.CoinConfig;
import com.xm.ark.support.functions.coin.bean.OperateCoinInfo;
import com.xm.ark.support.functions.coin.bean.UserCoinInfo;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.List;

/**
 * 金币与提现服务
 */
public interface ICoinService {

    /**
     * The result stays a raw JSONObject for the caller to read.
     */
    void generateCoin(String taskId, int type, CallBackListener<JSONObject> callBackListener, CallBackErrorListener callBackErrorListener);

    /**
     * Success delivers an OperateCoinInfo with the coin amount actually applied; subtractCoin
     * reports the same type.
     */
    void addCoin(String taskId, int type, Double coin, String adId, CallBackListener<OperateCoinInfo> callBackListener, CallBackErrorListener callBackErrorListener);

    void subtractCoin(String taskId, int type, Double coin, CallBackListener<OperateCoinInfo> callBackListener, CallBackErrorListener callBackErrorListener);

    void getUserCoinInfo(String appId, CallBackListener<UserCoinInfo> callBackListener, CallBackErrorListener callBackErrorListener);

    /**
     * Details arrive as a raw JSONArray, unlike the typed result of getUserCoinInfo.
     */
    void getUserCoinDetailInfo(String appId, CallBackListener<JSONArray> callBackListener, CallBackErrorListener callBackErrorListener);

    /**
     * Delivers configs as a list of CoinConfig; getCoinConfig selects one by configKey.
     */
    void getCoinConfigList(CallBackListener<List<CoinConfig>> callBackListener, CallBackErrorListener callBackErrorListener);

    void getCoinConfig(String configKey, CallBackListener<CoinConfig> callBackListener, CallBackErrorListener callBackErrorListener);

    void withdrawApplyWithdrawId(String appId, String tenantId, CallBackListener<CommonResp> callBackListener, CallBackErrorListener callBackErrorListener);

    /**
     * Overload that adds an int type in front of the three arguments of the form above.
     */
    void withdrawApplyWithdrawId(int type, String appId, String tenantId, CallBackListener<CommonResp> callBackListener, CallBackErrorListener callBackErrorListener);

    void getWithdrawList(String appId, CallBackListener<JSONArray> success, CallBackErrorListener failure);

    void getAllWithdrawList(String appId, CallBackListener<JSONArray> success, CallBackErrorListener failure);
}
