/*
 * Builds the upgrade dialog from an UpgradeBean. A forced upgrade hides the cancel button and
 * close icon and makes the dialog not cancelable, leaving only the upgrade button. Clicks go to
 * one listener set after construction. Until it is set, cancel and close still dismiss the dialog.
 */
package com.obraren.tool.forceupgrade.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import com.obraren.tool.forceupgrade.R;
import com.obraren.tool.forceupgrade.bean.UpgradeBean;

/**
 * The upgrade notice over the current page: upgrade, or (when the upgrade is not forced) cancel or close it.
 */
public class CheckUpgradeDialog extends Dialog {

    public interface OnUpgradeClickListener {
        void onUpgradeClick();

        void onCancelClick();

        void onCloseClick();
    }

    private OnUpgradeClickListener listener;

    public CheckUpgradeDialog(Activity activity, UpgradeBean bean) {
        super(activity);
        setContentView(R.layout.dialog_check_upgrade);
        boolean optional = !bean.getIsNeedForceUpdate();
        setCancelable(optional);
        findViewById(R.id.btn_upgrade_cancel).setVisibility(optional ? View.VISIBLE : View.GONE);
        findViewById(R.id.iv_upgrade_close).setVisibility(optional ? View.VISIBLE : View.GONE);
        findViewById(R.id.btn_upgrade).setOnClickListener(v -> {
            if (listener != null) {
                // The upgrade button does not dismiss the dialog itself; whether the dialog closes
                // is left to the listener.
                listener.onUpgradeClick();
            }
        });
        // Cancel and close dismiss first and then notify, so the listener runs with the dialog
        // already dismissed.
        findViewById(R.id.btn_upgrade_cancel).setOnClickListener(v -> {
            dismiss();
            if (listener != null) {
                listener.onCancelClick();
            }
        });
        findViewById(R.id.iv_upgrade_close).setOnClickListener(v -> {
            dismiss();
            if (listener != null) {
                listener.onCloseClick();
            }
        });
    }

    public void setOnClickListener(OnUpgradeClickListener listener) {
        this.listener = listener;
    }
}
