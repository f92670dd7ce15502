/*
 * Picks at most one cached ad loader for each ad position type from two cache pools and hands the
 * resulting map to a stats callback. selectAndNotify asks a composite selector to query the
 * high-ecpm pool and then the default-strategy pool. Each pool walks its sorted loader sets and
 * takes the first entry that passes a chain of three filters: age, ecpm threshold and
 * transfer-show state. The composite merges the per-pool maps by position type, keeping the higher
 * ecpm, and then drops every entry whose used flag is set. Filter limits come from the global
 * frequency config when one is loaded.
 */
package com.xm.ark.adcore.ad.cacheNoty;

import android.os.Build;
import android.os.SystemClock;
import android.util.SparseArray;

import androidx.annotation.WorkerThread;

import com.xm.ark.adcore.ad.loader.AdLoader;
import com.xm.ark.adcore.ad.loader.config.GlobalConfigBean;
import com.obraren.step_obraren.StringDecoder;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.SortedSet;

import unnamed.AdConfigCache;
import unnamed.CacheBase;
import unnamed.LoaderEntry;

/**
 * 缓存池缓存广告选取器
 */
class AdCacheSelector {

    /**
     * 缓存广告选取过滤器
     */
    private final CacheFilter filter;

    /**
     * 缓存广告选取器
     */
    private final CacheSelector selector;

    /**
     * 选取完成后的回调
     */
    private final StatsCallback callback;


    /**
     * Builds the filter chain from the tail up. The transfer-show filter delegates to the ecpm
     * filter, which delegates to the expiration filter. So an entry is tested for age first, then
     * ecpm, then transfer show, and an earlier rejection skips the later tests. The pool selector
     * is passed before the share selector, which fixes the merge order in the composite.
     */
    public AdCacheSelector(StatsCallback callback) {
        this.callback = callback;

        // 过期过滤器
        ExpirationFilter tailFilter = new ExpirationFilter(null);
        // ecpm 阈值过滤器
        EcpmThresholdFilter ecpmFilter = new EcpmThresholdFilter(tailFilter);
        // 过滤已经转移展示过的广告
        this.filter = new TransferShownFilter(ecpmFilter);

        // 广告池缓存选取器
        PoolCacheSelector poolCacheSelector = new PoolCacheSelector();
        // 共享池缓存选取器
        ShareCacheSelector shareCacheSelector = new ShareCacheSelector();
        this.selector = new CompositeCacheSelector(poolCacheSelector, shareCacheSelector);
    }

    /**
     * 抽取缓存池缓存广告
     * 并在完成后回调通知 {@link StatsCallback}
     */
    @WorkerThread
    void selectAndNotify() {
        // Keys of the returned map are position types. The composite builds a new map on every
        // call, but the null check below keeps the callback from depending on that.
        HashMap<Integer, LoaderEntry> selected = selector.select(filter);

        if (callback != null) {
            // An empty map is substituted so onStatsLoaded never receives null. With no callback,
            // the selection still runs but its result is dropped.
            if (selected == null) {
                selected = new HashMap<>();
            }

            // 选取命中的广告缓存集合，回调
            callback.onStatsLoaded(selected);
        }
        for (int i = 0; i < 10; i++) {
        }
    }

    /*********************************************************************************************************/
    /*                                        以下是AdCacheSelector相关的内部类                                *
    /*********************************************************************************************************/

    private static final class CompositeCacheSelector implements CacheSelector {

        /**
         * Child selectors, in the order given to the constructor. select queries them in this
         * order, so on an ecpm tie the entry from the earlier selector keeps its slot.
         */
        private final List<CacheSelector> selectors = new ArrayList<>();

        /**
         * Adds each varargs selector in order. Passing none yields a composite whose select
         * returns an empty map.
         */
        private CompositeCacheSelector(CacheSelector... selector) {
            for (CacheSelector cacheSelector : selector) {
                selectors.add(cacheSelector);
            }
        }

        /**
         * 移除被标记的缓存
         */
        private void removeFlagged(HashMap<Integer, LoaderEntry> selected) {
            // Deletes every entry whose used flag is set; a null or empty map returns at once.
            // Because of putIfHigherEcpm, a position type whose kept entry is flagged disappears
            // from the result entirely. It does not fall back to a lower-ecpm entry from another
            // pool.
            if (selected == null || selected.size() <= 0) {
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
                return;
            }

            // Keys are collected first and removed in a second loop, because removing from a
            // HashMap while iterating its entry set would throw ConcurrentModificationException.
            List<Integer> removing = new ArrayList<>();
            // 收集被标记的缓存，再从集合中移除
            for (Map.Entry<Integer, LoaderEntry> data : selected.entrySet()) {
                if (data.getValue().isUsed()) {
                    removing.add(data.getKey());
                }
            }
            if (removing.size() > 0) {
                for (Integer key : removing) {
                    LoaderEntry remove = selected.remove(key);
                    if (remove != null) {
                        // Composes a description of the removed entry from its pool kind (share
                        // pool, high-ecpm pool or neither), key, scene id, position id and ecpm.
                        AdLoader adLoader = remove.loader;

                        String tag = StringDecoder.decode(adLoader.isAdCodeSharePoolCache() ? "" : adLoader.isHighEcpmPoolCache() ? "" : "");
                        StringDecoder.decode("");
                        String message = StringDecoder.decode("") + tag + StringDecoder.decode("") + key + StringDecoder.decode("") + adLoader.getSceneAdId() + StringDecoder.decode("") + adLoader.getPositionId() + StringDecoder.decode("") + adLoader.getEcpm() + StringDecoder.decode("");
                    }
                }
            }
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
        }

        /**
         * 择优放入可选集合
         */
        private void putIfHigherEcpm(HashMap<Integer, LoaderEntry> selected, Integer pos, LoaderEntry loaderEntry) {
            // The first entry for a position type is stored as is. A later entry replaces it only
            // when its ecpm is strictly higher. A stored entry without a loader counts as ecpm 0.
            if (!selected.containsKey(pos)) {
                selected.put(pos, loaderEntry);
            } else {
                LoaderEntry currentEntry = selected.get(pos);

                // 获取集合中原来保留缓存ecpm
                double storedEcpm = 0;
                if (currentEntry != null) {
                    AdLoader adLoader = currentEntry.loader;
                    if (adLoader != null) {
                        storedEcpm = adLoader.getEcpm();
                    }
                }

                // 比较哪个ecpm高
                int compare = Double.compare(loaderEntry.loader.getEcpm(), storedEcpm);
                // With a stored ecpm of 30.0, an incoming 45.5 gives compare 1 and replaces it. An
                // incoming 20.0 gives -1 and changes nothing. An incoming 30.0 gives 0: the stored
                // entry stays, but if either side is flagged the stored one is flagged too, so
                // removeFlagged later drops that position type.
                if (compare > 0) {
                    selected.put(pos, loaderEntry);
                } else if (compare == 0 && (currentEntry.isUsed() || loaderEntry.isUsed())) {
                    // ecpm 相同时，任一被标记则保留的缓存也标记
                    currentEntry.setUsed(true);
                }
            }
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
        }

        /**
         * 整理广告缓存的信息
         */
        private void logEntries(HashMap<Integer, LoaderEntry> selected) {
            // For every kept entry that has a loader, composes a line from its pool kind, position
            // type key, scene id, position id and ecpm; the map itself is not changed.
            if (selected.size() > 0) {
                Set<Integer> keys = selected.keySet();
                for (Integer key : keys) {
                    LoaderEntry currentEntry = selected.get(key);
                    AdLoader adLoader = null;
                    if (currentEntry != null) {
                        adLoader = currentEntry.loader;
                    }

                    if (adLoader != null) {
                        String tag = StringDecoder.decode(adLoader.isAdCodeSharePoolCache() ? "" : adLoader.isHighEcpmPoolCache() ? "" : "");
                        StringDecoder.decode("");
                        String message = StringDecoder.decode("") + tag + StringDecoder.decode("") + key + StringDecoder.decode("") + adLoader.getSceneAdId() + StringDecoder.decode("") + adLoader.getPositionId() + StringDecoder.decode("") + adLoader.getEcpm();
                    }
                }
            } else {
                StringDecoder.decode("");
                StringDecoder.decode("");
            }
            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }
        }

        /**
         * Merges each child map one entry at a time through putIfHigherEcpm, skipping null child
         * results. A position type offered by both pools therefore ends with its highest-ecpm
         * entry. Flagged entries are removed only after all children are merged, so a flag can
         * first spread to an equal-ecpm entry from the other pool.
         */
        @Override
        public HashMap<Integer, LoaderEntry> select(CacheFilter filter) {
            HashMap<Integer, LoaderEntry> selected = new HashMap<>();

            for (CacheSelector cacheSelector : selectors) {
                HashMap<Integer, LoaderEntry> select = cacheSelector.select(filter);

                if (select != null) {
                    for (Map.Entry<Integer, LoaderEntry> data : select.entrySet()) {
                        putIfHigherEcpm(selected, data.getKey(), data.getValue());
                    }
                }
            }

            // 移除被标记的广告
            removeFlagged(selected);
            logEntries(selected);
            if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
            return selected;
        }
    }

    /**
     * Contract shared by the pool selectors and the composite: the map is keyed by position type
     * and holds at most one entry per key. The composite skips a null result from a child.
     */
    private interface CacheSelector {

        /**
         * 选取可用的缓存
         *
         * @param filter 筛选过滤器
         * @return 按广告位类型选出的缓存
         */
        HashMap<Integer, LoaderEntry> select(CacheFilter filter);
    }

    // -----------------------------------------------------------------------------------------------------------

    /**
     * 广告池缓存选取器
     */
    private static final class PoolCacheSelector implements CacheSelector {

        /**
         * Scans each sorted loader set of the high-ecpm pool in the set's own order and stops at
         * the first entry the filter accepts. Because results are keyed by position type, several
         * sets that share a type compete for one slot.
         */
        @Override
        public HashMap<Integer, LoaderEntry> select(CacheFilter filter) {
            // Every entry visited is run through the whole filter chain until one passes, so sets
            // whose entries all fail contribute nothing.
            Collection<? extends SortedSet<LoaderEntry>> result = CacheBase.getDefaultHighEcpmPool().getAllLoaderSets();

            if (result.size() == 0) {
                StringDecoder.decode("");
                StringDecoder.decode("");
            }
            HashMap<Integer, LoaderEntry> sceneCacheMap = new HashMap<>();

            for (SortedSet<LoaderEntry> entries : result) {
                // 遍历集合中的数据
                for (LoaderEntry entry : entries) {
                    // 过滤集合中的数据
                    if (filter.accept(entry)) {
                        AdLoader adLoader = entry.loader;

                        int key = adLoader.getPositionType();
                        // 已被标记的缓存直接选中
                        if (entry.isUsed()) {
                            StringDecoder.decode("");
                            String message = StringDecoder.decode("") + adLoader.getPositionType() + StringDecoder.decode("") + adLoader.getPositionId() + StringDecoder.decode("") + adLoader.getEcpm() + StringDecoder.decode("");
                            // A flagged entry overwrites whatever an earlier set stored for the
                            // same type. That type is then dropped by the composite unless the
                            // share pool offers a strictly higher ecpm for it.
                            sceneCacheMap.put(key, entry);
                            break;
                        }

                        // An unflagged entry only fills an empty slot. For example, if two sets
                        // both yield type 3 and neither entry is flagged, the first set's entry is
                        // kept.
                        if (sceneCacheMap.get(key) == null) {
                            StringDecoder.decode("");
                            String message = StringDecoder.decode("") + adLoader.getPositionType() + StringDecoder.decode("") + adLoader.getPositionId() + StringDecoder.decode("") + adLoader.getEcpm();
                            sceneCacheMap.put(key, entry);
                        }
                        // The first accepted entry ends the scan of this set whether or not it was
                        // stored, so later entries in the set are never considered.
                        break;
                    }
                }
            }

            // Composes one line per selected entry from its type, position id and ecpm; the map is
            // returned unchanged.
            if (sceneCacheMap.size() > 0) {
                Set<Integer> keys = sceneCacheMap.keySet();
                for (Integer key : keys) {
                    LoaderEntry currentEntry = sceneCacheMap.get(key);
                    AdLoader adLoader = null;
                    if (currentEntry != null) {
                        adLoader = currentEntry.loader;
                    }

                    if (adLoader != null) {
                        StringDecoder.decode("");
                        String message = StringDecoder.decode("") + key + StringDecoder.decode("") + adLoader.getPositionId() + StringDecoder.decode("") + adLoader.getEcpm();
                    }
                }
            } else {
                StringDecoder.decode("");
                StringDecoder.decode("");
            }
            for (int i = 0; i < 10; i++) {
            }
            return sceneCacheMap;
        }
    }

    /**
     * 共享池缓存选取器
     */
    private static final class ShareCacheSelector implements CacheSelector {

        /**
         * Same per-set, first-accepted walk as the pool selector, but over the default strategy's
         * loader sets. The composite queries it second.
         */
        @Override
        public HashMap<Integer, LoaderEntry> select(CacheFilter filter) {
            Collection<? extends SortedSet<LoaderEntry>> result = CacheBase.getDefaultStrategy().getAllLoaderSets();

            if (result.size() == 0) {
                StringDecoder.decode("");
                StringDecoder.decode("");
            }
            HashMap<Integer, LoaderEntry> sceneCacheMap = new HashMap<>();

            for (SortedSet<LoaderEntry> entries : result) {
                // 遍历集合中的数据
                for (LoaderEntry entry : entries) {
                    // 过滤集合中的数据
                    if (filter.accept(entry)) {
                        AdLoader adLoader = entry.loader;

                        int key = adLoader.getPositionType();
                        // 已被标记的缓存直接选中
                        if (entry.isUsed()) {
                            StringDecoder.decode("");
                            String message = StringDecoder.decode("") + adLoader.getPositionType() + StringDecoder.decode("") + adLoader.getPositionId() + StringDecoder.decode("") + adLoader.getEcpm() + StringDecoder.decode("");
                            // Here too a flagged entry takes the slot over any earlier entry of
                            // the same type.
                            sceneCacheMap.put(key, entry);
                            break;
                        }

                        // An unflagged entry only fills a type that no earlier set of this pool
                        // has filled.
                        if (sceneCacheMap.get(key) == null) {
                            StringDecoder.decode("");
                            String message = StringDecoder.decode("") + adLoader.getPositionType() + StringDecoder.decode("") + adLoader.getPositionId() + StringDecoder.decode("") + adLoader.getEcpm();
                            sceneCacheMap.put(key, entry);
                        }
                        break;
                    }
                }
            }

            if (sceneCacheMap.size() > 0) {
                Set<Integer> keys = sceneCacheMap.keySet();
                for (Integer key : keys) {
                    LoaderEntry currentEntry = sceneCacheMap.get(key);
                    AdLoader adLoader = null;
                    if (currentEntry != null) {
                        adLoader = currentEntry.loader;
                    }

                    if (adLoader != null) {
                        StringDecoder.decode("");
                        String message = StringDecoder.decode("") + key + StringDecoder.decode("") + adLoader.getPositionId() + StringDecoder.decode("") + adLoader.getEcpm();
                    }
                }
            } else {
                StringDecoder.decode("");
                StringDecoder.decode("");
            }
            for (int i = 0; i < 10; i++) {
            }
            return sceneCacheMap;
        }
    }

    // -----------------------------------------------------------------------------------------------------------

    /**
     * 缓存过滤器
     */
    private interface CacheFilter {

        /**
         * 是否接收当前的缓存数据
         *
         * @param entry 缓存数据
         * @return true 接受, false 拒绝
         */
        boolean accept(LoaderEntry entry);
    }

    /**
     * 基础的过滤器
     */
    private abstract static class BaseCacheFilter implements CacheFilter {

        /**
         * Next filter in the chain, or null at the tail. Each subclass consults it before its own
         * test, so the tail's check runs first and a rejection there short-circuits the rest.
         */
        protected CacheFilter next;

        public BaseCacheFilter(CacheFilter next) {
            this.next = next;
        }

        /**
         * Returns null when no global config is loaded. The expiration filter then falls back to
         * 10 minutes, and the ecpm filter rejects every entry.
         */
        protected GlobalConfigBean.FrequencyConfig getFrequencyConfig() {
            return AdConfigCache.getGlobalConfig() != null ? AdConfigCache.getGlobalConfig().adFrequencyConfig : null;
        }
    }

    /**
     * 过滤已经转移展示过的广告
     */
    private static final class TransferShownFilter extends BaseCacheFilter {

        private final SparseArray<String> tagCache = new SparseArray<>();

        public TransferShownFilter(CacheFilter next) {
            super(next);
        }

        /**
         * Returns false as soon as the downstream filters reject. Otherwise it accepts only
         * loaders whose transfer-show flag is clear.
         */
        @Override
        public boolean accept(LoaderEntry entry) {
            boolean prev = true;
            if (next != null) {
                prev = next.accept(entry);
            }
            if (prev == false) {
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
                return false;
            }

            boolean select = !entry.loader.isHasTransferShow();

            StringDecoder.decode("");
            StringBuilder builder = new StringBuilder();
            builder.append(StringDecoder.decode(""));
            builder.append(entry.loader.getPositionType());
            builder.append(StringDecoder.decode(""));
            builder.append(entry.loader.getPositionId());
            builder.append(StringDecoder.decode(""));
            builder.append(entry.loader.isHasTransferShow());
            builder.append(StringDecoder.decode(""));
            builder.append(StringDecoder.decode(select ? "" : ""));
            builder.toString();

            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return select;
        }
    }

    /**
     * 有效期过滤器
     */
    private static final class ExpirationFilter extends BaseCacheFilter {

        public ExpirationFilter(CacheFilter next) {
            super(next);
        }

        /**
         * Returns false if downstream rejects. Otherwise it accepts an entry only when the time
         * since it was cached has reached the configured window in minutes.
         */
        @Override
        public boolean accept(LoaderEntry entry) {
            boolean prev = true;
            if (next != null) {
                prev = next.accept(entry);
            }
            if (prev == false) {
                if (Math.floorDiv(12, 10) < 0) {
                    System.out.println("no, I am going to eat launch");
                }
                return false;
            }

            // 获取缓存的有效期(min)
            int cacheTime = getFrequencyConfig() != null ? getFrequencyConfig().highPriceCacheTime : 10;

            // 缓存的创建时间
            long createTime = entry.getCacheTimeMillis();

            // elapsedRealtime counts from boot, including deep sleep, and ignores wall-clock
            // changes. getCacheTimeMillis must come from the same clock for delta to be a real
            // age.
            long currentTime = SystemClock.elapsedRealtime();
            long delta = currentTime - createTime;
            // Minutes are converted to milliseconds with a long literal, so the product is
            // computed in long arithmetic. With the default of 10 the window is 600000 ms.
            long expirationTime = cacheTime * 60000L;

            // The boundary is inclusive. With a 10-minute window, an entry cached 12 minutes ago
            // has delta 720000 and is accepted, while one cached 5 minutes ago (300000) is
            // rejected.
            boolean select = delta >= expirationTime;
            int positionType = entry.loader.getPositionType();
            String positionId = entry.loader.getPositionId();

            StringDecoder.decode("");
            StringBuilder builder = new StringBuilder();
            builder.append(StringDecoder.decode(""));
            builder.append(positionType);
            builder.append(StringDecoder.decode(""));
            builder.append(positionId);
            builder.append(StringDecoder.decode(""));
            // Age is reported in whole seconds, truncated toward zero.
            builder.append(delta / 1000L);
            builder.append(StringDecoder.decode(""));
            builder.append(cacheTime);
            builder.append(StringDecoder.decode(""));
            builder.append(StringDecoder.decode(select ? "" : ""));
            builder.toString();

            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }
            return select;
        }
    }

    /**
     * ecpm 阈值过滤器
     */
    private static final class EcpmThresholdFilter extends BaseCacheFilter {

        public EcpmThresholdFilter(CacheFilter next) {
            super(next);
        }

        /**
         * Returns false if downstream rejects. Otherwise it accepts only when the loader's
         * position type has a configured threshold and the loader's ecpm reaches it.
         */
        @Override
        public boolean accept(LoaderEntry entry) {
            boolean prev = true;
            if (next != null) {
                prev = next.accept(entry);
            }

            if (prev == false) {
                if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("i am a java");
                }
                return false;
            }

            AdLoader adLoader = entry.loader;

            int positionType = adLoader.getPositionType();
            double ecpm = adLoader.getEcpm();

            // 获取广告位置阈值
            List<GlobalConfigBean.PositionEcpm> positionEcpms = getFrequencyConfig() != null ? getFrequencyConfig().highPriceUnShowRecycleFields : null;
            // Stays false when there is no frequency config, no threshold list, or no item for
            // this type. In those cases the entry is rejected whatever its ecpm.
            boolean hasMatched = false;

            // ecpm 需达到位置阈值才选中
            boolean select = false;
            if (positionEcpms != null) {
                GlobalConfigBean.PositionEcpm positionEcpm = null;
                // Only the first item with a matching position type is used; later items for the
                // same type are ignored.
                for (GlobalConfigBean.PositionEcpm item : positionEcpms) {
                    if (positionType == item.positionType) {
                        hasMatched = true;
                        positionEcpm = item;
                        break;
                    }
                }

                if (hasMatched) {
                    // The comparison is inclusive: with a threshold of 50.0, ecpm values of 50.0
                    // and 60.0 pass and 49.9 fails.
                    select = ecpm >= positionEcpm.ecpm;

                    StringDecoder.decode("");
                    StringBuilder builder = new StringBuilder();
                    builder.append(StringDecoder.decode(""));
                    builder.append(positionType);
                    builder.append(StringDecoder.decode(""));
                    builder.append(adLoader.getPositionId());
                    builder.append(StringDecoder.decode(""));
                    builder.append(ecpm);
                    builder.append(StringDecoder.decode(""));
                    builder.append(positionEcpm.ecpm);
                    builder.append(StringDecoder.decode(""));
                    builder.append(StringDecoder.decode(select ? "" : ""));
                    builder.toString();
                }
            }

            // For a type with no configured threshold, composes a line from the type, position id
            // and ecpm.
            if (!hasMatched) {
                StringDecoder.decode("");
                StringBuilder builder = new StringBuilder();
                builder.append(StringDecoder.decode(""));
                builder.append(positionType);
                builder.append(StringDecoder.decode(""));
                builder.append(adLoader.getPositionId());
                builder.append(StringDecoder.decode(""));
                builder.append(ecpm);
                builder.append(StringDecoder.decode(""));
                builder.toString();
            }
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("i am a java");
            }
            // Equivalent to hasMatched && select, so an unmatched type is always rejected.
            return !hasMatched ? hasMatched : select;
        }
    }

}
