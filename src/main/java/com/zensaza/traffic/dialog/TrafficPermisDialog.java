/*
 * A centred dialog that can't be cancelled, explaining a permission that the traffic features use.
 * It has two looks, chosen by deleteMode. onViewCreated binds the views and then sets the matching
 * background image and bottom text. Outside delete mode, the open button checks an AppOps
 * operation for this app's uid and package. When that operation is not allowed, it starts an
 * intent built from a decoded action before dismissing. The close button only dismisses, and the
 * lifecycle overrides report each event to the fragment tracking helper.
 */
package com.zensaza.traffic.dialog;

import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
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
    private ImageView bgImage, closeButton;
    private TextView openButton;
    private TextView bottomText;

    private Context context;
    /**
     * false by default. When true, it selects the delete-style background and skips the permission
     * check when open is tapped.
     */
    private boolean deleteMode;

    @Override
    public void onStart() {
        super.onStart();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        context = inflater.getContext();
        View root = inflater.inflate(R.layout.dialog_traffic_permission, container, false);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
        // Blocks back-press and outside taps, so only the two buttons can close this dialog.
        setCancelable(false);
        Window dialogWindow = getDialog().getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.gravity = Gravity.CENTER;
        dialogWindow.setAttributes(lp);
        return root;
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
        // Must run after initViews, because both background methods write to bgImage and
        // bottomText.
        if (deleteMode) {
            showDeleteBackground();
        } else {
            showAppBackground();
        }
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
        bgImage = rootView.findViewById(R.id.iv_bg_img);
        openButton = rootView.findViewById(R.id.tv_to_open);
        closeButton = rootView.findViewById(R.id.iv_close);
        bottomText = rootView.findViewById(R.id.tv_bottom_text);
        openButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // 仅在非删除模式下检查授权，未授权时打开授权页面
                boolean allow = true;
                // The AppOps check is gated on API 19 (KITKAT). On older devices, or in delete
                // mode, allow stays true and nothing is launched.
                if (!deleteMode && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    AppOpsManager appOps = (AppOpsManager) context.getSystemService(StringDecoder.decode(""));
                    // checkOpNoThrow returns a mode instead of throwing. Any result other than
                    // MODE_ALLOWED counts as not allowed.
                    int mode = appOps.checkOpNoThrow(StringDecoder.decode(""), android.os.Process.myUid(), ContextUtil.getPackageName());
                    allow = mode == AppOpsManager.MODE_ALLOWED;
                }
                if (!allow) {
                    Intent intent = new Intent(StringDecoder.decode(""));
                    // Request code 10 tags this launch. The dialog is dismissed right after,
                    // whether or not the intent was started.
                    startActivityForResult(intent, 10);
                }
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

    }

    /**
     * Public, but it writes to views bound in initViews. Call it only after onViewCreated has run,
     * or those fields are still null.
     */
    public void showAppBackground() {
        bgImage.setImageResource(R.drawable.icon_traffic_permis_app_bg);
        bottomText.setText(StringDecoder.decode(""));
    }

    /**
     * The delete-style variant, with the same precondition that initViews has already bound
     * bgImage and bottomText.
     */
    public void showDeleteBackground() {
        bgImage.setImageResource(R.drawable.icon_traffic_permiss_del_bg);
        bottomText.setText(StringDecoder.decode(""));
    }

}
