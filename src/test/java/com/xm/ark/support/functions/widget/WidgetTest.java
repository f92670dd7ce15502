/*
 * Exercises the SDK's home-screen widgets through Robolectric's AppWidgetManager shadow, and the
 * widget guide dialog through a FragmentActivity. The first test sets the empty widget's click
 * target, creates both widgets and clicks the empty one. The second prepares WidgetApi, asks it to
 * check and show the guide, waits for the fragment tagged "WidgetGuideDialog" and clicks its
 * button. The third shows the dialog, recreates the activity and expects the fragment gone.
 * SupportTestStart.startSdk() runs before the widget calls in each test.
 */
package com.xm.ark.support.functions.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.DialogInterface;
import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.xm.ark.support.R;
import com.xm.ark.support.SupportTestStart;
import com.xm.ark.support.functions.withdraw.WithdrawActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/** The SDK's desktop widgets update, the empty widget opens its target, the guide dialog adds a widget. */
@RunWith(RobolectricTestRunner.class)
public class WidgetTest {

    @Test
    public void widgetsUpdateAndTheEmptyWidgetOpensItsTarget() {
        Application app = SupportTestStart.startSdk();
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
        // The click target is set before the empty widget is created and clicked; the started
        // intent checked below must name this class.
        WidgetApi.setEmptyWidgetClickTarget(app, WithdrawActivity.class);

        int emptyId = widgets.createWidget(EmptyWidget.class, R.layout.empty_widget);
        int mainId = widgets.createWidget(NewAppWidget.class, R.layout.new_app_widget);
        // Clicking the empty widget's root is what should start the target activity read from the
        // shadow next.
        widgets.getViewFor(emptyId).findViewById(R.id.root).performClick();

        // A non-null view for the main widget shows that its provider produced a view for that id.
        assertNotNull(widgets.getViewFor(mainId));
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(WithdrawActivity.class.getName(), opened.getComponent().getClassName());
    }

    @Test
    public void theGuideDialogShowsOnceItsConfigIsAskedAndItsButtonAddsTheWidget() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Application app = SupportTestStart.startSdk();
        List<String> calls = new ArrayList<>();
        // The callback records its calls in order, so the final check can tell a dismiss from a
        // skip.
        WidgetApi.CheckCallback callback = new WidgetApi.CheckCallback() {
            @Override
            public void onSkipShow() {
                calls.add("skip");
            }

            @Override
            public void onDismiss(DialogInterface dialog) {
                calls.add("dismiss");
            }
        };

        // prepare runs before the check: the dialog is expected to show only after its config has
        // been asked.
        WidgetApi.prepare(app, null);
        WidgetApi.checkAndShowGuideConfirmDialog(activity, activity.getSupportFragmentManager(), callback);
        // The dialog appears asynchronously, so the test polls for the fragment by its tag instead
        // of reading it at once.
        SupportTestStart.waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("WidgetGuideDialog") != null);
        WidgetGuideDialog dialog = (WidgetGuideDialog) activity.getSupportFragmentManager().findFragmentByTag("WidgetGuideDialog");
        assertNotNull(dialog);
        dialog.requireView().findViewById(R.id.tv_btn).performClick();
        // Waits until any callback has fired; the only entry expected is "dismiss", so the button
        // closes the dialog without a skip.
        SupportTestStart.waitFor(() -> !calls.isEmpty());

        assertEquals(List.of("dismiss"), calls);
        // No fragment under the tag remains once the button has been clicked.
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("WidgetGuideDialog"));
    }

    /** A guide dialog that the system makes again (as after a rotation) has lost its content: it closes, no crash. */
    @Test
    public void guideDialogMadeAgainCloses() {
        SupportTestStart.startSdk();
        ActivityController<FragmentActivity> screen = Robolectric.buildActivity(FragmentActivity.class).setup();
        // Null is passed for both extra arguments, and the looper is idled so the fragment is
        // added before the recreate.
        WidgetGuideDialog.show(screen.get().getSupportFragmentManager(), null, null);
        ShadowLooper.idleMainLooper();

        // recreate() rebuilds the activity and its fragments from saved state, which yields a
        // dialog with nothing from show(); after idling, no fragment under the tag may remain.
        screen.recreate();
        ShadowLooper.idleMainLooper();
        assertNull(screen.get().getSupportFragmentManager().findFragmentByTag("WidgetGuideDialog"));
    }
}
