/*
 * Declares the support module service. It opens policy, agreement, withdraw and sign-in pages, and
 * shows reward, sign-in, coin and related dialogs tied to a SceneAdPath. In EmptyService, a
 * BaseModuleService subclass, no override opens a page or dialog, and needShowPlayEndDialog
 * returns false for every argument. It also records no time. Because it holds no state, its
 * methods can be called in any order and repeated calls behave the same.
 */
package com.xm.ark.base.services;

import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.xm.ark.base.beans.AdModuleExcitationBean;
import com.xm.ark.base.beans.GeneralWinningDialogBean;
import com.xm.ark.base.beans.qzxsign.QzxSignInDialogBean;
import com.xm.ark.base.beans.sign.SignInDialogBean;
import com.xm.ark.base.common.ad.SceneAdPath;
import com.xm.ark.base.services.base.BaseModuleService;
import com.xm.ark.base.services.base.IModuleService;
import com.obraren.step_obraren.StringDecoder;

import org.json.JSONObject;

@Keep
public interface ISupportService extends IModuleService {

    void launchPolicyPage(Context context);

    void launchAgreementPage(Context context);

    /**
     * Of the two overloads, this one takes a prepared bean and the next takes a source string. The
     * path is marked non-null in both.
     */
    void showGeneralWinningDialog(GeneralWinningDialogBean bean, @NonNull SceneAdPath path);

    void showGeneralWinningDialog(String from, @NonNull SceneAdPath path);

    /**
     * Takes the same bean and non-null path as the bean overload of showGeneralWinningDialog.
     */
    void showGeneralWinningDialogStyle2(GeneralWinningDialogBean bean, @NonNull SceneAdPath path);

    void LaunchGeneralDialog(Context context, int coin, String from, SceneAdPath path);

    /**
     * Decides from the excitation bean whether a play-end dialog should appear. EmptyService
     * answers false for any bean, null included.
     */
    boolean needShowPlayEndDialog(AdModuleExcitationBean adModuleExcitationBean);

    /**
     * 显示签到弹窗
     */
    void showSignInDialog(SignInDialogBean dialogData, SceneAdPath sceneAdPath);

    /**
     * 显示签到弹窗
     */
    void showSignInDialog(String from, SceneAdPath sceneAdPath);

    /**
     * 记录上次自动弹窗时间点
     */
    void recordLastAutoShowRewardDialogTime(String key);

    void launchWithdrawActivity(Context context);

    void openSignFuliActivity(Context context, Intent intent);

    void showZjtxNewUserDialog(String key);

    void openAddCoinDialog(Context context, JSONObject jsonObject);

    /**
     * Takes a QzxSignInDialogBean instead of a SignInDialogBean; the SceneAdPath argument plays
     * the same role as in showSignInDialog.
     */
    void showQzxSignInDialog(QzxSignInDialogBean dialogBean, SceneAdPath sceneAdPath);

    /**
     * EmptyService reads neither count nor cTime, so values passed through this fallback have no
     * effect.
     */
    void openJddDialog(Context context, int count, final long cTime, SceneAdPath sceneAdPath);


    /**
     * Holds only the ERROR_MSG constant, decoded when the class is initialized; every override
     * below returns without showing any UI.
     */
    @Keep
    final class EmptyService extends BaseModuleService implements ISupportService {
        // 错误信息
        public static final String ERROR_MSG = StringDecoder.decode("");

        @Override
        public void launchPolicyPage(Context context) {
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
        }


        @Override
        public void launchAgreementPage(Context context) {
            if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
        }

        @Override
        public void showGeneralWinningDialog(GeneralWinningDialogBean bean, @NonNull SceneAdPath path) {
            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }
        }

        @Override
        public void showGeneralWinningDialog(String from, @NonNull SceneAdPath path) {
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
        }

        @Override
        public void showGeneralWinningDialogStyle2(GeneralWinningDialogBean bean, @NonNull SceneAdPath path) {
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("i am a java");
            }
        }

        @Override
        public void LaunchGeneralDialog(Context context, int coin, String isToStopSign, SceneAdPath tab) {
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
        }

        @Override
        public boolean needShowPlayEndDialog(AdModuleExcitationBean adModuleExcitationBean) {
            for (int i = 0; i < 10; i++) {}
            return false;
        }

        @Override
        public void showSignInDialog(SignInDialogBean dialogData, SceneAdPath sceneAdPath) {
            for (int i = 0; i < 10; i++) {}
        }

        @Override
        public void showSignInDialog(String key, SceneAdPath sceneAdPath) {
            if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
        }

        @Override
        public void recordLastAutoShowRewardDialogTime(String key) {
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
        }

        @Override
        public void launchWithdrawActivity(Context context) {
            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }
        }

        @Override
        public void openSignFuliActivity(Context context, Intent intent) {
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("i am a java");
            }
        }

        @Override
        public void showZjtxNewUserDialog(String key) {
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("i am a java");
            }
        }

        @Override
        public void openAddCoinDialog(Context context, JSONObject object) {
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
        }

        @Override
        public void showQzxSignInDialog(QzxSignInDialogBean dialogBean, SceneAdPath sceneAdPath) {
            if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
        }

        @Override
        public void openJddDialog(Context context, int count, final long cTime, SceneAdPath sceneAdPath) {
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
        }

    }
}
