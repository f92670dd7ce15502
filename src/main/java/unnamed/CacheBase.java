/*
 * Keeps ad loaders in named pools. cacheMap maps each cache key to a ConcurrentSkipListSet of
 * LoaderEntry wrappers, so every pool stays in LoaderEntry's sort order and its first element is
 * the next one served. putLoader stores the toCache() result of a loader and renumbers the pool's
 * impression orders. takeLoader and hasCached prune expired or already-shown entries before they
 * answer, while findBySessionId only skips them. When a set cannot remove an entry, replaceEntry
 * rebuilds the pool by loader identity. The registry methods at the end forward to these helpers,
 * and Holder builds three shared default instances on first use.
 */
package unnamed;

import com.xm.ark.adcore.ad.loader.AdLoader;
import com.xm.ark.adcore.core.AdWorker;
import com.xm.ark.adcore.core.SdkBootstrap;
import com.obraren.step_obraren.StringDecoder;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.SortedSet;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentSkipListSet;

/**
 * 所有广告数据管理的基类，按Key管理多个缓存池
 */
public abstract class CacheBase implements AdLoaderRegistry {

    /**
     * The tag constructor extends this prefix with a decoded piece followed by the caller's tag.
     */
    protected String logTag = StringDecoder.decode("");

    /**
     * One sorted pool per cache key. replaceEntry, putLoader and putAllLoaders are synchronized on
     * the instance, but readers such as takeLoader are not. A reader can therefore hold a pool
     * that replaceEntry swaps for a new set in the meantime.
     */
    protected final Map<String, ConcurrentSkipListSet<LoaderEntry>> cacheMap = new ConcurrentHashMap<>();

    protected CacheBase() {
    }

    protected CacheBase(String tag) {
        logTag = logTag + StringDecoder.decode("") + tag;
    }

    /**
     * 获取默认的缓存策略单例
     */
    public static AdLoaderCache getDefaultStrategy() {
        // Returns the instance built by Holder, which is the same object on every call.
        return Holder.defaultStrategyInstance;
    }

    /**
     * Each call makes a new AdLoaderManager, separate from the shared default. Its tag is a
     * decoded prefix followed by the position id.
     */
    public static HighEcpmPool createHighEcpmPool(String positionId) {
        return new AdLoaderManager(StringDecoder.decode(
                "") + positionId);
    }

    /**
     * Each call makes a new PositionLoaderCache with the given tag, unlike
     * getDefaultPositionAdCache.
     */
    public static PositionAdCache createPositionAdCache(String tag) {
        return new PositionLoaderCache(tag);
    }

    public static HighEcpmPool getDefaultHighEcpmPool() {
        return Holder.highEcpmPoolInstance;
    }

    public static PositionAdCache getDefaultPositionAdCache() {
        return Holder.positionAdCacheInstance;
    }

    /**
     * The JVM initializes this class, and so builds all three defaults together, the first time
     * any getDefault method reads one of its fields. Class initialization is thread-safe, so no
     * locking is needed here.
     */
    private static class Holder {
        private static final HighEcpmPool highEcpmPoolInstance = new AdLoaderManager();
        private static final PositionAdCache positionAdCacheInstance = new PositionLoaderCache();
        private static final AdLoaderCache defaultStrategyInstance = new AdLoaderPool();
    }

    /**
     * Fallback used when a set's remove(entry) returns false. It copies the pool, drops the first
     * item holding the very same loader object (compared with ==) and stores a new set under the
     * key. Readers that still hold the old set keep seeing it unchanged.
     */
    private synchronized void replaceEntry(String cacheKey, LoaderEntry entry) {
        if (entry == null) {
            return;
        }
        String positionId = StringDecoder.decode(
                "") + entry.loader.getPositionId();
        //重建不含该条目的缓存集合
        List<LoaderEntry> list = new ArrayList<>(cacheMap.get(cacheKey));
        LoaderEntry found = null;
        for (LoaderEntry item : list) {
            if (item.loader == entry.loader) {
                found = item;
                break;
            }
        }
        if (found != null) {
            list.remove(found);
        }
        // Building a new ConcurrentSkipListSet re-sorts what is left. At most one entry is
        // dropped, even when several entries wrap the same loader.
        cacheMap.put(cacheKey, new ConcurrentSkipListSet<>(list));
    }

    /**
     * 为缓存池中的广告依次分配线性的ImpressionOrder
     * @param cacheSet 指定的缓存池
     * @param startOrder 注入的起始位置
     */
    private void reassignImpressionOrder(ConcurrentSkipListSet<LoaderEntry> cacheSet, int startOrder) {
        if (cacheSet == null) {
            return;
        }
        // Orders are assigned in the set's sorted order, e.g. with startOrder 1 and three entries
        // they get 1, 2 and 3.
        for (LoaderEntry defaultStrategyEntry : cacheSet) {
            defaultStrategyEntry.loader.setImpressionOrder(startOrder);
            startOrder++;
        }
    }

    /**
     * 移除指定的Loader
     */
    public void removeLoader(String cacheKey, AdLoader loader) {
        // A null key, an unknown key or an empty pool leaves everything unchanged.
        if (cacheKey == null) {
            return;
        }
        if (cacheMap.containsKey(cacheKey)) {
            ConcurrentSkipListSet<LoaderEntry> cacheSet = cacheMap.get(cacheKey);
            if (!cacheSet.isEmpty()) {
                // ConcurrentSkipListSet.remove matches by compareTo, so this new wrapper must
                // compare equal to the stored one. When it does not, replaceEntry removes the
                // entry by loader identity instead.
                LoaderEntry entry = LoaderEntry.wrap(loader);
                if (cacheSet.remove(entry)) {
                    String logMsg = (StringDecoder.decode(
                            "") + cacheKey + StringDecoder.decode(
                            "") + loader.getPositionId()
                            + StringDecoder.decode(
                            "") + (loader.getTargetWorker() == null ? "" : loader.getTargetWorker().getCacheKeyValue())
                            + StringDecoder.decode(
                            ""));
                } else {
                    replaceEntry(cacheKey, entry);
                }
                if (SdkBootstrap.isDebugOrDebugMode()) {
                    String logMsg = StringDecoder.decode(
                            "") + cacheKey + StringDecoder.decode(
                            "") + cacheSet.toString();
                }
            }
        }
    }

    /**
     * 取出列表 的数据Loader
     */
    protected AdLoader pollLoader(String cacheKey) {
        // Serves the head loader and counts it as quoted, through takeLoader with peek false.
        return takeLoader(cacheKey, false);
    }

    /**
     * Prunes expired and already-shown entries before answering, so calling it changes the pool.
     */
    protected boolean hasCached(String cacheKey) {
        if (cacheKey == null) {
            return false;
        }
        if (cacheMap.containsKey(cacheKey)) {
            ConcurrentSkipListSet<LoaderEntry> cacheSet = cacheMap.get(cacheKey);
            removeExpired(cacheSet);
            return cacheSet != null && !cacheSet.isEmpty();
        }
        return false;
    }

    /**
     * 将指定SessionId的广告取出，本质行为是取出指定，但不改变缓存池的状态
     * return AdLoader
     */
    protected AdLoader findBySessionId(String cacheKey, String sessionId) {
        // Returns the first live, not yet shown loader in pool order whose session id equals
        // sessionId. It removes nothing and updates no count.
        if (sessionId == null) {
            return null;
        }
        if (!cacheMap.containsKey(cacheKey)) {
            return null;
        }
        final SortedSet<LoaderEntry> cacheSet = cacheMap.get(cacheKey);
        if (cacheSet == null) {
            return null;
        }
        for (LoaderEntry loaderEntry : cacheSet) {
            // Expired and shown entries are skipped here but stay in the pool until takeLoader or
            // hasCached prunes them.
            if (loaderEntry.isExpired()) {
                continue;
            }
            AdLoader loader = loaderEntry.loader;
            if (loader != null && !loader.isHasTransferShow()) {
                if (sessionId.equals(loader.getSessionId())) {
                    return loader;
                }
            }
        }
        return null;
    }

    /**
     * 取出列表 的数据
     *
     */
    protected AdLoader takeLoader(String cacheKey, boolean peek) {
        // Returns the head of the pool after pruning, or null when the key is unknown, the pool is
        // null or it is empty after pruning. The returned entry stays in the pool in both modes;
        // peek only decides whether the quote count goes up.
        if (!cacheMap.containsKey(cacheKey)) {
            return null;
        }
        final ConcurrentSkipListSet<LoaderEntry> cacheSet = cacheMap.get(cacheKey);
        if (cacheSet == null || cacheSet.isEmpty()) {
            return null;
        }
        // After pruning the head is normally live. The checks below still catch an entry that
        // expired, or was marked shown, after the pruning pass.
        removeExpired(cacheSet);
        if (cacheSet.isEmpty()) {
            return null;
        }
        // first() is the smallest entry in LoaderEntry's ordering, and that ordering decides which
        // loader is served.
        LoaderEntry entry = cacheSet.first();
        AdLoader loader = entry.loader;
        // An expired head is removed and the lookup starts again on the same key. Each restart
        // follows the removal of one entry.
        if (entry.isExpired()) {
            if (SdkBootstrap.isDebugOrDebugMode()) {
                if (peek) {
                    String logMsg = StringDecoder.decode(
                            "") + cacheKey + StringDecoder.decode(
                            "") + loader.getPositionId()
                            + StringDecoder.decode(
                            "") + (loader.getTargetWorker() != null ? loader.getTargetWorker().getCacheKeyValue() : "")
                            + StringDecoder.decode(
                            "");
                } else {
                    String logMsg = StringDecoder.decode(
                            "") + cacheKey + StringDecoder.decode(
                            "") + loader.getPositionId()
                            + StringDecoder.decode(
                            "") + (loader.getTargetWorker() != null ? loader.getTargetWorker().getCacheKeyValue() : "")
                            + StringDecoder.decode(
                            "");
                }

            }
            //移除复合条件的item
            if (!cacheSet.remove(entry)) {
                // If the set cannot find the entry, the pool is rebuilt without that loader, so
                // the next call does not meet it again.
                replaceEntry(cacheKey, entry);
            }
            //循环调用
            return takeLoader(cacheKey, peek);
        }
        // A head whose loader is already marked as shown is dropped in the same way, so it is not
        // served again from this pool.
        if (loader.isHasTransferShow()) {
            if (SdkBootstrap.isDebugOrDebugMode()) {
                if(peek) {
                    String logMsg = StringDecoder.decode(
                            "") + cacheKey + StringDecoder.decode(
                            "") + loader.getPositionId()
                            + StringDecoder.decode(
                            "") + (loader.getTargetWorker() != null ? loader.getTargetWorker().getCacheKeyValue() : "")
                            + StringDecoder.decode(
                            "");
                }else {
                    String logMsg = StringDecoder.decode(
                            "") + cacheKey + StringDecoder.decode(
                            "") + loader.getPositionId()
                            + StringDecoder.decode(
                            "") + (loader.getTargetWorker() != null ? loader.getTargetWorker().getCacheKeyValue() : "")
                            + StringDecoder.decode(
                            "");
                }
            }
            //移除复合条件的item
            if (!cacheSet.remove(entry)) {
                replaceEntry(cacheKey, entry);
            }
            //循环调用
            return takeLoader(cacheKey, peek);
        }
        if (SdkBootstrap.isDebugOrDebugMode()) {
            if(peek) {
                String logMsg = StringDecoder.decode(
                        "") + cacheKey + StringDecoder.decode(
                        "") + loader.getPositionId()
                        + StringDecoder.decode(
                        "") + (loader.getTargetWorker() != null ? loader.getTargetWorker().getCacheKeyValue() : "")
                        + StringDecoder.decode(
                        "");
            }else {
                String logMsg = StringDecoder.decode(
                        "") + cacheKey + StringDecoder.decode(
                        "") + loader.getPositionId()
                        + StringDecoder.decode(
                        "") + (loader.getTargetWorker() != null ? loader.getTargetWorker().getCacheKeyValue() : "")
                        + StringDecoder.decode(
                        "");
            }
        }
        if (SdkBootstrap.isDebugOrDebugMode()) {
            String logMsg = StringDecoder.decode(
                    "") + cacheKey + StringDecoder.decode(
                    "") + cacheSet.toString();
        }

        // Only a real take increments the quote count. Both modes reset the pool-cache placement
        // ecpm on the statistics bean to -1.
        if (!peek) {
            loader.addCacheQuoteCount();
        }
        loader.getStatisticsAdBean().setAdPoolCachePlacementEcpm(-1);
        return loader;
    }

    protected void removeExpired(ConcurrentSkipListSet<LoaderEntry> cacheSet) {

        if (cacheSet == null) {
            return;
        }
        // Iterators of ConcurrentSkipListSet are weakly consistent, so removing entries inside
        // this loop does not throw ConcurrentModificationException.
        for (LoaderEntry entry : cacheSet) {
            if(entry.isExpired()) {
                cacheSet.remove(entry);
            }else if(entry.loader.isHasTransferShow()){
                cacheSet.remove(entry);
            }
        }
    }

    protected Set<LoaderEntry> getCacheSet(String cacheKey) {
        if (cacheKey == null) {
            return null;
        }
        // Returns the live pool rather than a copy, so changes made by callers reach the cache.
        if (!cacheMap.containsKey(cacheKey)) {
            return null;
        }
        return cacheMap.get(cacheKey);
    }

    /**
     * 获得内部持有缓存池对象的集合,注意维护内部的存储结构，尽量减少状态不一致带来的bug
     */
    protected Collection<? extends SortedSet<LoaderEntry>> getAllCacheSets() {
        // Returns the map's live values view, so pools added later appear in it.
        return cacheMap.values();
    }

    /**
     * 存入数据
     */
    protected synchronized void putLoader(String cacheKey, AdLoader loader) {
        // Null loaders are ignored, as are loaders that do not support caching and loaders already
        // marked as shown.
        if (loader == null) {
            return;
        }
        if (!loader.isSupportCache()) {
            if (SdkBootstrap.isDebugOrDebugMode()) {
                String logMsg = StringDecoder.decode(
                        "") + cacheKey + StringDecoder.decode(
                        "") + loader.getPositionId()
                        + StringDecoder.decode(
                        "") + (loader.getTargetWorker() != null ? loader.getTargetWorker().getCacheKeyValue() : "")
                        + StringDecoder.decode(
                        "");
            }
            return;
        }
        if (loader.isHasTransferShow()) {
            if (SdkBootstrap.isDebugOrDebugMode()) {
                String logMsg = StringDecoder.decode(
                        "") + cacheKey + StringDecoder.decode(
                        "") + loader.getPositionId()
                        + StringDecoder.decode(
                        "") + (loader.getTargetWorker() != null ? loader.getTargetWorker().getCacheKeyValue() : "")
                        + StringDecoder.decode(
                        "");
            }
            return;
        }
        // The loader is flagged from its current worker. A bidding or push-flagged worker leads to
        // setVADPosIdRequest; otherwise a high-ecpm worker leads to setHighEcpmPoolCache. With no
        // worker, nothing is flagged.
        AdWorker oldWorker = loader.getTargetWorker();
        if (oldWorker != null) {
            if (oldWorker.isBidding() || oldWorker.hasPushFlag()) {
                loader.setVADPosIdRequest();
            } else if (oldWorker.isHighEcpm()) {
                loader.setHighEcpmPoolCache();
            }
        }
        // The flags are set before toCache() runs, and the pool keeps whatever toCache() returns.
        AdLoader copy = loader.toCache();
        ConcurrentSkipListSet<LoaderEntry> cacheSet = null;
        if (cacheMap.containsKey(cacheKey)) {
            cacheSet = cacheMap.get(cacheKey);
            // A key mapped to null gets a new set here, and that set is only stored by the put at
            // the end of the method.
            if (cacheSet == null) {
                cacheSet = new ConcurrentSkipListSet<>();
            }
        } else {
            cacheSet = new ConcurrentSkipListSet<>();
            cacheMap.put(cacheKey, cacheSet);
        }
        //加入新的数据
        cacheSet.add(LoaderEntry.wrap(copy));
        // Numbering starts at 1 when the old worker allows caching and the loader has a succeeded
        // loader, otherwise at 0. For example, a pool of two gets orders 1 and 2 when
        // preImpression is true, and 0 and 1 otherwise.
        boolean preImpression = oldWorker != null && oldWorker.isCacheAllowed() && loader.getSucceedLoader() != null;
        int startOrder = preImpression ? 1 : 0;
        reassignImpressionOrder(cacheSet, startOrder);
        if (SdkBootstrap.isDebugOrDebugMode()) {
            String logMsg = StringDecoder.decode(
                    "") + cacheKey + StringDecoder.decode(
                    "") + copy.getPositionId()
                    + StringDecoder.decode(
                    "") + (copy.getTargetWorker() != null ? copy.getTargetWorker().getCacheKeyValue() : "")
                    + StringDecoder.decode(
                    "");
        }

        // Stores the set created for a null-mapped key; for an existing set it puts the same
        // object back.
        cacheMap.put(cacheKey, cacheSet);
        if (SdkBootstrap.isDebugOrDebugMode()) {
            String cacheSetMsg = StringDecoder.decode(
                    "") + cacheKey + StringDecoder.decode(
                    "") + cacheSet.toString();
        }
    }

    /**
     * 全量存入，调用后原始数据集合会被清空
     * @param cacheKey 关键值，必传
     * @param copyFrom 信息源，可为空、可为空集
     */
    protected synchronized void putAllLoaders(String cacheKey, Set<LoaderEntry> copyFrom) {
        // Merges entries into the pool for cacheKey, creating the pool when it is absent, and then
        // empties copyFrom. A null or empty source leaves the map unchanged.
        String logMsg = StringDecoder.decode(
                "") + cacheKey + StringDecoder.decode(
                "");
        if (copyFrom != null && !copyFrom.isEmpty()) {
            String copyFromMsg = StringDecoder.decode(
                    "") + cacheKey + StringDecoder.decode(
                    "") + copyFrom.toString();
            ConcurrentSkipListSet<LoaderEntry> cacheSet = cacheMap.get(cacheKey);
            if (cacheSet == null) {
                cacheSet = new ConcurrentSkipListSet<>();
                cacheMap.put(cacheKey, cacheSet);
            }
            // addAll goes by the set's ordering, so an entry that compares equal to one already
            // present is not added twice.
            cacheSet.addAll(copyFrom);
            String cacheSetMsg = StringDecoder.decode(
                    "") + cacheKey + StringDecoder.decode(
                    "") + cacheSet.toString();
            // When the source comes from CacheBase's own getLoadersFor through addSubRegistry, it
            // is the sub-registry's live pool. Entries therefore move from that pool into this one
            // rather than being shared.
            copyFrom.clear();
            String clearedCopyMsg = StringDecoder.decode(
                    "") + cacheKey + StringDecoder.decode(
                    "") + copyFrom.toString();
        } else {
            String emptyCopyMsg = StringDecoder.decode(
                    "") + cacheKey + StringDecoder.decode(
                    "");
        }
    }


    @Override
    public Collection<? extends SortedSet<LoaderEntry>> getPriorityGroups() {
        return getAllCacheSets();
    }

    /**
     * The registry methods are thin adapters that use the slot or register key as the cache key.
     */
    @Override
    public void registerLoader(String slot, AdLoader loader) {
        putLoader(slot, loader);
    }

    @Override
    public AdLoader getLoader(String slot, String sessionId) {
        return findBySessionId(slot, sessionId);
    }

    @Override
    public Set<LoaderEntry> getLoadersFor(String registerKey) {
        return getCacheSet(registerKey);
    }

    @Override
    public void addSubRegistry(String slot, AdLoaderRegistry subReg) {
        putAllLoaders(slot, subReg.getLoadersFor(slot));
    }
}
