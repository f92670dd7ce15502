package com.obraren.tool.statistics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.SharedPreferences;
import android.os.Environment;
import android.preference.PreferenceManager;

import com.obraren.tool.statistics.internal.crashreport.CrashHandler;
import com.xm.wifi.Screens;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class CrashReportTest {

    private final Thread.UncaughtExceptionHandler jvmHandler = Thread.getDefaultUncaughtExceptionHandler();

    /** The handler that the start installs ends the process on a crash: the tests after this one get the JVM's back. */
    @After
    public void restoreTheJvmHandler() {
        Thread.setDefaultUncaughtExceptionHandler(jvmHandler);
    }

    /**
     * The crash handler that the start installs writes a crash file, and the next start reports what waits in the
     * crash folder. Hidden strings stop parts of it: the file's name parts are empty, so the file lands beside the
     * folder (the test moves it in, where the named parts would put it), and the properties writer's charset name is
     * empty, so the file stays empty. Turning the setting off some time after the start (a collection ran) gives back
     * the former handler.
     */
    @Test
    public void aCrashIsWrittenAndReportedOnTheNextStart() throws Exception {
        Application app = Screens.app();
        Thread.UncaughtExceptionHandler former = (thread, error) -> { };
        Thread.setDefaultUncaughtExceptionHandler(former);
        CrashReportSetup.start(app);
        assertSame(CrashHandler.getInstance(), Thread.getDefaultUncaughtExceptionHandler());

        // the setting's key is hidden (empty)
        System.gc();
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(app);
        settings.edit().putBoolean("", false).commit();
        assertSame(former, Thread.getDefaultUncaughtExceptionHandler());
        settings.edit().putBoolean("", true).commit();

        CrashHandler.getInstance().reportException(new IllegalStateException("step counter broke"));
        File folder = Environment.getExternalStorageDirectory();
        File[] written = folder.getParentFile().listFiles((dir, name) -> name.startsWith(folder.getName()) && !name.equals(folder.getName()));
        assertEquals(1, written.length);

        // a crash file in the app's files folder (where the reports were looked for) is not a pending report
        assertTrue(new File(app.getFilesDir(), "old-crash").createNewFile());
        CrashReportSetup.start(app);
        assertEquals(0, ShadowToast.shownToastCount());

        assertTrue(written[0].renameTo(new File(folder, "crash")));
        CrashReportSetup.start(app);
        assertTrue(Screens.idleUntil(() -> ShadowToast.shownToastCount() > 0, 5000));
        assertTrue(ShadowToast.showedToast("crash"));
    }
}
