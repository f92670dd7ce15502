/*
 * Publishes dynamic launcher shortcuts once isConfigReady reports true, building each launch
 * intent through ShortcutHelper.buildIntent, then removes the dynamic shortcuts listed in
 * REMOVED_SHORTCUT_IDS.
 */
package com.quavafen.stepaward.business.shortcut

import android.content.Context
import androidx.core.content.pm.ShortcutInfoCompat
import androidx.core.content.pm.ShortcutManagerCompat
import androidx.core.graphics.drawable.IconCompat
import com.quavafen.stepaward.base.utils.ext.isConfigReady
import com.obraren.stepaward.business.R
import com.obraren.step_obraren.StringDecoder

object ShortcutRegistry {
    private val RED_PACKET_ID = StringDecoder.decode("")
    private val QUERY_ID = StringDecoder.decode("")

    private val REMOVED_SHORTCUT_IDS = arrayListOf(StringDecoder.decode(""), StringDecoder.decode(""))

    /**
     * IDS, LABELS, ICON_NAMES, ACTIONS and TYPES are parallel lists read by one index, so an entry
     * added to one must go at the same position in all five.
     */
    private val SHORTCUT_IDS = arrayListOf(StringDecoder.decode(""), StringDecoder.decode(""))

    private val SHORTCUT_LABELS = arrayListOf(StringDecoder.decode(""), StringDecoder.decode(""))

    private val SHORTCUT_ICON_NAMES = arrayListOf("", StringDecoder.decode(""))

    private val SHORTCUT_ACTIONS = arrayListOf(StringDecoder.decode(""), StringDecoder.decode(""))

    private val SHORTCUT_TYPES = arrayListOf(ShortcutType.SHORTCUT_RED_PACKET, ShortcutType.SHORTCUT_WIFI)

    @JvmStatic
    fun publishShortcuts(context: Context) {
        if (!isConfigReady()) {
            return
        }
        val shortcuts = ArrayList<ShortcutInfoCompat>()
        // An id with no icon, or whose intent cannot be built, is skipped without affecting the
        // others.
        SHORTCUT_IDS.forEachIndexed { index, id ->
            val iconRes = getIconResId(id)
            if (iconRes != null) {
                val type = SHORTCUT_TYPES[index]
                ShortcutHelper.buildIntent(context, ShortcutParcel(type, SHORTCUT_LABELS[index], SHORTCUT_ACTIONS[index], SHORTCUT_ICON_NAMES[index]))?.also { intent ->
                    shortcuts.add(
                        ShortcutInfoCompat.Builder(context, id)
                            .setShortLabel(SHORTCUT_LABELS[index])
                            .setLongLabel(SHORTCUT_LABELS[index])
                            .setIcon(IconCompat.createWithResource(context, iconRes))
                            .setIntent(intent)
                            .build()
                    )
                }
            }
        }

        // Removal runs after adding, so an id in both lists ends up removed; when nothing was
        // built neither call runs and old ids remain.
        if (shortcuts.size > 0) {
            ShortcutManagerCompat.addDynamicShortcuts(context, shortcuts)
            ShortcutManagerCompat.removeDynamicShortcuts(context, REMOVED_SHORTCUT_IDS)
        }
    }

    /**
     * Only ids equal to the two decoded constants get an icon; any other id yields null.
     */
    private fun getIconResId(id: String): Int? {
        return when (id) {
            RED_PACKET_ID -> R.drawable.traffic_ic_red_packet
            QUERY_ID -> R.drawable.traffic_ic_query
            else -> null
        }
    }

}
