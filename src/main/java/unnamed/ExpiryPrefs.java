/*
 * Stores one timestamp in shared preferences and keeps a copy in memory, rereading storage only
 * when the held value is more than 30 seconds behind the clock.
 */
package unnamed;

import com.xm.ark.adcore.core.SdkBootstrap;
import com.xm.ark.base.utils.sp.SharePrefenceUtils;

public class ExpiryPrefs {

    private final SharePrefenceUtils prefs = new SharePrefenceUtils(SdkBootstrap.getApplication(), com.obraren.step_obraren.StringDecoder.decode(""));

    private long lastSavedTime = 0;

    public long getExpiryMillis() {
        return 30 * 1000;
    }

    /**
     * 保存指定时间
     */
    public void saveTime(long time) {
        prefs.putLong(com.obraren.step_obraren.StringDecoder.decode(""), time);
        lastSavedTime = time;
    }

    /**
     * 读取已保存的时间
     */
    public long getSavedTime() {
        // Compares the clock with the stored time itself, not with when it was read: a value of 0,
        // or one saved as now minus 60000, forces a read from storage on every call.
        if (System.currentTimeMillis() - lastSavedTime > 30 * 1000) {
            lastSavedTime = prefs.getLong(com.obraren.step_obraren.StringDecoder.decode(""));
        }
        return lastSavedTime;
    }
}
