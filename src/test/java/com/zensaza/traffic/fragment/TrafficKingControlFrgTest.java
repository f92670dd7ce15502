package com.zensaza.traffic.fragment;

import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.Fragment;

import com.xm.wifi.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class TrafficKingControlFrgTest {

    /**
     * The traffic-control tab first checks usage access through the AppOps service, asked for under a hidden (empty)
     * name: getSystemService answers null and the tab throws there, before its figures, chart and buttons.
     */
    @Test
    public void controlTabStopsAtTheHiddenAppOpsService() throws Exception {
        Fragment tab = (Fragment) Screens.route("/traffic/TrafficKingControlFrg");
        NullPointerException stop = assertThrows(NullPointerException.class, () -> Screens.host(tab));
        assertTrue(Arrays.stream(stop.getStackTrace()).anyMatch(e -> e.getMethodName().equals("updatePermissionState")));
    }
}
