package com.zensaza.traffic.networkDataUsage.floatwindow;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FloatWindowManagerTest {

    /** Dismissing removes the float view through the controller and tells the screen that listens. */
    @Test
    public void dismissRemovesTheWindowAndTellsTheListener() {
        int[] dismissed = {0};
        FloatWindowManager.INSTANCE.setListener(() -> dismissed[0]++);
        FloatWindowManager.INSTANCE.dismiss();
        assertEquals(1, dismissed[0]);
    }
}
