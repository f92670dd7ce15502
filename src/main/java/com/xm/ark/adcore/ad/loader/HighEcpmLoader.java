/*
 * Keeps ads for high-eCPM positions preloaded. It gets the list of position configs, from the
 * network or from a saved copy less than twelve hours old. It starts an AdWorker for each position
 * and, after each load succeeds or fails, schedules a delayed reload on the UI thread unless the
 * high-eCPM cache pool already holds a loader for that position. Positions are keyed everywhere by
 * the string form of their position type. prefetch fills a pending queue and starts up to count
 * loads, and each finished load pulls the next queued item, so the queue drains as a chain. An
 * in-flight set, a pending-retry set and per-position retry counts stop duplicate loads and
 * lengthen the retry delay.
 */
package com.xm.ark.adcore.ad.loader;

import com.xm.ark.adcore.ad.controller.PositionConfigManager;
import com.xm.ark.adcore.ad.data.HighEcpmPositionConfigBean;
import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.listener.AdListenerAdapter;
import com.xm.ark.adcore.ad.statistics.bean.LoadErrorStat;
import com.xm.ark.adcore.core.AdWorker;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.SdkBootstrap;
import com.xm.ark.base.common.ad.SceneAdRequest;
import com.xm.ark.base.net.ICommonRequestListener;
import com.xm.ark.base.utils.thread.ThreadUtils;
import com.obraren.step_obraren.StringDecoder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import unnamed.AdConfigCache;
import unnamed.CacheBase;
import unnamed.AdStatisticsReporter;

public final class HighEcpmLoader {

    private static final String TAG;

    static {
        TAG = StringDecoder.decode("");
    }

    /**
     * Queue of configs still to preload. prefetch replaces it wholesale, and loadItem consumes it
     * from the head, removing each item once it has been started or skipped.
     */
    private List<HighEcpmPositionConfigBean.HighEcpmPositionConfigItem> pendingItems = new ArrayList<>();

    /**
     * 正在加载的广告位
     */
    private final Set<String> loadedPositionIds = new HashSet<>();

    /**
     * Per-position retry counter that calcRetryDelay turns into a delay. It starts at 0 on first
     * lookup and only grows in this class, because retryLoad stores the scheduled count plus one,
     * so repeated retries of one position wait longer each time.
     */
    private final Map<String, Integer> retryCounts = new HashMap<>();

    /**
     * 已安排延时重试的广告位
     * tips: 防止由于重试等情况，造成广告加载重复
     */
    private final Set<String> loadingPositions = Collections.synchronizedSet(new HashSet<>());

    /**
     * Set to the current time at the start of every config fetch and passed, with lastLoadTime, to
     * each AdWorker's high-eCPM config.
     */
    private long requestStartTime;
    /**
     * Time of the last successful network fetch. It starts at 0, so the first fetchConfigCached
     * call in a process always goes to the network even when a saved config exists.
     */
    private long lastConfigLoadTime;
    /**
     * Set whenever a config list is delivered, whether it comes from the network, the fresh cache
     * or the fallback cache.
     */
    private long lastLoadTime;

    /**
     * Guards only loadedPositionIds; pendingItems and retryCounts are read and written without it.
     */
    private final ReadWriteLock lock = new ReentrantReadWriteLock();

    public static HighEcpmLoader getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * 判断广告位是否正在加载
     */
    private boolean isLoaded(String positionId) {
        lock.readLock().lock();
        try {
            return loadedPositionIds.contains(positionId);
        } finally {
            lock.readLock().unlock();
        }
    }

    private void markLoaded(String positionId) {
            lock.writeLock().lock();
            try {
                loadedPositionIds.add(positionId);
            } finally {
                lock.writeLock().unlock();
            }
        }

    /**
     * 移除广告位的加载中标记
     *
     */
    private void markUnloaded(String positionId) {
        lock.writeLock().lock();
        try {
            loadedPositionIds.remove(positionId);
        } finally {
            lock.writeLock().unlock();
        }
    }

    // 前置加载
    public void prefetch(int count) {
        // Uses the cached config when it is fresh. The delivered list becomes the pending queue
        // and up to count loads start; a failed fetch with no saved config does nothing.
        fetchConfigCached(new ICommonRequestListener<List<HighEcpmPositionConfigBean.HighEcpmPositionConfigItem>>() {
            @Override
            public void onSuccess(List<HighEcpmPositionConfigBean.HighEcpmPositionConfigItem> result) {
                pendingItems = result;
                loadPendingItems(count);
            }

            @Override
            public void onFail(String errMsg) {
            }
        });
    }

    /**
     * Unlike loadPosition, this always asks the network first and falls back to the saved config
     * only on failure. Only the first item whose position type matches is loaded; a null or empty
     * list, or no match, ends silently.
     */
    public void refreshAndLoad(String positionId) {
        // 刷新配置列表
        requestConfig(new ICommonRequestListener<List<HighEcpmPositionConfigBean.HighEcpmPositionConfigItem>>() {
            @Override
            public void onSuccess(List<HighEcpmPositionConfigBean.HighEcpmPositionConfigItem> result) {
                if (result == null || result.isEmpty()) {
                    // 广告配置为空
                    return;
                }
                for (HighEcpmPositionConfigBean.HighEcpmPositionConfigItem item : result) {
                    if (positionId.equals(String.valueOf(item.getAdPositionType()))) {
                        loadAd(item);
                        return;
                    }
                }
                // 未找到对应广告位的配置
            }

            @Override
            public void onFail(String errMsg) {
            }
        });
    }

    /**
     * Same matching as refreshAndLoad, but through fetchConfigCached, so it reuses the saved
     * config within twelve hours of the last network success. retryLoad reloads through this
     * method.
     */
    public void loadPosition(String positionId) {
        fetchConfigCached(new ICommonRequestListener<List<HighEcpmPositionConfigBean.HighEcpmPositionConfigItem>>() {
            @Override
            public void onSuccess(List<HighEcpmPositionConfigBean.HighEcpmPositionConfigItem> result) {

                if (result == null || result.isEmpty()) {
                    // 广告配置为空
                    return;
                }

                for (HighEcpmPositionConfigBean.HighEcpmPositionConfigItem item : result) {
                    if (positionId.equals(String.valueOf(item.getAdPositionType()))) {
                        loadAd(item);
                        return;
                    }
                }

                // 未找到对应广告位的配置
            }

            @Override
            public void onFail(String errMsg) {
            }
        });
    }

    /**
     * 加载指定位置的广告
     *
     */
    private void loadAd(HighEcpmPositionConfigBean.HighEcpmPositionConfigItem item) {
        final String positionType = String.valueOf(item.getAdPositionType());
        final String poolId = item.getAdPoolId();
        SceneAdRequest sceneAdRequest = new SceneAdRequest(poolId);

        // 避免重复加载
        if (isLoaded(positionType)) {
            return;
        }

        // Both callbacks clear the in-flight mark before scheduleLoad, so the delayed reload is
        // not blocked by isLoaded. scheduleLoad returns early when the pool already has a loader
        // for the position, so a success leads to another load only if the pool still lacks one.
        AdWorker adWorker = new AdWorker(SdkBootstrap.getApplication(), sceneAdRequest, null, new AdListenerAdapter() {
            @Override
            public void onAdLoaded() {
                // ecpm最高的广告创意缓存成功，继续刷新广告
                markUnloaded(positionType);
                scheduleLoad(positionType);
            }

            @Override
            public void onAdFailed(String errMsg) {
                markUnloaded(positionType);
                scheduleLoad(positionType);
            }
        });
        // 高ecpm策略配置
        adWorker.setHighEcpmConfig(item, requestStartTime, lastLoadTime);
        // The position counts as in flight from here until a listener callback runs. A second
        // loadAd in between returns without creating a worker, and loadItem drops the item and
        // moves on.
        markLoaded(positionType);
    }

    /**
     * 加载待缓存的广告
     * */
    private void loadPendingItems(int count) {
        if (pendingItems == null || pendingItems.isEmpty()) {
            return;
        }

        // 过滤掉不需要预请求的广告位
        List<HighEcpmPositionConfigBean.HighEcpmPositionConfigItem> filterList = new ArrayList<>();
        for (HighEcpmPositionConfigBean.HighEcpmPositionConfigItem highEcpmItem : pendingItems) {
            String positionType = String.valueOf(highEcpmItem.getAdPositionType());
            // 过滤已有缓存的广告位
            if (CacheBase.getDefaultHighEcpmPool().containsLoader(positionType)) {
                filterList.add(highEcpmItem);
            }
        }
        pendingItems.removeAll(filterList);
        if (pendingItems.isEmpty()) {
            return;
        }

        if (pendingItems.size() < count) {
            count = pendingItems.size();
        }
        // Each loadItem call removes the item it is given (started or skipped), so get(0) sees a
        // new item on every pass. The emptiness check covers skipped items and chained
        // loadNextPending calls draining the queue early.
        for (int i = 0; i < count; i++) {
            // 队列为空，结束
            if (pendingItems.isEmpty()) {
                return;
            }
            // 加载广告
            loadItem(pendingItems.get(0));
        }
    }

    /**
     * Starts one queued item. If its position is already in flight, the item is dropped and the
     * next one is tried straight away, so a busy position does not stall the chain.
     */
    private void loadItem(HighEcpmPositionConfigBean.HighEcpmPositionConfigItem item) {
        String positionType = String.valueOf(item.getAdPositionType());
        String poolId = item.getAdPoolId();

        if (isLoaded(positionType)) {
            pendingItems.remove(item);
            loadNextPending();
            return;
        }
        SceneAdRequest sceneAdRequest = new SceneAdRequest(poolId);
        AdWorker adWorker = new AdWorker(SdkBootstrap.getApplication(), sceneAdRequest, new AdWorkerParams(), new AdListenerAdapter() {
            @Override
            public void onAdLoaded() {
                // 加载下一个广告位的广告
                loadNextPending();
                // The in-flight mark is cleared only after the chain has moved on to the next
                // item; scheduleLoad then skips the reload if the pool already holds this
                // position's loader.
                markUnloaded(positionType);
                scheduleLoad(positionType);
            }

            @Override
            public void onAdFailed(String errMsg) {
                // 加载下一个广告位的广告
                loadNextPending();
                markUnloaded(positionType);
                List<PositionConfigBean.PositionConfigItem> adConfig = item.getAdConfig();
                List<PositionConfigBean.PositionConfigItem> bidConfigs = item.getBidConfigs();
                // ecpm最高的广告创意缓存失败，继续刷新广告
                if ((adConfig != null && !adConfig.isEmpty()) || (bidConfigs != null && !bidConfigs.isEmpty())) {
                    // A retry is scheduled only when the item lists at least one ad config or bid
                    // config; with both null or empty, the position is left alone after a failure.
                    scheduleLoad(positionType);
                }
            }
        });
        // The request key ends with this item's pool id.
        adWorker.setRequestKey(StringDecoder.decode("") + poolId);
        adWorker.setHighEcpmConfig(item, requestStartTime, lastLoadTime);
        // Removing the item here keeps the head of the queue moving for the loop in
        // loadPendingItems.
        pendingItems.remove(item);
        markLoaded(positionType);
    }

    // 继续加载者一个待加载的广告位
    private void loadNextPending() {
        // Called from each finished load, so completions keep pulling items until the queue is
        // empty.
        if (!pendingItems.isEmpty()) {
            loadItem(pendingItems.get(0));
        }
    }

    /**
     * 获取重试次数
     */
    private int getRetryCount(String positionId) {
        // A missing key and a stored null both become 0, so the unboxing on return never sees
        // null.
        if (!retryCounts.containsKey(positionId) || retryCounts.get(positionId) == null) {
            retryCounts.put(positionId, 0);
        }
        return retryCounts.get(positionId);
    }

    /**
     * 设置重试次数
     */
    private void setRetryCount(String positionId, int count) {
        retryCounts.put(positionId, count);
    }

    // 添加延时重试
    private void scheduleLoad(String positionId) {
        // No delayed load is scheduled when the pool already has this position's loader, and
        // loadingPositions allows at most one pending retry per position.
        if (CacheBase.getDefaultHighEcpmPool().containsLoader(positionId)) {
            return;
        }

        if (loadingPositions.contains(positionId)) {
            return;
        }

        int retryCount = getRetryCount(positionId);
        // The count at scheduling time both sets the delay and is captured for retryLoad, which
        // stores it plus one.
        int delay = calcRetryDelay(retryCount);

        // 主线程延时执行
        ThreadUtils.runInUIThreadDelayed(() -> retryLoad(positionId, retryCount), delay);
        // Marked after posting, so later calls for this position return early until retryLoad
        // clears the mark.
        loadingPositions.add(positionId);
    }

    /**
     * Runs on the UI thread when the delay expires. It clears the pending-retry mark first so a
     * later scheduleLoad can post again, rechecks the pool because a loader may have arrived
     * during the wait, then bumps the count and reloads through the cached-config path.
     */
    private void retryLoad(String positionId, int retryCount) {
        loadingPositions.remove(positionId);
        if (CacheBase.getDefaultHighEcpmPool().containsLoader(positionId)) {
            return;
        }
        setRetryCount(positionId, retryCount + 1);
        loadPosition(positionId);
    }

    /**
     * Success configs come before error configs, and null or empty lists are skipped. Since
     * refreshAndLoad and loadPosition take the first match, a success entry wins over an error
     * entry for the same position type.
     */
    private List<HighEcpmPositionConfigBean.HighEcpmPositionConfigItem> mergeConfigItems(HighEcpmPositionConfigBean result) {
        List<HighEcpmPositionConfigBean.HighEcpmPositionConfigItem> mergedList = new ArrayList<>();
        if (result.successPositionConfigs != null && !result.successPositionConfigs.isEmpty()) {
            mergedList.addAll(result.successPositionConfigs);
        }
        if (result.errorPositionConfigs != null && !result.errorPositionConfigs.isEmpty()) {
            mergedList.addAll(result.errorPositionConfigs);
        }
        return mergedList;
    }

    /**
     * 获取高ecpm广告位配置
     *
     */
    private void requestConfig(ICommonRequestListener<List<HighEcpmPositionConfigBean.HighEcpmPositionConfigItem>> listener) {
        requestStartTime = System.currentTimeMillis();
        // The saved config is read before the request so the failure path can fall back to it.
        final HighEcpmPositionConfigBean cached = AdConfigCache.getHighEcpmConfig();
        PositionConfigManager.getInstance(SdkBootstrap.getApplication()).fetchHighEcpmConfig(new ICommonRequestListener<HighEcpmPositionConfigBean>() {
            @Override
            public void onSuccess(HighEcpmPositionConfigBean result) {
                // 调用高ecpm配置接口成功
                lastConfigLoadTime = System.currentTimeMillis();
                lastLoadTime = System.currentTimeMillis();
                // The listener gets the merged list before the new config is saved.
                listener.onSuccess(mergeConfigItems(result));
                // 缓存配置
                AdConfigCache.saveHighEcpmConfig(result);
            }

            @Override
            public void onFail(String errMsg) {
                // 请求失败时使用缓存降级
                lastLoadTime = System.currentTimeMillis();
                // Every failed request uploads a LoadErrorStat carrying the error message, even
                // when the saved config then satisfies the listener.
                LoadErrorStat stat = new LoadErrorStat();
                stat.errorType = StringDecoder.decode("");
                stat.errorMsg = errMsg;
                AdStatisticsReporter.uploadBean(stat);
                if (cached != null) {
                    listener.onSuccess(mergeConfigItems(cached));
                } else {
                    listener.onFail(errMsg);
                }
            }
        });
    }

    /**
     * 获取高ecpm广告位配置
     */
    private void fetchConfigCached(ICommonRequestListener<List<HighEcpmPositionConfigBean.HighEcpmPositionConfigItem>> listener) {
        requestStartTime = System.currentTimeMillis();
        // tips: 本地缓存十二个小时
        final HighEcpmPositionConfigBean cached = AdConfigCache.getHighEcpmConfig();
        // The saved config is used only if the last network success in this process is within
        // 43,200,000 ms and a saved config exists; otherwise this behaves like requestConfig.
        if (System.currentTimeMillis() - lastConfigLoadTime <= 43200000L && cached != null) {
            // 使用缓存
            lastLoadTime = System.currentTimeMillis();
            listener.onSuccess(mergeConfigItems(cached));
        } else {
            PositionConfigManager.getInstance(SdkBootstrap.getApplication()).fetchHighEcpmConfig(new ICommonRequestListener<HighEcpmPositionConfigBean>() {
                @Override
                public void onSuccess(HighEcpmPositionConfigBean result) {
                    // 调用高ecpm配置接口成功
                    lastConfigLoadTime = System.currentTimeMillis();
                    lastLoadTime = System.currentTimeMillis();
                    listener.onSuccess(mergeConfigItems(result));
                    // 缓存配置
                    AdConfigCache.saveHighEcpmConfig(result);
                }

                @Override
                public void onFail(String errMsg) {
                    // 请求失败时使用缓存降级
                    lastLoadTime = System.currentTimeMillis();
                    LoadErrorStat stat = new LoadErrorStat();
                    stat.errorType = StringDecoder.decode("");
                    stat.errorMsg = errMsg;
                    AdStatisticsReporter.uploadBean(stat);
                    // Same fallback as requestConfig: the saved config if there is one, otherwise
                    // onFail, which every caller in this class ignores.
                    if (cached != null) {
                        listener.onSuccess(mergeConfigItems(cached));
                    } else {
                        listener.onFail(errMsg);
                    }
                }
            });
        }
    }

    // 根据重试次数计算延时（毫秒）
    public static int calcRetryDelay(int retryCount) {
        // Grows with the log of the count. Example for count 0: ln(34 × 0.56155) ≈ 2.9493, × 71.45
        // ≈ 210.73, − 180.00 ≈ 30.73 s, so about 30730 ms; count 1 gives about 32800 ms.
        double delta = Math.log((retryCount + 34) * 0.5615468709932208) * 71.45003445257866 - 179.9974132387273;
        // The int cast drops fractions of a millisecond by truncating toward zero.
        return (int) (delta * 1000.0);
    }

    /**
     * Holder class whose static field is created when getInstance first touches it, giving one
     * shared lazily built instance.
     */
    public static class SingletonHolder {
        private static final HighEcpmLoader INSTANCE = new HighEcpmLoader();
    }
}
