// Stand-in for com.umeng.socialize.utils.ContextUtil (UMeng's share SDK, not served): the application context that
// UMShareAPI.get was given, and its package name.
package com.umeng.socialize.utils;

import android.content.Context;

public class ContextUtil {
    private static Context context;

    public static void setContext(Context ctx) {
        context = ctx;
    }

    public static String getPackageName() {
        return context == null ? null : context.getPackageName();
    }
}
