/*
 * A bottom-anchored, full-width dialog where the user types a traffic number for one installed
 * app. The caller sets the app bean with setPackageBean and a callback with setListener before the
 * view is created. Without a bean the dialog dismisses itself at once. Otherwise onViewCreated
 * binds the views and shows the app's icon and label, read from its PackageInfo through the
 * PackageManager. The confirm button hands the raw text and the same bean back to the listener,
 * and each lifecycle override forwards its event to the fragment tracking helper.
 */
package com.zensaza.traffic.dialog;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.bumptech.glide.Glide;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sensorsdata.analytics.android.sdk.autotrack.aop.FragmentTrackHelper;
import com.quavafen.stepaward.base.utils.MainThreadToast;
import com.zensaza.traffic.R;
import com.zensaza.traffic.bean.ApplicationPackAgeBean;
import com.obraren.step_obraren.StringDecoder;

public class AppTrafficSetDialog extends DialogFragment {

    /**
     * Receives the confirm callback. It is set through setListener and read only when confirm is
     * tapped.
     */
    private AppTrafficConfirmListener listener;
    private ImageView appIcon;
    private TextView titleText;
    private EditText trafficNumEdit;
    private TextView cancelButton;
    private TextView confirmButton;
    //应用对象，信息等
    private ApplicationPackAgeBean packageBean;
    /**
     * Captured from the inflater in onCreateView and reused later for Glide, the PackageManager
     * and toasts.
     */
    private Context context;

    @Override
    public void onStart() {
        super.onStart();
        // Re-applied on every start, once the dialog window exists, so the window stays full width
        // with its height wrapping the content.
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        context = inflater.getContext();
        View root = inflater.inflate(R.layout.dialog_app_traffic_set, container, false);
        // A transparent background (colour 0) lets the layout's own shape show instead of the
        // default dialog frame.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
        setCancelable(true);
        Window dialogWindow = getDialog().getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // Gravity BOTTOM together with MATCH_PARENT width makes the dialog sit as a sheet along
        // the bottom edge.
        lp.gravity = Gravity.BOTTOM;
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        dialogWindow.setAttributes(lp);
        return root;
    }


    @Override
    @SensorsDataInstrumented
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Everything below needs the bean for the icon and label. Without it the dialog closes
        // before initViews runs, so the buttons never get listeners.
        if (packageBean == null) {
            dismiss();
            return;
        }
        initViews(view);
        // loadIcon returns a Drawable, and Glide places it into appIcon.
        Glide.with(context).load(packageBean.getPackageInfo().applicationInfo.loadIcon(context
                .getPackageManager())).into(appIcon);
        titleText.setText(packageBean.getPackageInfo().applicationInfo.loadLabel(context.getPackageManager()));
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


    private void initViews(View rootView){
        appIcon = rootView.findViewById(R.id.iv_app_img);
        titleText = rootView.findViewById(R.id.tv_title_text);
        trafficNumEdit = rootView.findViewById(R.id.et_traffic_num);
        cancelButton = rootView.findViewById(R.id.tv_cancel);
        confirmButton = rootView.findViewById(R.id.tv_confirm);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Only an exactly empty string is rejected, with a toast, and the dialog stays
                // open. Whitespace or non-numeric text goes to the listener unparsed.
                if(trafficNumEdit.getText().toString().equals("")){
                    MainThreadToast.showToast(context,StringDecoder.decode(""));
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                // Confirm does not dismiss the dialog. Closing it after a value is accepted is
                // left to the listener.
                listener.onConfirm( trafficNumEdit.getText().toString(),packageBean);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    public void setListener(AppTrafficConfirmListener listener) {
        this.listener = listener;
    }

    public void setPackageBean(ApplicationPackAgeBean packageBean) {
        this.packageBean = packageBean;
    }

    public interface AppTrafficConfirmListener {

        /**
         * traffic is the text exactly as typed. packageBean is the same object passed to
         * setPackageBean.
         */
        void onConfirm(String traffic, ApplicationPackAgeBean packageBean);
    }

}
