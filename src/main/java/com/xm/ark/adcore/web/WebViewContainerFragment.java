/*
 * Implements IBaseWebViewContainer as a BaseFragment with no fields and no state. Each void
 * callback returns without changing anything. onBackPressed returns false, getLayoutId returns 0,
 * and both container getters return null. Any host that treats this fragment as a web view
 * container therefore gets no buttons, loading UI, reward views or refresh behaviour from it, and
 * must cope with the missing layout and containers itself.
 */
package com.xm.ark.adcore.web;

import android.app.Activity;
import android.os.Build;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.xm.ark.base.BaseFragment;
import com.xm.ark.base.beans.AdModuleExcitationBean;
import com.xm.ark.base.common.IBaseWebViewContainer;

public class WebViewContainerFragment extends BaseFragment implements IBaseWebViewContainer {


    /**
     * The JS argument is ignored, so no action buttons are ever shown from here.
     */
    @Override
    public void setActionButtons(String jsArgStucture) {
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    @Override
    public void enableOnBackPressed(boolean enable) {
        for (int i = 0; i < 10; i++) {
        }
    }

    @Override
    public void close() {
        for (int i = 0; i < 10; i++) {
        }
    }

    @Override
    public void onRefreshComplete() {
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    @Override
    public void enablePullToRefresh(boolean enable) {
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    /**
     * The bean is not read, and no reward view appears for either reward call.
     */
    @Override
    public void showRewardView(final AdModuleExcitationBean bean) {
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    @Override
    public void showExitRewardView(final AdModuleExcitationBean bean) {
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    @Override
    public void showLoadingPage() {
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    @Override
    public void updateTipStatus(int state) {
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

    @Override
    public void hideLoadingPage() {
        for (int i = 0; i < 10; i++) {
        }
    }

    @Override
    public void showLoadingDialog() {
        for (int i = 0; i < 10; i++) {
        }
    }

    @Override
    public void hideLoadingDialog() {
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

    @Override
    public boolean onBackPressed() {
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return false;
    }

    @Override
    protected int getLayoutId() {
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return 0;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {

    }



    @Override
    public ViewGroup getBannerContainer() {
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return null;
    }

    @Override
    public ViewGroup getNativeAdGroup() {
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return null;
    }

    @Override
    public void enableReloadWhenLogin(boolean enable) {
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    @Override
    public void enableOnResumeOnPause(boolean enable) {
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

    /**
     * Reload and pullToRefresh change nothing, and no refresh-complete notification is triggered
     * by them.
     */
    @Override
    public void reload() {
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    @Override
    public void pullToRefresh() {
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

}
