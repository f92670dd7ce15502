/*
 * Drives WithdrawActivity and WithdrawOutsideController against the SDK's Volley request queue
 * under Robolectric. The page test records finished requests through a queue listener and clicks
 * the first Button found in the page content. It expects the button disabled while the request
 * runs and enabled again after it fails, with one request finished. The controller test starts two
 * requests before either answers and expects each fail listener to get exactly one answer.
 */
package com.xm.ark.support.functions.withdraw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.android.volley.Request;
import com.xm.ark.base.net.NetWorker;
import com.xm.ark.support.SupportTestStart;
import com.xm.ark.support.functions.withdraw.controller.WithdrawOutsideController;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The withdraw page sends the withdraw request and comes back from its failure. */
@RunWith(RobolectricTestRunner.class)
public class WithdrawTest {

    @Test
    public void theWithdrawPageSendsTheRequestAndComesBackFromItsFailure() throws Exception {
        Application app = SupportTestStart.startSdk();
        List<Request<?>> sent = new ArrayList<>();
        // The queue reports every request it completes, success or error, so the list counts the
        // requests the page sent.
        NetWorker.getRequestQueue(app).addRequestFinishedListener(sent::add);
        WithdrawActivity page = Robolectric.buildActivity(WithdrawActivity.class).create().get();
        Button withdraw = findButton((ViewGroup) page.findViewById(android.R.id.content));

        withdraw.performClick();
        // Checked right after the click: the button stays off while the request is in flight.
        assertFalse(withdraw.isEnabled());
        SupportTestStart.waitFor(withdraw::isEnabled);

        assertEquals(1, sent.size());
        assertTrue(withdraw.isEnabled());
    }

    @Test
    public void aSecondRequestStartedBeforeTheFirstAnswersLeavesEachAnswerWithItsOwnListener() throws Exception {
        Application app = SupportTestStart.startSdk();
        WithdrawOutsideController controller = new WithdrawOutsideController(app);
        List<Object> first = new ArrayList<>();
        List<Object> second = new ArrayList<>();

        // Each newRequest() carries its own fail listener, and both requests are sent before
        // either answer arrives.
        controller.newRequest().fail(first::add).withdraw();
        controller.newRequest().fail(second::add).withdraw();
        // Waits for both answers in any order; one each shows that no answer reached the other
        // request's listener.
        SupportTestStart.waitFor(() -> first.size() + second.size() == 2);

        assertEquals(1, first.size());
        assertEquals(1, second.size());
    }

    /**
     * Depth-first search in child order for the first Button. It returns null when there is none,
     * and the test would then fail at the click.
     */
    private static Button findButton(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof Button) {
                return (Button) child;
            }
            Button inner = child instanceof ViewGroup ? findButton((ViewGroup) child) : null;
            if (inner != null) {
                return inner;
            }
        }
        return null;
    }
}
