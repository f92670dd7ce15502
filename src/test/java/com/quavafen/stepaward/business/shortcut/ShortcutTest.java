package com.quavafen.stepaward.business.shortcut;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.os.Parcel;

import androidx.core.content.pm.ShortcutManagerCompat;

import com.xm.wifi.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.UserStateChecker;

@RunWith(RobolectricTestRunner.class)
public class ShortcutTest {

    /**
     * A shortcut's intent, marshalled as the system hands it to the page it opens, gives its parcel back there. The
     * shortcuts themselves open a page whose class name is hidden (empty), so none is published and a widget gets no
     * pending intent: the jobs stop at that name.
     */
    @Test
    public void aShortcutIntentGivesItsParcelBack() throws Exception {
        Application app = Screens.app();
        ShortcutParcel sent = new ShortcutParcel(ShortcutType.SHORTCUT_WIFI, "wifi", "/wifi/page", "tab", 4);
        Intent intent = new Intent().putExtra(ShortcutHelper.PARCEL_EXTRA_KEY, sent);
        Parcel parcel = Parcel.obtain();
        intent.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Intent delivered = Intent.CREATOR.createFromParcel(parcel);
        delivered.setExtrasClassLoader(ShortcutParcel.class.getClassLoader());

        ShortcutParcel read = ShortcutHelper.getParcel(delivered);
        assertEquals(ShortcutType.SHORTCUT_WIFI, read.getType());
        assertEquals("wifi", read.getName());
        assertEquals("/wifi/page", read.getJumpPath());
        assertEquals(4, read.getConfigId());
        assertNull(ShortcutHelper.getParcel(new Intent()));

        UserStateChecker.setWinningIdea("idea");
        ShortcutRegistry.publishShortcuts(app);
        assertTrue(ShortcutManagerCompat.getDynamicShortcuts(app).isEmpty());
        assertNull(ShortcutHelper.createPendingIntent(app, sent));
    }
}
