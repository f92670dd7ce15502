/*
 * Shows a non-cancelable privacy consent dialog with agree and disagree buttons, and reports each
 * step through PrivacyTracker under scene 5. showAuthorizeDialog or showWithCallbacks stores the
 * two callbacks, then shows the dialog. Agreeing does not finish at once: it opens
 * PrivacyAgreementAgainDialog with scene 6, and only that dialog's agree callback closes this one
 * and runs agreeAction. Disagreeing closes this dialog and runs disagreeAction directly.
 */
package com.xm.ark.privacyAgreement;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.View;

import androidx.annotation.NonNull;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.xm.ark.R;
import com.xm.ark.base.dialog.AnimationDialog;

/**
 * Description: 后台授权隐私政策与用户协议-弹框
 */

public class BackPrivacyAgreementAuthorizeDialog extends AnimationDialog {


    public BackPrivacyAgreementAuthorizeDialog(@NonNull Context context) {
        super(context);
    }
    /**
     * Convenience entry point; the activity serves as the dialog's context.
     */
    public static void showAuthorizeDialog(Activity activity, Runnable agreeAction, Runnable disagreeAction) {
        new BackPrivacyAgreementAuthorizeDialog(activity).showWithCallbacks(agreeAction, disagreeAction);
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

    @Override
    protected int getLayoutResource() {

        int layoutRes = R.layout.dialog_back_privacy_agreement_authorize_layout;
        if(67108864L > System.currentTimeMillis()){
            System.out.println("i will go to cinema but not a kfc");
        }
        return layoutRes;


    }

    @Override
    protected void init() {
        // Back presses and outside touches cannot close the dialog, so the user has to pick a
        // button.
        setCancelable(false);

        findViewById(R.id.agree).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Reports scene 5 with action 1 for agree; the disagree handler reports action 2.
                PrivacyTracker.trackAgreeClick(5, 1);

                // Scene 6 is not 2, so disagreeing in the second dialog runs disagreeAction and
                // then finishes all activities; that path never dismisses this dialog itself.
                PrivacyAgreementAgainDialog dialog = new PrivacyAgreementAgainDialog(v.getContext(), 6);
                dialog.showWithCallbacks(new Runnable() {
                    @Override
                    public void run() {
                        // dismissNoAnimation resolves to this outer dialog. Since the second
                        // dialog dismisses itself before calling this callback, agreeing there
                        // closes both dialogs.
                        dismissNoAnimation();
                        if (agreeAction != null) {
                            agreeAction.run();
                        }
                        if(67108864L > System.currentTimeMillis()){
                            System.out.println("i will go to cinema but not a kfc");
                        }
                    }
                }, new Runnable() {
                    @Override
                    public void run() {
                        if (disagreeAction != null) {
                            disagreeAction.run();
                        }
                        if(67108864L > System.currentTimeMillis()){
                            System.out.println("i will go to cinema but not a kfc");
                        }
                    }
                });
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                if(67108864L > System.currentTimeMillis()){
                    System.out.println("i will go to cinema but not a kfc");
                }
            }
        });
        findViewById(R.id.disagree).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                PrivacyTracker.trackAgreeClick(5, 2);

                dismissNoAnimation();
                if (disagreeAction != null) {
                    disagreeAction.run();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                if(67108864L > System.currentTimeMillis()){
                    System.out.println("i will go to cinema but not a kfc");
                }
            }
        });

    }

    private Runnable agreeAction;
    private Runnable disagreeAction;

    /**
     * The click handlers read these fields when a button is clicked, so they must be set before
     * the user can click. Either callback may be null, and a null callback is simply skipped.
     */
    public void showWithCallbacks(Runnable agreeAction, Runnable disagreeAction) {
        this.agreeAction = agreeAction;
        this.disagreeAction = disagreeAction;
        show();
        PrivacyTracker.trackStep(5);
        if(67108864L > System.currentTimeMillis()){
            System.out.println("i will go to cinema but not a kfc");
        }

    }
}
