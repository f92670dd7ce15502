package com.xm.wifi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.xm.wifi.activity.ARouterShellActivity;
import com.xm.wifi.page.CommonPageService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class SafetyScanTest {

    /**
     * A page opens the safety scan by its route through the routed-fragment shell. The scan fills its list and
     * starts; its ads are then asked for under hidden (empty) position ids, for which the factory makes no worker, and
     * loading them throws there. The scan already started checks its items one by one to the end and shows the
     * finished view.
     */
    @Test
    public void safetyScanRunsItsItemsToTheEnd() throws Exception {
        Screens.app();
        AppCompatActivity page = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        CommonPageService pages = new CommonPageService();
        assertTrue(pages.checkLaunchARouterShellActivity("/wifi/SafetyDetectFragment"));
        pages.launchARouterShellActivity("/wifi/SafetyDetectFragment");
        Intent shellIntent = shadowOf(page).getNextStartedActivity();
        assertEquals(ARouterShellActivity.class.getName(), shellIntent.getComponent().getClassName());

        ActivityController<ARouterShellActivity> controller = Robolectric.buildActivity(ARouterShellActivity.class, shellIntent);
        NullPointerException stop = assertThrows(NullPointerException.class, controller::setup);
        assertTrue(Arrays.stream(stop.getStackTrace()).anyMatch(e -> e.getMethodName().equals("loadAds")));
        ARouterShellActivity shell = controller.get();

        RecyclerView items = shell.findViewById(R.id.rv_detect_list);
        assertEquals(6, items.getAdapter().getItemCount());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));

        assertEquals(View.VISIBLE, shell.findViewById(R.id.complete_layout).getVisibility());
        assertEquals(View.GONE, shell.findViewById(R.id.progress_layout).getVisibility());

        // Made again from its saved state, the shell shows one scan: the restored screen gives way to the new one
        Bundle saved = new Bundle();
        controller.saveInstanceState(saved);
        ARouterShellActivity again = Robolectric.buildActivity(ARouterShellActivity.class, shellIntent).create(saved).get();
        again.getSupportFragmentManager().executePendingTransactions();
        assertEquals(1, again.getSupportFragmentManager().getFragments().size());
    }
}
