package com.quavafen.stepaward;

import android.app.Application;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.launcher.ARouter;
import com.obraren.tool.statistics.CrashReportSetup;
import com.quavafen.stepaward.base.utils.CommonApp;
import com.quavafen.stepaward.business.shortcut.ShortcutRegistry;
import com.quavafen.stepaward.module.lauch.AppForegroundTracker;
import com.quavafen.stepaward.module.lauch.LauncherService;
import com.tencent.mmkv.MMKV;

import java.lang.reflect.Method;

import unnamed.ActivityMonitor;
import unnamed.AppBootstrap;
import unnamed.UserSession;

/**
 * The app's Application: fills {@link CommonApp}, starts the crash report, MMKV and ARouter with the route tables, the user's session,
 * watches the activities for the hot start, runs the start-up ({@link AppBootstrap}) with the
 * launcher service and publishes the launcher shortcuts.
 */
public class StepApplication extends Application {

    /** The route tables, which Android's build plugin registers with ARouter (it finds them in no dex here). */
    private static final String[] ROUTE_TABLES = {"Root$$arouterapi", "Providers$$arouterapi",
            "Root$$app", "Providers$$app", "Interceptors$$app", "Root$$wifi"};

    @Override
    public void onCreate() {
        super.onCreate();
        CommonApp.getInstance().init(this);
        CrashReportSetup.start(this);
        MMKV.initialize(this);
        registerRouteTables();
        ARouter.init(this);
        UserSession.init(this);
        ActivityMonitor.register(this);
        ActivityMonitor.addListener(AppForegroundTracker.getInstance());
        AppBootstrap.init(this, new LauncherService());
        ShortcutRegistry.publishShortcuts(this);
    }

    private static void registerRouteTables() {
        try {
            Method register = LogisticsCenter.class.getDeclaredMethod("register", String.class);
            register.setAccessible(true);
            for (String table : ROUTE_TABLES) {
                register.invoke(null, "com.alibaba.android.arouter.routes.ARouter$$" + table);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
