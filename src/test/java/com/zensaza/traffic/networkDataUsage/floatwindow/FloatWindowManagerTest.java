package com.zensaza.traffic.networkDataUsage.floatwindow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import com.quavafen.charge.module.networkDataUsage.floatwindow.FloatWindowController;
import com.zensaza.traffic.networkDataUsage.widgets.FloatWindowView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FloatWindowManagerTest {

    /**
     * The traffic tab's float button shows the float window (the tab itself stops before it binds its buttons, at its
     * hidden AppOps service): the float view is made with the controller as its touch listener, and the window service,
     * asked for under its hidden (empty) name, answers nothing, so no window is added. It is not made again until it
     * is dismissed, which tells the tab's listener.
     */
    @Test
    public void showMakesTheFloatViewAndStopsAtTheHiddenWindowService() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        int[] dismissed = {0};
        FloatWindowManager.INSTANCE.setListener(() -> dismissed[0]++);

        FloatWindowManager.INSTANCE.show(activity);
        View view = FloatWindowManager.INSTANCE.getFloatView();
        assertTrue(view instanceof FloatWindowView);
        assertSame(FloatWindowController.INSTANCE, shadowOf(view).getOnTouchListener());
        assertNull(view.getParent());

        FloatWindowManager.INSTANCE.show(activity);
        assertSame(view, FloatWindowManager.INSTANCE.getFloatView());
        FloatWindowManager.INSTANCE.dismiss();
        assertEquals(1, dismissed[0]);
    }
}
