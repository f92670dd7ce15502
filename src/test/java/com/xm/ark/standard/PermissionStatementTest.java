package com.xm.ark.standard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.RequestQueue;
import com.tencent.mmkv.MMKV;
import com.xm.ark.R;
import com.xm.ark.adcore.core.SceneAdParams;
import com.xm.ark.adcore.core.SdkBootstrap;
import com.xm.ark.base.net.NetWorker;
import com.xm.ark.base.net.SecurityNetRequest;
import com.xm.ark.deviceActivate.DeviceAttributionManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import unnamed.FreshProcess;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PermissionStatementTest {

    private Application app;

    @Before
    public void startSdk() {
        app = RuntimeEnvironment.getApplication();
        MMKV.initialize(app);
        SdkBootstrap.initSecondary(app, new SceneAdParams());
    }

    @Test
    public void thePagesPermissionIsAnsweredAtOnceAndItsBannerWithdrawnBeforeItShows() {
        AppCompatActivity page = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        int[] denied = new int[1];
        // the permission's name is hidden (""): no app declares it, so the utility answers at once
        PermissionManager.getInstance().requestPermission(page, "photos for your avatar", () -> { }, () -> denied[0]++);
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);

        assertEquals(1, denied[0]);
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void theStatementBannerShowsHalfASecondAfterTheAskAndClosesOnTheAnswer() {
        PermissionManager.getInstance().scheduleStatement("photos for your avatar");
        ShadowLooper.idleMainLooper(400, TimeUnit.MILLISECONDS);
        assertNull(shadowOf(app).peekNextStartedActivity());
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);

        Intent banner = shadowOf(app).getNextStartedActivity();
        PermissionStatementActivity statement = Robolectric.buildActivity(PermissionStatementActivity.class, banner).setup().get();
        assertEquals("photos for your avatar", ((TextView) statement.findViewById(R.id.text)).getText().toString());

        PermissionManager.getInstance().cancelStatement();
        ShadowLooper.idleMainLooper();
        assertTrue(statement.isFinishing());
    }

    /**
     * The SDK's full start, after the user's consent, asks for the phone permission and tells the activation its
     * answer; with the login and the OAID known, the activation then asks the server.
     */
    @Test
    public void theStartAfterConsentGivesTheActivationThePermissionAnswerItWaitsFor() throws Exception {
        FreshProcess.singletons(DeviceAttributionManager.class);
        List<Object> secured = new CopyOnWriteArrayList<>();
        RequestQueue.RequestEventListener listener = (request, event) -> {
            if (request.getClass().getEnclosingClass() == SecurityNetRequest.class
                    && event == RequestQueue.RequestEvent.REQUEST_QUEUED) {
                secured.add(request);
            }
        };
        NetWorker.getRequestQueue(app).addRequestEventListener(listener);
        try {
            // the user's login answered (as UserBindManager tells it) and the OAID read (as OaidHelper tells it)
            DeviceAttributionManager.getInstance().onLoginResult(true);
            DeviceAttributionManager.getInstance().dispatchStateChange(3);
            ShadowLooper.idleMainLooper();
            assertTrue(secured.isEmpty());

            SdkBootstrap.initSdk(app, false);
            // the full start may also ask for the ad configs: only the requests after the permission's answer count
            secured.clear();
            ShadowLooper.idleMainLooper();
            assertFalse(secured.isEmpty());
        } finally {
            NetWorker.getRequestQueue(app).removeRequestEventListener(listener);
        }
    }
}
