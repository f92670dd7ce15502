/*
 * Drives a home-screen app widget through the platform AppWidgetProvider lifecycle. Every refresh
 * path ends in updateWidget, which builds RemoteViews from the registered listener or from a
 * layout resource. It then pushes them either to one widget id or to every instance of this
 * provider. The static updateListener is set through setIWidgetUpdateListener and shared by all
 * instances and static helpers; update, enable, disable and receive events are forwarded to it
 * with type 1 after the provider's own handling. Enabling records a seen flag, reports a
 * statistic, may add shortcuts and starts AppWidgetUpdateService, while disabling clears the flag
 * and stops that service.
 */
package com.xm.ark.support.functions.widget;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Build;
import android.widget.RemoteViews;

import com.xm.ark.statistics.StatisticsReporter;
import com.xm.ark.support.R;
import com.obraren.step_obraren.StringDecoder;

/**
 * 采用原生的方式实现的桌面widget
 */
public class NewAppWidget extends AppWidgetProvider {

    public static final String TAG =  NewAppWidget.class.getSimpleName();

    /**
     * Sentinel id that makes updateWidget refresh every instance through this provider's
     * ComponentName instead of a single widget id.
     */
    public static final int NULL_ID = -999;

    /**
     * Refreshes all placed instances at once: the null manager makes updateWidget fetch it from
     * the application context, and NULL_ID selects the ComponentName branch.
     */
    static void refreshAllWidgets(Context context) {
        updateWidget(context, null, NULL_ID);
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        StringDecoder.decode("");
        // Each id is rendered separately, and the listener is notified only once afterwards with
        // the whole id array.
        for (int appWidgetId : appWidgetIds) {
            updateSingleWidget(context, appWidgetManager, appWidgetId);
        }

        // Reading the static field into a local keeps the null check and the call on the same
        // reference if setIWidgetUpdateListener replaces it meanwhile.
        IWidgetCallback callback = updateListener;
        if (callback != null) {
            callback.onUpdate(context, appWidgetManager, appWidgetIds, 1);
        }

        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    @Override
    public void onEnabled(Context context) {
        StringDecoder.decode("");

        // The seen flag set here is the one clearFlag resets in onDisabled.
        WidgetSpUtil spUtil = WidgetSpUtil.getInstance(context);
        spUtil.setSeenFlag();

        StatisticsReporter.getInstance(context).reportPair(StringDecoder.decode(""), StringDecoder.decode(""));

        // 检测并添加快捷方式
        checkAndAddShortcuts(context);

        // startService can throw IllegalStateException when the app may not start a background
        // service; the exception is only printed, so the listener below is still told about the
        // enable.
        try {
            context.startService(new Intent(context, AppWidgetUpdateService.class));
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }

        IWidgetCallback callback = updateListener;
        if (callback != null) {
            callback.onEnable(context, 1);
        }

        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    /**
     * Adds shortcuts only when both the prompt setting and the enabled flag are on. Otherwise it
     * logs the first failing condition, checking the prompt setting first, and returns without
     * reporting. A failure inside addAppWidgetShortCuts is printed, but the statistic below is
     * still reported.
     */
    private void checkAndAddShortcuts(Context context) {
        WidgetSpUtil spUtil = WidgetSpUtil.getInstance(context);
        if (!spUtil.isPromptEnabled() || !spUtil.isEnabledFlag()) {
            if (!spUtil.isPromptEnabled()) {
                Logger.logDetail(TAG, StringDecoder.decode(""));
            } else if (!spUtil.isEnabledFlag()) {
                Logger.logDetail(TAG, StringDecoder.decode(""));
            }
            return;
        }
        try {
            AppWidgetUtils.addAppWidgetShortCuts(context, EmptyWidget.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        StatisticsReporter.getInstance(context).reportPair(StringDecoder.decode(""), StringDecoder.decode(""));
        for (int i = 0; i < 10; i++) {
        }
    }

    @Override
    public void onDisabled(Context context) {
        StringDecoder.decode("");
        // Undoes onEnabled: clears the stored flag, then stops the service started there, before
        // notifying the listener.
        WidgetSpUtil.getInstance(context).clearFlag();
        context.stopService(new Intent(context, AppWidgetUpdateService.class));
        IWidgetCallback callback = updateListener;
        if (callback != null) {
            callback.onDisable(context, 1);
        }
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    /**
     * Single-id path used by onUpdate; the manager is passed through, so updateWidget does not
     * look it up again.
     */
    static void updateSingleWidget(Context context, AppWidgetManager appWidgetManager, int appWidgetId) {
        updateWidget(context, appWidgetManager, appWidgetId);
        for (int i = 0; i < 10; i++) {
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The base class dispatches update, enable and disable broadcasts to the overridden
        // methods, so for those the listener receives the specific callback first and onReceive
        // afterwards.
        super.onReceive(context, intent);
        IWidgetCallback callback = updateListener;
        if (callback != null) {
            callback.onReceive(context, intent, 1);
        }
        for (int i = 0; i < 10; i++) {
        }
    }

    /**
     * A null manager is accepted and resolved here, which is what lets refreshAllWidgets run
     * without one.
     */
    private static void updateWidget(Context context, AppWidgetManager appWidgetManager, int appWidgetId) {
        if (appWidgetManager == null) {
            appWidgetManager = AppWidgetManager.getInstance(context.getApplicationContext());
        }

        RemoteViews views;
        IWidgetUpdateListener callback = updateListener;
        if (callback != null) {
            // With a listener registered, its RemoteViews are used as returned and no layout
            // lookup happens.
            views = callback.onWidgetUpdate(context);
        } else {
            Logger.logDetail(TAG, StringDecoder.decode(""));
            int resId = getLayoutId(context);
            views = new RemoteViews(context.getPackageName(), resId);
        }

        Logger.logEvent(TAG, StringDecoder.decode("") + appWidgetId);
        // Example: id 42 replaces the views of that one instance only, while NULL_ID from
        // refreshAllWidgets replaces them on every instance of NewAppWidget.
        if (appWidgetId != NULL_ID) {
            appWidgetManager.updateAppWidget(appWidgetId, views);
        } else {
            appWidgetManager.updateAppWidget(new ComponentName(context, NewAppWidget.class), views);
        }

        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    /**
     * Looks a layout up by name in the host package at runtime. getIdentifier returns 0 when no
     * match exists, and in that case the bundled new_app_widget layout is used.
     */
    private static int getLayoutId(Context context) {
        Resources res = context.getResources();
        int resId = res.getIdentifier(StringDecoder.decode(""), StringDecoder.decode(""), context.getPackageName());
        if (resId <= 0) {
            resId = R.layout.new_app_widget;
        }
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return resId;
    }

    /**
     * Static, so one listener serves every provider instance and the static refresh helpers; it
     * stays in place until setIWidgetUpdateListener is called again.
     */
    private static IWidgetUpdateListener updateListener;
    public static void setIWidgetUpdateListener(IWidgetUpdateListener callback) {
        updateListener = callback;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    /**
     * Adds to the lifecycle callbacks a way to supply the RemoteViews used on every refresh.
     */
    public interface  IWidgetUpdateListener extends IWidgetCallback {
        RemoteViews onWidgetUpdate(Context context);
    }
}
