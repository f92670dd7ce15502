/*
 * Base for the module's fragments: onCreateView injects routed arguments and inflates the
 * subclass's layout, and onViewCreated then runs the setup hooks in a fixed order.
 */
package com.xm.wifi.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.launcher.ARouter;

/**
 * WiFi 模块页面的基类：注入路由参数、加载布局后依次初始化视图、事件、网页与数据
 */
public abstract class BaseFragment extends Fragment {

    protected boolean isViewInitialized;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Injection comes before every hook, so initView and initData can read the injected
        // fields.
        ARouter.getInstance().inject(this);
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        initEvents();
        setupWebView();
        initData();
        // Set only after all four hooks return, so it is still false while they run.
        isViewInitialized = true;
    }

    protected abstract int getLayoutId();

    protected abstract void initView();

    protected abstract void initData();

    protected void initEvents() {
    }

    public void setupWebView() {
    }

    public <T extends View> T findViewById(int id) {
        View view = getView();
        // Null before the view exists or after it is destroyed.
        return view == null ? null : view.findViewById(id);
    }

    public boolean onBackPressed() {
        // False means the back press was not consumed here.
        return false;
    }
}
