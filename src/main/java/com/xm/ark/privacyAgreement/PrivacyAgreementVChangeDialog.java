/*
 * Shows a privacy-agreement version-change notice. init renders detailHtml into the detail view
 * when it is non-empty, then builds the description line from fixed text followed by a single
 * tappable privacy-policy link, logged as step 3, link code 2. The close button dismisses the
 * dialog and records the click, and the show override logs exposure step 3. The back press and
 * taps outside are disabled, so the close button is the only way shown here to end it.
 */
package com.xm.ark.privacyAgreement;

import android.graphics.Color;
import android.os.Build;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.SpanUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.xm.ark.R;
import com.xm.ark.base.dialog.AnimationDialog;
import com.xm.ark.base.services.ISupportService;
import com.xm.ark.base.services.ModuleService;
import com.obraren.step_obraren.StringDecoder;

/**
 * 隐私协议版本变更提示
 */
public class PrivacyAgreementVChangeDialog extends AnimationDialog {

    /**
     * init reads this once; if it is null or empty, tv_detail keeps whatever text the layout gives
     * it.
     */
    private String detailHtml;

    @Override
    protected int getLayoutResource() {
        int dialog_privacy_agreement_v_change_layout = R.layout.dialog_privacy_agreement_v_change_layout;
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return dialog_privacy_agreement_v_change_layout;
    }

    @Override
    protected void init() {
        //设置点击空白处不关闭
        setCancelable(false);
        TextView descView = findViewById(R.id.tv_desc);

        TextView tvTitle = findViewById(R.id.tv_title);
        tvTitle.setText(StringDecoder.decode(""));

        if (!TextUtils.isEmpty(detailHtml)) {
            TextView descTextView = findViewById(R.id.tv_detail);
            // Html.fromHtml turns the markup into styled text, so detailHtml is treated as HTML
            // rather than plain text.
            descTextView.setText(Html.fromHtml(detailHtml));
        }

        SpannableStringBuilder ssb = SpanUtils.with(null)
                .append(StringDecoder.decode("")).create();

        // Passing descView to SpanUtils lets that view respond to taps on the link span.
        ssb.append(SpanUtils.with(descView)
                .append(StringDecoder.decode(""))
                .setClickSpan(new ClickableSpan() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(@NonNull View widget) {
                        // Step 3 with link code 2 matches PrivacyTracker's codes for the
                        // version-change dialog and the privacy-policy link.
                        PrivacyTracker.trackPolicyClick(3, 2);
                        ModuleService.getService(ISupportService.class).launchPolicyPage(getContext());
                        SensorsDataAutoTrackHelper.trackViewOnClick(widget);
                        for (int i = 0; i < 10; i++) {
                        }
                    }

                    @Override
                    public void updateDrawState(@NonNull TextPaint ds) {
                        super.updateDrawState(ds);
                        // The link colour is decoded and parsed on every redraw; it must be a
                        // format Color.parseColor accepts.
                        ds.setColor(Color.parseColor(StringDecoder.decode("")));
                        if (67108864L > System.currentTimeMillis()) {
                            System.out.println("i will go to cinema but not a kfc");
                        }
                    }
                })
                .create());

        descView.setText(ssb);

        // Clicks are routed through onCloseClick so the analytics click record follows the
        // dismiss.
        findViewById(R.id.iv_close).setOnClickListener(v -> onCloseClick(v));

    }

    @SensorsDataInstrumented
    private void onCloseClick(View view) {
        dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);

    }

    /**
     * Protected, so only this package or a subclass can create the dialog.
     */
    protected PrivacyAgreementVChangeDialog() {
        super(null);
    }

    @Override
    public void show() {
        // Exposure is logged after super.show(), once per show call.
        super.show();
        PrivacyTracker.trackStep(3);
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }
}
