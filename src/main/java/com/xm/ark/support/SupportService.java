/*
 * Launches the support module's screens and dialogs on request. Each method builds an Intent for
 * one activity class and attaches its payload (a content string, a bean or a scene path) as
 * extras. It sets FLAG_ACTIVITY_NEW_TASK so the launch works from a non-activity context, then
 * starts the activity. Some launches go through AppUtils.startActivitySafely with the caller's
 * context; others start directly from the application returned by SdkBootstrap. Decisions about
 * reward dialogs and their auto-show timestamps are handed to the ExtraRewardController instance
 * bound to that application. The variants that take a JSON string parse it first and catch
 * JSONException, so a malformed string launches nothing.
 */
package com.xm.ark.support;

import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.xm.ark.adcore.core.SdkBootstrap;
import com.xm.ark.base.beans.AdModuleExcitationBean;
import com.xm.ark.base.beans.GeneralWinningDialogBean;
import com.xm.ark.base.beans.qzxsign.QzxSignInDialogBean;
import com.xm.ark.base.beans.sign.SignInDialogBean;
import com.xm.ark.base.common.ad.SceneAdPath;
import com.xm.ark.base.services.ISupportService;
import com.xm.ark.base.services.base.BaseModuleService;
import com.xm.ark.base.utils.device.AppUtils;
import com.xm.ark.support.functions.FunctionEntrance;
import com.xm.ark.support.functions.WinningDialog.GeneralWinningDialog;
import com.xm.ark.support.functions.WinningDialog.GeneralWinningDialog2;
import com.xm.ark.support.functions.extra_reward.controller.ExtraRewardController;
import com.xm.ark.support.functions.jddFirstDialog.JddFirstDialog;
import com.xm.ark.support.functions.qzxSignInDialog.QzxSignInDialog;
import com.xm.ark.support.functions.signInDialog.SignInDialog;
import com.xm.ark.support.functions.sign_fuli.SceneSdkSignFuliActivity;
import com.xm.ark.support.functions.withdraw.WithdrawActivity;
import com.xm.ark.support.functions.zjtxNewUserDialog.ZjtxNewUserDialog;
import com.xm.ark.support.functions.zjtxSignInDialog.ZjtxSignInDialog;
import com.xm.ark.support.views.others.AddCoinDialog;
import com.obraren.step_obraren.StringDecoder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能入口
 */
@Keep
public class SupportService extends BaseModuleService implements ISupportService {
    /**
     * 拉起通用弹窗
     *
     * @param context
     * @param style
     * @param content
     */
    @Override
    public void LaunchGeneralDialog(Context context, int style, String content, SceneAdPath scene) {
        // The target class is chosen by style: only a value of 2 selects GeneralWinningDialog2,
        // and every other value, including 0 or a negative number, falls back to
        // GeneralWinningDialog.
        Intent intent = new Intent();
        if (style == 2) {
            intent.setClass(context, GeneralWinningDialog2.class);
        } else {
            intent.setClass(context, GeneralWinningDialog.class);
        }
        // The content string and the scene path travel to the dialog as Intent extras, so the
        // receiving activity must read them under these same keys.
        intent.putExtra(StringDecoder.decode(""), content);
        intent.putExtra(StringDecoder.decode(""), scene);
        // NEW_TASK is required because the context may be an application or service context, and
        // starting an activity from a non-activity context without this flag throws at runtime on
        // Android.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        AppUtils.startActivitySafely(context, intent);
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    /**
     * 打开用户协议界面
     */
    @Override
    public void launchAgreementPage(Context context) {
        // The page and the way it is opened are decided entirely by FunctionEntrance; this method
        // only forwards the context.
        FunctionEntrance.launchAgreementPage(context);
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    /**
     * 打开隐私政策界面
     */
    @Override
    public void launchPolicyPage(Context context) {
        // Like launchAgreementPage, this only forwards the context to FunctionEntrance.
        FunctionEntrance.launchPolicyPage(context);
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

    /**
     * 拉起提现页面
     */
    @Override
    public void launchWithdrawActivity(Context context) {
        // No Intent is passed, so startActivityCommon creates an empty one and the withdraw screen
        // opens without extras.
        startActivityCommon(context, WithdrawActivity.class, null);
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    /**
     * 得到Activity 统一入口
     *
     * @param context
     * @param cls
     * @param intent
     */
    private void startActivityCommon(Context context, Class<?> cls, Intent intent) {
        // A null intent is replaced with a new one. A caller's intent keeps its extras, but its
        // target class is overwritten, and setFlags replaces every flag already on it rather than
        // adding to them, leaving only NEW_TASK.
        if (intent == null) {
            intent = new Intent();
        }
        intent.setClass(context, cls);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        AppUtils.startActivitySafely(context, intent);
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    /**
     * 额外奖励弹窗使用
     *
     * @param bean
     * @return 是否需要展示弹窗
     */
    @Override
    public boolean needShowPlayEndDialog(AdModuleExcitationBean bean) {
        // The controller is fetched with the application from SdkBootstrap rather than a caller
        // context, so every call reaches the same application-bound instance.
        boolean needShowPlayEndDialog = ExtraRewardController.getIns(SdkBootstrap.getApplication()).needShowPlayEndDialog(bean);
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return needShowPlayEndDialog;
    }

    /**
     * 打开加金币弹窗
     *
     * @param context
     * @param reward
     */
    @Override
    public void openAddCoinDialog(Context context, JSONObject reward) {
        // The reward JSON is passed through unchanged; AddCoinDialog.open decides how to read and
        // display it.
        AddCoinDialog.open(context, reward);
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    /**
     * 拉起 jdd 弹窗
     *
     * @param context
     * @param depositId
     * @param depositPrice
     * @param scene 场景
     */
    @Override
    public void openJddDialog(Context context, int depositId, long depositPrice, SceneAdPath scene) {
        // The deposit id, price and scene are forwarded unchanged to JddFirstDialog.open.
        JddFirstDialog.open(context, depositId, depositPrice, scene);
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    /**
     * 打开签到福利界面
     *
     * @param context
     */
    @Override
    public void openSignFuliActivity(Context context,Intent intent) {
        // The caller's intent carries its extras into the sign-in welfare screen, but
        // startActivityCommon resets its class and flags.
        startActivityCommon(context, SceneSdkSignFuliActivity.class,intent);
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    @Override
    public void recordLastAutoShowRewardDialogTime(String openListener) {
        // The listener tag is passed straight to the shared ExtraRewardController, which records
        // the last automatic reward-dialog time against it.
        ExtraRewardController.getIns(SdkBootstrap.getApplication()).recordLastAutoShowRewardDialogTime(openListener);
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    /**
     * 拉起通用弹窗
     */
    @Override
    public void showGeneralWinningDialog(String reward,@NonNull SceneAdPath path) {
        try {
            // A malformed reward string throws here, before any Intent exists, so nothing is
            // shown. A missing message key does not throw: optString yields an empty string, and
            // the dialog still opens with no message.
            JSONObject json = new JSONObject(reward);
            String rewardMsg = json.optString(StringDecoder.decode(""));
            // This starts from the application context with startActivity directly, which is why
            // the NEW_TASK flag below cannot be dropped.
            Intent intent = new Intent(SdkBootstrap.getApplication(), GeneralWinningDialog.class);
            intent.putExtra(StringDecoder.decode(""), rewardMsg);
            intent.putExtra(StringDecoder.decode(""), path);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            SdkBootstrap.getApplication().startActivity(intent);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }


    /**
     * 拉起通用弹窗
     *
     * @param generalWinningDialogBean
     */
    @Override
    public void showGeneralWinningDialogStyle2(GeneralWinningDialogBean generalWinningDialogBean,@NonNull SceneAdPath path) {
        // The whole bean is passed as one extra instead of a parsed message string, and the dialog
        // is always GeneralWinningDialog2 regardless of any style field in the bean.
        Intent intent = new Intent(SdkBootstrap.getApplication(), GeneralWinningDialog2.class);
        intent.putExtra(StringDecoder.decode(""), generalWinningDialogBean);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(StringDecoder.decode(""), path);
        SdkBootstrap.getApplication().startActivity(intent);
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    @Override
    public void showQzxSignInDialog(QzxSignInDialogBean qzxSignInDialogBean,SceneAdPath path) {
        // The sign-in bean and scene path are passed as extras to QzxSignInDialog, started from
        // the application context.
        Intent intent = new Intent(SdkBootstrap.getApplication(), QzxSignInDialog.class);
        intent.putExtra(StringDecoder.decode(""), qzxSignInDialogBean);
        intent.putExtra(StringDecoder.decode(""), path);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        SdkBootstrap.getApplication().startActivity(intent);
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    @Override
    public void showSignInDialog(String signinData,SceneAdPath path) {
        try {
            JSONObject jsonObject =new JSONObject(signinData);
            String tips = jsonObject.optString(StringDecoder.decode(""));
            // optInt returns 0 when the key is absent or not numeric. Only an explicit 1 selects
            // ZjtxSignInDialog; 0, 2 or a missing style all fall to SignInDialog.
            int style = jsonObject.optInt(StringDecoder.decode(""));
            if (style == 1){

                // Both branches send the same tips text and path under the same keys and differ
                // only in the target activity class.
                Intent intent = new Intent(SdkBootstrap.getApplication(), ZjtxSignInDialog.class);
                intent.putExtra(StringDecoder.decode(""), tips);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra(StringDecoder.decode(""), path);
                SdkBootstrap.getApplication().startActivity(intent);
            }else {

                Intent intent = new Intent(SdkBootstrap.getApplication(), SignInDialog.class);
                intent.putExtra(StringDecoder.decode(""), tips);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra(StringDecoder.decode(""), path);
                SdkBootstrap.getApplication().startActivity(intent);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    @Override    // 新用户弹窗
    public void showZjtxNewUserDialog(String extendDataJson) {
                // The extend-data JSON string is forwarded without being parsed here, so malformed
                // JSON does not stop the launch.
                Intent intent = new Intent();
                intent.setClass(SdkBootstrap.getApplication(), ZjtxNewUserDialog.class);
                intent.putExtra(StringDecoder.decode(""), extendDataJson);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                AppUtils.startActivitySafely(SdkBootstrap.getApplication(), intent);
                if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("code to eat roast chicken");
                }
    }

    @Override
    public void showGeneralWinningDialog(GeneralWinningDialogBean bean,@NonNull SceneAdPath path) {
        // This overload takes a ready bean instead of a JSON string, so there is no parsing step
        // and no JSONException path.
        Intent intent = new Intent(SdkBootstrap.getApplication(), GeneralWinningDialog.class);
        intent.putExtra(StringDecoder.decode(""), bean);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(StringDecoder.decode(""), path);
        SdkBootstrap.getApplication().startActivity(intent);
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }


    @Override
    public void showSignInDialog(SignInDialogBean signInDialogBean,SceneAdPath path) {
        // The bean-based sign-in overload always uses SignInDialog; only the string overload can
        // choose ZjtxSignInDialog.
        Intent intent = new Intent(SdkBootstrap.getApplication(), SignInDialog.class);
        intent.putExtra(StringDecoder.decode(""), signInDialogBean);
        intent.putExtra(StringDecoder.decode(""), path);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        SdkBootstrap.getApplication().startActivity(intent);
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

}
