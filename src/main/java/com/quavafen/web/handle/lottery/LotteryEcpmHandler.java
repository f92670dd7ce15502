/*
 * Reports a signed timestamp for the lottery wheel. It requests a server timestamp through
 * EcpmModel. In the callback, it encrypts a JSON form of that timestamp with the AES key and IV
 * from the router's key service and stores the hex result as signE. Request failure, missing keys
 * and the normal path each publish the callback bean as JSON through SdkBootstrap.publishEvent,
 * with code 1 on errors and 0 after signing.
 */
package com.quavafen.web.handle.lottery;

import android.text.TextUtils;

import com.blankj.utilcode.util.Utils;
import com.google.gson.GsonBuilder;
import com.quavafen.web.handle.ecpm.model.EcpmModel;
import com.xm.ark.adcore.core.SdkBootstrap;
import com.obraren.step_obraren.StringDecoder;
import com.obraren.tool.network.response.IResponse;
import com.obraren.tool.router.RouterServiceManager;
import com.obraren.tool.utils.CipherUtils;

/**
 * 转盘ecpm上报
 */
public class LotteryEcpmHandler {
    public static void submitLotteryEcpm(){
        // The anonymous callback captures both beans and fills them in only when the request
        // completes.
        EncryptBean encryptBean = new EncryptBean();
        LotteryCallbackBean lotteryCallbackBean = new LotteryCallbackBean();
        EcpmModel ecpmModel = new EcpmModel(Utils.getApp());
        ecpmModel.requestTimestamp(new IResponse() {
            @Override
            public void onSuccess(Object obj) {
                // Assumes the success payload is a Long; any other type throws ClassCastException
                // here.
                handleTimestamp((Long) obj);
            }

            @Override
            public void onFailure(String code, String message) {
                lotteryCallbackBean.setCode(1);
                lotteryCallbackBean.setError_message(StringDecoder.decode(""));
                SdkBootstrap.publishEvent(StringDecoder.decode(""), new GsonBuilder().disableHtmlEscaping()
                        .create().toJson(lotteryCallbackBean));
            }

            public void handleTimestamp(Long timestamp){
                try {
                    encryptBean.setTimestamp(timestamp);
                    String aesKey = RouterServiceManager.getInstance().getKmService().getAesKey();
                    String aesIV = RouterServiceManager.getInstance().getKmService().getAesIv();
                    // A missing key or IV ends the flow early with code 1 instead of attempting
                    // encryption.
                    if (TextUtils.isEmpty(aesKey) || TextUtils.isEmpty(aesIV)){
                        StringDecoder.decode("");
                        StringDecoder.decode("");
                        lotteryCallbackBean.setCode(1);
                        lotteryCallbackBean.setError_message(StringDecoder.decode(""));
                        SdkBootstrap.publishEvent(StringDecoder.decode(""), new GsonBuilder().disableHtmlEscaping()
                                .create().toJson(lotteryCallbackBean));
                        return;
                    }

                    // Gson with HTML escaping disabled keeps characters such as '<' and '='
                    // literal in the JSON before it is encrypted.
                    String sign = CipherUtils.getInstance().encryptToHex(new GsonBuilder().disableHtmlEscaping()
                            .create().toJson(encryptBean), StringDecoder.decode(""), aesKey, aesIV);
                    lotteryCallbackBean.setSignE(sign);
                    lotteryCallbackBean.setCode(0);
                } catch (Exception e) {
                    // An exception thrown by the steps above is only logged, and the bean is still
                    // published below.
                    e.printStackTrace();
                }

                SdkBootstrap.publishEvent(StringDecoder.decode(""), new GsonBuilder().disableHtmlEscaping()
                        .create().toJson(lotteryCallbackBean));
            }
        });
    }
}
