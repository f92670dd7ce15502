package com.zensaza.traffic.fragment;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.xm.wifi.Screens;
import com.zensaza.traffic.R;
import com.zensaza.traffic.activity.ApplicationPackageListActivity;
import com.zensaza.traffic.dialog.AppTrafficSetDialog;
import com.zensaza.traffic.weight.TrafficPermisDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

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

    /**
     * The tab's app list (opened for result from the tab): a row's quota dialog keeps the quota in the app's store
     * (the list opened again shows what is left of it) and the list hands the apps with a quota back to the tab. The
     * rows' used traffic stops at the stats service's hidden name (NetworkStatsHelper's -1 for each query).
     */
    @Test
    public void appListKeepsAQuotaAndReturnsTheChosenApps() throws Exception {
        PackageInfo maps = new PackageInfo();
        maps.packageName = "org.example.maps";
        maps.applicationInfo = new ApplicationInfo();
        maps.applicationInfo.packageName = maps.packageName;
        maps.applicationInfo.nonLocalizedLabel = "Maps";
        shadowOf(Screens.app().getPackageManager()).installPackage(maps);
        Intent open = new Intent(Screens.app(), ApplicationPackageListActivity.class);

        AppCompatActivity list = (AppCompatActivity) Screens.start(open);
        row(list, "Maps").performClick();
        ShadowLooper.idleMainLooper();
        View dialog = ((AppTrafficSetDialog) list.getSupportFragmentManager().getFragments().get(0)).requireView();
        ((EditText) dialog.findViewById(R.id.et_traffic_num)).setText("2");
        dialog.findViewById(R.id.tv_confirm).performClick();

        assertEquals(Activity.RESULT_OK, shadowOf(list).getResultCode());
        assertArrayEquals(new String[]{"org.example.maps"},
                shadowOf(list).getResultIntent().getStringArrayExtra(ApplicationPackageListActivity.EXTRA_PACKAGES));
        Activity again = Robolectric.buildActivity(ApplicationPackageListActivity.class, open).setup().get();
        assertEquals("100", ((TextView) row(again, "Maps").findViewById(R.id.tv_surplus_traffic)).getText().toString());
    }

    /** A quota dialog that the system makes again (as after a rotation) has lost its app: it closes, no crash. */
    @Test
    public void quotaDialogMadeAgainCloses() throws Exception {
        Screens.app();
        ActivityController<ApplicationPackageListActivity> list = Robolectric.buildActivity(ApplicationPackageListActivity.class).setup();
        ((RecyclerView) ((ViewGroup) list.get().findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0).performClick();
        ShadowLooper.idleMainLooper();

        list.recreate();
        ShadowLooper.idleMainLooper();
        assertTrue(list.get().getSupportFragmentManager().getFragments().isEmpty());
    }

    /** The usage-permission dialog that the system makes again (as after a rotation) shows again, no crash. */
    @Test
    public void permissionDialogMadeAgainShows() {
        ActivityController<AppCompatActivity> screen = Robolectric.buildActivity(AppCompatActivity.class).setup();
        TrafficPermisDialog dialog = new TrafficPermisDialog(screen.get());
        dialog.show(screen.get().getSupportFragmentManager(), " ");
        dialog.setDeletedMode(false);
        ShadowLooper.idleMainLooper();

        screen.recreate();
        ShadowLooper.idleMainLooper();
        TrafficPermisDialog again = (TrafficPermisDialog) screen.get().getSupportFragmentManager().findFragmentByTag(" ");
        assertNotNull(again.requireView().findViewById(R.id.tv_to_open));
    }

    private static View row(Activity list, String name) {
        RecyclerView apps = (RecyclerView) ((ViewGroup) list.findViewById(android.R.id.content)).getChildAt(0);
        for (int i = 0; i < apps.getChildCount(); i++) {
            View row = apps.getChildAt(i);
            if (name.equals(((TextView) row.findViewById(R.id.tv_app_name)).getText().toString())) {
                return row;
            }
        }
        throw new AssertionError(name + " is not listed");
    }
}
