/*
 * Base class for full-screen, frameless dialog fragments that close when their root view is
 * tapped. A subclass layout must contain a ViewGroup with id fl_dialog_root, which onViewCreated
 * wires to the tap handler. Each lifecycle and visibility override calls the superclass first and
 * then forwards to the Sensors Data fragment tracker.
 */
package com.xm.ark.support.functions.widget;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.autotrack.aop.FragmentTrackHelper;
import com.xm.ark.support.R;

public abstract class BaseDialog extends DialogFragment {

    private boolean cancelOnTouchOutside;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // STYLE_NO_FRAME with Theme_NoTitleBar removes the dialog frame and title, so the layout
        // draws all of its own background.
        setStyle(STYLE_NO_FRAME, android.R.style.Theme_NoTitleBar);
        // This is reset to true on every onCreate, so a subclass must call setCancelOnTouchOutside
        // after super.onCreate for its choice to last.
        cancelOnTouchOutside = true;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // findViewById returns null if the layout has no fl_dialog_root, and the next line would
        // then throw a NullPointerException.
        ViewGroup rootView = view.findViewById(R.id.fl_dialog_root);
        rootView.setOnClickListener(v -> onRootClick(v));
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    private void onRootClick(View v) {
        // Both settings must allow it: setCancelable(false) keeps the dialog open even when
        // outside-tap cancelling is on. The click is tracked in either case.
        if (isCancelable() && cancelOnTouchOutside) {
            dismiss();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    protected void setCancelOnTouchOutside(boolean cancelable) {
        this.cancelOnTouchOutside = cancelable;
    }

    /**
     * Sets the window background to transparent colour 0 so shapes such as rounded corners drawn
     * in the layout show through. Call it only after the dialog exists, for example from
     * onViewCreated; before that getDialog() returns null.
     */
    protected void setCornerBkgEnable() {
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    public void onPause() {
        super.onPause();
        FragmentTrackHelper.trackFragmentPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        FragmentTrackHelper.trackFragmentResume(this);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }
}
