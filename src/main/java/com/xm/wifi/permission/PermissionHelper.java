/*
 * Keeps timestamps in a private SharedPreferences file to hold back permission prompts: when each
 * permission was denied, when a tips dialog was cancelled, and when tips were suppressed. isWithin
 * compares a stored time with a period, 0 meaning never recorded. It also checks permission lists
 * against fixed sets, and requestPermission runs a PermissionManager request and relays each
 * outcome to the caller's listener through a ForwardingPermissionListener.
 */
package com.xm.wifi.permission;

import android.Manifest;
import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.blankj.utilcode.util.ActivityUtils;
import com.quavafen.stepaward.base.utils.CommonApp;

import java.util.Arrays;
import java.util.List;

/**
 * 权限申请记录：被拒绝的权限和取消的提示弹窗记下时间，限制期内不再申请；引导页要说明的权限
 */
public class PermissionHelper {

    /**
     * Denied and tips keys append the permission string or the tips enum name to these prefixes.
     */
    private static final String PREFS_NAME = "wifi_permission_records";
    private static final String KEY_DENIED = "denied_";
    private static final String KEY_TIPS = "tips_";
    private static final String KEY_DIALOG_CANCEL = "dialog_cancel";
    /** 被拒绝的权限 24 小时内不再申请 */
    private static final long REQUEST_INTERVAL = 24 * 60 * 60 * 1000L;

    /** 申请前要在引导页说明的权限 */
    private static final List<String> GUIDED_PERMISSIONS = Arrays.asList(Manifest.permission.ACCESS_BACKGROUND_LOCATION);
    /**
     * A match on either location permission counts.
     */
    private static final List<String> GUIDED_PERMISSION_GROUP = Arrays.asList(
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    /**
     * Android grants these on system settings screens, not through the runtime permission dialog.
     */
    private static final List<String> SPECIAL_PERMISSIONS = Arrays.asList(Manifest.permission.SYSTEM_ALERT_WINDOW,
            Manifest.permission.WRITE_SETTINGS, Manifest.permission.MANAGE_EXTERNAL_STORAGE);

    public enum PermissionTips {
        LOCATION
    }

    public enum PermissionType {
        /**
         * Only a location type exists; it asks for fine and coarse location together.
         */
        LOCATION(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);

        final String[] permissions;

        PermissionType(String... permissions) {
            this.permissions = permissions;
        }
    }

    public interface PermissionListener {
        void onComplete();

        void onTimeout(long permissionGrantDuration, List<String> alreadyGrantedPermissions);

        void onReturnFromSettings();

        void onPermanentlyDenied(@NonNull List<String> permissionsDeniedForever);

        void onDenied(@NonNull List<String> permissionsDenied, @NonNull List<String> permissionsDeniedForever);

        void onGranted(@NonNull List<String> permissionsGranted);
    }

    private static SharedPreferences prefs() {
        return CommonApp.getInstance().getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    private static boolean isWithin(String key, long periodMillis) {
        long time = prefs().getLong(key, 0);
        // 0 is the default for a missing key, so an unrecorded key is never within the period.
        // Example: stored at 10:00 with a 24 h period, a check at 09:59 the next day gives 23 h 59
        // min, within; at 10:00 it is not. A stored time later than now gives a negative
        // difference and also counts as within.
        return time != 0 && System.currentTimeMillis() - time < periodMillis;
    }

    /** 该权限在限制期内被拒绝过 */
    public static boolean isRequestBlocked(String permission, long periodMillis) {
        return isWithin(KEY_DENIED + permission, periodMillis);
    }

    /** 申请过且系统不再弹出说明：拒绝且不再询问 */
    public static boolean isDeniedForever(FragmentActivity activity, String permission) {
        // Needs a recorded denial: shouldShowRequestPermissionRationale is also false for a
        // never-asked permission, so without the stored key it would look permanently denied. This
        // record never expires, unlike isRequestBlocked's check.
        return prefs().contains(KEY_DENIED + permission) && !activity.shouldShowRequestPermissionRationale(permission);
    }

    public static boolean containsGuidedPermission(List<String> permissions) {
        return containsAny(permissions, GUIDED_PERMISSIONS);
    }

    public static boolean containsGuidedPermissionGroup(List<String> permissions) {
        return containsAny(permissions, GUIDED_PERMISSION_GROUP);
    }

    public static boolean containsSpecialPermission(List<String> permissions) {
        return containsAny(permissions, SPECIAL_PERMISSIONS);
    }

    private static boolean containsAny(List<String> permissions, List<String> wanted) {
        // An empty list gives false; permissions must not be null.
        for (String permission : permissions) {
            if (wanted.contains(permission)) {
                return true;
            }
        }
        return false;
    }

    public static boolean isEmpty(List<String> list) {
        return list == null || list.isEmpty();
    }

    /** 记下被拒绝的权限 */
    public static void recordPermissions(List<String> permissions) {
        SharedPreferences.Editor editor = prefs().edit();
        // Overwrites any earlier time, so the block period restarts from the latest denial; apply
        // writes later, but the values are readable at once.
        for (String permission : permissions) {
            editor.putLong(KEY_DENIED + permission, System.currentTimeMillis());
        }
        editor.apply();
    }

    /** 取消过提示弹窗的当天不再弹 */
    public static boolean shouldSkipDialog() {
        // Uses the fixed 24-hour interval, while isTipsBlocked takes its period from the caller.
        return isWithin(KEY_DIALOG_CANCEL, REQUEST_INTERVAL);
    }

    public static boolean isTipsBlocked(PermissionTips tips, long periodMillis) {
        return isWithin(KEY_TIPS + tips.name(), periodMillis);
    }

    /** 提示弹窗点了取消：位置提示进入限制期 */
    public static void recordDialogCancel() {
        long now = System.currentTimeMillis();
        // One timestamp under both keys in a single edit, so the dialog skip and the location tips
        // block start together.
        prefs().edit().putLong(KEY_DIALOG_CANCEL, now).putLong(KEY_TIPS + PermissionTips.LOCATION.name(), now).apply();
    }

    /**
     * 在当前页面申请一类权限，结果先提示再交给 listener
     */
    public static void requestPermission(PermissionListener listener, PermissionType type) {
        PermissionListener forwarding = new ForwardingPermissionListener(listener);
        // The type's enum name becomes the request name.
        PermissionManager.getInstance().createRequest(type.permissions)
                .setName(type.name())
                .setTimeout(REQUEST_INTERVAL)
                .setCallback(new PermissionCallback() {
                    @Override
                    public void onAlreadyGranted(List<String> alreadyGranted) {
                        forwarding.onGranted(alreadyGranted);
                    }

                    @Override
                    public void onBlocked(List<String> blockedPermissions) {
                        // Blocked permissions go to onTimeout with the interval, not to onDenied.
                        forwarding.onTimeout(REQUEST_INTERVAL, blockedPermissions);
                    }

                    @Override
                    public void onResult(boolean result, List<String> allPermissions, List<String> deniedPermissions,
                                         List<String> deniedForeverPermissions) {
                        // The manager handles the result before the listener hears of it.
                        PermissionManager.getInstance().handlePermissionResult(allPermissions, deniedPermissions,
                                deniedForeverPermissions);
                        if (result) {
                            forwarding.onGranted(allPermissions);
                        } else {
                            // Permanent denials go to onPermanentlyDenied first, and onDenied
                            // still runs with both lists, so a listener that handles both sees
                            // those permissions twice.
                            if (!deniedForeverPermissions.isEmpty()) {
                                forwarding.onPermanentlyDenied(deniedForeverPermissions);
                            }
                            forwarding.onDenied(deniedPermissions, deniedForeverPermissions);
                        }
                        // onComplete follows each result, granted or not, but never follows
                        // onAlreadyGranted or onBlocked.
                        forwarding.onComplete();
                    }

                    // Rationale requests get no handling on this path.
                    @Override
                    public void onRationale(List<String> permissions) {
                    }
                })
                .request((FragmentActivity) ActivityUtils.getTopActivity());
    }
}
