/*
 * Base DialogFragment whose subclass supplies a ViewBinding: onCreateView inflates it and returns
 * its root, then onViewCreated calls the two setup hooks.
 */
package com.quavafen.stepaward.base.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.viewbinding.ViewBinding;

/**
 * 视图绑定的对话框基类：视图创建后依次 initView、initData
 */
public abstract class BaseFragmentDialog<VB extends ViewBinding> extends DialogFragment {

    protected VB binding;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // inflateBinding must return a non-null binding, since its root is read at once; binding
        // is assigned here, before either hook runs.
        binding = inflateBinding(inflater, container);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initView runs first and gets the saved state, so initData can rely on views that
        // initView has set up.
        initView(savedInstanceState);
        initData();
    }

    protected abstract VB inflateBinding(@NonNull LayoutInflater inflater, @Nullable ViewGroup container);

    protected abstract void initView(@Nullable Bundle savedInstanceState);

    protected abstract void initData();
}
