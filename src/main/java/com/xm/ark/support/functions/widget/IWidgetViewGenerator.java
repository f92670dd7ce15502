/*
 * Adds RemoteViews building to the widget callbacks, so one object both builds its widget and
 * handles its events.
 */
package com.xm.ark.support.functions.widget;

import android.content.Context;
import android.widget.RemoteViews;

/**
 * 生成桌面小部件的 View
 */
public interface IWidgetViewGenerator extends IWidgetCallback {

    RemoteViews generateWidgetView(Context context);
}
