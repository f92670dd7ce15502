package com.obraren.tool.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.quavafen.stepaward.LocalServer;
import com.quavafen.web.handle.lottery.LotteryEcpmHandler;
import com.xm.wifi.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AuthAndLotteryTest {

    /**
     * An auth request for the expected permission (hidden, so the empty one) goes out with the cloud id and hands on the
     * server's status code; a failed request hands on the HTTP status; another permission asks nothing.
     */
    @Test
    public void theAuthRequestHandsOnTheServersCode() throws Exception {
        Screens.app();
        List<AuthCode> codes = new ArrayList<>();
        try (LocalServer server = new LocalServer().pointAppHere().answer("{\"\":7}")) {
            AuthManager.INSTANCE.authenticate("", "cloud-1", code -> {
                codes.add(code);
                return null;
            });
            assertTrue(Screens.idleUntil(() -> codes.size() == 1, 5000));
            assertEquals(new AuthCode(7), codes.get(0));
            assertTrue(server.requests.get(0), server.requests.get(0).startsWith("POST ") && server.requests.get(0).contains("cloud-1"));

            AuthManager.INSTANCE.authenticate("", "cloud-1", code -> {
                codes.add(code);
                return null;
            });
            assertTrue(Screens.idleUntil(() -> codes.size() == 2, 5000));
            assertEquals(new AuthCode(500), codes.get(1));

            AuthManager.INSTANCE.authenticate("admin", "cloud-1", code -> {
                codes.add(code);
                return null;
            });
            Screens.idleUntil(() -> codes.size() == 3, 300);
            assertEquals(2, server.requests.size());
        }
    }

    /** The lottery's eCPM report asks the server's time first; its signing key is hidden (empty), so it stops there. */
    @Test
    public void theLotteryReportAsksTheServersTime() throws Exception {
        Screens.app();
        try (LocalServer server = new LocalServer().pointAppHere().answer("1700000000000")) {
            LotteryEcpmHandler.submitLotteryEcpm();
            assertTrue(Screens.idleUntil(() -> server.requests.size() == 1, 5000));
        }
    }
}
