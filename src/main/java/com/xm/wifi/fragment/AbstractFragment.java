/*
 * Base fragment that splits startup into per-view setup and a one-time lazy load, and reports
 * lifecycle events to the FragmentTrackHelper analytics hooks. onCreate injects routed arguments
 * through ARouter. onViewCreated calls initView, initData and initListeners in that order. The
 * first onResume calls lazyLoad. An activity-result launcher is registered at construction with
 * this fragment as its callback.
 */
package com.xm.wifi.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sensorsdata.analytics.android.sdk.autotrack.aop.FragmentTrackHelper;
import com.obraren.step_obraren.StringDecoder;

/**
 * Fragment 基类，首次 onResume 时调用 lazyLoad
 */
public abstract class AbstractFragment extends Fragment implements ActivityResultCallback<ActivityResult> {

    public static final String TAG = StringDecoder.decode("");

    private final String className = getClass().getName();

    /**
     * 用于标识fragment是否已经初始化
     */
    protected volatile boolean initialized = false;

    /**
     * Holds the routed tab name, or the empty default when no arguments were injected.
     */
    @Autowired(name = "TAB_NAME")
    protected String tabName = "";

    /**
     * Registered in the field initializer, so it exists before the fragment is created. Results
     * arrive in onActivityResult(ActivityResult) below, which does nothing unless a subclass
     * overrides it.
     */
    private final ActivityResultLauncher<Intent> activityResultLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            this
    );

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        // Injection runs only with arguments present, because the generated injector dereferences
        // getArguments() directly.
        if (arguments != null) {
            ARouter.getInstance().inject(this);
        }
    }
    @Override
    @SensorsDataInstrumented
    public void onPause() {
        super.onPause();
        FragmentTrackHelper.trackFragmentPause(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onResume() {
        super.onResume();
        // The flag is set only after lazyLoad returns. If the view is destroyed and recreated,
        // onViewCreated runs the init methods again, but lazyLoad does not.
        if (!initialized) {
            lazyLoad();
            initialized = true;
        }
        FragmentTrackHelper.trackFragmentResume(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // These three run on every view creation, in this fixed order: views first, then data,
        // then listeners.
        initView();
        initData();
        initListeners();
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    @Override
    public void onActivityResult(ActivityResult result) {

    }

    protected abstract void initView();

    protected abstract void initData();

    protected abstract void initListeners();

    /**
     * 懒加载
     */
    public abstract void lazyLoad();

    public boolean onBackPressed() {
        return false;
    }

    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }
}
