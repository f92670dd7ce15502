/*
 * Shows a centred, non-cancelable dialog with one of two looks, chosen by deletedMode when the
 * view is created. In normal mode, the open button checks an app-op for this app's uid and
 * package, and starts an activity for result with request code 10 if the op is not allowed. In
 * deleted mode, the open button only closes the dialog. Both buttons dismiss, and clicks and
 * lifecycle changes are reported to the SensorsData tracking helpers.
 */
package com.zensaza.traffic.weight;

import android.app.Activity;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Process;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sensorsdata.analytics.android.sdk.autotrack.aop.FragmentTrackHelper;
import com.umeng.socialize.utils.ContextUtil;
import com.zensaza.traffic.R;
import com.obraren.step_obraren.StringDecoder;

public class TrafficPermisDialog extends DialogFragment {
    private ImageView bgImage;
    private TextView openButton;
    private ImageView closeButton;
    private TextView bottomText;
    private Context context;
    /**
     * onViewCreated and every open-button click read this flag, so setDeletedMode must be called
     * before the view is created for the look to match.
     */
    private boolean deletedMode = false;
    private Activity hostActivity;

    public void setDeletedMode(boolean deletedMode) {
        this.deletedMode = deletedMode;
    }

    public TrafficPermisDialog() {
    }

    /**
     * Keeps the given activity; the no-argument constructor is still needed so the framework can
     * recreate the fragment.
     */
    public TrafficPermisDialog(Activity currentActivity) {
        this.hostActivity=currentActivity;
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
        // Both styles write to views bound in initViews, so that call has to come first.
        if (deletedMode) {
            showDeletedStyle();
        } else {
            showNormalStyle();
        }
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    private void initViews(View view) {
        bgImage = view.findViewById(R.id.iv_bg_img);
        openButton = view.findViewById(R.id.tv_to_open);
        closeButton = view.findViewById(R.id.iv_close);
        bottomText = view.findViewById(R.id.tv_bottom_text);
        openButton.setOnClickListener(v -> {
            // In deleted mode the permission check is skipped and the button just dismisses.
            if (!deletedMode) {
                // 未授予用量统计权限时跳转到设置页
                if (Build.VERSION.SDK_INT >= 19&&((AppOpsManager) context.getSystemService(StringDecoder.decode(""))).checkOpNoThrow(StringDecoder.decode(""),
                        Process.myUid(), ContextUtil.getPackageName()) != AppOpsManager.MODE_ALLOWED) {
                    // Reached only on API 19 or later when checkOpNoThrow returns anything but
                    // MODE_ALLOWED. That call returns a mode instead of throwing, and it uses the
                    // context stored in onCreateView.
                    Intent intent = new Intent(StringDecoder.decode(""));
                    startActivityForResult(intent, 10);
                }
            }
            // Runs whether or not the activity was started, so the dialog is already gone when the
            // user returns.
            dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        closeButton.setOnClickListener(v -> {
            dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    public void showNormalStyle() {
        bgImage.setImageResource(R.mipmap.icon_traffic_permis_app_bg);
        bottomText.setText(StringDecoder.decode(""));
    }

    public void showDeletedStyle() {
        bgImage.setImageResource(R.mipmap.icon_traffic_permiss_del_bg);
        bottomText.setText(StringDecoder.decode(""));
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Kept for the open-button check, which can only run after the view exists.
        context = inflater.getContext();
        View view = inflater.inflate(R.layout.dialog_traffic_permission, container, false);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Back presses and outside taps do not close it; only the two buttons do.
        setCancelable(false);
        Window dialogWindow = getDialog().getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.gravity = Gravity.CENTER;
        dialogWindow.setAttributes(lp);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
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
}
