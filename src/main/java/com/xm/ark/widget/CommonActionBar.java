/*
 * Builds a horizontal title bar in code: a square back icon, a single-line title that takes the
 * spare width, and a menu area holding one TextView. Callers reach each part through the getters
 * to change text, icons or listeners; only the back button has its own listener setter.
 */
package com.xm.ark.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.xm.ark.R;

/**
 * 通用标题栏：返回按钮、标题与右侧菜单区
 */
public class CommonActionBar extends LinearLayout {

    private final ImageView backButton;
    private final TextView title;
    private final LinearLayout menuContainer;
    private final TextView menu;

    public CommonActionBar(Context context) {
        this(context, null);
    }

    public CommonActionBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // 48 dp in pixels, used as the bar's minimum height and as the back icon's width and
        // height, so the icon's touch area is a 48 dp square.
        int height = (int) (48 * getResources().getDisplayMetrics().density);
        setMinimumHeight(height);
        backButton = new ImageView(context);
        backButton.setImageResource(R.mipmap.icon_common_back_black);
        backButton.setScaleType(ImageView.ScaleType.CENTER);
        addView(backButton, new LayoutParams(height, height));
        title = new TextView(context);
        title.setTextSize(17);
        title.setTextColor(getResources().getColor(R.color.text_primary, null));
        title.setSingleLine();
        // Zero width with weight 1 makes the title take whatever width the back icon and menu
        // leave, so a long title stays on one line instead of pushing the menu off the bar.
        addView(title, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        menuContainer = new LinearLayout(context);
        menuContainer.setGravity(Gravity.CENTER_VERTICAL);
        menu = new TextView(context);
        menuContainer.addView(menu);
        // The menu area is only as wide as its content, so its width follows the menu text and any
        // views callers add to the container.
        addView(menuContainer, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, height));
    }

    public void setTitle(String text) {
        title.setText(text);
    }

    public TextView getTitle() {
        return title;
    }

    public TextView getMenu() {
        return menu;
    }

    public ImageView getBackButton() {
        return backButton;
    }

    public LinearLayout getMenuContainer() {
        return menuContainer;
    }

    public void setBackButtonOnClickListener(View.OnClickListener listener) {
        backButton.setOnClickListener(listener);
    }
}
