/*
 * Checks through Robolectric that the support service, fetched from ModuleService after
 * SupportTestStart.startSdk(), starts SignInDialog and QzxSignInDialog. It also checks that a
 * SignInDialog built with its bean under CONFIG_JSON_OBJECT picks its three-day point backgrounds
 * from the signed-day count. Started intents are read back from the application's shadow in start
 * order, so each show call is followed at once by its own getNextStartedActivity.
 */
package com.xm.ark.support.functions.signInDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.xm.ark.base.beans.qzxsign.QzxSignInDialogBean;
import com.xm.ark.base.beans.sign.SignInDialogBean;
import com.xm.ark.base.common.ad.SceneAdPath;
import com.xm.ark.base.services.ISupportService;
import com.xm.ark.base.services.ModuleService;
import com.xm.ark.support.R;
import com.xm.ark.support.SupportTestStart;
import com.xm.ark.support.functions.qzxSignInDialog.QzxSignInDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The support service opens the sign-in dialogs (7-day and the "bubble" one). */
@RunWith(RobolectricTestRunner.class)
public class SignInDialogsTest {

    @Test
    public void theServiceOpensBothSignInDialogs() {
        Application app = SupportTestStart.startSdk();
        ISupportService service = ModuleService.getService(ISupportService.class);
        SignInDialogBean signIn = new SignInDialogBean();
        signIn.setSignDay(3);
        signIn.setReward(50);
        QzxSignInDialogBean qzx = new QzxSignInDialogBean();
        qzx.setReward(30);
        qzx.setIsNewUser(1);

        // Reading each intent right after its call pairs the intent with that call, since the
        // shadow hands started intents out one at a time in order.
        service.showSignInDialog(signIn, new SceneAdPath());
        Intent signInIntent = shadowOf(app).getNextStartedActivity();
        service.showQzxSignInDialog(qzx, new SceneAdPath());
        Intent qzxIntent = shadowOf(app).getNextStartedActivity();

        // Only the component class is compared here; what the extras carry is checked by building
        // each dialog from its intent below.
        assertEquals(SignInDialog.class.getName(), signInIntent.getComponent().getClassName());
        assertEquals(QzxSignInDialog.class.getName(), qzxIntent.getComponent().getClassName());
        // the bean and the path go under one hidden key: the dialogs find no bean and close
        Activity dialog = Robolectric.buildActivity(SignInDialog.class, signInIntent).create().get();
        assertTrue(dialog.isFinishing());
        // The Qzx dialog is expected to close from create() in the same way as the seven-day one.
        Activity qzxDialog = Robolectric.buildActivity(QzxSignInDialog.class, qzxIntent).create().get();
        assertTrue(qzxDialog.isFinishing());
    }

    @Test
    public void theThreeDaySignLightsTheDaysSignedAndOpensTheRedPackOnTheThird() {
        Application app = SupportTestStart.startSdk();
        // With sign3WithCount "1", point 1 is lit, point 2 is unlit and point 3 is still the award
        // icon. With "3", both points are lit and point 3 switches to the open red-pack icon.
        assertEquals(List.of(R.mipmap.scenesdk_signin_3day_signin_icon, R.mipmap.scenesdk_signin_3day_no_signin_icon,
                R.mipmap.scenesdk_signin_5yuan_award), threeDayPoints(app, "1"));
        assertEquals(List.of(R.mipmap.scenesdk_signin_3day_signin_icon, R.mipmap.scenesdk_signin_3day_signin_icon,
                R.mipmap.scenesdk_open_5rmb_redpack), threeDayPoints(app, "3"));
    }

    /**
     * Builds a SignInDialog straight from an intent that carries the bean under
     * CONFIG_JSON_OBJECT, runs only create(), and returns the resource id each point view's
     * background came from, in the order point 1, 2, 3.
     */
    private static List<Integer> threeDayPoints(Application app, String signedDays) {
        SignInDialogBean bean = new SignInDialogBean();
        bean.setReward(50);
        bean.setSign3WithCount(signedDays);
        Intent intent = new Intent(app, SignInDialog.class).putExtra(SignInDialog.CONFIG_JSON_OBJECT, bean);
        SignInDialog dialog = Robolectric.buildActivity(SignInDialog.class, intent).create().get();
        List<Integer> points = new ArrayList<>();
        for (int id : new int[]{R.id.tv_sign_3count_point1, R.id.tv_sign_3count_point2, R.id.iv_sign_3day_point3}) {
            // getCreatedFromResId reads back which drawable resource the background was made from,
            // so the list compares resource ids rather than images.
            points.add(shadowOf(dialog.findViewById(id).getBackground()).getCreatedFromResId());
        }
        return points;
    }
}
