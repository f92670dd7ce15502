/*
 * Checks that a freshly built ARouterShellActivity reports a font scale of exactly 1.0 the first
 * time its resources are read, once the font-scale helper's cached values are cleared.
 */
package com.xm.wifi.activity;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

import unnamed.FontScaleHelper;

@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {

    @Test
    public void aScreenGetsItsTargetFontScaleOnTheFirstLook() throws Exception {
        ARouterShellActivity activity = Robolectric.buildActivity(ARouterShellActivity.class).get();
        // as in a fresh process, the helper has read no scale yet
        for (String name : new String[]{"targetScale", "rawFontScale"}) {
            Field field = FontScaleHelper.class.getDeclaredField(name);
            field.setAccessible(true);
            // Both fields are reset on the shared singleton before the activity's resources are
            // read, so that read is the helper's first.
            field.setFloat(FontScaleHelper.getInstance(), -1);
        }

        // A zero delta makes this an exact comparison.
        assertEquals(1.0f, activity.getResources().getConfiguration().fontScale, 0f);
    }
}
