/*
 * Makes the status bar transparent through StatusBarCompat after the base activity finishes its
 * own creation and system bar setup.
 */
package com.xm.wifi.activity;

import android.os.Bundle;

import unnamed.StatusBarCompat;

/**
 * 透明状态栏的Activity基类
 */
public abstract class BaseTransparentActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        StatusBarCompat.setTransparent(this, true,0, 0);

    }
}
