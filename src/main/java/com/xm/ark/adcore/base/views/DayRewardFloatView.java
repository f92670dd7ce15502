/*
 * Text view that shows today's award over the total, such as 30/100. It opens a non-exit reward
 * dialog on click, or right after setData when auto is on. The last bean given is kept for later
 * clicks.
 */
package com.xm.ark.adcore.base.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.xm.ark.base.beans.AdModuleExcitationBean;

/**
 * 页面上的今日奖励悬浮入口：显示今日已得/总奖励，点击展开奖励弹窗
 */
public class DayRewardFloatView extends TextView {

    private AdModuleExcitationBean data;
    private boolean auto;

    public DayRewardFloatView(Context context) {
        this(context, null);
    }

    public DayRewardFloatView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(v -> showDialog());
    }

    /**
     * 设置数据后是否自动展开弹窗
     */
    public void setAuto(boolean auto) {
        this.auto = auto;
    }

    public void setData(AdModuleExcitationBean bean) {
        data = bean;
        // A null bean clears the kept data, so later clicks do nothing, but the previous text
        // stays.
        if (bean == null) {
            return;
        }
        setText(bean.getTodayAward() + "/" + bean.getTotalAward());
        // auto must be set before setData for the dialog to open with that data. Each call creates
        // a new dialog, so repeated setData calls with auto on open several dialogs.
        if (auto) {
            showDialog();
        }
    }

    private void showDialog() {
        if (data != null) {
            new DayRewardExitTipDialog(getContext(), false).show(data);
        }
    }
}
