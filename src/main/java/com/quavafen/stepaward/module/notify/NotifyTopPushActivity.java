/*
 * Builds its whole view in code: one TextView filled from an intent extra.
 */
package com.quavafen.stepaward.module.notify;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

import com.obraren.step_obraren.StringDecoder;

/**
 * 顶部推送页：在屏幕顶部展示推送的内容，点击后关闭
 */
public class NotifyTopPushActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView content = new TextView(this);
        content.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        // A missing extra yields null, which TextView shows as empty text.
        content.setText(getIntent().getStringExtra(StringDecoder.decode("")));
        content.setOnClickListener(v -> finish());
        // The TextView is the whole content view, so a tap anywhere on it closes the page.
        setContentView(content);
    }
}
