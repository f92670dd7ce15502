/*
 * Renders the fixed empty_widget layout, whose only behaviour is a click intent on root. It
 * forwards the provider's lifecycle broadcasts to an optional static callback, always passing 2 as
 * the last argument. The static targetClass picks the click destination: an activity intent for
 * that class, or a launch intent when it is null. refreshWidgets redraws every placed instance
 * through a ComponentName, while onUpdate redraws only the ids it is given. Both static fields are
 * shared by every provider instance in the process.
 */
package com.xm.ark.support.functions.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import com.xm.ark.statistics.StatisticsReporter;
import com.xm.ark.support.R;
import com.obraren.step_obraren.StringDecoder;

public class EmptyWidget extends AppWidgetProvider {

	/**
	 * Null until setTargetAndRefresh runs, and being static it starts null again in a new process.
	 */
	private static Class<?> targetClass;

	private static IWidgetCallback callback;

	/**
	 * Updating by ComponentName replaces the views of every instance of this provider at once, so
	 * no widget ids are needed.
	 */
	static void refreshWidgets(Context context) {
		AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context.getApplicationContext());
		RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.empty_widget);
		bindClickIntent(context, views);
		ComponentName widget = new ComponentName(context, EmptyWidget.class);
		appWidgetManager.updateAppWidget(widget, views);
	}

	/**
	 * The field is assigned before the refresh so the new click intent already points at the new
	 * target.
	 */
	static void setTargetAndRefresh(Context context, Class<?> targetClass) {
		EmptyWidget.targetClass = targetClass;
		refreshWidgets(context);
	}

	private static void bindClickIntent(Context context, RemoteViews remoteViews) {
		PendingIntent intent;
		// getCanonicalName returns null for local and anonymous classes, so such a target would
		// pass null to the helper.
		if (targetClass != null) {
			intent = WidgetPendingIntentUtil.createActivityPendingIntent(context, StringDecoder.decode(""),
					targetClass.getCanonicalName());
		} else {
			intent = WidgetPendingIntentUtil.createLaunchPendingIntent(context, StringDecoder.decode(""));
		}
		// The click intent is bound to the root view, which makes the whole widget respond to
		// taps.
		remoteViews.setOnClickPendingIntent(R.id.root, intent);
	}

	static void updateWidget(Context context, AppWidgetManager appWidgetManager, int widgetId) {
		RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.empty_widget);
		bindClickIntent(context, views);
		appWidgetManager.updateAppWidget(widgetId, views);
	}

	public static void setWidgetCallback(IWidgetCallback widgetCallback) {
		EmptyWidget.callback = widgetCallback;
	}

	@Override
	public void onDisabled(Context context) {
		super.onDisabled(context);
		if (callback != null) {
			callback.onDisable(context, 2);
		}
	}

	@Override
	public void onEnabled(Context context) {
		super.onEnabled(context);

		// Two statistic pairs are reported each time the first instance of this widget is enabled,
		// before the callback runs.
		StatisticsReporter.getInstance(context).reportPair(StringDecoder.decode(""), StringDecoder.decode(""));
		StatisticsReporter.getInstance(context).reportPair(StringDecoder.decode(""), StringDecoder.decode(""));

		if (callback != null) {
			callback.onEnable(context, 2);
		}
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// AppWidgetProvider.onReceive dispatches to onUpdate, onEnabled and onDisabled, so the
		// callback's specific hook runs before callback.onReceive for the same broadcast.
		super.onReceive(context, intent);
		if (callback != null) {
			callback.onReceive(context, intent, 2);
		}
	}

	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {

		// Each id gets its own fresh RemoteViews with the current click intent. An empty array
		// redraws nothing, but the callback is still notified.
		for (int id : appWidgetIds) {
			updateWidget(context, appWidgetManager, id);
		}
		if (callback != null) {
			callback.onUpdate(context, appWidgetManager, appWidgetIds, 2);
		}
	}
}
