/*
 * Opens the reward dialog through the support service and checks the started activity's class. It
 * then builds GeneralWinningDialog from intents that carry the bean under CONFIG_JSON_OBJECT and
 * presses its buttons. Each test starts the SDK first. The shown behaviours are: a tip toast from
 * the double button with no ad, the more button closing the dialog, the more button's delayed
 * appearance, and closing on a show-ad event.
 */
package com.xm.ark.support.functions.WinningDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import com.xm.ark.base.beans.GeneralWinningDialogBean;
import com.xm.ark.base.beans.sign.SignInShowAdBean;
import com.xm.ark.base.common.ad.SceneAdPath;
import com.xm.ark.base.services.ISupportService;
import com.xm.ark.base.services.ModuleService;
import com.xm.ark.support.R;
import com.xm.ark.support.SupportTestStart;
import com.xm.ark.support.functions.signInDialog.event.SignInShowAdEvent;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

/** The SDK's support service opens the reward dialog; its double button without an ad tells so, "more" closes. */
@RunWith(RobolectricTestRunner.class)
public class GeneralWinningDialogTest {

    @Test
    public void theServiceOpensTheRewardDialogAndItsButtonsAnswer() {
        Application app = SupportTestStart.startSdk();
        GeneralWinningDialogBean bean = new GeneralWinningDialogBean();
        bean.setReward(88);
        bean.setMultiple("2");
        bean.setIsShowDoubleBtn(1);
        bean.setIsShowMoreBtn(1);
        // The more button's click is checked below with this jump type.
        bean.setMoreBtnJumpType(-1);
        bean.setPosition("1");

        ModuleService.getService(ISupportService.class).showGeneralWinningDialog(bean, new SceneAdPath("home", "sign"));
        // The service starts an activity rather than showing a window, so the captured intent is
        // read back.
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(GeneralWinningDialog.class.getName(), opened.getComponent().getClassName());
        // the bean and the path go under one hidden key: the path stays, the dialog finds no bean and closes
        assertTrue(Robolectric.buildActivity(GeneralWinningDialog.class, opened).create().get().isFinishing());

        // Putting the bean directly under CONFIG_JSON_OBJECT gives the dialog what it needs to
        // stay open.
        Intent withBean = new Intent(app, GeneralWinningDialog.class).putExtra(GeneralWinningDialog.CONFIG_JSON_OBJECT, bean);
        GeneralWinningDialog dialog = Robolectric.buildActivity(GeneralWinningDialog.class, withBean).create().get();
        assertFalse(dialog.isFinishing());
        // With no ad loaded, the double button shows the no-ad tip as a toast.
        dialog.findViewById(R.id.sceneAdSd_double_btn).performClick();
        assertEquals(app.getString(R.string.sceneadsdk_winning_dialog_no_ad_tip), ShadowToast.getTextOfLatestToast());
        // With jump type -1, the more button finishes the page.
        dialog.findViewById(R.id.sceneAdSd_more_btn).performClick();
        assertTrue(dialog.isFinishing());
    }

    @Test
    public void theMoreButtonShowsOnlyAfterItsDelay() {
        Application app = SupportTestStart.startSdk();
        GeneralWinningDialogBean bean = new GeneralWinningDialogBean();
        bean.setMultiple("2");
        bean.setIsShowMoreBtn(1);
        // The more button waits 3000 ms before it shows.
        bean.setDelayDisplayMoreBtnTime(3000);
        Intent withBean = new Intent(app, GeneralWinningDialog.class).putExtra(GeneralWinningDialog.CONFIG_JSON_OBJECT, bean);
        GeneralWinningDialog dialog = Robolectric.buildActivity(GeneralWinningDialog.class, withBean).create().get();
        View more = dialog.findViewById(R.id.sceneAdSd_more_btn);

        assertEquals(View.GONE, more.getVisibility());
        // At 2900 ms the 3000 ms delay has not passed, so the button is still gone.
        ShadowLooper.idleMainLooper(2900, TimeUnit.MILLISECONDS);
        assertEquals(View.GONE, more.getVisibility());
        // 2900 + 200 = 3100 ms passes the delay, so the button is now visible.
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        assertEquals(View.VISIBLE, more.getVisibility());
    }

    @Test
    public void aShowAdAnswerWithoutALoadedCloseAdClosesTheDialog() {
        Application app = SupportTestStart.startSdk();
        GeneralWinningDialogBean bean = new GeneralWinningDialogBean();
        bean.setMultiple("2");
        Intent withBean = new Intent(app, GeneralWinningDialog.class).putExtra(GeneralWinningDialog.CONFIG_JSON_OBJECT, bean);
        GeneralWinningDialog dialog = Robolectric.buildActivity(GeneralWinningDialog.class, withBean).create().get();
        SignInShowAdBean answer = new SignInShowAdBean();
        answer.setIsShow(1);

        // The check follows the post with no looper idling, so the dialog must handle the event
        // and finish during the post itself.
        EventBus.getDefault().post(new SignInShowAdEvent(1, answer));
        assertTrue(dialog.isFinishing());
    }
}
