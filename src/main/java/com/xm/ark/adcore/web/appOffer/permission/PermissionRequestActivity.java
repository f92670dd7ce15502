/*
 * Requests Android runtime permissions for callers that may not be activities. checkAndRequest
 * answers at once when the platform predates runtime permissions or every permission is already
 * held. Otherwise it stores the callback in a static field and launches this activity with the
 * permission list as an extra. The activity asks only for the permissions still missing, reports
 * through the stored callback and finishes without animation. Because the callback is static, only
 * one request can be pending, and a second call replaces the first callback.
 */
package com.xm.ark.adcore.web.appOffer.permission;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;
import com.obraren.step_obraren.StringDecoder;

import java.util.ArrayList;
import java.util.List;

public class PermissionRequestActivity extends Activity {

    /**
     * Intent-extra key under which checkAndRequest passes the permission array to onCreate.
     */
    private static final String EXTRA_PERMISSIONS = StringDecoder.decrypt("");

    private String[] permissions;

    /**
     * Shared by the static entry point and the activity instance; it is set before launch and
     * cleared once a dialog result is delivered.
     */
    private static PermissionResultCallback pendingCallback;

    /**
     * Compared in onRequestPermissionsResult so that results for other request codes are not
     * reported.
     */
    private final int requestCode = 10000;

    public static void checkAndRequest(@NonNull Context context, @NonNull String[] permissions,
                                       @NonNull PermissionResultCallback callback) {
        // Before API 23 permissions are granted at install, so granted is reported without asking.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            callback.onPermissionResult(true, false);
            return;
        }

        boolean permissionsGranted = true;
        // Checks every permission with no early exit; any missing one makes the result false.
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                permissionsGranted = false;
            }
        }
        if (permissionsGranted) {
            callback.onPermissionResult(true, false);
            return;
        }

        // Stored before startActivity so the new activity finds it when the result arrives.
        pendingCallback = callback;
        Intent intent = new Intent(context, PermissionRequestActivity.class);
        // NEW_TASK lets a non-activity context, such as an application context, start the
        // activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        Bundle bundle = new Bundle();
        bundle.putStringArray(EXTRA_PERMISSIONS, permissions);
        intent.putExtras(bundle);

        context.startActivity(intent);
        if (context instanceof Activity) {
            ((Activity) context).overridePendingTransition(0, 0);
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Suppresses the exit animation so the helper leaves no visible transition.
        overridePendingTransition(0, 0);
    }

    //申请权限，权限回调
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        permissions = getIntent().getStringArrayExtra(EXTRA_PERMISSIONS);
        // With nothing to request the activity finishes and the pending callback is not invoked.
        if (permissions == null || permissions.length == 0) {
            finish();
            return;
        }
        requestMissingPermissions();
    }


    private void requestMissingPermissions() {
        List<String> missingPermissions = new ArrayList<>();
        //校验权限
        for (String permission : permissions) {
            // Only missing permissions go to the system dialog; for example, with three requested
            // and one held, two are asked for.
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                missingPermissions.add(permission);
            }
        }

        //请求权限组
        if (!missingPermissions.isEmpty()) {
            String[] newPermissions = new String[missingPermissions.size()];
            missingPermissions.toArray(newPermissions);
            ActivityCompat.requestPermissions(this, newPermissions, requestCode);
        } else {
            // Everything was held by the time the activity started, so granted is reported, but
            // this branch leaves pendingCallback set.
            if (pendingCallback != null) {
                pendingCallback.onPermissionResult(true, false);
            }
            finish();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        //请求回调
        if (requestCode == this.requestCode) {
            boolean permissionsGranted = true;
            // Any single denial makes the result false. An empty grantResults array, as on an
            // interrupted request, leaves it true.
            for (int result : grantResults) {
                if (result != PackageManager.PERMISSION_GRANTED) {
                    permissionsGranted = false;
                    break;
                }
            }
            if (permissionsGranted) {
                if (pendingCallback != null) {
                    pendingCallback.onPermissionResult(true, false);
                    pendingCallback = null;
                }
            } else {
                if (pendingCallback != null) {
                    boolean containNeverAsk = false;
                    for (String permission : permissions) {
                        // After a denial, a false rationale for any requested permission sets
                        // containNeverAsk to true.
                        if (!ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
                            containNeverAsk = true;
                            break;
                        }
                    }
                    pendingCallback.onPermissionResult(false, containNeverAsk);
                    pendingCallback = null;
                }
            }
        }
        // Finishes whatever the request code, so the helper never stays open.
        finish();
    }

    @Override
    @SensorsDataInstrumented
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Forwards the new intent to the analytics push-tracking helper.
        PushAutoTrackHelper.onNewIntent(this, intent);
    }
}
