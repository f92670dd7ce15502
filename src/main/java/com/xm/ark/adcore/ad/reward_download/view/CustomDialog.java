package com.xm.ark.adcore.ad.reward_download.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

/**
 * 以给定布局为内容的弹窗
 */
public class CustomDialog extends Dialog {

    private final int layoutId;

    public CustomDialog(Context context, int layoutId) {
        super(context);
        this.layoutId = layoutId;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(layoutId);
    }
}
