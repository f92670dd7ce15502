/*
 * Starts the SDK, places an order for one unit through the inner-buy service and records every
 * finished Volley request. It then waits for the answer and checks that one POST went out and that
 * the caller got a failure with code -1.
 */
package com.xm.ark.support.functions.innerbuy;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.android.volley.Request;
import com.xm.ark.adcore.core.SdkBootstrap;
import com.xm.ark.base.net.NetWorker;
import com.xm.ark.base.services.function.FunctionInnerBuy;
import com.xm.ark.base.services.function.common.CommonResp;
import com.xm.ark.support.SupportTestStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class InnerBuyOrderTest {

    @Test
    public void anOrderIsPostedAndItsFailureReachesTheCaller() throws Exception {
        Application app = SupportTestStart.startSdk();
        List<Request<?>> sent = new ArrayList<>();
        // Added after startSdk, so requests made while the SDK starts are not counted.
        NetWorker.getRequestQueue(app).addRequestFinishedListener(sent::add);
        List<CommonResp> errors = new ArrayList<>();
        FunctionInnerBuy.OrderConfig order = new FunctionInnerBuy.OrderConfig();
        order.setCommodityID("vip-month");
        order.setCommodityNum(1);

        // A success is recorded as null in errors, so the wait ends either way; the getCode check
        // then fails on a success.
        SdkBootstrap.getInnerBuyService().orderWithCommodity(order, result -> errors.add(null), errors::add);
        SupportTestStart.waitFor(() -> !errors.isEmpty());

        // The order makes exactly one request.
        assertEquals(1, sent.size());
        assertEquals(Request.Method.POST, sent.get(0).getMethod());
        assertEquals(1, errors.size());
        assertEquals(-1, errors.get(0).getCode());
    }
}
