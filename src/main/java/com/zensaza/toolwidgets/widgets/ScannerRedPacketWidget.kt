/*
 * Drives a home-screen widget that shows a cash amount fetched from the server and opens a
 * shortcut when tapped. Both the system update callback and a custom refresh broadcast go through
 * fetchCash. fetchCash enqueues an HTTP request and hands the result, or null on failure, to a
 * lambda through CashCallback. The lambda builds RemoteViews with buildViews and pushes them to
 * AppWidgetManager, using a decoded default string when no cash arrives. Enabling the widget
 * stores a flag in MMKV and logs an event, while disabling only logs an event.
 */
package com.zensaza.toolwidgets.widgets

import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.RemoteViews

import com.quavafen.stepaward.base.utils.EventTracker
import com.zensaza.traffic.bean.Cash
import com.quavafen.stepaward.business.shortcut.ShortcutHelper
import com.quavafen.stepaward.business.shortcut.ShortcutParcel
import com.quavafen.stepaward.business.shortcut.ShortcutType
import com.zensaza.toolwidgets.R
import com.obraren.step_obraren.StringDecoder
import com.obraren.tool.network.HttpClient
import com.obraren.tool.network.NetworkParams
import com.obraren.tool.network.response.IResponse
import com.obraren.tool.utils.MmkvUtils
import unnamed.UserStateChecker

class ScannerRedPacketWidget : AppWidgetProvider() {

    companion object {
        /**
         * Broadcast action that onReceive compares against to trigger a data refresh outside the
         * normal update schedule.
         */
        @JvmField
        val REFRESH_ACTION = StringDecoder.decode("")
    }

    private fun refreshData(context: Context) {
        // Targets every instance of this provider through its ComponentName, because a broadcast
        // carries no widget ids.
        fetchCash { cash ->
            val money: String = cash?.money ?: StringDecoder.decode("")
            val remoteViews = buildViews(context, money)
            AppWidgetManager.getInstance(context)
                .updateAppWidget(
                    ComponentName(
                        context,
                        ScannerRedPacketWidget::class.java
                    ), remoteViews
                )
        }
    }

    private fun buildViews(context: Context, money: String): RemoteViews {
        val remoteViews =
            RemoteViews(context.packageName, R.layout.layout_widget_scanner_red_packet)
        remoteViews.setTextViewText(R.id.widget_tv_account, money + StringDecoder.decode(""))
        // INVISIBLE hides the red-packet block for VIP users but keeps its layout space, so the
        // rest of the widget does not shift.
        val isVip = UserStateChecker.isVip()
        if (isVip) {
            remoteViews.setViewVisibility(R.id.widget_ll_red_packet, View.INVISIBLE)
        } else {
            remoteViews.setViewVisibility(R.id.widget_ll_red_packet, View.VISIBLE)
        }
        // Tapping anywhere on the root view fires a shortcut intent that carries the scanner
        // red-packet shortcut type.
        remoteViews.setOnClickPendingIntent(
            R.id.rl_root, ShortcutHelper.createPendingIntent(
                context, ShortcutParcel(
                    ShortcutType.WIDGET_SCANNER_RED_PACKET, StringDecoder.decode(""),
                    StringDecoder.decode(""), ""
                )
            )
        )
        return remoteViews
    }

    /**
     * The callback receives the parsed Cash on success and null on failure, so callers must handle
     * null.
     */
    private fun fetchCash(callback: (Cash?) -> Unit) {
        val url = NetworkParams.resolveUrl(StringDecoder.decode(""))
        HttpClient.request(url)
            .enqueue(CashCallback(callback))
    }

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

    override fun onReceive(context: Context, intent: Intent) {
        // The superclass call goes first so that standard widget broadcasts are still dispatched
        // to onUpdate, onEnabled and onDisabled before the custom action is checked.
        super.onReceive(context, intent)
        val action = intent.action
        if (action == REFRESH_ACTION) {
            StringDecoder.decode("")
            refreshData(context)
        }
    }

    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {
        // A single request serves all ids, and each id then gets its own freshly built RemoteViews
        // from the same result.
        fetchCash({ cash ->
            var i = 0
            val length = appWidgetIds.size
            while (i < length) {
                val appWidgetId = appWidgetIds[i]
                val money: String = cash?.money ?: StringDecoder.decode("BQ==")
                appWidgetManager.updateAppWidget(appWidgetId, buildViews(context, money))
                i++
            }
        })
    }

    /**
     * Adapts the IResponse interface to a plain lambda; on failure, the code and message are
     * dropped and null is passed on instead.
     */
    private class CashCallback(private val callback: (Cash?) -> Unit) : IResponse<Cash> {

        override fun onSuccess(cash: Cash?) {
            callback.invoke(cash)
        }

        override fun onFailure(code: String?, msg: String?) {
            StringDecoder.decode("") + msg
            callback.invoke(null)
        }
    }
}
