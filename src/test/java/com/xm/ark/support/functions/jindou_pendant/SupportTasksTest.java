/*
 * Sends the pendant's config and reward requests and the WeChat mini-program task request, with
 * every answer a failure. It records finished Volley requests and the listener's failures. A
 * second test asks for promote links: id 0 answers at once with no request, while id 7 waits for
 * the server's failure. Both answers must be false with a null link.
 */
package com.xm.ark.support.functions.jindou_pendant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.android.volley.Request;
import com.xm.ark.base.net.ICommonRequestListener;
import com.xm.ark.base.net.NetWorker;
import com.xm.ark.support.SupportTestStart;
import com.xm.ark.support.functions.FunctionEntrance;
import com.xm.ark.support.functions.jindou_pendant.controller.JindouFloatController;
import com.xm.ark.support.functions.jindou_pendant.data.JindouFloatConfig;
import com.xm.ark.support.functions.wechatTask.WechatTaskController;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The gold-bean pendant, the WeChat mini-program task and the promote link ask their servers. */
@RunWith(RobolectricTestRunner.class)
public class SupportTasksTest {

    @Test
    public void pendantAndMiniProgramTaskRequestsAreSentAndTheirFailuresEndThem() throws Exception {
        Application app = SupportTestStart.startSdk();
        List<Request<?>> sent = new ArrayList<>();
        NetWorker.getRequestQueue(app).addRequestFinishedListener(sent::add);
        List<String> failures = new ArrayList<>();
        // One listener serves both pendant calls; a success is recorded as null so the check below
        // catches it.
        ICommonRequestListener<JindouFloatConfig> listener = new ICommonRequestListener<JindouFloatConfig>() {
            @Override
            public void onSuccess(JindouFloatConfig config) {
                failures.add(null);
            }

            @Override
            public void onFail(String message) {
                failures.add(message);
            }
        };

        JindouFloatController.getInstance().getConfig(listener);
        JindouFloatController.getInstance().requestReward(listener);
        // The task call takes no listener, so only the two pendant calls add to failures.
        WechatTaskController.getIns(app).getAndExecWxTask("task-1");
        // The wait runs until all three requests have finished and both failures have arrived, or
        // until its passes run out.
        SupportTestStart.waitFor(() -> sent.size() == 3 && failures.size() == 2);

        assertEquals(3, sent.size());
        // sent keeps requests in the order they finished, so the first one to finish must be a
        // GET.
        assertEquals(Request.Method.GET, sent.get(0).getMethod());
        assertEquals(2, failures.size());
        assertTrue(failures.get(0) != null && failures.get(1) != null);
        // With no reward answer received, the pendant's coin count stays 0.
        assertEquals(0, JindouFloatController.getInstance().getCoin());
    }

    @Test
    public void aPromoteLinkIsAskedOnlyForAnIdAndItsFailureAnswersNoLink() throws Exception {
        Application app = SupportTestStart.startSdk();
        List<String> answers = new ArrayList<>();

        // With id 0 the answer is checked right away, so it is given during the call without any
        // request.
        FunctionEntrance.getPromoteLink(app, 0, (success, link) -> answers.add(success + ":" + link));
        assertEquals(List.of("false:null"), answers);
        FunctionEntrance.getPromoteLink(app, 7, (success, link) -> answers.add(success + ":" + link));
        // Id 7 goes to the server, so the test waits for the second answer.
        SupportTestStart.waitFor(() -> answers.size() == 2);

        assertEquals(List.of("false:null", "false:null"), answers);
    }
}
