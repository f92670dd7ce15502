/*
 * Fragment base that inflates the layout resource from getLayoutId and keeps its root for view
 * lookups.
 */
package com.xm.wifi.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class BaseLayoutFragment extends AbstractFragment {

    protected View rootView;

    @SuppressWarnings("unchecked")
    public <T extends View> T findViewById(@IdRes int resId) {
        // Returns null before onCreateView has run. The cast is unchecked, so a wrong T fails with
        // ClassCastException where the caller assigns the result.
        if (rootView != null) {
            return (T) rootView.findViewById(resId);
        }
        return null;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootView = inflater.inflate(getLayoutId(), container, false);
        return rootView;
    }

    protected abstract int getLayoutId();

}
