/*
 * Dialog that builds its content from an AdModuleExcitationBean by picking one of three reward
 * containers, then shows itself. It acts as their RewardCallback: continue and close both dismiss
 * the dialog, openUrl passes non-empty links to LaunchDispatcher, and isReady reports whether the
 * dialog is currently showing.
 */
package com.xm.ark.adcore.base.views;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.widget.FrameLayout;

import com.xm.ark.adcore.base.views.reward_dialog.CompleteRewardContainer;
import com.xm.ark.adcore.base.views.reward_dialog.ExitCompleteRewardContainer;
import com.xm.ark.adcore.base.views.reward_dialog.NoCompleteRewardContainer;
import com.xm.ark.adcore.base.views.reward_dialog.RewardCallback;
import com.xm.ark.adcore.base.views.reward_dialog.RewardContainer;
import com.xm.ark.adcore.core.launch.LaunchDispatcher;
import com.xm.ark.base.beans.AdModuleExcitationBean;

/**
 * 今日奖励弹窗：还有可领次数时提示继续，领完时展示结果与推荐
 */
public class DayRewardExitTipDialog extends Dialog implements RewardCallback {

    /**
     * Chooses the layout used once all awards are taken. true, as set by the public constructor,
     * gives the exit version; the package-private constructor lets DayRewardFloatView pass false.
     */
    private final boolean exitTip;

    public DayRewardExitTipDialog(Context context) {
        this(context, true);
    }

    DayRewardExitTipDialog(Context context, boolean exitTip) {
        super(context);
        this.exitTip = exitTip;
    }

    public void show(AdModuleExcitationBean bean) {
        FrameLayout root = new FrameLayout(getContext());
        RewardContainer container;
        // The bean must be non-null, since it is read first. Remaining awards take priority: with
        // a usable count of 2, the not-complete container is used even when exitTip is true. Only
        // at zero or below does exitTip decide.
        if (bean.getUsableAwardCount() > 0) {
            container = new NoCompleteRewardContainer(getContext(), root, this);
        } else if (exitTip) {
            container = new ExitCompleteRewardContainer(getContext(), root, this);
        } else {
            container = new CompleteRewardContainer(getContext(), root, this);
        }
        container.bindData(bean);
        root.addView(container.getRootView());
        // Each call builds a new root that replaces any earlier content, so calling show again
        // rebuilds the view.
        setContentView(root);
        show();
    }

    @Override
    public void onContinue() {
        dismiss();
    }

    @Override
    public boolean isReady() {
        // True only while the dialog is on screen.
        return isShowing();
    }

    @Override
    public void openUrl(String url) {
        if (!TextUtils.isEmpty(url)) {
            LaunchDispatcher.dispatchLaunch(getContext(), url);
        }
    }

    @Override
    public void close() {
        dismiss();
    }
}
