/*
 * Fluent holder for one permission request: the setters fill name, permissions, timeout and
 * callback and return this. request(activity) validates the input and hands the object to
 * PermissionGuideOverrideActivity.requestPermissions on the UI thread.
 */
package com.xm.wifi.permission;

import androidx.fragment.app.FragmentActivity;

import com.blankj.utilcode.util.ThreadUtils;
import com.obraren.step_obraren.StringDecoder;

/**
 * @Deacription 权限申请，请求
 */
public class PermissionRequest {
    /**
     * When non-empty, enables the guide screen for guided or special permissions and is passed to
     * it as an extra.
     */
    protected String name;
    protected String[] permissions;
    /**
     * Blocked-window length in milliseconds; zero or less disables the blocked check.
     */
    protected long timeout;
    /**
     * May be null; every callback call in PermissionGuideOverrideActivity checks for it.
     */
    protected PermissionCallback callback;

    private void performRequest(FragmentActivity fragmentActivity) {
        PermissionGuideOverrideActivity.requestPermissions(fragmentActivity, PermissionRequest.this);
    }

    public PermissionRequest setCallback(PermissionCallback callback) {
        this.callback = callback;
        return this;
    }

    public PermissionRequest setPermissions(String... permissions) {
        this.permissions = permissions;
        return this;
    }

    public void request(FragmentActivity fragmentActivity) {
        // A missing or empty permission list, or a null activity, returns without any callback.
        if (permissions == null || permissions.length <= 0) {
            String errorMsg = StringDecoder.decode("");
            return;
        }
        if (fragmentActivity == null) {
            String errorMsg = StringDecoder.decode("");
            return;
        }
        String msg = StringDecoder.decode("") + Thread.currentThread().getName();

        // performRequest runs on the UI thread even when request is called from a worker thread.
        ThreadUtils.runOnUiThread(() -> {
            PermissionRequest.this.performRequest(fragmentActivity);
        });
    }

    public PermissionRequest setName(String name) {
        this.name = name;
        return this;
    }

    public PermissionRequest setTimeout(long timeout) {
        this.timeout = timeout;
        return this;
    }
}
