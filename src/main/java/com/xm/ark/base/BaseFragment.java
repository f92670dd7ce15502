/*
 * Base fragment that inflates the layout id a subclass returns. In onViewCreated it runs initView
 * before initData and then sets mIsInitData. findViewById searches only this fragment's root view,
 * and onBackPressed lets the host offer a back press, which is declined by default.
 */
package com.xm.ark.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

/**
 * A fragment of the SDK: inflates its layout, then finds its views and loads its data.
 */
public abstract class BaseFragment extends Fragment {

    private View rootView;
    /**
     * Set to true once initView and initData have run; this class never clears it.
     */
    protected boolean mIsInitData;

    protected abstract int getLayoutId();

    protected abstract void initView();

    protected abstract void initData();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the view to the container
        // itself.
        rootView = inflater.inflate(getLayoutId(), container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        initData();
        mIsInitData = true;
    }

    public View findViewById(int id) {
        // Gives null before onCreateView has inflated the root.
        return rootView != null ? rootView.findViewById(id) : null;
    }

    /**
     * @return whether the fragment handled the back press
     */
    public boolean onBackPressed() {
        return false;
    }
}
