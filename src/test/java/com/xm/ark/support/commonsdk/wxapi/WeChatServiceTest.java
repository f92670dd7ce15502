/*
 * Drives the WeChat service through ModuleService and SdkBootstrap where the WeChat app is not
 * installed. One IWxCallback shared by the tests records authorization results in loginResults and
 * raw responses in answers, and setUp starts the SDK before each test. To fake WeChat's reply,
 * answerFromWeChat sends a response through the open SDK's MMessageActV2 and hands back the
 * activity start Robolectric captured. The tests then start that activity synchronously so the
 * app's entry class handles it.
 */
package com.xm.ark.support.commonsdk.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import androidx.test.platform.app.InstrumentationRegistry;

import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.xm.ark.adcore.core.SdkBootstrap;
import com.xm.ark.base.beans.wx.IWXPayCallBack;
import com.xm.ark.base.beans.wx.IWxCallback;
import com.xm.ark.base.beans.wx.WxLoginResult;
import com.xm.ark.base.beans.wx.WxUserLoginResult;
import com.xm.ark.base.services.IWeChatService;
import com.xm.ark.base.services.ModuleService;
import com.xm.ark.support.SupportTestStart;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WeChatServiceTest {

    private Application app;
    private final List<WxLoginResult> loginResults = new ArrayList<>();
    private final List<BaseResp> answers = new ArrayList<>();

    /**
     * loginCallback is left empty because no test checks it.
     */
    private final IWxCallback callback = new IWxCallback() {
        @Override
        public void loginCallback(WxUserLoginResult wxUserLoginResult) {
        }

        @Override
        public void onWxLoginAuthorizeResult(WxLoginResult wxLoginResult) {
            loginResults.add(wxLoginResult);
        }

        @Override
        public void onResp(BaseResp baseResp) {
            answers.add(baseResp);
        }
    };

    @Before
    public void setUp() {
        app = SupportTestStart.startSdk();
    }

    @Test
    public void loginWithoutWeChatAnswersFailureOnceAndForgetsTheCallback() {
        // The assertions follow with no waiting, so the failure must be delivered inside the call
        // itself.
        SdkBootstrap.loginWithWeChat(app, callback);
        assertEquals(1, loginResults.size());
        // -1 is the result code given when the login cannot go ahead.
        assertEquals(-1, loginResults.get(0).getResultCode());

        // a late answer finds no SDK login waiting any more
        ModuleService.getService(IWeChatService.class).notifyResult(1, null);
        // The count stays at 1 because the callback was let go after its first answer.
        assertEquals(1, loginResults.size());
    }

    /** WeChat answers at the name it gives every app (its SDK's default entry class): the manifest's alias. */
    @Test
    public void weChatsAnswerToWeChatsNameForTheAppReachesTheWebLoginCallback() {
        // The entry activity passes WeChat's reply to the web login callback, so it is registered
        // here first.
        ModuleService.getService(IWeChatService.class).setWebWxLoginCallback(callback);
        SendAuth.Resp cancelled = new SendAuth.Resp();
        cancelled.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        Intent fromWeChat = answerFromWeChat(cancelled);

        // startActivitySync runs the activity through its start, so the reply has been handled by
        // the time it returns.
        Activity entry = InstrumentationRegistry.getInstrumentation().startActivitySync(fromWeChat);

        assertEquals(1, loginResults.size());
        assertEquals(BaseResp.ErrCode.ERR_USER_CANCEL, loginResults.get(0).getResultCode());
        // The raw response also reaches onResp exactly once.
        assertEquals(1, answers.size());
        // The entry page finishes itself once it has passed the reply on.
        assertTrue(entry.isFinishing());
    }

    /** WeChat grants the sign-in, but the request for its token fails (here: its address is hidden). */
    @Test
    public void aFailedTokenRequestAfterWeChatsGrantReachesTheWebLoginCallbackAsAFailure() throws Exception {
        ModuleService.getService(IWeChatService.class).setWebWxLoginCallback(callback);
        SendAuth.Resp granted = new SendAuth.Resp();
        granted.errCode = BaseResp.ErrCode.ERR_OK;
        // Any code works here: the token request fails before any server sees it.
        granted.code = "code-1";
        InstrumentationRegistry.getInstrumentation().startActivitySync(answerFromWeChat(granted));

        // The token request's failure comes back on the main looper, so the test waits for it.
        SupportTestStart.waitFor(() -> !loginResults.isEmpty());

        assertEquals(1, loginResults.size());
        assertEquals(-1, loginResults.get(0).getResultCode());
    }

    @Test
    public void payWithoutWeChatFailsWithTheNotInstalledCode() {
        List<Integer> codes = new ArrayList<>();
        // The payment JSON carries an appid and a prepayId; the outcome is checked at once, so it
        // is delivered synchronously.
        ModuleService.getService(IWeChatService.class).pay(app, "{\"appid\":\"wx1\",\"prepayId\":\"p1\"}", new IWXPayCallBack() {
            @Override
            public void paySuccess() {
                codes.add(0);
            }

            @Override
            public void payFail(int code, String msg) {
                codes.add(code);
            }
        });
        // Only payFail with code 2 may be called, and only once.
        assertEquals(List.of(2), codes);
    }

    /** Sends WeChat's answer to the app as WeChat does, and gives the start it asks for. */
    private Intent answerFromWeChat(BaseResp resp) {
        Bundle bundle = new Bundle();
        // toBundle writes the response's fields; the token key is added next to them, as in the
        // bundle WeChat sends.
        resp.toBundle(bundle);
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        // The reply is addressed to this app's package.
        args.targetPkgName = app.getPackageName();
        args.bundle = bundle;
        MMessageActV2.send(app, args);
        // Robolectric records the start instead of running it; getNextStartedActivity takes it off
        // the queue and gives null if nothing was started.
        return shadowOf(app).getNextStartedActivity();
    }
}
