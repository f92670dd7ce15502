/*
 * Collects a typed value in a full-width, bottom-anchored, cancelable dialog and returns the raw
 * text through OnSettingConfirmListener. Callers must call setData and setListener before the
 * dialog is shown, because onViewCreated closes it at once if no listener is set. After that
 * check, onViewCreated labels the title and unit by mode and prefills the input with the initial
 * value. Confirm passes non-empty text plus the mode to the listener without parsing or
 * dismissing, while cancel only dismisses. Clicks and lifecycle changes are reported to the
 * SensorsData tracking helpers.
 */
package com.zensaza.traffic.weight;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sensorsdata.analytics.android.sdk.autotrack.aop.FragmentTrackHelper;
import com.xm.ark.base.utils.toast.ToastUtils;
import com.zensaza.traffic.R;
import com.obraren.step_obraren.StringDecoder;

public class TrafficSettingDialog extends DialogFragment {
    private TextView cancelButton;
    private TextView confirmButton;
    private EditText inputEdit;
    private TextView titleText;
    private TextView unitText;

    /**
     * Chooses the labels in onViewCreated and is passed back unchanged in onConfirm.
     */
    private int mode;
    private float initialValue = 0.0f;
    private OnSettingConfirmListener listener;
    private Context context;
    private void initViews(View view) {
        cancelButton = view.findViewById(R.id.tv_cancel);
        confirmButton = view.findViewById(R.id.tv_confirm);
        inputEdit = view.findViewById(R.id.et_traffic_num);
        titleText = view.findViewById(R.id.tv_dialog_title_text);
        unitText = view.findViewById(R.id.tv_unit);
        confirmButton.setOnClickListener(v -> {
            // Empty input shows a toast and keeps the dialog open; any other text goes to the
            // listener unparsed.
            if (TextUtils.isEmpty(inputEdit.getText().toString())) {
                ToastUtils.showSingleToast(context,StringDecoder.decode(""));
            } else {
                // The dialog stays open after confirming, so closing it is up to the listener's
                // side.
                listener.onConfirm(inputEdit.getText().toString(), mode);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        cancelButton.setOnClickListener(v -> {
            dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    public void setData(int mode, float initialValue) {
        this.mode = mode;
        this.initialValue = initialValue;
    }

    public void setListener(OnSettingConfirmListener listener) {
        this.listener = listener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        context = inflater.getContext();
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Unlike the permission dialog, this one closes on back presses and outside taps.
        setCancelable(true);
        View view = inflater.inflate(R.layout.dialog_traffic_setting, container, false);
        Window dialogWindow = getDialog().getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // Anchors the dialog to the bottom edge and stretches it across the full width.
        lp.gravity = Gravity.BOTTOM;
        lp.width  = WindowManager.LayoutParams.MATCH_PARENT;
        dialogWindow.setAttributes(lp);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Sizing is reapplied once the dialog is showing: full width, with the height fitted to
        // content.
        getDialog().getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Without a listener there is nothing for confirm to call, so the dialog closes before any
        // views are bound.
        if (listener == null) {
            dismiss();
            return;
        }
        initViews(view);
        switch (mode) {
            // Mode 1 sets both the title and the unit, modes 3 and 4 set only the title, and any
            // other mode keeps the layout's own text.
            case 1:
                titleText.setText(StringDecoder.decode(""));
                unitText.setText(StringDecoder.decode(""));
                break;
            case 3:
                titleText.setText(StringDecoder.decode(""));
                break;
            case 4:
                titleText.setText(StringDecoder.decode(""));
                break;
            default:
                break;
        }
        String text = StringDecoder.decode("") + initialValue;
        // Disabling state saving stops a restored EditText from replacing the prefill with earlier
        // text.
        inputEdit.setSaveEnabled(false);
        // Float concatenation yields text such as "0.0" for the default value or "2.5" for 2.5f.
        inputEdit.setText(initialValue + "");
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden);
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
        FragmentTrackHelper.trackFragmentResume(this);
    }

    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }

    /**
     * Receives the raw input text and the mode passed to setData.
     */
    public interface OnSettingConfirmListener {
        void onConfirm(String value, int mode);
    }
}
