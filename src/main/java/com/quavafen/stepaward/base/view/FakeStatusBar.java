/*
 * A plain View that, once posted, sets its own width to match its parent and its height to the
 * status bar height DeviceInfo reports.
 */
package com.quavafen.stepaward.base.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.obraren.tool.utils.DeviceInfo;

public class FakeStatusBar extends View {

    public FakeStatusBar(Context context) {
        this(context, null);
    }

    public FakeStatusBar(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FakeStatusBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Posted because layout params exist only after a parent adds the view; the view must have
        // a parent by the time this runs, or getLayoutParams returns null.
        post(this::applyStatusBarHeight);
    }


    /**
     * 给 FakeStatusBar 自己设置上高度
     */
    private void applyStatusBarHeight() {
        ViewGroup.LayoutParams params = getLayoutParams();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = DeviceInfo.getStatusBarHeight(getContext());
        setLayoutParams(params);
    }
}
