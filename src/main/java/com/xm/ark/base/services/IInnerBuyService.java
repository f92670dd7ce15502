/*
 * Declares the in-app purchase service as an IModuleService that also carries the FunctionInnerBuy
 * operations: commodity queries, ordering, order history and status, and the user id. EmptyService
 * is a no-op FunctionInnerBuy that keeps no state. setUserId stores nothing, so a later getUserId
 * still returns null. None of its query or order methods calls the success or error listener it is
 * given, so a caller relying on a callback never hears back.
 */
package com.xm.ark.base.services;

import android.os.Build;

import androidx.annotation.Keep;

import com.xm.ark.base.services.base.IModuleService;
import com.xm.ark.base.services.function.FunctionInnerBuy;
import com.xm.ark.base.services.function.common.CallBackErrorListener;
import com.xm.ark.base.services.function.common.CallBackListener;
import com.obraren.step_obraren.StringDecoder;

import org.json.JSONArray;

/**
 * 购买商品服务
 */
@Keep
public interface IInnerBuyService extends IModuleService, FunctionInnerBuy {

    /**
     * Shared tag string for this service, decoded once when the interface is initialized.
     */
    String TAG = StringDecoder.decode("");


    /**
     * Implements FunctionInnerBuy only, so an instance is not assignable to IModuleService or
     * IInnerBuyService.
     */
    final class EmptyService implements FunctionInnerBuy {

        private static final String ERROR_MSG = StringDecoder.decode("");

        public EmptyService() {
            StringDecoder.decode("");
            StringDecoder.decode("");
        }


        @Override
        public void queryCommodityList(CallBackListener<JSONArray> callBackListener, CallBackErrorListener listener) {
            StringDecoder.decode("");
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
        }

        @Override
        public void setUserId(String currentUserId) {
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
        }

        @Override
        public String getUserId() {
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return null;
        }

        @Override
        public void queryCommodityList(String appId, CallBackListener<JSONArray> callBackListener, CallBackErrorListener listener) {
            StringDecoder.decode("");
            if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
        }

        @Override
        public void orderWithCommodity(OrderConfig orderConfig, CallBackListener<OrderResult> callBackListener, CallBackErrorListener listener) {
            StringDecoder.decode("");
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
        }

        @Override
        public void queryOrderHistoryList(CallBackListener<JSONArray> callBackListener, CallBackErrorListener listener) {
            StringDecoder.decode("");
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
        }

        @Override
        public void queryOrderStatus(String orderId, CallBackListener<OrderStatus> callBackListener, CallBackErrorListener listener) {
            StringDecoder.decode("");
            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }
        }

    }
}
