/*
 * Starts the SDK, records every Volley request that finishes, and calls loginWithAli twice in a
 * row with one callback. It then waits until that callback is heard from and checks that exactly
 * one POST request went out and exactly one answer arrived. A success is recorded as null in the
 * same list, so the wait ends on either outcome.
 */
package com.xm.ark.support.commonsdk.aliapi;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;

import com.android.volley.Request;
import com.xm.ark.adcore.core.SdkBootstrap;
import com.xm.ark.base.beans.ali.AliLoginResult;
import com.xm.ark.base.beans.ali.IAliCallback;
import com.xm.ark.base.net.NetWorker;
import com.xm.ark.support.SupportTestStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** Alipay login asks the server for its sign; a second tap within a second is ignored; the failure ends it. */
@RunWith(RobolectricTestRunner.class)
public class AliLoginServiceTest {

    @Test
    public void theSignRequestIsSentOnceAndItsFailureReachesTheCaller() throws Exception {
        Application app = SupportTestStart.startSdk();
        List<Request<?>> sent = new ArrayList<>();
        // The listener fires when a request finishes, whether it succeeded or failed, so sent
        // counts every request the queue handled.
        NetWorker.getRequestQueue(app).addRequestFinishedListener(sent::add);
        // loginWithAli takes an Activity, so a created but not resumed one is built for it.
        Activity activity = Robolectric.buildActivity(Activity.class).create().get();
        List<String> failures = new ArrayList<>();
        IAliCallback callback = new IAliCallback() {
            @Override
            public void onLoginSuccessful(AliLoginResult aliLoginResult) {
                failures.add(null);
            }

            @Override
            public void onLoginFailure(String msg) {
                failures.add(msg);
            }
        };

        SdkBootstrap.loginWithAli(activity, callback);
        // The immediate second call must not lead to a second request.
        SdkBootstrap.loginWithAli(activity, callback);
        // Gives the failure up to 200 passes of 25 ms, idling the main looper each time so the
        // posted callback can run.
        SupportTestStart.waitFor(() -> !failures.isEmpty());

        assertEquals(1, sent.size());
        assertEquals(Request.Method.POST, sent.get(0).getMethod());
        assertEquals(1, failures.size());
    }
}
