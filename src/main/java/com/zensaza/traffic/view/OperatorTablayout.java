/*
 * Builds one equal-width, centred text tab per entry of R.array.operator_tab_names, highlights the
 * tapped tab and tells the listener its position.
 */
package com.zensaza.traffic.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zensaza.traffic.R;

/**
 * 运营商标签栏：每个运营商一个标签，点中的标签回调其位置
 */
public class OperatorTablayout extends LinearLayout {

    private OnTabChangeListener listener;

    public OperatorTablayout(Context context) {
        this(context, null);
    }

    public OperatorTablayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        String[] names = getResources().getStringArray(R.array.operator_tab_names);
        for (int i = 0; i < names.length; i++) {
            TextView tab = new TextView(context);
            tab.setText(names[i]);
            tab.setGravity(Gravity.CENTER);
            // Padding is in raw pixels, not density-independent units.
            tab.setPadding(0, 24, 0, 24);
            final int position = i;
            tab.setOnClickListener(v -> select(position));
            addView(tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        // Runs before any listener can be set, so the first tab starts highlighted without a
        // callback.
        select(0);
    }

    /**
     * Recolours every child, which must each be a TextView; tapping the already selected tab still
     * calls the listener.
     */
    private void select(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            ((TextView) getChildAt(i)).setTextColor(getResources().getColor(
                    i == position ? R.color.color_7291F3 : R.color.text_secondary, null));
        }
        if (listener != null) {
            listener.onTabChanged(position);
        }
    }

    public void setOnTabChangeListener(OnTabChangeListener listener) {
        this.listener = listener;
    }

    public interface OnTabChangeListener {
        void onTabChanged(int position);
    }
}
