/*
 * Builds a small dialog in code that shows one integer from a reward JSON object, with an OK
 * button that dismisses it. The constructor is private, so the static open method is the only
 * entry; it checks the context and then builds and shows the dialog on the UI thread.
 */
package com.xm.ark.support.views.others;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obraren.step_obraren.StringDecoder;

import org.json.JSONObject;

/**
 * 金币变化弹窗：显示网页告知的金币数，点击按钮关闭
 */
public class AddCoinDialog extends Dialog {

    private AddCoinDialog(Context context, JSONObject reward) {
        super(context);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER_HORIZONTAL);
        int padding = (int) (24 * context.getResources().getDisplayMetrics().density);
        content.setPadding(padding, padding, padding, padding);
        TextView coinText = new TextView(context);
        coinText.setTextSize(28);
        // optInt gives 0 when the key is missing or not numeric, so such a reward shows 0.
        coinText.setText(String.valueOf(reward.optInt(StringDecoder.decode(""))));
        content.addView(coinText);
        Button closeButton = new Button(context);
        closeButton.setText(android.R.string.ok);
        closeButton.setOnClickListener(v -> dismiss());
        content.addView(closeButton);
        setContentView(content);
    }

    public static void open(Context context, JSONObject reward) {
        // Only a live Activity can host the dialog window; a finishing Activity, any other Context
        // or a null reward is dropped without a dialog.
        if (!(context instanceof Activity) || ((Activity) context).isFinishing() || reward == null) {
            return;
        }
        ((Activity) context).runOnUiThread(() -> new AddCoinDialog(context, reward).show());
    }
}
