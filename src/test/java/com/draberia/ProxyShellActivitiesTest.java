package com.draberia;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.draberia.server.ctsexpos.huyimagicoapath.qrdgrc2.Ozkaac2Activity;
import com.draberia.server.ctsexpos.huyimagicoapath.slgayx23.Riiepx23Activity;
import com.draberia.server.ctsexpos.huyimagicoapath.sneoah7.Pyoudh7Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ProxyShellActivitiesTest {

    /** The proxy's class name is hidden, so no proxy is found and each shell finishes as soon as it is created. */
    @Test
    public void shellsWithoutAProxyFinishAtOnce() {
        for (Class<? extends Activity> shell : java.util.List.of(Ozkaac2Activity.class, Riiepx23Activity.class, Pyoudh7Activity.class)) {
            Activity activity = Robolectric.buildActivity(shell).create().get();
            assertTrue(shell.getSimpleName(), activity.isFinishing());
        }
    }
}
