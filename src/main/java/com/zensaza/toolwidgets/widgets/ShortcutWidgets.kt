/*
 * Home-screen widgets whose whole root opens a shortcut: the base provider takes a layout, the
 * clickable root ID and a ShortcutType, and each subclass fixes those three. The subclasses give
 * the system the no-argument constructors it uses to create declared providers.
 */
package com.zensaza.toolwidgets.widgets

import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.Context
import android.widget.RemoteViews
import com.quavafen.stepaward.business.shortcut.ShortcutHelper
import com.quavafen.stepaward.business.shortcut.ShortcutParcel
import com.quavafen.stepaward.business.shortcut.ShortcutType
import com.zensaza.toolwidgets.R

/**
 * 桌面小组件：点击打开它的快捷入口
 */
open class ShortcutWidget(
    private val layoutId: Int,
    private val rootId: Int,
    private val type: ShortcutType,
) : AppWidgetProvider() {

    /**
     * One RemoteViews with one click intent is built per update and applied to every ID in the
     * batch, so all instances of a widget behave the same.
     */
    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {
        val remoteViews = RemoteViews(context.packageName, layoutId)
        remoteViews.setOnClickPendingIntent(rootId, ShortcutHelper.createPendingIntent(context, ShortcutParcel(type, "")))
        appWidgetManager.updateAppWidget(appWidgetIds, remoteViews)
    }
}

/** WiFi 小组件 */
class WifiWidget : ShortcutWidget(R.layout.layout_widget_scanner, R.id.root, ShortcutType.WIDGET_WIFI)

/** WiFi 连接小组件 */
class WifiLinkWidget : ShortcutWidget(R.layout.layout_widget_scanner, R.id.root, ShortcutType.WIDGET_WIFI_LINK)

/** 流量红包小组件 */
class TrafficRedPacketWidget :
    ShortcutWidget(R.layout.layout_widget_scanner_red_packet, R.id.rl_root, ShortcutType.WIDGET_TRAFFIC_RED_PACKET)
