/*
 * Robolectric tests for CourseSettingActivity's value rows. Each row opens a dialog fragment
 * tagged " " with a number field, a confirm button and a cancel button. The enter helper drives
 * one entry through that dialog, and text reads a shown value. Entry order matters, because
 * whether the second value is accepted depends on the first value already set. Both helpers read
 * the shared activity field, which each test sets before using them.
 */
package com.zensaza.traffic.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.xm.wifi.Screens;
import com.zensaza.traffic.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class CourseSettingActivityTest {

    /**
     * Set by the tests that use enter and text. The recreate test leaves it unset and uses its own
     * controller.
     */
    private CourseSettingActivity activity;

    /** Enters a value in the row's dialog; a refused value leaves the dialog open, and it is cancelled. */
    private void enter(int row, String value) {
        activity.findViewById(row).performClick();
        ShadowLooper.idleMainLooper();
        // The tag is " ". If the click opened no dialog, this is null and requireView throws.
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(" ");
        ((EditText) dialog.requireView().findViewById(R.id.et_traffic_num)).setText(value);
        dialog.requireView().findViewById(R.id.tv_confirm).performClick();
        ShadowLooper.idleMainLooper();
        // A dialog still added after confirm means the value was refused. Cancelling it stops the
        // next entry from finding this stale dialog under the same tag.
        if (dialog.isAdded()) {
            dialog.requireView().findViewById(R.id.tv_cancel).performClick();
            ShadowLooper.idleMainLooper();
        }
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The plan settings: values entered through the dialogs and the day picker, then saved with result 11. */
    @Test
    public void planSettingsAreEnteredAndSaved() throws Exception {
        activity = (CourseSettingActivity) Screens.start(new Intent(RuntimeEnvironment.getApplication(), CourseSettingActivity.class));

        enter(R.id.min_speed_layout, "10");
        // 4 is accepted because the first value, 10, was already set.
        enter(R.id.max_speed_layout, "4");
        enter(R.id.third_value_layout, "2");
        activity.findViewById(R.id.day_of_month_layout).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();

        assertEquals("10", text(R.id.tv_min_speed));
        assertEquals("4", text(R.id.tv_max_speed));
        assertEquals("2", text(R.id.tv_third_value));
        assertEquals(String.valueOf(Calendar.getInstance().get(Calendar.DAY_OF_MONTH)), text(R.id.tv_day_of_month));

        // Saving sets result code 11 and finishes the activity.
        activity.findViewById(R.id.save_button).performClick();
        assertEquals(11, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }

    /** A value dialog that the system makes again (as after a rotation) has lost its listener: it closes, no crash. */
    @Test
    public void valueDialogMadeAgainCloses() throws Exception {
        Screens.app();
        ActivityController<CourseSettingActivity> screen = Robolectric.buildActivity(CourseSettingActivity.class).setup();
        screen.get().findViewById(R.id.min_speed_layout).performClick();
        ShadowLooper.idleMainLooper();

        // recreate destroys and rebuilds the activity. The restored dialog has to close itself, so
        // nothing with the tag remains after idling.
        screen.recreate();
        ShadowLooper.idleMainLooper();
        assertNull(screen.get().getSupportFragmentManager().findFragmentByTag(" "));
    }

    /** The second value may not be set before the first, nor above it. */
    @Test
    public void secondValueMustNotExceedTheFirst() throws Exception {
        activity = (CourseSettingActivity) Screens.start(new Intent(RuntimeEnvironment.getApplication(), CourseSettingActivity.class));
        // The row's initial text, which both refused entries must leave unchanged.
        String before = text(R.id.tv_max_speed);

        // Refused because the first value is not set yet.
        enter(R.id.max_speed_layout, "4");
        assertEquals(before, text(R.id.tv_max_speed));

        enter(R.id.min_speed_layout, "10");
        // 12 is above 10 and refused. 10 then passes, so a value equal to the first is allowed.
        enter(R.id.max_speed_layout, "12");
        assertEquals(before, text(R.id.tv_max_speed));
        enter(R.id.max_speed_layout, "10");
        assertEquals("10", text(R.id.tv_max_speed));
    }
}
