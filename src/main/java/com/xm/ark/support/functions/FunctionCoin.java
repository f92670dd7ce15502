/*
 * Static entry points for coin and withdrawal features. Each network operation passes its
 * arguments and the CallBackListener and CallBackErrorListener pair to the CoinProvider singleton,
 * which reports back through them. The class holds no state of its own. addCoin and subtractCoin
 * turn a convertRate of 0 into null before delegating. The two launch methods build a JSON page
 * description that points at the user page host plus a withdrawId, then open it through
 * SdkBootstrap.
 */
package com.xm.ark.support.functions;

import android.content.Context;
import android.os.Build;

import com.xm.ark.adcore.core.SdkBootstrap;
import com.xm.ark.base.net.NetSeverUtils;
import com.xm.ark.support.functions.coin.CoinProvider;
import com.xm.ark.support.functions.coin.bean.CoinConfig;
import com.xm.ark.support.functions.coin.bean.OperateCoinInfo;
import com.xm.ark.support.functions.coin.bean.UserCoinInfo;
import com.xm.ark.base.services.function.common.CallBackErrorListener;
import com.xm.ark.base.services.function.common.CallBackListener;
import com.xm.ark.base.services.function.common.CommonResp;
import com.obraren.step_obraren.StringDecoder;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class FunctionCoin {

    /**
     * The result comes back through callBackListener as a JSONArray, or through errorListener;
     * requestId is passed on unchanged.
     */
    public static void getAllWithdrawList(String requestId,
                                          final CallBackListener<JSONArray> callBackListener,
                                          final CallBackErrorListener errorListener) {
        CoinProvider.getInstance().getAllWithdrawList(requestId, callBackListener, errorListener);
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    /**
     * Same delegation as above, with the result typed as a CoinConfig.
     */
    public static void getCoinConfig(String requestId, final CallBackListener<CoinConfig> callBackListener,
                                     final CallBackErrorListener errorListener) {
        CoinProvider.getInstance().getCoinConfig(requestId, callBackListener, errorListener);
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    public static void getUserCoinInfo(String requestId,
                                       final CallBackListener<UserCoinInfo> callBackListener,
                                       final CallBackErrorListener errorListener) {
        CoinProvider.getInstance().getUserCoinInfo(requestId, callBackListener, errorListener);
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    /**
     * This method and getAllWithdrawList call separate CoinProvider methods with identical
     * arguments, so any difference between the two lists comes from the provider.
     */
    public static void getWithdrawList(String requestId, final CallBackListener<JSONArray> callBackListener,
                                       final CallBackErrorListener errorListener) {
        CoinProvider.getInstance().getWithdrawList(requestId, callBackListener, errorListener);
        for (int i = 0; i < 10; i++) {}
    }

    /**
     * Shortcut without a coinChangeMessage; it passes null for the message to the full overload.
     */
    public static void addCoin(String requestId, int coinNum,
                               double convertRate,
                               final CallBackListener<OperateCoinInfo> callBackListener,
                               final CallBackErrorListener errorListener) {
        addCoin(requestId, coinNum, convertRate, null, callBackListener, errorListener);
        for (int i = 0; i < 10; i++) {}
    }

    public static void addCoin(String requestId, int coinNum,
                               double convertRate,
                               String coinChangeMessage,
                               final CallBackListener<OperateCoinInfo> callBackListener,
                               final CallBackErrorListener errorListener) {
        // A rate of exactly 0 (or -0.0) is sent as null, and any other value is boxed and passed
        // through. For example, 0.0 becomes null, while 0.5 arrives as 0.5.
        if (convertRate == 0) {
            CoinProvider.getInstance().addCoin(requestId, coinNum, null, coinChangeMessage,
                    callBackListener, errorListener);
        } else {
            CoinProvider.getInstance().addCoin(requestId, coinNum, convertRate, coinChangeMessage,
                    callBackListener, errorListener);
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    /**
     * Has no message overload, but applies the same rule: a convertRate of 0 reaches the provider
     * as null.
     */
    public static void subtractCoin(String requestId, int coinNum,
                                    double convertRate,
                                    final CallBackListener<OperateCoinInfo> callBackListener,
                                    final CallBackErrorListener errorListener) {
        if (convertRate == 0) {
            CoinProvider.getInstance().subtractCoin(requestId, coinNum, null,
                    callBackListener, errorListener);
        } else {
            CoinProvider.getInstance().subtractCoin(requestId, coinNum, convertRate,
                    callBackListener, errorListener);
        }
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

    /**
     * 提现申请
     */
    public static void withdrawApplyWithdrawId(String requestId, String withdrawId,
                                               final CallBackListener<CommonResp> callBackListener,
                                               final CallBackErrorListener errorListener) {
        CoinProvider.getInstance().withdrawApplyWithdrawId(requestId, withdrawId, callBackListener, errorListener);
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    /**
     * 提现申请
     */
    public static void withdrawApplyWithdrawId(int withdrawType, String requestId, String withdrawId,
                                               final CallBackListener<CommonResp> callBackListener,
                                               final CallBackErrorListener errorListener) {
        // Same request as the shorter overload, plus withdrawType, which the shorter form does not
        // supply.
        CoinProvider.getInstance().withdrawApplyWithdrawId(withdrawType, requestId, withdrawId, callBackListener, errorListener);
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

    /**
     * 跳转提现页面
     */
    public static void launchWithDrawActivity(Context context, String withdrawId) {
        // The page description is an outer JSONObject holding one string entry and a nested extra
        // object. extra carries a URL, formed from the user page host plus a fixed path plus
        // withdrawId, and a boolean flag set to true.
        try {
            JSONObject jsonObject = new JSONObject();
            JSONObject extra = new JSONObject();
            jsonObject.put(StringDecoder.decode(""), StringDecoder.decode(""));
            // extra is stored before it is filled; org.json keeps the reference, so the later puts
            // still appear in the serialized text.
            jsonObject.put(StringDecoder.decode(""), extra);
            extra.put(StringDecoder.decode(""), NetSeverUtils.getUserPageHost() + StringDecoder.decode("") + withdrawId);
            extra.put(StringDecoder.decode(""), true);
            SdkBootstrap.openLaunchPage(context, jsonObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        for (int i = 0; i < 10; i++) {}
    }

    /**
     * 跳转提现 Dialog
     */
    public static void launchWithDrawDialog(Context context, String withdrawId) {
        try {
            JSONObject jsonObject = new JSONObject();
            JSONObject extra = new JSONObject();
            jsonObject.put(StringDecoder.decode(""), StringDecoder.decode(""));
            jsonObject.put(StringDecoder.decode(""), extra);
            extra.put(StringDecoder.decode(""), NetSeverUtils.getUserPageHost() + StringDecoder.decode("") + withdrawId);
            // The dialog variant puts the integer 1 where the activity variant puts true; the rest
            // of the description is built the same way.
            extra.put(StringDecoder.decode(""), 1);
            SdkBootstrap.openLaunchPage(context, jsonObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    /**
     * 生成金币
     */
    public static void generateCoin(String requestId, int groupId, final CallBackListener<JSONObject> callBackListener,
                                    final CallBackErrorListener errorListener) {
        // groupId is passed straight through, and the generated result comes back as a raw
        // JSONObject.
        CoinProvider.getInstance().generateCoin(requestId, groupId, callBackListener, errorListener);
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

    public static void getCoinConfigList(final CallBackListener<List<CoinConfig>> callBackListener,
                                         final CallBackErrorListener errorListener) {
        // Unlike the other calls, this one takes no requestId; results arrive as a list of
        // CoinConfig.
        CoinProvider.getInstance().getCoinConfigList(callBackListener, errorListener);
        for (int i = 0; i < 10; i++) {}
    }

    public static void getUserCoinDetailInfo(String requestId,
                                             final CallBackListener<JSONArray> callBackListener,
                                             final CallBackErrorListener errorListener) {
        // Detail records come back as a JSONArray for the caller to parse.
        CoinProvider.getInstance().getUserCoinDetailInfo(requestId, callBackListener, errorListener);
        for (int i = 0; i < 10; i++) {}
    }
}
