/*
 * Formats timestamps with SimpleDateFormat in the US locale and compares two timestamps by their
 * formatted text, turning formatting errors into an empty string.
 */
package com.quavafen.stepaward.base.utils

import com.obraren.step_obraren.StringDecoder
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object DateUtils {

    fun isSameDay(timestamp1: Long, timestamp2: Long): Boolean {
        try {
            val date1 = formatDate(timestamp1, StringDecoder.decode(""))
            val date2 = formatDate(timestamp2, StringDecoder.decode(""))
            // An empty result means formatting failed, so two failures never count as the same
            // day.
            return date1.isNotEmpty() && date2.isNotEmpty() && date1 == date2
        } catch (_: Exception) {
            return false
        }
    }

    fun formatDate(timestamp: Long, pattern: String): String {
        return try {
            // The default time zone applies, so the result depends on the device's zone.
            val sdf = SimpleDateFormat(pattern, Locale.US)
            sdf.format(Date(timestamp))
        } catch (_: Exception) {
            ""
        }
    }
}
