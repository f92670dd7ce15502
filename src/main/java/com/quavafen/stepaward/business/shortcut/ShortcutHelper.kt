/*
 * Builds intents and pending intents that open one activity, whose class name is resolved at
 * runtime, and turns such intents back into a ShortcutParcel when they arrive. A parcel travels
 * either whole as a parcelable extra (buildParcelIntent, used by createPendingIntent) or flattened
 * into four string extras (buildIntent), which readParcelFromExtras rebuilds. getParcel tries the
 * whole form first, falls back to the flattened one, then records the click through dispatchClick.
 */
package com.quavafen.stepaward.business.shortcut

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper
import com.quavafen.stepaward.base.utils.EventTracker
import com.quavafen.stepaward.base.utils.ext.navigateWithParams
import com.obraren.step_obraren.StringDecoder
import unnamed.ShortcutNotifier

object ShortcutHelper {
    /**
     * buildParcelIntent writes the whole parcel under this key, getParcel reads it first, and
     * showNotification hands the parcel over under it.
     */
    @JvmField
    val PARCEL_EXTRA_KEY = StringDecoder.decode("")

    private val TYPE_EXTRA_KEY = StringDecoder.decode("")
    private val NAME_EXTRA_KEY = StringDecoder.decode("")
    private val URL_EXTRA_KEY = StringDecoder.decode("")
    private val SUBTITLE_EXTRA_KEY = StringDecoder.decode("")
    private val ACTIVITY_CLASS_NAME = StringDecoder.decode("")
    private val ACTION_NAME = StringDecoder.decode("")

    @JvmStatic
    fun buildIntent(context: Context, parcel: ShortcutParcel): Intent? {
        // If the class name does not resolve, Class.forName throws; the catch turns that, or any
        // other exception, into null, and ShortcutRegistry then skips that shortcut.
        return try {
            Intent(context, Class.forName(ACTIVITY_CLASS_NAME)).apply {
                action = StringDecoder.decode("")
                // CLEAR_TASK only takes effect together with NEW_TASK: it clears any existing task
                // before the activity starts.
                flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                // The type is stored by enum name so readParcelFromExtras can restore it with
                // valueOf; renaming a constant breaks intents built before the rename.
                putExtra(TYPE_EXTRA_KEY, parcel.type.name)
                putExtra(NAME_EXTRA_KEY, parcel.name)
                putExtra(URL_EXTRA_KEY, parcel.jumpPath)
                putExtra(SUBTITLE_EXTRA_KEY, parcel.tabPath)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    @JvmStatic
    fun buildParcelIntent(context: Context, parcel: ShortcutParcel): Intent? {
        return try {
            Intent(context, Class.forName(ACTIVITY_CLASS_NAME)).apply {
                action = StringDecoder.decode("")
                flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                putExtra(PARCEL_EXTRA_KEY, parcel)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    @JvmStatic
    fun getParcel(intent: Intent?): ShortcutParcel? {
        var parcel = intent?.getParcelableExtra<ShortcutParcel>(PARCEL_EXTRA_KEY)
        if (parcel == null) {
            parcel = readParcelFromExtras(intent)
        }
        // Each call records the click once, so reading the same intent twice tracks it twice; a
        // null parcel records nothing.
        dispatchClick(intent, parcel)
        return parcel
    }

    @JvmStatic
    fun createPendingIntent(context: Context, parcel: ShortcutParcel): PendingIntent? {
        return buildParcelIntent(context, parcel)?.let { intent ->
            val requestCode = getRequestCode(parcel)
            PushAutoTrackHelper.hookIntentGetActivity(context, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT)
            // Request codes differ per type, so pending intents of different types stay apart,
            // while FLAG_UPDATE_CURRENT makes a later parcel of the same type replace the extras;
            // two WIDGET_WIFI parcels both use 2009 and the second one is delivered.
            val pendingIntent = PendingIntent.getActivity(context, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
            PushAutoTrackHelper.hookPendingIntentGetActivity(pendingIntent, context, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT)
            pendingIntent
        }
    }

    @JvmStatic
    fun dispatchClick(intent: Intent?, parcel: ShortcutParcel?) {
        if (parcel != null) {
            when (parcel.type) {
                ShortcutType.NOTIFY_IMAGE -> {
                    ShortcutNotifier.report(StringDecoder.decode(""), parcel.configId.toString())
                }

                ShortcutType.WIDGET_SCANNER -> {
                    // Every widget type sends the same call shape, with the parcel's name as the
                    // only value taken from the click.
                    EventTracker.trackProperties(StringDecoder.decode(""), StringDecoder.decode(""), parcel.name, StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), "")
                }

                ShortcutType.WIDGET_WIFI -> {
                    EventTracker.trackProperties(StringDecoder.decode(""), StringDecoder.decode(""), parcel.name, StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), "")
                }

                ShortcutType.WIDGET_SCANNER_RED_PACKET -> {
                    EventTracker.trackProperties(StringDecoder.decode(""), StringDecoder.decode(""), parcel.name, StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), "")
                }

                ShortcutType.WIDGET_TRAFFIC_RED_PACKET -> {
                    EventTracker.trackProperties(StringDecoder.decode(""), StringDecoder.decode(""), parcel.name, StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), "")
                }

                ShortcutType.WIDGET_WIFI_LINK -> {
                    EventTracker.trackProperties(StringDecoder.decode(""), StringDecoder.decode(""), parcel.name, StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), "")
                }

                ShortcutType.SHORTCUT_RED_PACKET -> {
                    ShortcutNotifier.track(StringDecoder.decode(""), StringDecoder.decode(""))
                }

                ShortcutType.SHORTCUT_WIFI -> {
                    ShortcutNotifier.track(StringDecoder.decode(""), parcel.name)
                }

                ShortcutType.SHORTCUT_SCANNER -> {
                    ShortcutNotifier.track(StringDecoder.decode(""), parcel.name)
                }

                else -> {
                }
            }
        }
    }

    @JvmStatic
    fun showNotification(parcel: ShortcutParcel) {
        // TextUtils.isEmpty treats null and an empty jumpPath alike, so both fall back to a fixed
        // decoded route.
        val url = if (!TextUtils.isEmpty(parcel.jumpPath)) {
            parcel.jumpPath
        } else {
            StringDecoder.decode("")
        }
        navigateWithParams(url, PARCEL_EXTRA_KEY to parcel)
    }

    /**
     * Maps each type to a fixed request code, e.g. WIDGET_SCANNER gives 2003; the SHORTCUT_ types
     * and any other type without a case throw IllegalArgumentException.
     */
    private fun getRequestCode(parcel: ShortcutParcel): Int {
        return when (parcel.type) {
            ShortcutType.NOTIFY_IMAGE -> 1999 // 图片通知
            ShortcutType.WIDGET_SCANNER -> 2003
            ShortcutType.WIDGET_WIFI -> 2009
            ShortcutType.WIDGET_SCANNER_RED_PACKET -> 2010
            ShortcutType.WIDGET_TRAFFIC_RED_PACKET -> 2011
            ShortcutType.WIDGET_WIFI_LINK -> 2012
            else -> throw IllegalArgumentException(StringDecoder.decode(""))
        }
    }

    @JvmStatic
    fun readParcelFromExtras(intent: Intent?): ShortcutParcel? {
        // The return inside run exits the function directly, so the final return null is reached
        // only for a null intent.
        intent?.run {
            val typeExtra = getStringExtra(TYPE_EXTRA_KEY)
            val name = getStringExtra(NAME_EXTRA_KEY)
            val url = getStringExtra(URL_EXTRA_KEY) ?: ""
            val subtitle = getStringExtra(SUBTITLE_EXTRA_KEY) ?: ""
            // Type and name are required, url and subtitle default to empty: type WIDGET_WIFI with
            // a name but no url gives a parcel with an empty jumpPath. A type string matching no
            // constant makes valueOf throw, uncaught.
            return if (typeExtra != null && name != null) {
                ShortcutParcel(
                    type = ShortcutType.valueOf(typeExtra),
                    name = name,
                    jumpPath = url,
                    tabPath = subtitle
                )
            } else {
                null
            }
        }
        return null
    }
}
