/*
 * Wraps a PermissionHelper.PermissionListener: an event may first show a toast and is then passed
 * to the wrapped callback, if one was given. Toasts appear on timeout, on denial with a non-empty
 * denied list, and after a grant or a return from settings while the location provider is off.
 * onComplete and onPermanentlyDenied forward without a toast.
 */
package com.xm.wifi.permission;

import androidx.annotation.NonNull;

import com.quavafen.stepaward.base.utils.CommonApp;
import com.xm.ark.base.utils.toast.ToastUtils;
import com.obraren.step_obraren.StringDecoder;

import java.util.List;
import java.util.Locale;

import unnamed.DeviceInfo;

/**
 * 先提示再转发给内部回调的权限监听
 */
public class ForwardingPermissionListener implements PermissionHelper.PermissionListener {

    /**
     * May be null; every forwarding call checks it, so the listener also works for its toasts
     * alone.
     */
    private final PermissionHelper.PermissionListener callback;

    public ForwardingPermissionListener(PermissionHelper.PermissionListener callback) {
        this.callback = callback;
    }

    @Override
    public void onComplete() {
        if (callback != null) {
            callback.onComplete();
        }
        String msg = StringDecoder.decode("");
    }

    @Override
    public void onTimeout(long permissionGrantDuration, List<String> alreadyGrantedPermissions) {
        String tips = String.format(Locale.CHINA,
                StringDecoder.decode(""),
                Long.valueOf(172800000000L));
        // The toast is shown before forwarding, so it appears even when callback is null.
        ToastUtils.showSingleToast(CommonApp.getInstance().getContext(), StringDecoder.decode(""));
        if (callback != null) {
            callback.onTimeout(permissionGrantDuration, alreadyGrantedPermissions);
        }
    }

    @Override
    public void onReturnFromSettings() {
        // The toast shows only while DeviceInfo reports the location provider disabled; the
        // callback runs either way.
        if (!DeviceInfo.isLocationProviderEnabled()) {
            ToastUtils.showSingleToast(CommonApp.getInstance().getContext(), StringDecoder.decode(""));
        }
        if (callback != null) {
            callback.onReturnFromSettings();
        }
    }

    @Override
    public void onPermanentlyDenied(@NonNull List<String> permissionsDeniedForever) {
        if (callback != null) {
            callback.onPermanentlyDenied(permissionsDeniedForever);
        }
    }

    @Override
    public void onDenied(@NonNull List<String> permissionsDenied, @NonNull List<String> permissionsDeniedForever) {
        // A call whose denied list is empty, carrying only permanently denied entries, shows no
        // toast.
        if (!permissionsDenied.isEmpty()) {
            ToastUtils.showSingleToast(CommonApp.getInstance().getContext(), StringDecoder.decode(""));
        }

        if (callback != null) {
            callback.onDenied(permissionsDenied, permissionsDeniedForever);
        }
    }

    @Override
    public void onGranted(@NonNull List<String> permissionsGranted) {
        if (!DeviceInfo.isLocationProviderEnabled()) {
            ToastUtils.showSingleToast(CommonApp.getInstance().getContext(), StringDecoder.decode(""));
        }
        if (callback != null) {
            callback.onGranted(permissionsGranted);
        }
    }
}
