package com.zensaza.traffic.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.xm.wifi.Screens;
import com.zensaza.traffic.R;
import com.zensaza.traffic.activity.ApplicationPackageListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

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

    /** The tab's app list (opened for result from the tab) lists the installed apps by their names. */
    @Test
    public void appListShowsTheInstalledApps() throws Exception {
        PackageInfo maps = new PackageInfo();
        maps.packageName = "org.example.maps";
        maps.applicationInfo = new ApplicationInfo();
        maps.applicationInfo.packageName = maps.packageName;
        maps.applicationInfo.nonLocalizedLabel = "Maps";
        shadowOf(Screens.app().getPackageManager()).installPackage(maps);

        Activity list = Screens.start(new Intent(Screens.app(), ApplicationPackageListActivity.class));
        RecyclerView apps = (RecyclerView) ((ViewGroup) list.findViewById(android.R.id.content)).getChildAt(0);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < apps.getChildCount(); i++) {
            names.add(((TextView) apps.getChildAt(i).findViewById(R.id.tv_traffic_app_name)).getText().toString());
        }
        assertEquals(list.getPackageManager().getInstalledPackages(0).size(), apps.getAdapter().getItemCount());
        assertTrue(names.toString(), names.contains("Maps"));
    }
}
