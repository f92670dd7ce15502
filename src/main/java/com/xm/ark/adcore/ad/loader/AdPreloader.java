/*
 * Preloads ads from a server-supplied position list and starts live loads for loader groups,
 * skipping any key already in flight. requestPreLoadConfig fetches the list, and
 * applyPreLoadConfig starts up to queueSize chains. Each chain walks the shared list from its
 * head, skips entries that are cached or loading, and moves to the next entry when its ad loads or
 * fails. loadingKeys, guarded by keyLock, is shared by the preload chains and by loadFromRequest,
 * so both paths skip the same in-flight keys. When no preload is pending, refill passes queueSize
 * to HighEcpmLoader.prefetch.
 */
package com.xm.ark.adcore.ad.loader;

import android.text.TextUtils;

import com.xm.ark.adcore.ad.controller.PositionConfigManager;
import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.data.PreLoadBean;
import com.xm.ark.adcore.ad.listener.AdListenerAdapter;
import com.xm.ark.adcore.core.AdWorker;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.SdkBootstrap;
import com.xm.ark.adcore.core.bean.AdInfoBean;
import com.xm.ark.base.common.ad.SceneAdRequest;
import com.xm.ark.base.net.ICommonRequestListener;
import com.obraren.step_obraren.StringDecoder;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import unnamed.AdConfigCache;
import unnamed.CacheBase;

public class AdPreloader {

    private static final String LOG_TAG = StringDecoder.decode("");

    /**
     * Keys of loads in flight; a key is added before its load starts and removed only in the
     * loaded and failed callbacks.
     */
    private final Set<String> loadingKeys = new HashSet<>();

    /**
     * Preload configs whose load has started but not yet called back; refill acts only while this
     * list is empty.
     */
    private final List<PreLoadBean.AdConfigBean> pendingConfigs = new CopyOnWriteArrayList<>();

    /**
     * The read lock covers lookups in loadingKeys, the write lock covers adds and removes.
     */
    private final ReadWriteLock keyLock = new ReentrantReadWriteLock();
    /**
     * Set by the first refill that calls prefetch; nothing in this class clears it, so prefetch is
     * issued at most once per instance.
     */
    private final AtomicBoolean scheduled = new AtomicBoolean(false);
    /**
     * Limits requestPreLoadConfig to one fetch; it is cleared on failure so a later call can
     * retry, and stays set after success.
     */
    private final AtomicBoolean requested = new AtomicBoolean(false);
    /**
     * Number of parallel preload chains, replaced by adLoadQueueSize from the fetched config.
     */
    private int queueSize = 3;

    public static AdPreloader getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private void addLoadingKey(String key) {
        keyLock.writeLock().lock();
        try {
            loadingKeys.add(key);
        } finally {
            keyLock.writeLock().unlock();
        }
    }

    private void removeLoadingKey(String key) {
        keyLock.writeLock().lock();
        try {
            loadingKeys.remove(key);
        } finally {
            keyLock.writeLock().unlock();
        }
    }

    private boolean isLoading(String key) {
        keyLock.readLock().lock();
        try {
            return loadingKeys.contains(key);
        } finally {
            keyLock.readLock().unlock();
        }
    }

    /**
     * Example: with queueSize 3 and nothing pending, the first call sets scheduled and calls
     * prefetch(3); later calls see scheduled true and do nothing.
     */
    private void refill() {
        if (pendingConfigs.isEmpty() && scheduled.compareAndSet(false, true)) {
            HighEcpmLoader.getInstance().prefetch(queueSize);
        }
    }

    /**
     * Does nothing until the SDK reports ready. Example: with queueSize 3 and five entries, count
     * is 3, so three chains start. Each iteration takes the list head, and an entry that is cached
     * or loading is dropped while the same call moves on, so one iteration can use up several
     * entries.
     */
    private void applyPreLoadConfig(PreLoadBean bean) {
        if (!SdkBootstrap.isSdkReady()) {
            return;
        }
        queueSize = bean.adLoadQueueSize;
        List<PreLoadBean.AdConfigBean> list = bean.positionList;
        if (list.isEmpty()) {
            // 说明没有需要加载的广告了
            // 把队列补齐
            refill();
            return;
        }
        int count = list.size();
        if (count < queueSize) {
            count = list.size();
        } else {
            count = queueSize;
        }
        // The empty check ends the loop when earlier chains used up the list before count
        // iterations ran.
        for (int i = 0; i < count; i++) {
            if (list.isEmpty()) {
                // 如果加载过程中，列表已空 则退出循环
                return;
            }
            loadPosition(list, list.get(0));
        }
    }

    /**
     * The entry passed in is always removed from list. It is either skipped, moving on to the next
     * head, or loaded, with its callbacks continuing the chain. The key is vAdPosId when set,
     * otherwise adPosId, but the request always uses adPosId.
     */
    private void loadPosition(List<PreLoadBean.AdConfigBean> list, PreLoadBean.AdConfigBean adConfig) {
        final String adPosId = adConfig.adPosId;
        final String vAdPosId = adConfig.vAdPosId;
        // 生成key值（优先取virtualadposid）
        final String key = (TextUtils.isEmpty(vAdPosId) ? adPosId : vAdPosId);

        if (CacheBase.getDefaultPositionAdCache().isCached(key)) {
            //如果到这一步就直接del，后面的下次循环不会进来
            list.remove(adConfig);
            loadNext(list);
        } else {
            if (isLoading(key)) {
                //如果到这一步就直接del，后面的下次循环不会进来
                list.remove(adConfig);
                loadNext(list);
            } else {
                // Marked before the worker is built, so other chains and loadFromRequest skip this
                // key.
                addLoadingKey(key);

                SceneAdRequest request = new SceneAdRequest(adPosId);
                AdWorker worker = new AdWorker(SdkBootstrap.getApplication(), request,
                        new AdWorkerParams(), new AdListenerAdapter() {
                    @Override
                    public void onAdFailed(String errorMsg) {
                        super.onAdFailed(errorMsg);
                        removeLoadingKey(key);
                        // Both callbacks clear this load's state, continue the chain from the
                        // current head, and then let refill check whether all pending preloads are
                        // done.
                        pendingConfigs.remove(adConfig);

                        loadNext(list);
                        refill();
                    }

                    @Override
                    public void onAdLoaded() {
                        super.onAdLoaded();
                        removeLoadingKey(key);
                        pendingConfigs.remove(adConfig);

                        loadNext(list);
                        refill();
                    }
                });
                // 判断是否是信息流广告
                if (!TextUtils.isEmpty(vAdPosId)) {
                    worker.loadNative();
                } else {
                    worker.loadPush();
                }

                // Moving the entry from list to pendingConfigs marks it as started; the next
                // loadPosition call takes the new head.
                list.remove(adConfig);
                pendingConfigs.add(adConfig);
            }
        }
    }

    /**
     * Recurses into loadPosition, so a run of cached or loading entries is skipped within one call
     * stack.
     */
    private void loadNext(List<PreLoadBean.AdConfigBean> list) {
        if (!list.isEmpty()) {
            // 否则取头继续请求
            loadPosition(list, list.get(0));
        }
    }

    /**
     * 请求配置，并在回调中处理预加载
     */
    public void requestPreLoadConfig() {
        // Only a caller that finds no fetch outstanding triggers fetchPreLoadConfig.
        if (requested.compareAndSet(false, true)) {
            PositionConfigManager manager = PositionConfigManager.getInstance(SdkBootstrap.getApplication());
            manager.fetchPreLoadConfig(new ICommonRequestListener<PreLoadBean>() {
                @Override
                public void onSuccess(PreLoadBean data) {
                    onPreLoadConfig(data);
                }

                public void onPreLoadConfig(PreLoadBean data) {
                    applyPreLoadConfig(data);
                }

                @Override
                public void onFail(String errMsg) {
                    requested.set(false);
                }
            });
        }
    }

    /**
     * 实时从广告平台请求广告
     *
     * @param group 输入 loaderGroup
     */
    void loadFromRequest(final AdLoaderGroup group,boolean isChecked) {
        // Starts one live load for a group unless its cacheKey is already loading. With isChecked
        // set, a position config found for the group's platform must allow cache-empty auto push
        // and have all parents processed; if no config is found, the load goes ahead.
        if (group == null) {
            return;
        }
        String platform = group.getAdPlatform();
        final String cacheKey = group.cacheKey;

        if (isChecked) {
            PositionConfigBean config = AdConfigCache.getPositionConfig(platform);
            if (config != null) {
                if (!config.isCacheEmptyAutoPush()) {
                    return;
                }
                if (!group.isAllParentProcessed()) {
                    return;
                }
            }
        }

        if (isLoading(cacheKey)) {
            return;
        }
        addLoadingKey(cacheKey);
        AdWorker childW = group.getAdWorker();
        // The load runs on a copy of the group's worker, whose listener only releases cacheKey
        // when the load ends.
        AdWorker w = AdWorker.copyWorker(childW);
        w.setListener(new AdListenerAdapter() {
            @Override
            public void onAdFailed(String errorMsg) {
                super.onAdFailed(errorMsg);
                removeLoadingKey(cacheKey);
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                removeLoadingKey(cacheKey);
            }
        });
        // The copy loads native when the group's worker is a direct load, otherwise push.
        if (childW.isDirectLoad()) {
            w.loadNative();
        } else {
            w.loadPush();
        }
    }

    /**
     * 如果存在缓存，则将缓存push给worker
     */
    void pushLoaderToWorker(AdWorker worker) {
        if (worker == null) {
            return;
        }
        String posid = worker.getPositionId();
        PositionConfigBean bean = AdConfigCache.getPositionConfig(posid);
        // Returns unless the position config for the worker's position id enables auto bidding
        // with a non-empty cache. The cached loader is looked up by position type first, then by
        // the worker's cache key.
        if (bean == null || !bean.isCacheNotEmptyAutoBidding()) {
            return;
        }
        // 先通过广告位类型去取缓存
        AdLoader cachedLoader = CacheBase.getDefaultStrategy().findLoader(worker.getPositionTypeString());
        if (cachedLoader == null) {
            // 如果上一种方式获得缓存失败，这里尝试用缓存key去取
            cachedLoader = CacheBase.getDefaultPositionAdCache().getCachedLoader(worker.getCacheKeyValue());
        }

        if (cachedLoader == null) {
            //非空判断
            return;
        }

        // The summary of the cached loader is set on a copy from AdWorker.copyWorker, not on the
        // worker passed in.
        AdWorker childW = AdWorker.copyWorker(worker);
        AdInfoBean cacheConfig = new AdInfoBean();
        //广告源ID
        cacheConfig.setTitle(cachedLoader.getPositionId());
        //广告源类型:gdt etc
        cacheConfig.setSubtitle(cachedLoader.getSource().getSourceType());
        //ECPM
        cacheConfig.setWeight(cachedLoader.getEcpm());
        // 优先级
        cacheConfig.setUrl(cachedLoader.getStatisticsAdBean().getPriority());
        //缓存时间
        cacheConfig.setTimestamp(cachedLoader.getCacheTime());
        childW.setCacheConfig(cacheConfig);
    }

    /**
     * 实时加载入口
     */
    void loadRequest(final AdLoaderGroup group) {
        // Same as loadFromRequest, with the position-config checks applied.
        loadFromRequest(group, true);
    }

    /**
     * Class loading creates INSTANCE once, on the first getInstance call.
     */
    private static class InstanceHolder {

        private static final AdPreloader INSTANCE = new AdPreloader();
    }
}
