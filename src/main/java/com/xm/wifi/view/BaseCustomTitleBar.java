/*
 * Builds a horizontal, vertically centred bar in the header colour, at least 48 dp tall, holding
 * one square back icon. Callers attach the back behaviour through setOnBackClickListener; until
 * then, tapping the icon does nothing.
 */
package com.xm.wifi.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.xm.wifi.R;

/**
 * The title bar of the routed WiFi screens, with a back button; {@link #setOnBackClickListener}
 * tells what it does.
 */
public class BaseCustomTitleBar extends LinearLayout {

    private final ImageView backView;

    public BaseCustomTitleBar(Context context) {
        this(context, null);
    }

    public BaseCustomTitleBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setBackgroundColor(ContextCompat.getColor(context, R.color.header_blue));
        // 48 dp in pixels, truncated; at density 2.75 this gives 132, used both as the bar's
        // minimum height and as the icon's width and height.
        int size = (int) (48 * getResources().getDisplayMetrics().density);
        setMinimumHeight(size);

        backView = new ImageView(context);
        backView.setImageResource(R.mipmap.icon_common_back_white);
        backView.setScaleType(ImageView.ScaleType.CENTER);
        backView.setContentDescription(context.getString(R.string.label_back));
        addView(backView, new LayoutParams(size, size));
    }

    public void setOnBackClickListener(View.OnClickListener listener) {
        backView.setOnClickListener(listener);
    }
}
