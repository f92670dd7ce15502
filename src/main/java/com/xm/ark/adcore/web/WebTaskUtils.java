/*
 * Records the day a browse task was finished and checks whether that day is today, so the task
 * view stays hidden for the rest of that calendar day. markTaskDone writes the date, and
 * shouldHideTaskView compares it through the application context from SdkBootstrap.
 */
package com.xm.ark.adcore.web;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.format.DateFormat;

import com.xm.ark.adcore.core.SdkBootstrap;

/**
 * 浏览任务的完成记录：当天完成后不再显示任务视图
 */
public class WebTaskUtils {

    private static final String PREFS = "scenesdk_web_task";
    private static final String KEY_DONE_DAY = "done_day";

    public static boolean shouldHideTaskView() {
        // With no record, getString gives null, which never equals today's string, so the view
        // shows.
        return today().equals(prefs(SdkBootstrap.getApplication()).getString(KEY_DONE_DAY, null));
    }

    public static void markTaskDone(Context context) {
        prefs(context).edit().putString(KEY_DONE_DAY, today()).apply();
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private static String today() {
        // The day is a local-time yyyyMMdd string compared by equality, so a new day gives a
        // different string and the task shows again.
        return DateFormat.format("yyyyMMdd", System.currentTimeMillis()).toString();
    }
}
