/*
 * Base class for a widget's content. Subclasses supply a layout and fill in its RemoteViews, and
 * generateWidgetView builds a new RemoteViews from them on each call. The provider lifecycle
 * callbacks are empty defaults that subclasses override as needed. Helpers build click
 * PendingIntents through WidgetPendingIntentUtil and ask NewAppWidget to redraw all widgets.
 */
package com.xm.ark.support.functions.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import androidx.annotation.LayoutRes;

import com.obraren.step_obraren.StringDecoder;

public abstract class BaseWidgetView implements IWidgetViewGenerator, IWidgetUpdater {

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds, int index) {
    }

    @Override
    public void onEnable(Context context, int widgetIndex) {
    }

    @Override
    public void onDisable(Context context, int widgetIndex) {
    }

    @Override
    public void onReceive(Context context, Intent intent, int widgetIndex) {
    }

    /**
     * Built for this app's package so the launcher can inflate getLayoutRes from it; bindViews
     * fills the views before they are returned.
     */
    private RemoteViews buildRemoteViews(Context context) {
        RemoteViews views = new RemoteViews(context.getPackageName(), getLayoutRes());
        bindViews(views);
        return views;
    }

    protected abstract void bindViews(RemoteViews views);

    @LayoutRes
    protected abstract int getLayoutRes();

    @Override
    public RemoteViews generateWidgetView(Context context) {
        return buildRemoteViews(context);
    }

    /**
     * target is passed on to WidgetPendingIntentUtil along with a fixed decoded string.
     */
    protected PendingIntent generateClickPendingIntent(Context context, String target) {
        return WidgetPendingIntentUtil.createActivityPendingIntent(context, StringDecoder.decode(""), target);
    }

    protected PendingIntent generateDefaultClickPendingIntent(Context context) {
        return WidgetPendingIntentUtil.createLaunchPendingIntent(context, StringDecoder.decode(""));
    }

    /**
     * Redraws every widget through NewAppWidget.refreshAllWidgets, not only the one backed by this
     * view.
     */
    protected void notifyWidgetDataChange(Context context) {
        NewAppWidget.refreshAllWidgets(context);
    }
}
