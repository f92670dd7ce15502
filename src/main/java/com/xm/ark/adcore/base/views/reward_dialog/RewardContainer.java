/*
 * Base for reward dialog panels: the constructor inflates the subclass layout and keeps the
 * callback that subclasses use in their click handlers. getLayoutId runs inside this constructor,
 * before subclass fields are set, so overrides must return a constant.
 */
package com.xm.ark.adcore.base.views.reward_dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;

import com.xm.ark.base.beans.AdModuleExcitationBean;

public abstract class RewardContainer {

    /**
     * 根布局
     */
    private final View rootView;
    RewardCallback callback;

    public RewardContainer(Context context, ViewGroup rootView, RewardCallback callback) {
        this.callback = callback;
        // attachToRoot is false, so the parent only supplies layout parameters; the caller must
        // add getRootView() itself.
        this.rootView = LayoutInflater.from(context).inflate(getLayoutId(), rootView, false);
    }

    @LayoutRes
    abstract int getLayoutId();

    public abstract void bindData(AdModuleExcitationBean bean);

    public <T extends ViewGroup> T getRootView() {
        // Unchecked cast: asking for the wrong ViewGroup type fails with ClassCastException where
        // the result is used.
        return (T) rootView;
    }

    /**
     * 在容器内查找对应的view
     *
     * @param id  id
     * @param <T> 泛型
     * @return 返回view
     */
    public <T extends View> T findView(@IdRes int id) {
        return rootView == null ? null : rootView.findViewById(id);
    }

}
