/*
 * Provides a static home-screen widget that loads no data of its own. onUpdate inflates the
 * scanner layout for each widget id and makes its root view launch a scanner shortcut through
 * ShortcutHelper. Enabling the widget stores a true flag in MMKV before logging an event, and
 * disabling logs an event without clearing that flag.
 */
package com.zensaza.toolwidgets.widgets

import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.Context
import android.widget.RemoteViews

import com.quavafen.stepaward.base.utils.EventTracker
import com.quavafen.stepaward.business.shortcut.ShortcutHelper
import com.quavafen.stepaward.business.shortcut.ShortcutParcel
import com.quavafen.stepaward.business.shortcut.ShortcutType
import com.zensaza.toolwidgets.R
import com.obraren.step_obraren.StringDecoder
import com.obraren.tool.utils.MmkvUtils

class ScannerWidget : AppWidgetProvider() {

    override fun onDisabled(context: Context?) {
        super.onDisabled(context)
        EventTracker.trackProperties(
            StringDecoder.decode(""), StringDecoder.decode(""),
            StringDecoder.decode(""),
            StringDecoder.decode(""), StringDecoder.decode(""),
            StringDecoder.decode(""), ""
        )
    }

    override fun onEnabled(context: Context?) {
        super.onEnabled(context)
        MmkvUtils.putBoolean(
            StringDecoder.decode(""),
            true
        )
        EventTracker.trackProperties(
            StringDecoder.decode(""), StringDecoder.decode(""),
            StringDecoder.decode(""),
            StringDecoder.decode(""), StringDecoder.decode(""),
            StringDecoder.decode(""), ""
        )
    }

    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {
        // Each id gets a new RemoteViews with the same click intent, so every placed copy of the
        // widget behaves the same.
        for (appWidgetId in appWidgetIds) {
            val remoteViews = RemoteViews(context.packageName, R.layout.layout_widget_scanner)
            remoteViews.setOnClickPendingIntent(
                R.id.root, ShortcutHelper.createPendingIntent(
                    context, ShortcutParcel(
                        ShortcutType.WIDGET_SCANNER, StringDecoder.decode(""),
                        StringDecoder.decode(""), ""
                    )
                )
            )
            // Without this push, the widget would keep its initial layout and have no click
            // handler.
            appWidgetManager.updateAppWidget(appWidgetId, remoteViews)
        }
    }
}
