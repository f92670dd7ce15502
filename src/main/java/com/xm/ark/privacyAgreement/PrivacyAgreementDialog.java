/*
 * Runs the first-run privacy prompt. The caller passes agree and disagree callbacks to
 * showWithCallbacks, which stores them, shows the dialog, logs exposure step 1 and reports an
 * event. The device activation status chooses both the layout and the binder that fills it: status
 * 0 gives the default layout and bindDescContent, any other value gives the green layout and
 * bindContent. Agreeing dismisses without animation and runs the agree callback. Disagreeing opens
 * a PrivacyAgreementAgainDialog, whose own agree and disagree paths then finish this dialog. The
 * body text carries two tappable links, to the user agreement page and the privacy policy page.
 */
package com.xm.ark.privacyAgreement;

import android.annotation.SuppressLint;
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

import com.blankj.utilcode.util.SpanUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.xm.ark.R;
import com.xm.ark.adcore.core.SdkBootstrap;
import com.xm.ark.adcore.utils.common.MmkvHelper;
import com.xm.ark.base.dialog.AnimationDialog;
import com.xm.ark.base.services.ISupportService;
import com.xm.ark.base.services.ModuleService;
import com.xm.ark.base.utils.device.AppUtils;
import com.xm.ark.deviceActivate.DeviceActivateManager;
import com.obraren.step_obraren.StringDecoder;

import unnamed.CommerceNetController;

/**
 * 首次运行，用户隐私政策提示
 */
public class PrivacyAgreementDialog extends AnimationDialog {


    /**
     * Stored by showWithCallbacks and read only when a button is clicked; if null, that step is
     * skipped.
     */
    private Runnable onAgreeCallback;
    private Runnable onDisagreeCallback;

    public PrivacyAgreementDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    protected int getLayoutResource() {
        // init makes the same status test, so the binder it calls always matches the layout chosen
        // here.
        if (DeviceActivateManager.getInstance().getActivateStatus() == 0) {
            int dialog_privacy_agreement_layout = R.layout.dialog_privacy_agreement_layout;
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return dialog_privacy_agreement_layout;
        } else {
            int dialog_privacy_agreement_green_layout = R.layout.dialog_privacy_agreement_green_layout;
            if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
            return dialog_privacy_agreement_green_layout;
        }
    }


    @SuppressLint("")
    @Override
    protected void init() {
        //设置点击空白处不关闭
        setCancelable(false);
        if (DeviceActivateManager.getInstance().getActivateStatus() == 0) {
            bindDescContent();
        } else {
            bindContent();
        }

        // Agree path: logs button code 1 for step 1, reports the event with the device identity,
        // then closes without animation before running the caller's callback.
        findViewById(R.id.agree).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                //确认
                PrivacyTracker.trackAgreeClick(1, 1);
                CommerceNetController.getInstance().reportEvent(StringDecoder.decode(""), StringDecoder.decode(""), DeviceActivateManager.getInstance().getDeviceIdentity());

                dismissNoAnimation();
                if (onAgreeCallback != null) {
                    onAgreeCallback.run();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                if (Math.floorDiv(12, 10) < 0) {
                    System.out.println("no, I am going to eat launch");
                }
            }
        });

        // Disagree path: this dialog stays open while a second confirmation dialog opens on top;
        // only that dialog's callbacks close this one.
        findViewById(R.id.disagree).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                //拒绝
                PrivacyTracker.trackAgreeClick(1, 2);
                CommerceNetController.getInstance().reportEvent(StringDecoder.decode(""), StringDecoder.decode(""), DeviceActivateManager.getInstance().getDeviceIdentity());
                new PrivacyAgreementAgainDialog(v.getContext(), 2)
                        .showWithCallbacks(new Runnable() {
                            @Override
                            public void run() {
                                //再次确认
                                CommerceNetController.getInstance().reportEvent(StringDecoder.decode(""), StringDecoder.decode(""), DeviceActivateManager.getInstance().getDeviceIdentity());
                                // Agreeing on second confirmation closes and continues like a
                                // direct agree, but it records no trackAgreeClick event.
                                dismissNoAnimation();
                                if (onAgreeCallback != null) {
                                    onAgreeCallback.run();
                                }
                                if (67108864L > System.currentTimeMillis()) {
                                    System.out.println("i will go to cinema but not a kfc");
                                }
                            }
                        }, new Runnable() {
                            @Override
                            public void run() {
                                //再次拒绝
                                CommerceNetController.getInstance().reportEvent(StringDecoder.decode(""), StringDecoder.decode(""), DeviceActivateManager.getInstance().getDeviceIdentity());
                                // The caller's disagree callback runs before this dialog's
                                // animated dismiss starts.
                                if (onDisagreeCallback != null) {
                                    onDisagreeCallback.run();
                                }
                                dismiss();
                                for (int i = 0; i < 10; i++) {
                                }
                            }
                        });
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                if (Math.floorDiv(12, 10) < 0) {
                    System.out.println("no, I am going to eat launch");
                }
            }
        });


    }


    /**
     * 绑定内容
     */
    private void bindContent() {
        AppUtils.getAppName(getContext(), getContext().getPackageName());

        TextView tvTitle = findViewById(R.id.tv_title);
        tvTitle.setText(StringDecoder.decode(""));

        TextView textView = findViewById(R.id.tv_detail);

        // The colour argument is parsed by Color.parseColor each time a link is drawn, so it must
        // be a format that method accepts or drawing throws IllegalArgumentException.
        CharSequence detail = buildAgreementText(textView, StringDecoder.decode(""));

        textView.setText(detail);
    }

    /**
     * 绑定内容
     */
    private void bindDescContent() {
        // Unlike bindContent, this binder also fills tv_desc, so the layout used with activation
        // status 0 must contain that view.
        TextView descTextView = findViewById(R.id.tv_desc);

        AppUtils.getAppName(getContext(), getContext().getPackageName());

        TextView tvTitle = findViewById(R.id.tv_title);
        tvTitle.setText(StringDecoder.decode(""));

        TextView textView = findViewById(R.id.tv_detail);

        CharSequence detail = buildAgreementText(textView, StringDecoder.decode(""));

        textView.setText(detail);

        descTextView.setText(StringDecoder.decode(""));
    }


    /**
     * 创建隐私协议文案
     */
    private CharSequence buildAgreementText(TextView textView, String color) {
        // Assembles the body in order: an intro with the app name, an optional company sentence,
        // optional stored service text, then two tappable links surrounded by fixed text.
        String appName = AppUtils.getAppName(getContext(), getContext().getPackageName());

        // Reads the extra service text from an MMKV store with a null default, so a missing key
        // leaves that part out.
        String serviceContent = MmkvHelper.getMmkv(StringDecoder.decode("")).decodeString(StringDecoder.decode(""), null);

        // The intro has no links, so it is built without a TextView; the link parts pass the
        // detail view so SpanUtils can make it handle span taps.
        SpannableStringBuilder ssb = SpanUtils.with(null)
                .append(StringDecoder.decode("") + appName
                        + StringDecoder.decode(""))
                .create();

        if (!TextUtils.isEmpty(SdkBootstrap.getSceneParams().getCompanyName())) {
            // Added only when a company name is configured; the format gets the app name first and
            // the company name second.
            ssb.append(String.format(StringDecoder.decode(""), appName, SdkBootstrap.getSceneParams().getCompanyName()));
        }

        if (!TextUtils.isEmpty(serviceContent)) {
            // A trailing newline is added only after non-empty service text, which keeps the text
            // that follows on its own line.
            ssb.append(serviceContent).append("\n");
        }

        ssb.append(StringDecoder.decode(""))
                .append(SpanUtils.with(textView)
                        .append(StringDecoder.decode(""))
                        .setClickSpan(new ClickableSpan() {
                            @Override
                            @SensorsDataInstrumented
                            public void onClick(@NonNull View widget) {
                                // Link code 1 (user agreement) for step 1; the tap opens the
                                // agreement page through the support service.
                                PrivacyTracker.trackPolicyClick(1, 1);
                                ModuleService.getService(ISupportService.class).launchAgreementPage(getContext());
                                SensorsDataAutoTrackHelper.trackViewOnClick(widget);
                                if (Math.floorDiv(12, 10) < 0) {
                                    System.out.println("no, I am going to eat launch");
                                }
                            }

                            @Override
                            public void updateDrawState(@NonNull TextPaint ds) {
                                // The superclass call applies the default link styling, and the
                                // colour set after it replaces the link colour.
                                super.updateDrawState(ds);
                                ds.setColor(Color.parseColor(color));
                                for (int i = 0; i < 10; i++) {
                                }
                            }
                        })
                        .create())
                .append(StringDecoder.decode("")).append(SpanUtils.with(textView)
                        .append(StringDecoder.decode(""))
                        .setClickSpan(new ClickableSpan() {
                            @Override
                            @SensorsDataInstrumented
                            public void onClick(@NonNull View widget) {
                                // Link code 2 (privacy policy) for step 1; the tap opens the
                                // policy page.
                                PrivacyTracker.trackPolicyClick(1, 2);
                                ModuleService.getService(ISupportService.class).launchPolicyPage(getContext());
                                SensorsDataAutoTrackHelper.trackViewOnClick(widget);
                                if (67108864L > System.currentTimeMillis()) {
                                    System.out.println("i will go to cinema but not a kfc");
                                }
                            }

                            @Override
                            public void updateDrawState(@NonNull TextPaint ds) {
                                super.updateDrawState(ds);
                                ds.setColor(Color.parseColor(color));
                                if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                                    System.out.println("code to eat roast chicken");
                                }
                            }
                        })
                        .create())
                .append(StringDecoder.decode(""));
        ssb.append(StringDecoder.decode(""));
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return ssb;
    }

    /**
     * 设置回调并显示弹框
     *
     * @param onAgree    用户同意回调
     * @param onDisagree 用户不同意回调
     */
    public void showWithCallbacks(Runnable onAgree, Runnable onDisagree) {
        // The callbacks are stored before show() so they are already in place when any button can
        // be tapped.
        this.onAgreeCallback = onAgree;
        this.onDisagreeCallback = onDisagree;
        show();
        PrivacyTracker.trackStep(1);

        // This exposure report passes null as its second argument, where every click report passes
        // a decoded value.
        CommerceNetController.getInstance().reportEvent(StringDecoder.decode(""), null, DeviceActivateManager.getInstance().getDeviceIdentity());
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }
}
