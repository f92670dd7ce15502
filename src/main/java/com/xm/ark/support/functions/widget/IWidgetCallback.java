/*
 * Mirrors the AppWidgetProvider lifecycle calls and adds a type argument, so one implementation
 * can serve both widget kinds.
 */
package com.xm.ark.support.functions.widget;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;

/**
 * 桌面小部件的事件回调，type 为小部件的类型：1 NewAppWidget，2 EmptyWidget
 */
public interface IWidgetCallback {

    void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds, int type);

    void onEnable(Context context, int type);

    void onDisable(Context context, int type);

    void onReceive(Context context, Intent intent, int type);
}
