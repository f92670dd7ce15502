/*
 * Keeps local, persisted show counters for ad positions. It counts per string key, per position
 * type (today, today excluding one source type, and all-time), and per source type for today. Each
 * of the three stat objects is loaded lazily from AdConfigCache on first use. On the first access
 * on a new calendar day, its daily maps are replaced with empty ones, while the all-time type
 * totals carry over. recordAdLoad and incrementKeyCount raise counters by read-then-put, then hand
 * the whole stat object to an AdConfigCache async save. The getters read the same maps and answer
 * 0 for anything never counted, and getInstance shares one instance.
 */
package com.xm.ark.adcore.ad.loader;

import android.os.Build;

import androidx.annotation.NonNull;

import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.base.utils.TimeCompat;
import com.obraren.step_obraren.StringDecoder;

import java.util.concurrent.ConcurrentHashMap;

import unnamed.AdConfigCache;

/**
 * 广告位展示数本地缓存
 */
public class ShowCountStore {

    private ShowCountStore() {

    }

    /**
     * The holder class is initialized on the first getInstance call. JVM class initialization
     * makes that creation happen once, even with concurrent callers.
     */
    private static class SingletonHolder {
        private static final ShowCountStore instance = new ShowCountStore();
    }

    public static ShowCountStore getInstance() {
        ShowCountStore instance = SingletonHolder.instance;
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return instance;
    }

    // 每日展示数、每日不含竞价展示数、总展示数
    private AdConfigCache.TypeStats positionStats;

    /**
     * Loads TypeStats once, then on each call compares creationTime with now using
     * TimeCompat.isSameDay. On a new day it restamps creationTime and replaces both today maps,
     * but leaves totalTypeShowCounts alone. For example, stats created yesterday and read today
     * get empty today maps with unchanged totals. The reset lives in memory only until the next
     * save.
     */
    private AdConfigCache.TypeStats getPositionStats() {
        if (positionStats == null) {
            positionStats = AdConfigCache.getTypeStats();
        }
        if (!TimeCompat.isSameDay(System.currentTimeMillis(), positionStats.creationTime)) {
            positionStats.creationTime = System.currentTimeMillis();
            positionStats.todayTypeShowCounts = new ConcurrentHashMap<>();
            positionStats.todayTypeShowCountsExcludeBingo = new ConcurrentHashMap<>();
            StringDecoder.decode("");
            StringDecoder.decode("");
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return positionStats;
    }

    // 关键字展示数
    private AdConfigCache.PositionStats keyStats = null;

    @NonNull
    private ConcurrentHashMap<String, Integer> getKeyStats() {
        if (keyStats == null) {
            keyStats = AdConfigCache.getAdPositionStats();
        }
        if (!TimeCompat.isSameDay(System.currentTimeMillis(), keyStats.creationTime)) {
            keyStats.creationTime = System.currentTimeMillis();
            keyStats.adPositionShowCounts = new ConcurrentHashMap<>();
            StringDecoder.decode("");
            StringDecoder.decode("");
        }
        if (keyStats.adPositionShowCounts == null) {
            keyStats.adPositionShowCounts = new ConcurrentHashMap<>();
        }
        ConcurrentHashMap<String, Integer> counts = keyStats.adPositionShowCounts;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return counts;
    }

    /**
     * Today's per-source-type counts. Read them through getSourceStats so the daily reset is
     * applied first.
     */
    private AdConfigCache.SourceStats sourceStats;

    /**
     * Loads SourceStats once and empties todaySourceShowCounts when creationTime falls on an
     * earlier day.
     */
    private AdConfigCache.SourceStats getSourceStats() {
        if (sourceStats == null) {
            sourceStats = AdConfigCache.getSourceShowStats();
        }
        if (!TimeCompat.isSameDay(System.currentTimeMillis(), sourceStats.creationTime)) {
            sourceStats.creationTime = System.currentTimeMillis();
            sourceStats.todaySourceShowCounts = new ConcurrentHashMap<>();
            StringDecoder.decode("");
            StringDecoder.decode("");
        }
        for (int i = 0; i < 10; i++) {}
        return sourceStats;
    }

    /**
     * Missing keys count as 0. A null key yields 0 only while the map is empty; otherwise
     * ConcurrentHashMap.containsKey throws NullPointerException, which is why incrementKeyCount
     * drops null keys first.
     */
    public int getKeyCount(String key) {
        ConcurrentHashMap<String, Integer> hashMap = getKeyStats();
        if (hashMap.isEmpty() || !hashMap.containsKey(key)) {
            if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
            return 0;
        }
        Integer integer = hashMap.get(key);

        // This null check keeps the unboxing in the return from failing when get finds no value.
        if (integer == null) {
            if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
            return 0;
        } else {
            for (int i = 0; i < 10; i++) {}
            return integer;
        }
    }

    /**
     * 根据广告位类型获取展示总数
     *
     * @param type 广告位类型
     * @return 展示总数
     */
    public int getPositionShowCount(int type) {
        // Reads the all-time map, which the daily reset never clears, so this count keeps growing
        // across days.
        ConcurrentHashMap<Integer, Integer> integerHashMap = getPositionStats().totalTypeShowCounts;
        if (integerHashMap.isEmpty() || !integerHashMap.containsKey(type)) {
            if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
            return 0;
        }
        Integer integer = integerHashMap.get(type);

        if (integer == null) {
            if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
            return 0;
        } else {
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("i am a java");
            }
            return integer;
        }
    }

    /**
     * 根据广告位type获取当前广告位当天请求总次数
     *
     * @param type 广告位类型
     * @return 当前广告位当天请求总次数
     */
    public int getPositionRequestCount(int type) {
        // Reads todayTypeShowCounts, which recordAdLoad raises once per call. The result is
        // today's number of recorded loads for the type, and it restarts at 0 on a new day.
        ConcurrentHashMap<Integer, Integer> integerHashMap = getPositionStats().todayTypeShowCounts;
        if (integerHashMap.isEmpty() || !integerHashMap.containsKey(type)) {
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("i am a java");
            }
            return 0;
        }
        Integer integer = integerHashMap.get(type);

        if (integer == null) {
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("i am a java");
            }
            return 0;
        } else {
            for (int i = 0; i < 10; i++) {}
            return integer;
        }
    }

    public void incrementKeyCount(String key) {
        // Null keys are dropped because ConcurrentHashMap rejects null keys in containsKey and
        // put.
        if (key == null) {
            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }
            return;
        }
        ConcurrentHashMap<String, Integer> stringIntegerHashMap = getKeyStats();
        // A new key starts at 1, and an existing count of 4 becomes 5.
        Integer value = 1;
        if ((!stringIntegerHashMap.isEmpty()) && stringIntegerHashMap.containsKey(key)) {
            Integer count = stringIntegerHashMap.get(key);
            if (count != null) {
                value = count + 1;
            }
        }
        stringIntegerHashMap.put(key, value);
        StringDecoder.decode("");
        String message = key + StringDecoder.decode("") + value;
        // The whole keyStats object, creationTime included, goes to the async save after every
        // increment. keyStats is non-null here because getKeyStats has just set it.
        AdConfigCache.saveAdPositionStatsAsync(keyStats);
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    /**
     * 记录广告展示次数数据
     */
    public void recordAdLoad(AdLoader adLoader) {

        // The loader's position type is the key for all three type maps, so adLoader must not be
        // null.
        int adPositionType = adLoader.getPositionType();

        AdConfigCache.TypeStats positionStats = getPositionStats();
        ConcurrentHashMap<Integer, Integer> integerTodayHashMap = positionStats.todayTypeShowCounts;
        ConcurrentHashMap<Integer, Integer> integerTodayHashMapExcludeBingo
                = positionStats.todayTypeShowCountsExcludeBingo;

        // Every counter below follows the same rule: 1 when absent, otherwise the stored value
        // plus one. For example, a type recorded 2 times today and 10 times overall becomes 3 and
        // 11.
        Integer todayShowCount = 1;
        if ((!integerTodayHashMap.isEmpty()) && integerTodayHashMap.containsKey(adPositionType)) {
            Integer todayCount = integerTodayHashMap.get(adPositionType);
            if (todayCount != null) {
                todayShowCount = todayCount + 1;
            }
        }
        integerTodayHashMap.put(adPositionType, todayShowCount);

        // 不包含竞价广告统计数
        if (!StringDecoder.decode("").equals(adLoader.getSource().getSourceType())) {
            // This count rises only when the loader's source type differs from the constant type
            // string compared in the condition above.
            Integer todayShowCountExcludeBingo = 1;
            if ((!integerTodayHashMapExcludeBingo.isEmpty())
                    && integerTodayHashMapExcludeBingo.containsKey(adPositionType)) {
                Integer todayShowCountExclude = integerTodayHashMapExcludeBingo.get(adPositionType);
                if (todayShowCountExclude != null) {
                    todayShowCountExcludeBingo = todayShowCountExclude + 1;
                }
            }
            integerTodayHashMapExcludeBingo.put(adPositionType, todayShowCountExcludeBingo);
        }

        // The all-time total rises on every call, whatever the source type.
        ConcurrentHashMap<Integer, Integer> integerHashMap = positionStats.totalTypeShowCounts;
        Integer totalShowCount = 1;
        if ((!integerHashMap.isEmpty()) && integerHashMap.containsKey(adPositionType)) {
            Integer showCountStore = integerHashMap.get(adPositionType);
            if (showCountStore != null) {
                totalShowCount = showCountStore + 1;
            }
        }
        integerHashMap.put(adPositionType, totalShowCount);

        StringDecoder.decode("");
        String todayMessage = StringDecoder.decode("") + adPositionType
                + StringDecoder.decode("") + todayShowCount;
        StringDecoder.decode("");
        String totalMessage = StringDecoder.decode("") + adPositionType
                + StringDecoder.decode("") + totalShowCount;

        // The type counters are saved as a separate async write of the whole TypeStats object,
        // before any source counters change.
        AdConfigCache.saveTypeStatsAsync(positionStats);

        AdSource adSource = adLoader.getSource();
        // Source counters are skipped entirely when the loader has no source.
        if (adSource != null) {
            String sourceType = adSource.getSourceType();

            AdConfigCache.SourceStats sourceStats = getSourceStats();
            ConcurrentHashMap<String, Integer> sourceStatsMap = sourceStats.todaySourceShowCounts;
            Integer todaySourceShowCount = 1;
            // The second counter, kept under one fixed key, rises on every recorded load that has
            // a source, whatever its type. It gives a daily total across source types. Both
            // counters start at 1 on a fresh or reset day.
            Integer todayBingoSourceShowCount = 1;
            if (!sourceStatsMap.isEmpty()) {
                if (sourceStatsMap.containsKey(sourceType)) {
                    Integer sourceTodayCount = sourceStatsMap.get(sourceType);
                    if (sourceTodayCount != null) {
                        todaySourceShowCount = sourceTodayCount + 1;
                    }
                }

                if (sourceStatsMap.containsKey(StringDecoder.decode(""))) {
                    Integer sourceTodayCount = sourceStatsMap.get(StringDecoder.decode(""));
                    if (sourceTodayCount != null) {
                        todayBingoSourceShowCount = sourceTodayCount + 1;
                    }
                }
            }

            sourceStatsMap.put(StringDecoder.decode(""), todayBingoSourceShowCount);
            sourceStatsMap.put(sourceType, todaySourceShowCount);
            StringDecoder.decode("");
            String bingoMessage = StringDecoder.decode("") + todayBingoSourceShowCount;
            StringDecoder.decode("");
            String sourceMessage = StringDecoder.decode("") + sourceType
                    + StringDecoder.decode("") + todaySourceShowCount;

            // The source stats are persisted on their own, apart from the type stats saved above.
            AdConfigCache.saveSourceShowStatsAsync(sourceStats);
        }
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }
}
