/*
 * Keeps one process-wide map from a string key to an ad statistics bean, reached through a lazily
 * created singleton. Callers store a bean with cacheStatistics and read it back by the same key
 * with getStatistics, so every caller shares the same entries.
 */
package unnamed;

import android.os.Build;
import android.text.TextUtils;

import com.google.gson.internal.LinkedTreeMap;
import com.xm.ark.adcore.ad.statistics.bean.StatisticsAdBean;

/**
 * @Des 广告统计数据缓存
 */
public class AdStatisticsCache {
    /**
     * Volatile so that the double-checked creation in getInstance hands other threads a fully
     * built instance.
     */
    private static volatile AdStatisticsCache instance;
    private LinkedTreeMap<String, StatisticsAdBean> statisticsCache = new LinkedTreeMap<>();

    public static AdStatisticsCache getInstance() {
        if (instance == null) {
            synchronized (AdStatisticsCache.class) {
                // The second check inside the lock stops two threads that both saw null from each
                // creating an instance.
                if (instance == null) {
                    instance = new AdStatisticsCache();
                }
            }
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return instance;
    }

    public void cacheStatistics(String key, StatisticsAdBean adBean) {
        // Storing under an existing key replaces the earlier bean.
        statisticsCache.put(key, adBean);
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    public StatisticsAdBean getStatistics(String key) {
        // A null or empty key returns null without touching the map.
        if (TextUtils.isEmpty(key)) {
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("i am a java");
            }
            return null;
        }
        StatisticsAdBean adBean = statisticsCache.get(key);
        for (int i = 0; i < 10; i++) {}
        return adBean;
    }
}
