/*
 * A bottom, full-width dialog for editing one traffic value. Its title text, and for one type its
 * unit text, depends on settingType. A listener must be set with setListener before the view is
 * created, or the dialog dismisses itself. onViewCreated then binds the views, sets the texts and
 * fills the edit field from trafficValue. Confirm passes the typed text and settingType back
 * unparsed, cancel dismisses, and the lifecycle overrides report to the fragment tracking helper.
 */
package com.zensaza.traffic.dialog;

import android.content.Context;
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
import com.quavafen.stepaward.base.utils.MainThreadToast;
import com.zensaza.traffic.R;
import com.obraren.step_obraren.StringDecoder;

public class TrafficSettingDialog extends DialogFragment {

    private Context context;
    private TrafficValueConfirmListener listener;
    private TextView titleText;
    private TextView unitText;
    private EditText trafficNumEdit;
    private TextView cancelButton;
    private TextView confirmButton;
    // 决定标题与单位文字：1、3、4
    private int settingType;
    /**
     * Prefills the edit field as float text, so the default 0 shows as "0.0".
     */
    private float trafficValue = 0;


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        context = inflater.getContext();
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
        setCancelable(true);
        View root = inflater.inflate(R.layout.dialog_traffic_setting, container, false);
        Window dialogWindow = getDialog().getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // Bottom gravity with MATCH_PARENT width anchors the dialog as a sheet along the lower
        // screen edge.
        lp.gravity =  Gravity.BOTTOM;
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        dialogWindow.setAttributes(lp);
        return root;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Re-applied on each start so the window keeps full width, with its height wrapping the
        // content.
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Without a listener, confirm would have nothing to call, so the dialog closes before any
        // view is wired.
        if (listener == null) {
            dismiss();
            return;
        }
        initViews(view);
        // Types 1, 3 and 4 each replace the title, and only type 1 also replaces the unit. Any
        // other value keeps the layout's default texts.
        switch (settingType) {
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
        }
        StringDecoder.decode("");
        String traffic = trafficValue + "";
        // Turning off saved state stops the EditText from restoring old input over the value set
        // next. Every recreation shows trafficValue again.
        trafficNumEdit.setSaveEnabled(false);
        // String concatenation of a float keeps a decimal point: 2.5f becomes "2.5" and 10f
        // becomes "10.0".
        trafficNumEdit.setText(trafficValue + "");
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

    private void initViews(View rootView) {
        cancelButton = rootView.findViewById(R.id.tv_cancel);
        confirmButton = rootView.findViewById(R.id.tv_confirm);
        trafficNumEdit = rootView.findViewById(R.id.et_traffic_num);
        titleText = rootView.findViewById(R.id.tv_dialog_title_text);
        unitText = rootView.findViewById(R.id.tv_unit);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // TextUtils.isEmpty treats null or zero-length text as empty. Spaces still count
                // as input and reach the listener.
                if (TextUtils.isEmpty(trafficNumEdit.getText().toString())) {
                    MainThreadToast.showToast(context, StringDecoder.decode(""));
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                // The value stays a string. Parsing it, and dismissing after confirm, are left to
                // the listener.
                listener.onConfirm(trafficNumEdit.getText().toString(), settingType);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }


    public void setListener(TrafficValueConfirmListener listener) {
        this.listener = listener;
    }

    public interface TrafficValueConfirmListener {

        /**
         * type echoes settingType, so a single listener can tell apart which setting was
         * confirmed.
         */
        void onConfirm(String value, int type);
    }
}
