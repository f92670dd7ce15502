/*
 * Base Fragment whose hooks are empty by default.
 */
package com.quavafen.stepaward.base.fragment;

import androidx.fragment.app.Fragment;

/**
 * Fragment 基类：首次 onResume 时调用 onLazyLoad
 */
public abstract class BaseFragment extends Fragment {

    /**
     * Per instance: resuming the same fragment after a pause skips onLazyLoad, while a new
     * instance loads again.
     */
    private boolean loaded = false;

    @Override
    public void onResume() {
        super.onResume();
        if (!loaded) {
            loaded = true;
            onLazyLoad();
        }
    }

    public void onLazyLoad() {
    }

    public void initData() {
    }
}
