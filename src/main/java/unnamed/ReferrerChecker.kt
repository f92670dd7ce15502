/*
 * Reads the referrer of an activity's launch and, when its host is present, reports that host to
 * ApiClient and counts it through EventTracker.
 */
package unnamed

import android.os.Build
import androidx.appcompat.app.AppCompatActivity
import com.obraren.step_obraren.StringDecoder
import com.obraren.tool.utils.MmkvUtils

object ReferrerChecker {
    @JvmStatic
    fun trackReferrer(activity: AppCompatActivity) {
        val storageKey = StringDecoder.decode("")

        MmkvUtils.getInt(storageKey, 0)

        // Activity.getReferrer exists only from API 22, so older devices skip the whole check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            val referrer = activity.referrer
            if (referrer == null) {
                return
            }
            val host = referrer.authority
            StringDecoder.decode("")
            StringDecoder.decode("") + host

            // A referrer whose authority is null or empty ends the method before either report is
            // sent.
            if (host.isNullOrEmpty()) {
                return
            }
            ApiClient.getInstance().reportString(host)
            EventTracker.trackCount(host)

        }

    }
}
