/*
 * Exposes the inner-purchase feature as a module service. init creates the single
 * InnerBuyPresenter, and every other method delegates to it, passing the caller's arguments and
 * callbacks through unchanged. init must run before any other method, because until then the
 * presenter field is null. @Keep marks the class to be retained during code shrinking.
 */
package com.xm.ark.support.functions.innerbuy;

import android.app.Application;
import android.os.Build;

import androidx.annotation.Keep;

import com.xm.ark.base.services.IInnerBuyService;
import com.xm.ark.base.services.base.BaseModuleService;
import com.xm.ark.base.services.function.FunctionInnerBuy;
import com.xm.ark.base.services.function.common.CallBackErrorListener;
import com.xm.ark.base.services.function.common.CallBackListener;

import org.json.JSONArray;

/**
 * 功能内部购买服务
 */
@Keep
public final class InnerBuyService extends BaseModuleService implements IInnerBuyService {

    /**
     * This presenter also holds the current user id, so calling init again replaces it with a
     * fresh presenter whose user id is null.
     */
    private InnerBuyPresenter innerBuyPresenter;

    @Override
    public void init(Application application) {
        // Base service initialisation runs before the presenter is built from the same
        // application.
        super.init(application);
        innerBuyPresenter = new InnerBuyPresenter(application);
    }

    @Override
    public void setUserId(String userId) {
        // The stored id is sent only by orderWithCommodity and queryOrderHistoryList; the
        // commodity and order status queries ignore it.
        innerBuyPresenter.setUserId(userId);
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    @Override
    public String getUserId() {
        // Returns whatever was last set, or null if setUserId has not been called since init.
        String userId = innerBuyPresenter.getUserId();
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return userId;
    }

    @Override
    public void orderWithCommodity(FunctionInnerBuy.OrderConfig order,
                                   CallBackListener<FunctionInnerBuy.OrderResult> callBackListener,
                                   CallBackErrorListener callBackErrorListener) {
        // The result comes back through the callbacks only after the server reply and the payment
        // step have both finished.
        innerBuyPresenter.orderWithCommodity(order, callBackListener, callBackErrorListener);
        for (int i = 0; i < 10; i++) {}
    }

    @Override
    public void queryCommodityList(@FunctionInnerBuy.CommodityType String type,
                                   CallBackListener<JSONArray> callBackListener,
                                   CallBackErrorListener callBackErrorListener) {
        // A null or empty type is passed through as is, and the model then sends no type field.
        innerBuyPresenter.queryCommodityList(type, callBackListener, callBackErrorListener);
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    @Override
    public void queryCommodityList(CallBackListener<JSONArray> callBackListener,
                                   CallBackErrorListener callBackErrorListener) {
        // Behaves the same as the three-argument overload called with a null type.
        innerBuyPresenter.queryCommodityList(callBackListener, callBackErrorListener);
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    @Override
    public void queryOrderHistoryList(CallBackListener<JSONArray> callBackListener, CallBackErrorListener callBackErrorListener) {
        // Uses the user id currently held by the presenter, not one passed in by the caller.
        innerBuyPresenter.queryOrderHistoryList(callBackListener, callBackErrorListener);
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    @Override
    public void queryOrderStatus(String orderId, CallBackListener<FunctionInnerBuy.OrderStatus> callBackListener, CallBackErrorListener callBackErrorListener) {
        // An empty orderId is still sent, just with no order field in the request body.
        innerBuyPresenter.queryOrderStatus(orderId, callBackListener, callBackErrorListener);
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }
}
