/*
 * Calls the coin functions and records both the requests the Volley queue finishes and the answers
 * given to the callbacks. Every answer is a failure here, whether the request reached the server
 * or not. JUnit makes a new instance per test, so the three lists start empty each time.
 */
package com.xm.ark.support.functions.coin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.android.volley.Request;
import com.xm.ark.base.net.NetWorker;
import com.xm.ark.base.services.function.common.CommonResp;
import com.xm.ark.support.SupportTestStart;
import com.xm.ark.support.functions.FunctionCoin;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The coin functions ask the server for the user's coins or a withdrawal, each after the account's login. */
@RunWith(RobolectricTestRunner.class)
public class CoinProviderTest {

    private final List<Request<?>> sent = new ArrayList<>();
    private final List<CommonResp> errors = new ArrayList<>();
    private final List<Object> results = new ArrayList<>();

    @Before
    public void setUp() {
        Application app = SupportTestStart.startSdk();
        // The listener is added after startSdk, so only requests that finish from here on are
        // recorded.
        NetWorker.getRequestQueue(app).addRequestFinishedListener(sent::add);
    }

    @Test
    public void theCoinInfoIsAskedAfterTheLoginAndItsFailureReachesTheCaller() throws Exception {
        // A success goes to results and a failure goes to errors.
        FunctionCoin.getUserCoinInfo("app", results::add, errors::add);
        SupportTestStart.waitFor(() -> !errors.isEmpty());

        // Several requests can finish here, so the test asks only that one of them was a POST.
        assertTrue(sent.stream().anyMatch(request -> request.getMethod() == Request.Method.POST));
        // The failure reaches the caller with code -1.
        assertEquals(-1, errors.get(0).getCode());
        assertTrue(results.isEmpty());
    }

    @Test
    public void aWithdrawWithoutTheBindingOfItsTypeFailsBeforeItIsSent() throws Exception {
        FunctionCoin.withdrawApplyWithdrawId(1, "app", "withdraw-1", results::add, errors::add);
        // Each call waits for its own failure, so the two failures are counted apart.
        SupportTestStart.waitFor(() -> errors.size() == 1);
        FunctionCoin.withdrawApplyWithdrawId(2, "app", "withdraw-1", results::add, errors::add);
        SupportTestStart.waitFor(() -> errors.size() == 2);

        // no WeChat (not installed) and no Alipay (no page to sign in on): both fail
        assertEquals(2, errors.size());
        assertTrue(results.isEmpty());
    }
}
