/*
 * Shows a crash notice as an AlertDialog on top of this activity, with its title and text taken
 * from string resources.
 */
package com.obraren.tool.statistics.internal.crashreport;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;

import com.obraren.tool.statistics.R;

/**
 * 崩溃通知打开的对话框：告诉用户应用曾意外停止，确认后关闭
 */
public class CrashReportDialog extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both the OK click and a cancel, such as back or an outside touch, call finish, so
        // closing the dialog either way also closes the activity.
        new AlertDialog.Builder(this)
                .setTitle(R.string.crash_dialog_title)
                .setMessage(R.string.crash_dialog_text)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> finish())
                .setOnCancelListener(dialog -> finish())
                .show();
    }
}
