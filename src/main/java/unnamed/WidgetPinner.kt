/*
 * Decides whether to ask the launcher to pin one of the app's home-screen widgets, which widget to
 * offer, and then sends the pin request through AppWidgetManager. tryPinWidget filters out unready
 * config, Android versions below O and certain ROMs, then hands off to pinWidgetFlow, which reads
 * two per-widget request counters from MMKV, picks the first widget missing from the home screen
 * and calls requestPinWidget. The companion object holds the process-wide widgetPinned flag that
 * pinWidgetFlow checks, plus the checks for placed widget instances that drive both the counter
 * reset and the widget choice.
 */
package unnamed

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.RomUtils
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper
import com.quavafen.stepaward.base.utils.EventTracker
import com.quavafen.stepaward.base.utils.ext.isConfigReady
import com.zensaza.toolwidgets.widgets.TrafficRedPacketWidget
import com.zensaza.toolwidgets.widgets.WifiLinkWidget
import com.zensaza.toolwidgets.widgets.WifiWidget
import com.obraren.step_obraren.StringDecoder
import com.obraren.tool.utils.MmkvUtils

class WidgetPinner {
    /**
     * Each early exit that rules out pinning invokes callback so the caller can continue.
     */
    fun tryPinWidget(context: Context, isManual: Boolean, callback: VoidCallback<Unit>) {
        if (!isConfigReady()) {
            StringDecoder.decode("")
            callback.invoke()
            return
        }

        // requestPinAppWidget only exists from Android O (API 26), and Vivo and Xiaomi ROMs are
        // excluded here at any version.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O || RomUtils.isVivo() || RomUtils.isXiaomi()
        ) {
            StringDecoder.decode("")
            callback.invoke()
            return
        }

        // Oppo devices are skipped only up to Android 9; later Oppo versions go on to the
        // foreground check.
        if (RomUtils.isOppo() && Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
            StringDecoder.decode("")
            callback.invoke()
            return
        }

        // When the app is in the background this returns without invoking callback, so the caller
        // gets no answer on this path.
        if (!AppUtils.isAppForeground()) {
            return
        }

        pinWidgetFlow(context, isManual, callback)
    }

    /**
     * Callback is invoked on every exit except the two paths that send a pin request.
     */
    fun pinWidgetFlow(context: Context, isManual: Boolean, callback: VoidCallback<Unit>) {
        StringDecoder.decode("")
        var trafficPinCount = MmkvUtils.getInt(StringDecoder.decode(""), 0)
        var wifiLinkPinCount = MmkvUtils.getInt(StringDecoder.decode(""), 0)

        // Counters start over once the widgets are no longer on the home screen
        if (!WidgetChecker.hasWifiWidget(context) || !WidgetChecker.hasWifiLinkWidget(context)) {
            if (!WidgetChecker.hasTrafficWidget(context)) {
                MmkvUtils.putInt(StringDecoder.decode(""), 0)
                MmkvUtils.putInt(StringDecoder.decode(""), 0)
                StringDecoder.decode("")
                trafficPinCount = 0
                wifiLinkPinCount = 0
            }
        }
        
        // widgetPinned lives in the companion object, so once one manual run sets it, every
        // WidgetPinner in the process skips pinning until setWidgetPinned(false) is called or the
        // process restarts.
        if (widgetPinned) {
            StringDecoder.decode("")
            callback.invoke()
            return
        }
        
        // Each widget gets at most three requests: stored counts 0, 1 and 2 pass and are saved as
        // 1, 2 and 3, and a stored 3 stops here. The message string is built but not used.
        if (trafficPinCount > 2) {
            val message = StringDecoder.decode("") + (trafficPinCount + 1) + StringDecoder.decode("")
            callback.invoke()
            return
        }
        
        if (wifiLinkPinCount > 2) {
            val message = StringDecoder.decode("") + (wifiLinkPinCount + 1) + StringDecoder.decode("")
            callback.invoke()
            return
        }
        
        StringDecoder.decode("")
        // WifiLinkWidget is checked first, so the traffic widget is offered only once a
        // WifiLinkWidget instance is already placed.
        val widgetType = when {
            !WidgetChecker.hasWifiLinkWidget(context) -> {
                StringDecoder.decode("")
                wifiWidgetKind
            }
            !WidgetChecker.hasTrafficWidget(context) -> {
                StringDecoder.decode("")
                trafficWidgetKind
            }
            else -> ""
        }
        MmkvUtils.putString(StringDecoder.decode(""), widgetType)
        
        when (widgetType) {
            trafficWidgetKind -> {
                EventTracker.trackProperties(StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), if (isManual) StringDecoder.decode("") else StringDecoder.decode(""))
                requestPinWidget(context, TrafficRedPacketWidget::class.java, StringDecoder.decode(""))
                MmkvUtils.putString(StringDecoder.decode(""), completedWidgetKind)
                MmkvUtils.putInt(StringDecoder.decode(""), trafficPinCount + 1)
            }
            // The wifiWidgetKind branch requests WifiLinkWidget and counts against
            // wifiLinkPinCount.
            wifiWidgetKind -> {
                EventTracker.trackProperties(StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), if (isManual) StringDecoder.decode("") else StringDecoder.decode(""))
                requestPinWidget(context, WifiLinkWidget::class.java, StringDecoder.decode(""))
                MmkvUtils.putString(StringDecoder.decode(""), trafficWidgetKind)
                MmkvUtils.putInt(StringDecoder.decode(""), wifiLinkPinCount + 1)
            }
            else -> callback.invoke()
        }
        
        // This runs whether or not a pin request was sent in the branch above.
        if (isManual) widgetPinned = true
    }

    /**
     * pinMode is only passed on as an analytics property for Vivo and Xiaomi; it does not change
     * the request itself.
     */
    private fun requestPinWidget(context: Context, widgetClass: Class<*>, pinMode: String) {
        val appWidgetManager = AppWidgetManager.getInstance(context.applicationContext)
        val componentName = ComponentName(context, widgetClass)
        
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (appWidgetManager?.isRequestPinAppWidgetSupported == true) {
                StringDecoder.decode("")
                val intent = Intent(pinAction)
                PushAutoTrackHelper.hookIntentGetBroadcast(
                    context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT
                )
                // Request code 0 with FLAG_UPDATE_CURRENT means repeated calls reuse one
                // PendingIntent and refresh its extras rather than creating new ones.
                val pendingIntent = PendingIntent.getBroadcast(
                    context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT
                )
                PushAutoTrackHelper.hookPendingIntentGetBroadcast(
                    pendingIntent, context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT
                )
                // The launcher shows its own confirmation UI; the PendingIntent is only broadcast
                // if the user accepts and the widget is placed.
                appWidgetManager.requestPinAppWidget(componentName, Bundle(), pendingIntent)
                
                // These events can only fire when pinWidgetFlow is called directly, because
                // tryPinWidget returns early on Vivo and Xiaomi.
                when {
                    RomUtils.isVivo() -> EventTracker.trackProperties(StringDecoder.decode(""), StringDecoder.decode(""), pinMode, StringDecoder.decode(""), StringDecoder.decode(""))
                    RomUtils.isXiaomi() -> EventTracker.trackProperties(StringDecoder.decode(""), StringDecoder.decode(""), pinMode, StringDecoder.decode(""), StringDecoder.decode(""))
                }
            }
        } else {
            StringDecoder.decode("")
        }
    }
    
    companion object WidgetChecker {
        private var widgetPinned: Boolean = false
        private val reservedTag = StringDecoder.decode("")
        private val pinAction = StringDecoder.decode("")
        @JvmField
        val wifiWidgetTagKey = StringDecoder.decode("")
        @JvmField
        val trafficWidgetKind = StringDecoder.decode("")
        @JvmField
        val completedWidgetKind = StringDecoder.decode("")
        @JvmField
        val wifiWidgetKind = StringDecoder.decode("")

        private fun hasWidgetInstance(context: Context, widgetClass: Class<*>): Boolean {
            val appWidgetManager = AppWidgetManager.getInstance(context)
            val componentName = ComponentName(context, widgetClass)
            // getAppWidgetIds returns the IDs of all bound instances of this provider, so a
            // non-empty array means at least one copy is on a host.
            val instances = appWidgetManager.getAppWidgetIds(componentName)
            return !(instances.isEmpty())
        }
        
        @JvmStatic
        fun hasWifiLinkWidget(context: Context): Boolean {
            return hasWidgetInstance(context, WifiLinkWidget::class.java)
        }
        
        @JvmStatic
        fun hasTrafficWidget(context: Context): Boolean {
            return hasWidgetInstance(context, TrafficRedPacketWidget::class.java)
        }
        
        /**
         * This is the only way shown to clear the flag that pinWidgetFlow sets after a manual run.
         */
        fun setWidgetPinned(pinned: Boolean) {
            widgetPinned = pinned
        }
        
        @JvmStatic
        fun hasWifiWidget(context: Context): Boolean {
            return hasWidgetInstance(context, WifiWidget::class.java)
        }
    }
}
