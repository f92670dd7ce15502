/*
 * Turns an ActionBarButtonList into views inside a given title-bar container and makes each view
 * run its callback script in the WebView. It remembers the container and the views it added. Each
 * setupButtons call therefore first removes the previous set, and destroy removes them and forgets
 * the container. Views it did not add are left in place.
 */
package com.xm.ark.adcore.web.actionbarbutton.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.xm.ark.adcore.web.actionbarbutton.data.ActionBarButtonList;

import java.util.ArrayList;
import java.util.List;

/**
 * 把页面要求的按钮放进标题栏，点击时在页面中执行对应脚本
 */
public class ActionBarButtonController {

    private final Context context;
    /**
     * Only the views this controller added, so removing them leaves the container's other children
     * alone.
     */
    private final List<View> addedViews = new ArrayList<>();
    private ViewGroup container;

    public ActionBarButtonController(Context context) {
        this.context = context;
    }

    public void setupButtons(ActionBarButtonList list, ViewGroup container, WebView webView) {
        // Removal uses the previous container before it is replaced, so a null list or container
        // still clears the old buttons.
        removeButtons();
        this.container = container;
        if (list == null || list.getButtons() == null || container == null) {
            return;
        }
        for (ActionBarButtonList.ActionBarButton button : list.getButtons()) {
            View view;
            // A non-empty icon wins and Glide loads it into an ImageView. Otherwise the button is
            // a TextView whose text may be null.
            if (!TextUtils.isEmpty(button.getIcon())) {
                ImageView imageView = new ImageView(context);
                Glide.with(context).load(button.getIcon()).into(imageView);
                view = imageView;
            } else {
                TextView textView = new TextView(context);
                textView.setText(button.getText());
                view = textView;
            }
            // Captured per button so each listener runs its own script. A click does nothing when
            // the WebView is null or the script is empty, and the script's result is discarded.
            String callback = button.getCallback();
            view.setOnClickListener(v -> {
                if (webView != null && !TextUtils.isEmpty(callback)) {
                    webView.evaluateJavascript(callback, null);
                }
            });
            container.addView(view);
            addedViews.add(view);
        }
    }

    private void removeButtons() {
        if (container != null) {
            for (View view : addedViews) {
                container.removeView(view);
            }
        }
        addedViews.clear();
    }

    /**
     * Empties the container of this controller's views and drops it; setupButtons can still be
     * called afterwards.
     */
    public void destroy() {
        removeButtons();
        container = null;
    }
}
