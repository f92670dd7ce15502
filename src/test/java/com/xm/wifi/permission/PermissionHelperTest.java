/*
 * Robolectric tests of permission requests, made through PermissionHelper with a recording
 * listener or through PermissionManager requests with their own callback. Each test starts a page
 * first, which initialises the app singletons and builds a resumed activity. The steps then run in
 * a fixed order: idle the main looper so the request reaches the page, read it back from the
 * shadow activity, answer it with onRequestPermissionsResult, and idle again so the callbacks run.
 * Callbacks append strings to the shared told list, and the tests compare that list in order.
 */
package com.xm.wifi.permission;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import android.Manifest;
import android.app.Application;
import android.content.pm.PackageManager;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.blankj.utilcode.util.Utils;
import com.quavafen.stepaward.base.utils.CommonApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PermissionHelperTest {

    /**
     * JUnit makes a new test instance for each test, so this list starts empty in every test.
     * Entries look like "denied [android.permission.ACCESS_COARSE_LOCATION]".
     */
    private final List<String> told = new ArrayList<>();

    @Test
    public void aLocationPermissionRefusedIsNotAskedForAgainWithin24Hours() {
        // requestPermission is given no activity, so the page has to exist before the request is
        // made.
        AppCompatActivity page = startedPage();

        PermissionHelper.requestPermission(new Listener(), PermissionHelper.PermissionType.LOCATION);
        // Without this idle, no request would have reached the page yet, and the next line would
        // read nothing.
        ShadowLooper.idleMainLooper();
        ShadowActivity.PermissionsRequest asked = shadowOf(page).getLastRequestedPermission();
        // The LOCATION type asks for fine location first and then coarse location, in that order.
        assertEquals(Arrays.asList(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION),
                Arrays.asList(asked.requestedPermissions));
        // The result codes line up by index with requestedPermissions: fine is granted and coarse
        // is denied.
        page.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED});
        ShadowLooper.idleMainLooper();
        // Only coarse appears, in the permanent list and then the denied list, followed by
        // "complete". No "granted" entry is recorded for fine.
        assertEquals(Arrays.asList("forever [" + Manifest.permission.ACCESS_COARSE_LOCATION + "]",
                "denied [" + Manifest.permission.ACCESS_COARSE_LOCATION + "]", "complete"), told);

        // Cleared so the second round can be checked from index 0.
        told.clear();
        // the fine location now granted, its listener asks the location service, whose name is hidden: there it stops
        PermissionHelper.requestPermission(new Listener(), PermissionHelper.PermissionType.LOCATION);
        // The exception escapes from a task run on the looper, so it is the idle call that throws.
        assertThrows(NullPointerException.class, ShadowLooper::idleMainLooper);
        // The blocked entry is recorded before the exception, and its list holds the coarse
        // permission refused in the first round.
        assertEquals("blocked [" + Manifest.permission.ACCESS_COARSE_LOCATION + "]", told.get(0));
    }

    @Test
    public void aRequestWithoutCallbackForAnAlreadyGrantedPermissionAsksNothing() {
        // The grant is made at the application level before the page exists, so the page already
        // holds it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        AppCompatActivity page = startedPage();

        // No callback is set on this request.
        PermissionManager.getInstance().createRequest(Manifest.permission.ACCESS_FINE_LOCATION).request(page);
        ShadowLooper.idleMainLooper();
        // A null here means the system was never asked for anything on this page.
        assertNull(shadowOf(page).getLastRequestedPermission());
    }

    @Test
    public void aGrantWithAnUndeclaredPermissionIsNoSuccess() {
        AppCompatActivity page = startedPage();

        // Two permissions are requested, but only one result code is given back below.
        PermissionManager.getInstance().createRequest(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_CONTACTS)
                .setCallback(new PermissionCallback() {
                    // The empty callbacks record nothing, so only onResult can change told.
                    @Override
                    public void onAlreadyGranted(List<String> alreadyGranted) {
                    }

                    @Override
                    public void onBlocked(List<String> blockedPermissions) {
                    }

                    @Override
                    public void onResult(boolean result, List<String> allPermissions, List<String> deniedPermissions,
                                         List<String> deniedForeverPermissions) {
                        // Records the result flag, the full list and the denied list; the
                        // permanently denied list is ignored.
                        told.add(result + " " + allPermissions + " " + deniedPermissions);
                    }

                    @Override
                    public void onRationale(List<String> permissions) {
                    }
                })
                .request(page);
        ShadowLooper.idleMainLooper();
        ShadowActivity.PermissionsRequest asked = shadowOf(page).getLastRequestedPermission();
        // The single GRANTED code answers the one permission the system was asked for.
        // READ_CONTACTS is still reported as denied, so the result is false.
        page.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});
        ShadowLooper.idleMainLooper();
        assertEquals(Arrays.asList("false [" + Manifest.permission.ACCESS_FINE_LOCATION + "] ["
                + Manifest.permission.READ_CONTACTS + "]"), told);
    }

    /**
     * CommonApp and Utils are given the application before the activity is built.
     */
    private AppCompatActivity startedPage() {
        Application app = RuntimeEnvironment.getApplication();
        CommonApp.getInstance().init(app);
        Utils.init(app);
        // setup() drives the activity through create, start and resume.
        return Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    }

    /**
     * A non-static inner class, so each callback can append to this test's told list with a tag
     * and the list's toString.
     */
    private class Listener implements PermissionHelper.PermissionListener {
        @Override
        public void onComplete() {
            told.add("complete");
        }

        @Override
        public void onTimeout(long permissionGrantDuration, List<String> alreadyGrantedPermissions) {
            told.add("blocked " + alreadyGrantedPermissions);
        }

        @Override
        public void onReturnFromSettings() {
            told.add("settings");
        }

        @Override
        public void onPermanentlyDenied(@NonNull List<String> permissionsDeniedForever) {
            told.add("forever " + permissionsDeniedForever);
        }

        @Override
        public void onDenied(@NonNull List<String> permissionsDenied, @NonNull List<String> permissionsDeniedForever) {
            // Only the first list is recorded; the permanently denied list is left out here.
            told.add("denied " + permissionsDenied);
        }

        @Override
        public void onGranted(@NonNull List<String> permissionsGranted) {
            told.add("granted " + permissionsGranted);
        }
    }
}
