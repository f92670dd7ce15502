/*
 * Builds a debug dialog from the DebugModels added to it. Each model becomes a bold header,
 * followed by the views of its items, and a header with an action runs that action when tapped.
 * The content sits in a ScrollView inside a Dialog shown on the top activity.
 */
package com.xm.ark.debugtools;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.blankj.utilcode.util.ActivityUtils;
import com.xm.ark.debugtools.model.DebugModel;
import com.xm.ark.debugtools.model.subitem.DebugModelItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 调试面板：列出各调试模块及其条目，点击带操作的模块执行其操作
 */
public class DebugTools {

    /**
     * Shown in the order the models were added.
     */
    private final List<DebugModel> models = new ArrayList<>();

    private DebugTools() {
    }

    /**
     * Returns a new instance on every call and ignores context, so models added to one instance
     * never appear in another.
     */
    public static DebugTools getInstance(Context context) {
        return new DebugTools();
    }

    public DebugTools appendDebugModel(DebugModel model) {
        models.add(model);
        return this;
    }

    public void show() {
        // The dialog attaches to whatever activity is on top when show is called, not to the
        // context given to getInstance.
        Activity activity = ActivityUtils.getTopActivity();
        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        for (DebugModel model : models) {
            TextView header = new TextView(activity);
            header.setText(model.getTitle());
            header.setTypeface(Typeface.DEFAULT_BOLD);
            // Padding is in raw pixels, so its size on screen varies with screen density.
            header.setPadding(24, 24, 24, 8);
            if (model.getAction() != null) {
                // Headers without an action get no click listener.
                header.setOnClickListener(v -> model.getAction().run());
            }
            content.addView(header);
            for (DebugModelItem<?> item : model.getItems()) {
                content.addView(item.createView(activity));
            }
        }
        ScrollView scrollView = new ScrollView(activity);
        scrollView.addView(content);
        // Each call to show builds a new dialog from the current list of models.
        Dialog dialog = new Dialog(activity);
        dialog.setContentView(scrollView);
        dialog.show();
    }
}
