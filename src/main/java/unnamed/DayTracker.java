/*
 * Stores a yyyyMMdd day string and a flag in MMKV. isCheckedToday is true only when the flag is
 * set and the stored day equals today, and isNewDay is true whenever the stored day differs. A day
 * counts only once saveToday has stored it; setFlagged alone is not enough.
 */
package unnamed;

import com.obraren.tool.utils.MmkvUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Remembers the day on which the app last stayed open past its start-up delay.
 */
public class DayTracker {

    private static final String KEY_DAY = "day_tracker_day";
    private static final String KEY_FLAGGED = "day_tracker_flagged";

    public static void setFlagged(boolean flagged) {
        MmkvUtils.putBoolean(KEY_FLAGGED, flagged);
    }

    public static void saveToday() {
        MmkvUtils.putString(KEY_DAY, today());
    }

    public static String getCachedValue() {
        return MmkvUtils.getString(KEY_DAY, "");
    }

    public static boolean isCheckedToday() {
        return MmkvUtils.getBoolean(KEY_FLAGGED, false) && today().equals(getCachedValue());
    }

    public static boolean isNewDay() {
        return !today().equals(getCachedValue());
    }

    private static String today() {
        // Formats the current date in the device's default time zone; Locale.US keeps ASCII digits
        // so stored and fresh strings compare equal.
        return new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
    }
}
