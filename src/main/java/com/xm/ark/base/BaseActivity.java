/*
 * Base activity with one lazily created, non-cancellable loading dialog. showDialog and hideDialog
 * can be called repeatedly without stacking dialogs, and onDestroy dismisses the dialog so it does
 * not outlive the activity.
 */
package com.xm.ark.base;

import android.app.ProgressDialog;

import androidx.appcompat.app.AppCompatActivity;

/**
 * An activity of the SDK, with a loading dialog that its requests show and hide.
 */
public class BaseActivity extends AppCompatActivity {

    private ProgressDialog loadingDialog;

    public void showDialog() {
        // A finishing or destroyed activity has no usable window for the dialog, so the call is
        // dropped.
        if (isFinishing() || isDestroyed()) {
            return;
        }
        if (loadingDialog == null) {
            loadingDialog = new ProgressDialog(this);
            loadingDialog.setCancelable(false);
        }
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    public void hideDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    public boolean isDestory() {
        return isDestroyed();
    }

    @Override
    protected void onDestroy() {
        // Dismissed before super.onDestroy, while the activity's window still exists.
        hideDialog();
        super.onDestroy();
    }
}
