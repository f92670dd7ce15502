/*
 * Stores ad configuration and ad display statistics as JSON strings in key-value stores obtained
 * from MmkvHelper, using fastjson to serialize and parse them. Per-position configs live in their
 * own store, keyed by position ID. The global config, high-eCPM config, ad-source list and three
 * statistics objects share one store under separate keys, and the string map uses a store named by
 * its own key. Most readers catch parse failures, pass the raw text to AdStatisticsReporter, and
 * return null, or a fresh object with empty maps for the statistics getters. The stats writers run
 * on a CommonCachedExecutors thread.
 */
package unnamed;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.alibaba.fastjson.annotation.JSONField;
import com.xm.ark.adcore.ad.data.HighEcpmPositionConfigBean;
import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.loader.config.AdSourceIDConfig;
import com.xm.ark.adcore.ad.loader.config.GlobalConfigBean;
import com.xm.ark.adcore.ad.statistics.bean.StatisticsAdBean;
import com.xm.ark.adcore.utils.common.MmkvHelper;
import com.xm.ark.base.utils.thread.CommonCachedExecutors;
import com.obraren.step_obraren.StringDecoder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 广告配置本地缓存处理
 */
public class AdConfigCache {

    /**
     * 广告位配置
     */
    private static final transient String positionCacheName = StringDecoder.decode("");
    /**
     * One store holds the global config, the high-eCPM config, the ad-source list and the three
     * statistics objects, each under one of the keys below, so these keys must stay distinct.
     */
    private static final String cacheStoreName = StringDecoder.decode("");
    private static final String globalConfigKey = StringDecoder.decode("");
    private static final String sourceMapKey = StringDecoder.decode("");
    private static final String adSourceListKey = StringDecoder.decode("");
    private static final String highEcpmConfigKey = StringDecoder.decode("");
    private static final String statsCacheKey = StringDecoder.decode("");
    private static final String typeCacheKey = StringDecoder.decode("");
    private static final String sourceCacheKey = StringDecoder.decode("");

    /**
     * 获取广告位配置
     *
     * @param posId 广告位ID
     * @return PositionConfigBean
     */
    public static PositionConfigBean getPositionConfig(String posId) {
        PositionConfigBean positionConfigBean = null;
        String json = null;
        try {
            // The position ID itself is the key, so each ad position has exactly one cached JSON
            // entry and saving again replaces it.
            json = MmkvHelper.getMmkv(positionCacheName).decodeString(posId, null);
            if (json != null) {
                // Parsing is skipped when nothing is stored, so a missing entry returns null
                // without producing an error report.
                positionConfigBean = JSON.parseObject(json, PositionConfigBean.class);
            }
        } catch (Exception error) {
            //用来检测服务端下发的配置异常问题
            StatisticsAdBean jsonParseErrorBean = new StatisticsAdBean();
            // The report carries the position ID and the raw stored text, so a malformed server
            // config can be traced to its position; json stays null if the read itself threw.
            jsonParseErrorBean.positionId = posId;
            jsonParseErrorBean.rawValue = json;
            jsonParseErrorBean.errorTag = StringDecoder.decode("");
            AdStatisticsReporter.uploadBean(jsonParseErrorBean);
        }
        // Only a successfully parsed config is flagged as coming from the cache; on a missing
        // entry or a parse failure the method returns null.
        if (positionConfigBean != null) {
            //设置来源是从缓存来的
            positionConfigBean.setCache(true);
        }
        return positionConfigBean;
    }

    /**
     * 将服务端下发的广告位配置缓存到本地
     *
     * @param posId  广告位ID
     * @param config 服务端下发的广告位配置数据
     */
    public static void savePositionConfig(String posId, PositionConfigBean config) {
        try {
            // The whole bean is stored as JSON under the position ID; any exception is caught, so
            // callers are never interrupted by a serialization or storage error.
            MmkvHelper.getMmkv(positionCacheName).encode(posId, JSON.toJSONString(config));
        } catch (Exception e) {
        }
    }

    /**
     * 获取全局广告配置
     *
     * @return GlobalConfigBean
     */
    public static GlobalConfigBean getGlobalConfig() {
        GlobalConfigBean globalConfigBean = null;
        String json = null;
        try {
            json = MmkvHelper.getMmkv(cacheStoreName).decodeString(globalConfigKey, null);
            // Unlike getPositionConfig, there is no null check before parsing, so a missing entry
            // goes straight to parseObject and the method can return null.
            globalConfigBean = JSON.parseObject(json, GlobalConfigBean.class);
        } catch (Exception error) {
            //用来检测服务端下发的配置异常问题
            StatisticsAdBean jsonParseErrorBean = new StatisticsAdBean();
            jsonParseErrorBean.rawValue = json;
            jsonParseErrorBean.errorTag = StringDecoder.decode("");
            AdStatisticsReporter.uploadBean(jsonParseErrorBean);
        }
        return globalConfigBean;
    }

    /**
     * 缓存全局广告配置，配置列表为空时不保存
     *
     * @param globalConfig 全局广告配置
     */
    public static void saveGlobalConfig(GlobalConfigBean globalConfig) {
        // A null config or an empty configs list returns early, so the previously cached global
        // config is left untouched rather than replaced by an empty one.
        if (null == globalConfig || null == globalConfig.configs || globalConfig.configs.isEmpty()) {
            return;
        }

        try {
            MmkvHelper.getMmkv(cacheStoreName).encode(globalConfigKey, JSON.toJSONString(globalConfig));
        } catch (Exception e) {
        }
    }

    /**
     * 缓存当前广告ID的展示量等相关的统计值
     *
     * @param adPositionStats adPositionStats
     */
    public static void saveAdPositionStatsAsync(final PositionStats adPositionStats) {
        // Serialization happens inside the task, so the stored JSON reflects the object's state
        // when the task runs, not when this method was called.
        CommonCachedExecutors.runInThread(new Runnable() {
            @Override
            public void run() {
                try {
                    MmkvHelper.getMmkv(cacheStoreName).encode(statsCacheKey, JSON.toJSONString(adPositionStats));
                } catch (Exception e) {
                }
            }
        });
    }

    /**
     * 获取当前广告ID的展示量等相关的统计值
     *
     * @return PositionStats
     */
    @NonNull
    public static PositionStats getAdPositionStats() {
        PositionStats adPositionStats = null;
        String json = null;
        try {
            json = MmkvHelper.getMmkv(cacheStoreName).decodeString(statsCacheKey);
            // An absent or empty stored string is not parsed and falls through to the default
            // object below.
            if (!TextUtils.isEmpty(json)) {
                adPositionStats = JSON.parseObject(json, PositionStats.class);
            }
        } catch (Exception error) {
            //用来检测服务端下发的配置异常问题
            StatisticsAdBean jsonParseErrorBean = new StatisticsAdBean();
            jsonParseErrorBean.rawValue = json;
            jsonParseErrorBean.errorTag = StringDecoder.decode("");
            AdStatisticsReporter.uploadBean(jsonParseErrorBean);
        }

        // With nothing stored, the caller gets a new object whose creationTime is the current time
        // and whose count map is empty, which matches the @NonNull contract.
        if (adPositionStats == null) {
            adPositionStats = new PositionStats();
            adPositionStats.creationTime = System.currentTimeMillis();
            //当前广告ID对应的展示数量
            adPositionStats.adPositionShowCounts = new ConcurrentHashMap<>();
        }

        // Covers stored JSON that parsed but lacked adPositionCurrentShowCountMap; for example,
        // {"creationTime":5} keeps creationTime 5 and gets an empty map, so callers can update
        // counts without null checks.
        if (adPositionStats.adPositionShowCounts == null) {
            //当前广告ID对应的展示数量
            adPositionStats.adPositionShowCounts = new ConcurrentHashMap<>();
        }

        return adPositionStats;
    }


    /**
     * The store name and the key inside it are both sourceMapKey; on a parse error this returns
     * null, and with nothing stored the result is whatever parseObject returns for null input.
     */
    public static Map<String, String> getCachedStringMap() {
        HashMap<String, String> res;
        String json = null;
        try {
            json = MmkvHelper.getMmkv(sourceMapKey).decodeString(sourceMapKey, null);
            // The anonymous TypeReference subclass keeps the HashMap<String, String> generic types
            // at runtime so fastjson builds a typed map.
            res = JSON.parseObject(json, new TypeReference<HashMap<String, String>>() {
            });
        } catch (Exception error) {
            //用来检测服务端下发的配置异常问题
            StatisticsAdBean jsonParseErrorBean = new StatisticsAdBean();
            jsonParseErrorBean.rawValue = json;
            jsonParseErrorBean.errorTag = StringDecoder.decode("");
            AdStatisticsReporter.uploadBean(jsonParseErrorBean);
            res = null;
        }
        return res;
    }

    public static void saveStringMap(Map<String, String> map) {
        try {
            MmkvHelper.getMmkv(sourceMapKey).encode(sourceMapKey, JSON.toJSONString(map));
        } catch (Exception e) {
        }
    }

    /**
     * The write runs on a background thread, just like the other stats savers, and the JSON is
     * taken when the task runs.
     */
    public static void saveSourceShowStatsAsync(final SourceStats sourceStats) {
        CommonCachedExecutors.runInThread(new Runnable() {
            @Override
            public void run() {
                try {
                    MmkvHelper.getMmkv(cacheStoreName).encode(sourceCacheKey, JSON.toJSONString(sourceStats));
                } catch (Exception e) {
                }
            }
        });
    }

    /**
     * 获取各广告源今日展示量的统计值
     *
     * @return SourceStats
     */
    @NonNull
    public static SourceStats getSourceShowStats() {
        SourceStats sourceStats = null;
        String json = null;
        try {
            json = MmkvHelper.getMmkv(cacheStoreName).decodeString(sourceCacheKey);
            // A missing entry gives null text here, and the null check below then supplies a fresh
            // object.
            sourceStats = JSON.parseObject(json, SourceStats.class);
        } catch (Exception error) {
            //用来检测服务端下发的配置异常问题
            StatisticsAdBean jsonParseErrorBean = new StatisticsAdBean();
            jsonParseErrorBean.rawValue = json;
            jsonParseErrorBean.errorTag = StringDecoder.decode("");
            AdStatisticsReporter.uploadBean(jsonParseErrorBean);
        }

        if (sourceStats == null) {
            sourceStats = new SourceStats();
            sourceStats.creationTime = System.currentTimeMillis();
            //当前广告源对应的今日展示数量
            sourceStats.todaySourceShowCounts = new ConcurrentHashMap<>();
        }

        // Ensures todaySourceShowCounts is never null on return, even when the stored JSON omitted
        // todaySourcesShowCountMap.
        if (sourceStats.todaySourceShowCounts == null) {
            //当前广告源对应的今日展示数量
            sourceStats.todaySourceShowCounts = new ConcurrentHashMap<>();
        }

        return sourceStats;
    }

    /**
     * The parameter is a TypeStats despite its name; it is written under typeCacheKey on a
     * background thread.
     */
    public static void saveTypeStatsAsync(final TypeStats sourceStats) {
        CommonCachedExecutors.runInThread(new Runnable() {
            @Override
            public void run() {
                try {
                MmkvHelper.getMmkv(cacheStoreName).encode(typeCacheKey, JSON.toJSONString(sourceStats));
            } catch (Exception e) {
            }
            }
        });
    }


    /**
     * 获取各广告类型展示量的统计值
     *
     * @return TypeStats
     */
    @NonNull
    public static TypeStats getTypeStats() {
        TypeStats typeStats = null;
        String json = null;
        try {
            json = MmkvHelper.getMmkv(cacheStoreName).decodeString(typeCacheKey);
            typeStats = JSON.parseObject(json, TypeStats.class);
        } catch (Exception error) {
            //用来检测服务端下发的配置异常问题
            StatisticsAdBean jsonParseErrorBean = new StatisticsAdBean();
            jsonParseErrorBean.rawValue = json;
            jsonParseErrorBean.errorTag = StringDecoder.decode("");
            AdStatisticsReporter.uploadBean(jsonParseErrorBean);
        }

        // A fresh object gets all three maps, so every return path satisfies @NonNull with
        // non-null maps.
        if (typeStats == null) {
            typeStats = new TypeStats();
            typeStats.creationTime = System.currentTimeMillis();
            //当前广告类型对应的展示数量
            typeStats.todayTypeShowCounts = new ConcurrentHashMap<>();
            typeStats.totalTypeShowCounts = new ConcurrentHashMap<>();
            typeStats.todayTypeShowCountsExcludeBingo = new ConcurrentHashMap<>();
        }

        // Each map is checked separately because stored JSON may omit any of them; creating only
        // the missing ones keeps the counts that were restored.
        if (typeStats.todayTypeShowCounts == null) {
            typeStats.todayTypeShowCounts = new ConcurrentHashMap<>();
        }

        if (typeStats.totalTypeShowCounts == null) {
            typeStats.totalTypeShowCounts = new ConcurrentHashMap<>();
        }
        if (typeStats.todayTypeShowCountsExcludeBingo == null) {
            typeStats.todayTypeShowCountsExcludeBingo = new ConcurrentHashMap<>();
        }

        return typeStats;
    }
    /**
     * 通过广告位id获取该广告位的广告策略，有限制策略时返回null
     *
     * @return 策略ID
     */
    public static String getStrategyId(String adPositionId) {
        // The lookup goes through getPositionConfig, so it reads the cached config only and never
        // fetches from the server.
        PositionConfigBean positionConfigBean = getPositionConfig(adPositionId);

        // A strategy ID is returned only when the config exists and getLimitStg() is null or
        // empty; for example, a limitStg of "a" gives null even if stgId is set.
        if (positionConfigBean != null
                && TextUtils.isEmpty(positionConfigBean.getLimitStg())) {
            return positionConfigBean.getStgId();
        }

        return null;
    }

    /**
     * Null or empty input is ignored, so an existing ad-source list is not overwritten with
     * nothing.
     */
    public static void saveEncodedValue(String adSourceConfig) {
        if (!TextUtils.isEmpty(adSourceConfig)) {
            try {
                // The text is passed through ValueCodec.encode before storage; any exception from
                // encoding or writing is caught, and nothing is stored.
                String encode = ValueCodec.encode(adSourceConfig);
                MmkvHelper.getMmkv(cacheStoreName).encode(adSourceListKey, encode);
            } catch (Exception e) {
            }
        }
    }

    /**
     * Returns null when the entry is missing or parsing fails; a failure is also reported with the
     * raw text.
     */
    public static HighEcpmPositionConfigBean getHighEcpmConfig() {
        HighEcpmPositionConfigBean highEcpmPositionConfigBean = null;
        String json = null;
        try {
            json = MmkvHelper.getMmkv(cacheStoreName).decodeString(highEcpmConfigKey, null);
            highEcpmPositionConfigBean = JSON.parseObject(json, HighEcpmPositionConfigBean.class);
        } catch (Exception error) {
            //用来检测服务端下发的配置异常问题
            StatisticsAdBean jsonParseErrorBean = new StatisticsAdBean();
            jsonParseErrorBean.rawValue = json;
            jsonParseErrorBean.errorTag = StringDecoder.decode("");
            AdStatisticsReporter.uploadBean(jsonParseErrorBean);
        }
        return highEcpmPositionConfigBean;

    }

    public static void saveHighEcpmConfig(HighEcpmPositionConfigBean config) {
        try {
            MmkvHelper.getMmkv(cacheStoreName).encode(highEcpmConfigKey, JSON.toJSONString(config));
        } catch (Exception e) {
        }
    }

    /**
     * Always returns a non-null map, which is empty when nothing is stored or parsing fails;
     * failures here are caught without a report.
     */
    public static Map<String, AdSourceIDConfig> getAdSourceMap() {
        Map<String, AdSourceIDConfig> sourceIDConfigMap = new HashMap<>();
        try {
            String value = MmkvHelper.getMmkv(cacheStoreName).decodeString(adSourceListKey);
            // The stored value is parsed as a JSON array of AdSourceIDConfig.
            List<AdSourceIDConfig> sourceIDConfigs = JSON.parseArray(value, AdSourceIDConfig.class);
            if (sourceIDConfigs != null) {
                for (AdSourceIDConfig config : sourceIDConfigs) {
                    // If the list contains a null element, reading platform throws, and the catch
                    // returns the entries mapped up to that point.
                    String platform = config.platform;

                    if (platform != null) {
                        // Keys are upper-cased platform names, so "csj" and "CSJ" collide, and a
                        // later entry replaces an earlier one; configs with a null platform are
                        // skipped.
                        sourceIDConfigMap.put(platform.toUpperCase(), config);
                    }

                }
            }
        } catch (Exception e) {
        }

        return sourceIDConfigMap;
    }

    /**
     * 单独存储广告位的展示次数等数据
     */
    public static class PositionStats {
        @JSONField(name = "creationTime")
        public long creationTime;

        //当前广告ID对应的展示数量
        @JSONField(name = "adPositionCurrentShowCountMap")
        public ConcurrentHashMap<String, Integer> adPositionShowCounts;

    }

    /**
     * Holds today's display count per ad source; getSourceShowStats guarantees a non-null map, and
     * saveSourceShowStatsAsync persists it.
     */
    public static class SourceStats {

        @JSONField(name = "creationTime")
        public long creationTime;

        //当前广告源对应的今日展示数量
        @JSONField(name = "todaySourcesShowCountMap")
        public ConcurrentHashMap<String, Integer> todaySourceShowCounts;
    }

    /**
     * Keys in these maps are integer ad types, and the values are display counts for today, today
     * excluding one source, and all time; getTypeStats guarantees all three maps are non-null.
     */
    public static class TypeStats {
        @JSONField(name = "creationTime")
        public long creationTime;

        //当前广告类型对应的展示数量
        @JSONField(name = "todayTypeShowCountMap")
        public ConcurrentHashMap<Integer, Integer> todayTypeShowCounts;
        //今日展示数量，不包含Bingomobi
        @JSONField(name = "todayTypeShowCountMapExcludeBingomobi")
        public ConcurrentHashMap<Integer, Integer> todayTypeShowCountsExcludeBingo;
        //当前广告类型对应的展示数量
        @JSONField(name = "totalTypeShowCountMap")
        public ConcurrentHashMap<Integer, Integer> totalTypeShowCounts;

    }
}
