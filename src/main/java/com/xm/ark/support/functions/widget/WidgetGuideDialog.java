/*
 * Shows a dialog that invites the user to add a home-screen widget and records the choice. show()
 * turns a Builder into an immutable DialogBean, keeps the caller's callback as the dismiss
 * listener and shows the fragment. onViewCreated fills the layout from the bean and wires two
 * buttons: the OK button reports a statistic, asks AppWidgetUtils to add the widget shortcut and
 * dismisses, and the close button only dismisses. Every dismissal goes through onDismiss, which
 * logs, saves the prompt-shown flag in WidgetSpUtil if the checkbox is ticked, and then calls the
 * callback.
 */
package com.xm.ark.support.functions.widget;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.xm.ark.statistics.StatisticsReporter;
import com.xm.ark.support.R;
import com.obraren.step_obraren.StringDecoder;

public class WidgetGuideDialog extends BaseDialog {

    /**
     * Set only by show(); the fields are not saved in a Bundle, so a fragment recreated by the
     * framework has null here and dismisses itself in onViewCreated.
     */
    private DialogBean dialogBean;
    private DialogInterface.OnDismissListener dismissListener;
    /**
     * Assigned in onViewCreated; stays null if the view was never created, which onDismiss checks
     * for.
     */
    private CheckBox checkBox;
    /**
     * A null builder gives a bean with image 0 and null texts, so the layout's own image and texts
     * stay in place.
     */
    public static void show(FragmentManager manager, Builder builder, WidgetApi.CheckCallback checkCallback) {
        WidgetGuideDialog dialog = new WidgetGuideDialog();
        dialog.dialogBean = builder == null ? new DialogBean() : builder.build();
        dialog.dismissListener = checkCallback;
        dialog.show(manager, WidgetGuideDialog.class.getSimpleName());
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        setCornerBkgEnable();
        return inflater.inflate(R.layout.dialog_widget_guide, container, false);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // The base dismissal runs first; the flag write and the callback come after it.
        super.onDismiss(dialog);
        Logger.logEvent(NewAppWidget.TAG, StringDecoder.decode(""));
        // Only a ticked checkbox saves the prompt-shown flag; closing without ticking leaves it
        // unwritten.
        if (checkBox != null && checkBox.isChecked()) {
            Logger.logEvent(NewAppWidget.TAG, StringDecoder.decode(""));
            WidgetSpUtil.getInstance(getContext()).setPromptShown();
        }
        // Called after the flag is written, so a callback that reads WidgetSpUtil already sees the
        // new value.
        if (dismissListener != null){
            dismissListener.onDismiss(dialog);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // With no bean there is nothing to bind, so the dialog closes at once.
        if (dialogBean == null) {
            dismiss();
            return;
        }

        // A clickable content view consumes touches on itself, so they are not passed to the views
        // beneath it.
        view.findViewById(R.id.content_view).setClickable(true);

        int imgRes = dialogBean.getImgRes();
        // The default 0, or any negative value, keeps the image set in the layout.
        if (imgRes > 0) {
            ((ImageView) view.findViewById(R.id.iv_img)).setImageResource(imgRes);
        }
        checkBox = view.findViewById(R.id.checkbox);

        TextView okBtn = view.findViewById(R.id.tv_btn);

        // Null or empty bean texts keep whatever text the layout defines for each view.
        setTextIfNotEmpty(dialogBean.getTitle(), view.findViewById(R.id.tv_title));
        setTextIfNotEmpty(dialogBean.getDesc(), view.findViewById(R.id.tv_desc));
        setTextIfNotEmpty(dialogBean.getBtnText(), okBtn);
        setTextIfNotEmpty(dialogBean.getCheckBoxText(), checkBox);

        okBtn.setOnClickListener(this::onRootClick);
        view.findViewById(R.id.iv_close).setOnClickListener(this::closeDialog);
    }

    /**
     * TextUtils.isEmpty is true for both null and "", so a missing field never clears the view's
     * existing text.
     */
    private void setTextIfNotEmpty(String text, TextView textView) {
        if (!TextUtils.isEmpty(text)) {
            textView.setText(text);
        }
    }

    @SensorsDataInstrumented
    private void onRootClick(View v) {
        // Order: report the statistic, request the widget shortcut with the view's context, then
        // dismiss, which runs onDismiss and the callback.
        StatisticsReporter.getInstance(getContext()).reportPair(StringDecoder.decode(""),StringDecoder.decode(""));
        AppWidgetUtils.addAppWidgetShortCuts(v.getContext());
        dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @SensorsDataInstrumented
    private void closeDialog(View v) {
        dismiss();
        // The click is passed to the SensorsData helper after dismiss(), as in onRootClick.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Fields left unset stay 0 or null. Each setter returns this so calls can be chained.
     */
    public static final class Builder {
        private int imgRes;
        private String title;
        private String desc;
        private String btnText;
        private String checkBoxText;

        /**
         * Copies the current values, so setter calls made after build() do not change a bean that
         * was already built.
         */
        public DialogBean build() {
            return new DialogBean(this);
        }

        public Builder setBtnText(String btnText) {
            this.btnText = btnText;
            return this;
        }

        public Builder setCheckBoxText(String checkBoxText) {
            this.checkBoxText = checkBoxText;
            return this;
        }

        public Builder setDesc(String desc) {
            this.desc = desc;
            return this;
        }

        public Builder setImgRes(int imgRes) {
            this.imgRes = imgRes;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }
    }

    /**
     * Callers can only read values: both constructors are private, so a bean comes from show() or
     * Builder.build().
     */
    public static class DialogBean {
        private int imgRes = 0;
        private String title = null;
        private String desc = null;
        private String btnText = null;
        private String checkBoxText = null;

        public String getBtnText() {
            return btnText;
        }

        public String getCheckBoxText() {
            return checkBoxText;
        }

        public String getDesc() {
            return desc;
        }

        public int getImgRes() {
            return imgRes;
        }

        public String getTitle() {
            return title;
        }

        /**
         * Used by show() when no builder is given; every field keeps its default.
         */
        private DialogBean() {
        }

        private DialogBean(Builder s) {
            imgRes = s.imgRes;
            title = s.title;
            desc = s.desc;
            btnText = s.btnText;
            checkBoxText = s.checkBoxText;
        }
    }
}
