/*
 * Shows one text tip at a time over whichever activity is topmost, by adding a TextView straight
 * to that activity's decor view. showTip removes the previous tip first, and hideTip detaches it
 * and forgets it.
 */
package com.xm.ark.adcore.ad.controller;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ActivityUtils;

/**
 * 视频广告播放时的悬浮提示：在最上层页面顶部显示提示文字，播放完成时隐藏
 */
public final class VideoAdFloatController {

    /**
     * Volatile so the double-checked locking in getIns publishes a fully built instance.
     */
    private static volatile VideoAdFloatController ins;

    private TextView tipView;

    private VideoAdFloatController() {
    }

    public static VideoAdFloatController getIns(Context context) {
        if (ins == null) {
            synchronized (VideoAdFloatController.class) {
                if (ins == null) {
                    ins = new VideoAdFloatController();
                }
            }
        }
        return ins;
    }

    public void showTip(String tips) {
        // Removing first keeps at most one tip, even when the new text is empty and nothing
        // replaces it.
        hideTip();
        Activity activity = ActivityUtils.getTopActivity();
        if (TextUtils.isEmpty(tips) || activity == null) {
            return;
        }
        tipView = new TextView(activity);
        tipView.setText(tips);
        tipView.setTextColor(Color.WHITE);
        // ARGB with alpha 0x99 over black gives a translucent black backdrop.
        tipView.setBackgroundColor(0x99000000);
        // 8 dp in pixels: at density 3.0 that is 24 px left and right and 12 px top and bottom.
        int padding = (int) (8 * activity.getResources().getDisplayMetrics().density);
        tipView.setPadding(padding, padding / 2, padding, padding / 2);
        ((ViewGroup) activity.getWindow().getDecorView()).addView(tipView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.TOP | Gravity.CENTER_HORIZONTAL));
    }

    public void hideTip() {
        // Removal is skipped when the view has no ViewGroup parent; the field is cleared either
        // way.
        if (tipView != null && tipView.getParent() instanceof ViewGroup) {
            ((ViewGroup) tipView.getParent()).removeView(tipView);
        }
        tipView = null;
    }
}
