/*
 * Wraps a PermissionAwardDialogActivity as a VoidCallback whose invoke runs its
 * onPermissionCallback and always returns null.
 */
package com.quavafen.stepaward.module.main.dialog;

import unnamed.VoidCallback;

public final class PermissionAwardDialogInvoker implements VoidCallback
{
    public final PermissionAwardDialogActivity activity;

    public PermissionAwardDialogInvoker(PermissionAwardDialogActivity activity) {
        this.activity=activity;
    }

    @Override
    public final Object invoke() {
        activity.onPermissionCallback();
        return null;
    }
}
