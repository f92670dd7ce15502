package com.obraren.tool.utils;

import com.blankj.utilcode.util.AppUtils;
import com.obraren.tool.router.RouterServiceManager;

/**
 * The environment the app runs in: a debuggable build, and the test servers.
 */
public class EnvUtils {

    public static boolean isDebug() {
        return AppUtils.isAppDebug();
    }

    /** Device ids are logged and overridden only in a debuggable build. */
    public static boolean isImeiAllowed() {
        return isDebug();
    }

    public static boolean isTestEnvironment() {
        return RouterServiceManager.getInstance().getPmService().getNetMode() == 0;
    }
}
