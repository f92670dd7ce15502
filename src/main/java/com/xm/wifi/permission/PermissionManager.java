/*
 * Shared entry point for requesting permissions. It records denied permissions from a result,
 * builds PermissionRequest objects, and shows a pre-request explanation dialog. Before
 * requestWithDialog shows that dialog, it checks in order an app-level switch, a location-tips
 * block window and per-permission block windows. Each path ends in exactly one DialogListener
 * call, except when a dialog is already showing.
 */
package com.xm.wifi.permission;

import android.app.Activity;
import android.app.Dialog;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import com.blankj.utilcode.util.ActivityUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.quavafen.stepaward.base.utils.CommonApp;
import com.xm.ark.base.utils.toast.ToastUtils;
import com.obraren.step_obraren.StringDecoder;

import java.util.List;

/**
 * @Deacription 权限管理类
 */
public class PermissionManager {

    /**
     * Created on the first getInstance call and reused afterwards.
     */
    private static PermissionManager instance;

    /**
     * Kept so that a second requestWithDialog while this dialog is showing returns early.
     */
    private AlertDialog dialog;

    public static PermissionManager getInstance() {
        if (instance == null) {
            instance = new PermissionManager();
        }
        return instance;
    }

    /**
     * 处理权限结果
     *
     * @param pass    已授权的权限列表
     * @param denied  拒绝的权限列表
     * @param refuse 被屏蔽的权限列表
     */
    public void handlePermissionResult(@NonNull List<String> pass, @NonNull List<String> denied, @NonNull List<String> refuse) {
        // Nothing is recorded when pass is empty. When denied and refuse are both non-empty, only
        // denied is recorded, so pass=[A], denied=[B], refuse=[C] records [B]. Otherwise each
        // non-empty list is recorded.
        if (!PermissionHelper.isEmpty(pass)) {
            if (!PermissionHelper.isEmpty(denied) && !PermissionHelper.isEmpty(refuse)) {
                if (denied.size() > 0) {
                    PermissionHelper.recordPermissions(denied);
                } else if (refuse.size() > 0) {
                    PermissionHelper.recordPermissions(refuse);
                }
            } else {
                if (denied.size() > 0) {
                    PermissionHelper.recordPermissions(denied);
                }
                if (refuse.size() > 0) {
                    PermissionHelper.recordPermissions(refuse);
                }
            }
        }
    }

    /**
     * Only the permissions are set; the caller adds a callback, name or timeout and then calls
     * request(activity).
     */
    public PermissionRequest createRequest(String... permissions) {
        return new PermissionRequest()
                .setPermissions(permissions);
    }

    /**
     * 懒弹窗请求权限
     *
     */
    public void requestWithDialog(DialogListener dialogListener, long maxNoReminderMillis, String... permissions) {
        // With the switch off or the dialog skipped by PermissionHelper, the only effect is
        // onSkip.
        if (!CommonApp.getInstance().isPermissionDialogEnabled() || PermissionHelper.shouldSkipDialog()) {
            dialogListener.onSkip();
            return;
        }

        // A true result means the location tip is blocked within maxNoReminderMillis, so the
        // caller gets onDenied and a toast, and no dialog appears.
        boolean isLocationAvailableWithinPeriod = PermissionHelper.isTipsBlocked(PermissionHelper.PermissionTips.LOCATION,
                maxNoReminderMillis);
        if (isLocationAvailableWithinPeriod) {
            // 权限不可用，过滤逻辑
            dialogListener.onDenied();
            ToastUtils.showSingleToast(CommonApp.getInstance().getContext(), StringDecoder.decode(""));
            return;
        }

        // The first blocked permission stops the loop, giving one onDenied and one toast.
        for (String permission : permissions) {
            if (PermissionHelper.isRequestBlocked(permission, maxNoReminderMillis)) {
                // 权限不可用, 过滤逻辑
                dialogListener.onDenied();
                ToastUtils.showSingleToast(CommonApp.getInstance().getContext(), StringDecoder.decode(""));
                return;
            }
        }

        Activity activity = ActivityUtils.getTopActivity();
        Dialog tempDialog = dialog;
        // 避免重复弹窗
        if (tempDialog != null && tempDialog.isShowing()) {
            // Returns without calling any listener method, so this second caller gets no callback.
            return;
        }
        // The dialog is not cancelable, so the user must pick a button. On confirm the listener
        // runs before dismissal. On cancel the choice is first recorded through
        // PermissionHelper.recordDialogCancel, then onDenied runs.
        dialog = new AlertDialog.Builder(activity)
                .setCancelable(false)
                .setMessage(StringDecoder.decode(""))
                .setPositiveButton(StringDecoder.decode(""), (dialogInterface, which) -> {
                    dialogListener.onConfirm();
                    dialogInterface.dismiss();
                    SensorsDataAutoTrackHelper.trackDialog(dialogInterface, which);
                })
                .setNegativeButton(StringDecoder.decode(""), (dialogInterface, which) -> { //点了【取消】
                    PermissionHelper.recordDialogCancel();


                    dialogListener.onDenied();
                    dialogInterface.dismiss();
                    SensorsDataAutoTrackHelper.trackDialog(dialogInterface, which);
                }).create();
        dialog.show();
    }


    /**
     * Receives the outcome of requestWithDialog: skipped by settings, confirmed by the user, or
     * blocked or cancelled (both reported as onDenied).
     */
    public interface DialogListener {
        /**
         * 用户确定
         */
        void onConfirm();

        /**
         * 跳过
         */
        void onSkip();

        /**
         * 被屏蔽
         */
        void onDenied();
    }

}
