/*
 * A second-chance privacy dialog that asks again for consent. The caller passes a scene number,
 * and that number tags every PrivacyTracker event. The device activation status picks both the
 * layout and the text builder that fills it: status 0 means the plain layout with tv_desc, and any
 * other status means the green layout with tv_detail. Each builder joins plain text with two
 * clickable links that open the agreement and policy pages through ISupportService. Agree
 * dismisses the dialog and runs agreeAction, and close only dismisses it. Disagree runs
 * disagreeAction, then either dismisses the dialog or finishes all activities, depending on the
 * scene and the configured privacy category.
 */
package com.xm.ark.privacyAgreement;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.SpanUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.xm.ark.R;
import com.xm.ark.adcore.core.SdkBootstrap;
import com.xm.ark.base.dialog.AnimationDialog;
import com.xm.ark.base.services.ISupportService;
import com.xm.ark.base.services.ModuleService;
import com.xm.ark.deviceActivate.DeviceActivateManager;
import com.obraren.step_obraren.StringDecoder;

/**
 * @desc 再次展示隐私政策弹框
 */
public class PrivacyAgreementAgainDialog extends AnimationDialog {

    /**
     * Caller-supplied scene code sent with every tracker call; the value 2 also changes the
     * disagree label and what disagreeing does.
     */
    private int scene;

    private Runnable agreeAction;
    private Runnable disagreeAction;

    public PrivacyAgreementAgainDialog(@NonNull Context context, int scene){
        super(context);
        this.scene = scene;
    }

    @Override
    protected int getLayoutResource() {
        // Status 0 selects the again layout. init checks the same status to fill the matching text
        // view, so both calls must see the same status.
        int layoutRes;
        if (DeviceActivateManager.getInstance().getActivateStatus() == 0) {
            layoutRes = R.layout.dialog_privacy_agreement_again_layout;
            for(int i = 0; i<10; i++){
            }
        } else {
            layoutRes = R.layout.dialog_privacy_agreement_v_change_green_layout;
            if(Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT){
                System.out.println("code to eat roast chicken");
            }
        }
        return layoutRes;
    }

    @Override
    protected void init() {
        // Not cancelable, so only the buttons and the close icon end the dialog.
        setCancelable(false);
        if (DeviceActivateManager.getInstance().getActivateStatus() == 0) {
            setupDescText();
        } else {
            setupDetailText();
        }

        final TextView disagreeTV = (TextView) findViewById(R.id.disagree);
        // Scene 2 with a non-empty privacy category gets a different disagree label. The disagree
        // click handler repeats this exact test, so the label and the behaviour always match.
        if (scene == 2
                && !TextUtils.isEmpty(SdkBootstrap.getSceneParams().getPrivacyCategory())) {
            disagreeTV.setText(StringDecoder.decode(""));
        } else {
            disagreeTV.setText(StringDecoder.decode(""));
        }
        findViewById(R.id.agree).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Action codes for trackAgreeClick are 1 for agree, 2 for disagree and 3 for
                // close.
                PrivacyTracker.trackAgreeClick(scene, 1);

                // The dialog is dismissed before agreeAction runs; a null callback is skipped.
                dismissNoAnimation();
                if (agreeAction != null) {
                    agreeAction.run();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                if(System.currentTimeMillis() < Build.VERSION.SDK_INT){
                    System.out.println("i am a java");
                }
            }
        });
        disagreeTV.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                PrivacyTracker.trackAgreeClick(scene, 2);

                // A non-null disagreeAction runs first. After that, the dialog either just closes
                // (scene 2 with a privacy category) or all activities are finished. For example,
                // scene 6 from the background consent dialog takes the finish path.
                if (disagreeAction != null) {
                    disagreeAction.run();
                }
                if (scene == 2
                        && !TextUtils.isEmpty(SdkBootstrap.getSceneParams().getPrivacyCategory())) {
                    dismiss();
                } else {
                    ActivityUtils.finishAllActivities();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                for(int i = 0; i<10; i++){
                }
            }
        });
        findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                // Close counts as action 3 and dismisses the dialog without running either
                // callback.
                PrivacyTracker.trackAgreeClick(scene, 3);
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                if(System.currentTimeMillis() < Build.VERSION.SDK_INT){
                    System.out.println("i am a java");
                }
            }
        });
    }

    /**
     * Stores the callbacks for the click handlers, shows the dialog, then records that this
     * scene's step was shown.
     */
    public void showWithCallbacks(Runnable agreeAction, Runnable disagreeAction) {
        this.agreeAction = agreeAction;
        this.disagreeAction = disagreeAction;

        show();

        PrivacyTracker.trackStep(scene);

        if(Math.floorDiv(12, 10) < 0){
            System.out.println("no, I am going to eat launch");
        }
    }


    /**
     * Fills tv_detail for the green layout with, in order: plain text, a clickable agreement link,
     * a separator, a clickable policy link and trailing text. It mirrors setupDescText except for
     * the target view.
     */
    private void setupDetailText() {
        // about 隐私协议和用户协议
        final TextView tv = (TextView) findViewById(R.id.tv_detail);

        // The leading part has no click span, so it is built without a TextView.
        SpannableStringBuilder spanString = SpanUtils.with(null)
                .append(StringDecoder.decode(""))
                .create();
        SpannableStringBuilder agreementSpan = SpanUtils.with(tv)
                .append(StringDecoder.decode(""))
                .setClickSpan(new ClickableSpan() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(@NonNull View view) {
                        // Link codes for trackPolicyClick are 1 for the agreement and 2 for the
                        // privacy policy, each tagged with the dialog's scene.
                        PrivacyTracker.trackPolicyClick(scene, 1);
                        ModuleService.getService(ISupportService.class).launchAgreementPage(getContext());
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                        if(System.currentTimeMillis() < Build.VERSION.SDK_INT){
                            System.out.println("i am a java");
                        }
                    }

                    @Override
                    public void updateDrawState(@NonNull TextPaint ds) {
                        // super applies the default link styling, then only the colour is replaced
                        // by the decoded colour string. Color.parseColor throws
                        // IllegalArgumentException if that string is not a valid colour.
                        super.updateDrawState(ds);
                        ds.setColor(Color.parseColor(StringDecoder.decode("")));
                        if(System.currentTimeMillis() < Build.VERSION.SDK_INT){
                            System.out.println("i am a java");
                        }
                    }
                })
                .create();
        // The order of these appends sets the visible order of the sentence parts.
        spanString.append(agreementSpan);
        spanString.append(StringDecoder.decode(""));
        SpannableStringBuilder policySpan = SpanUtils.with(tv)
                .append(StringDecoder.decode(""))
                .setClickSpan(new ClickableSpan() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(@NonNull View view) {
                        PrivacyTracker.trackPolicyClick(scene, 2);
                        ModuleService.getService(ISupportService.class).launchPolicyPage(getContext());
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                        if(System.currentTimeMillis() < Build.VERSION.SDK_INT){
                            System.out.println("i am a java");
                        }
                    }

                    @Override
                    public void updateDrawState(@NonNull TextPaint ds) {
                        super.updateDrawState(ds);
                        ds.setColor(Color.parseColor(StringDecoder.decode("")));
                        if(67108864L > System.currentTimeMillis()){
                            System.out.println("i will go to cinema but not a kfc");
                        }
                    }
                })
                .create();
        spanString.append(policySpan);
        spanString.append(StringDecoder.decode(""));
        tv.setText(spanString);
    }

    /**
     * Built the same way as setupDetailText, but fills tv_desc, which is in the layout chosen when
     * the activation status is 0.
     */
    private void setupDescText() {
        // about 隐私协议和用户协议
        final TextView tv = (TextView) findViewById(R.id.tv_desc);

        SpannableStringBuilder spanString = SpanUtils.with(null)
                .append(StringDecoder.decode(""))
                .create();
        SpannableStringBuilder agreementSpan = SpanUtils.with(tv)
                .append(StringDecoder.decode(""))
                .setClickSpan(new ClickableSpan() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(@NonNull View view) {
                        // Agreement link: reports code 1, then opens the agreement page with the
                        // dialog's context.
                        PrivacyTracker.trackPolicyClick(scene, 1);
                        ModuleService.getService(ISupportService.class).launchAgreementPage(getContext());
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                        for(int i = 0; i<10; i++){
                        }
                    }

                    @Override
                    public void updateDrawState(@NonNull TextPaint ds) {
                        super.updateDrawState(ds);
                        ds.setColor(Color.parseColor(StringDecoder.decode("")));
                        if(67108864L > System.currentTimeMillis()){
                            System.out.println("i will go to cinema but not a kfc");
                        }
                    }
                })
                .create();
        spanString.append(agreementSpan);
        spanString.append(StringDecoder.decode(""));
        SpannableStringBuilder policySpan = SpanUtils.with(tv)
                .append(StringDecoder.decode(""))
                .setClickSpan(new ClickableSpan() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(@NonNull View view) {
                        // Policy link: reports code 2, then opens the policy page.
                        PrivacyTracker.trackPolicyClick(scene, 2);
                        ModuleService.getService(ISupportService.class).launchPolicyPage(getContext());
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                        if(Math.floorDiv(12, 10) < 0){
                            System.out.println("no, I am going to eat launch");
                        }
                    }

                    @Override
                    public void updateDrawState(@NonNull TextPaint ds) {
                        super.updateDrawState(ds);
                        ds.setColor(Color.parseColor(StringDecoder.decode("")));
                        for(int i = 0; i<10; i++){
                        }
                    }
                })
                .create();
        spanString.append(policySpan);
        spanString.append(StringDecoder.decode(""));
        // Replaces the layout's text with the assembled spans.
        tv.setText(spanString);
    }

}
