/*
 * Checks LaunchChain and LaunchDispatcher. The first test walks the handler chain by reflection
 * and checks its order. The second sends a JSON that no handler claims and checks it reaches the
 * fallback, which only shows a toast in debug mode. The third checks that a channel in the launch
 * parameters becomes the SDK's channel override and survives a later JSON that has none.
 */
package com.xm.ark.adcore.core.launch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.app.Application;

import com.xm.ark.adcore.core.SdkBootstrap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.ChainLaunchHandler;

/**
 * A launch JSON goes to the app's own handler first, then down LaunchChain in its order to the fallback.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchChainTest {

    @Test
    public void handlersRunInTheChainsOrderEndingWithTheFallback() throws Exception {
        // The root handler is a static field, hence get(null) below.
        Field root = LaunchChain.class.getDeclaredField("rootHandler");
        root.setAccessible(true);
        Field next = ChainLaunchHandler.class.getDeclaredField("nextHandler");
        next.setAccessible(true);
        List<String> order = new ArrayList<>();
        // Follows each handler's nextHandler link until it is null, so the list holds the whole
        // chain from root to end.
        for (Object handler = root.get(null); handler != null; handler = next.get(handler)) {
            order.add(handler.getClass().getSimpleName());
        }
        // Nineteen handlers in all, with FallbackLaunchHandler last.
        assertEquals(Arrays.asList("AdConfigHandler", "StyledSignInDialogHandler", "WithdrawLaunchHandler", "AdJumpHandler",
                "BrowserLaunchHandler", "SignFuliLauncher", "AppLaunchInterceptor", "ShareLaunchHandler",
                "DialogActionHandler", "JsonLaunchHandler", "PushLaunchHandler", "JsonIntentHandler", "JsonJumpHandler",
                "LinkLaunchHandler", "NewUserDialogHandler", "PermissionLaunchHandler", "SignInDialogHandler",
                "ActivityLaunchHandler", "FallbackLaunchHandler"), order);
    }

    @Test
    public void aJsonNoHandlerClaimsFallsThroughToTheFallback() {
        Application app = RuntimeEnvironment.getApplication();
        // Debug mode makes the fallback show the unclaimed JSON as a toast; it is switched off
        // again at the end of the test.
        SdkBootstrap.setDebugMode(true);
        // With the protocol's keys hidden no handler's type matches: the JSON passes every handler to the fallback,
        // which (in debug mode) shows it, and nothing is started
        String json = "{\"\":\"page\",\"param\":{}}";
        LaunchDispatcher.dispatchLaunch(app, json);
        // The toast holds the JSON exactly as dispatched.
        assertEquals(json, ShadowToast.getTextOfLatestToast());
        // Nothing was started, so no handler before the fallback acted on the JSON.
        assertNull(Shadows.shadowOf(app).getNextStartedActivity());
        // A plain address string is not claimed either: launch returns false.
        assertFalse(LaunchChain.launch(app, "https://example.invalid/page"));
        SdkBootstrap.setDebugMode(false);
    }

    @Test
    public void theLaunchParametersChannelBecomesTheOverrideAndAJsonWithoutOneKeepsIt() {
        Application app = RuntimeEnvironment.getApplication();
        // The parameters object and its channel stand under hidden (empty) keys
        LaunchDispatcher.dispatchLaunch(app, "{\"\":{\"\":\"launch-channel\"}}");
        // The channel inside the parameters object has become the override.
        assertEquals("launch-channel", SdkBootstrap.getChannelOverride());
        // The parameters object here holds no channel, and the override keeps its earlier value.
        LaunchDispatcher.dispatchLaunch(app, "{\"\":{}}");
        assertEquals("launch-channel", SdkBootstrap.getChannelOverride());
        // Cleared so that later tests start with no override.
        SdkBootstrap.setChannelOverride(null);
    }
}
