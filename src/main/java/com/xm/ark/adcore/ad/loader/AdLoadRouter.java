/*
 * Builds the loader structure for one ad position request: each configured ad source becomes an
 * AdLoader, the loaders are grouped, and the groups are linked so the caller gets back a single
 * AdLoaderGroup to run. dispatchAds first walks the bid configs and collects loaders that can
 * calculate eCPM into a PriorityAdLoader (bidding on) or a CacheShowLoader (bidding off). It then
 * walks the main configs into a chain of AdChainLoader groups, one group per run of equal
 * priority. If a bid-side group exists it becomes the returned head, with the chain attached as
 * its stratify group; otherwise the chain head itself is returned. createLoader tries a plugin
 * factory, then the component factory, then PositionAdLoader, and createLoaderForSource treats
 * that last fallback as unusable.
 */
package com.xm.ark.adcore.ad.loader;

import android.content.Context;

import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.loader.config.EcpmConfig;
import com.xm.ark.adcore.ad.loader.config.GlobalConfigBean;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.ad.source.UnknownAdSource;
import com.xm.ark.adcore.core.AdSourceManager;
import com.xm.ark.adcore.core.AdWorker;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;
import com.xm.ark.adcore.core.IExtendedAdListener;
import com.xm.ark.base.common.ad.SceneAdRequest;
import com.xm.ark.base.utils.SceneUtil;
import com.obraren.step_obraren.StringDecoder;

import java.util.ArrayList;

import unnamed.PluginAdLoaderFactory;
import unnamed.AdStatisticsReporter;

/**
 * Holds no state; every method is static and works only on its arguments, so concurrent dispatches
 * share nothing here.
 */
public class AdLoadRouter {

    /**
     * Needed because the bid-side loaders are built before the main loop picks targetCSJPrimeId,
     * so they must be stamped afterwards. Walks the linked list from the head loader of showLoader
     * if present, otherwise of loaderStratify. It copies both IDs onto each loader whose source
     * type equals the decoded platform key. If both groups are null nothing is touched; if no
     * main-chain item matched, null is written as the prime ID.
     */
    private static void propagateTargetIds(CacheShowLoader showLoader, BaseAdLoaderStratify loaderStratify, String targetCSJPrimeId, int randomCsjSeqId, String positionId) {
        String targetCSJId = StringDecoder.decode("") + positionId + StringDecoder.decode("") + randomCsjSeqId + StringDecoder.decode("") + targetCSJPrimeId;
        AdLoader adLoader = null;
        if (showLoader != null) {
            adLoader = showLoader.headLoader;
        } else if (loaderStratify != null) {
            adLoader = loaderStratify.headLoader;
        }

        // Ends only when getNextLoader returns null, so the list built by appendLoader must end in
        // null.
        while (adLoader != null) {
            String adPlatform = null;
            // A loader without a source leaves adPlatform null, and the equals call on the decoded
            // key then just yields false instead of throwing.
            if (adLoader.getSource() != null) {
                adPlatform = adLoader.getSource().getSourceType();
            }
            if (StringDecoder.decode("").equals(adPlatform)) {
                adLoader.targetCSJPrimeId = targetCSJPrimeId;
                adLoader.randomCsjSeqId = randomCsjSeqId;
            }
            adLoader = adLoader.getNextLoader();
        }
    }


    /**
     * The first non-null result wins: plugin factory, then component factory, then a
     * PositionAdLoader created with new, so this method never returns null. createLoaderForSource
     * passes positionId as the sceneId argument.
     */
    public static AdLoader createLoader(Context context, AdSource adSource,
                                        PositionConfigBean.PositionConfigItem configItem,
                                        IAdListener listener, AdWorkerParams params, String sceneId) {

        AdLoader loader = PluginAdLoaderFactory.createPluginLoader(context, adSource, configItem, listener,
                params, sceneId);
        if (loader != null) {
            return loader;
        }

        loader = AdComponentLoaderFactory.createLoader(context, adSource,
                configItem,
                listener,
                params,
                sceneId);
        if (loader != null) {
            return loader;
        }

        loader = new PositionAdLoader(context, adSource, configItem, listener,
                params, sceneId);
        return loader;
    }

    /**
     * @description 分发广告
     */
    public static AdLoaderGroup dispatchAds(AdRequestParams adRequestParams) {
        // 通过参数获取必要的信息
        final String sessionId = adRequestParams.sessionId;
        // This flag drives both loops and the return. In the bid loop it picks PriorityAdLoader or
        // CacheShowLoader; in the main loop it drops loaders without preload support and picks
        // CacheableLoaderGroup or FallbackLoader.
        final boolean enableBiding = adRequestParams.bidding;
        Context context = adRequestParams.context;
        PositionConfigBean configBean = adRequestParams.positionConfig;
        // worker must be non-null; it supplies positionId, the listener, the params and the cache
        // state read in the main loop.
        final AdWorker worker = adRequestParams.worker;
        // 1.位置ID
        String positionId = worker.getPositionId();
        // 2.监听器
        IExtendedAdListener listenerProxy = worker.getListener();
        AdWorkerParams params = worker.getParams();
        // 3.请求配置耗时
        SceneAdRequest sceneAdRequest = adRequestParams.sceneRequest;
        long requestConfigTimeCost = adRequestParams.requestTimeCost;
        // 随机请求ID
        final int randomCsjSeqId = SceneUtil.newRandomIdInt();
        String sceneId = StringDecoder.decode("") + positionId + StringDecoder.decode("") + randomCsjSeqId;
        final int adPositionType = configBean.getAdPositionType();
        // The per-position-type config supplies expireTime, copied into every loader, and
        // overTime, used as the start time of every group created below.
        GlobalConfigBean.PositionAdTypeConfig adTypeConfig = EcpmConfig.getInstance().getAdTypeConfig(adPositionType);
        // 过期时间
        int cacheExpireTime = adTypeConfig.expireTime;
        // 超时时间
        int overTime = adTypeConfig.overTime;

        // 4.广告平台配置信息
        ArrayList<PositionConfigBean.PositionConfigItem> bidConfigs = configBean.getBidConfigs();
        // Both lists are iterated with for-each, so a null list would throw a NullPointerException
        // here.
        ArrayList<PositionConfigBean.PositionConfigItem> adConfigs = configBean.getAdConfig();

        // 非竞价组
        CacheShowLoader showLoader = null;
        // 竞价组
        PriorityAdLoader priorityAdLoader = null;

        //region: 构建竞价loader链表
        for (PositionConfigBean.PositionConfigItem item : bidConfigs) {
            // A null loader means the platform is unknown or only the fallback loader was
            // available; createLoaderForSource has already reported the reason, so the item is
            // just skipped.
            AdLoader loader = createLoaderForSource(sessionId, context, item, listenerProxy,
                    params, sceneAdRequest, requestConfigTimeCost, positionId,
                    worker, cacheExpireTime);
            if (loader == null) {
                String platform = item.getAdPlatform();
                String message = StringDecoder.decode("") + platform;
                String detail = platform + StringDecoder.decode("");
                continue;
            }

            StringDecoder.decode("");
            StringDecoder.decode("");
            StringDecoder.decode("");
            StringDecoder.decode("");
            StringDecoder.decode("");
            item.getAdId();

            // The filter checks run in order skipped, blocked, excluded. The first match reports a
            // fill code of 1, 2 or 3 and the loader is never appended to any group.
            AdItemFilter filter = new AdItemFilter();
            if (filter.isPlatformSkipped(item)) {
                AdStatisticsReporter.reportAdFill(loader.getStatisticsAdBean(), 1);
                StringDecoder.decode("");
                StringDecoder.decode("");
                StringDecoder.decode("");
                StringDecoder.decode("");
            } else if (filter.isPlatformBlocked(item)) {
                AdStatisticsReporter.reportAdFill(loader.getStatisticsAdBean(), 2);
                StringDecoder.decode("");
                StringDecoder.decode("");
                StringDecoder.decode("");
                StringDecoder.decode("");
            } else if (filter.isExcludedByFlag(item)) {
                AdStatisticsReporter.reportAdFill(loader.getStatisticsAdBean(), 3);
                StringDecoder.decode("");
                StringDecoder.decode("");
                StringDecoder.decode("");
                StringDecoder.decode("");
            } else {
                StringDecoder.decode("");
                StringDecoder.decode("");
                StringDecoder.decode("");
                StringDecoder.decode("");

                loader.setLimitConfig(configBean);

                // Loaders that cannot calculate eCPM fall through here without any report and end
                // up in no group.
                if (loader.isSupportCalculateECPM()) {
                    AdLoadRecord loadRecord = new AdLoadRecord();
                    loadRecord.setWorker(worker);
                    // The bid-side record always uses priority 0, whereas main-chain records carry
                    // the item's own priority.
                    loadRecord.setPriority(0);
                    loadRecord.setSceneId(positionId);
                    loadRecord.setListener(listenerProxy);
                    loadRecord.setContext(context);
                    loadRecord.setWorkerParams(params);
                    // 分层id
                    loadRecord.setSourceName(configBean.getStgId());
                    loadRecord.setStatus(adPositionType);
                    loadRecord.setAdTag(sessionId);

                    if (enableBiding) {
                        // With bidding on, a loader without preload support is reported with code
                        // 508 and dropped.
                        if (!loader.isSupportPreLoad()) {
                            //不支持预请求,记录该广告为不支持
                            AdStatisticsReporter.reportAdRequestDetail(loader.getStatisticsAdBean(), 508, StringDecoder.decode(""));
                            String message = StringDecoder.decode("") + item.getAdPlatform();
                        } else {
                            //支持预请求, 采取竞价方式
                            if (priorityAdLoader == null) {
                                // Created lazily on the first accepted loader, so it stays null
                                // when nothing qualifies, and that null later decides which head
                                // is returned.
                                priorityAdLoader = new PriorityAdLoader(loadRecord);
                                priorityAdLoader.setStartTime(overTime);
                            }
                            // The group's start time is read after appending and recorded in the
                            // loader's statistics bean.
                            priorityAdLoader.appendLoader(loader);
                            //更新时间
                            loader.getStatisticsAdBean().setStratifyBestWaiting(priorityAdLoader.getStartTime());
                        }
                    } else {
                        // Same lazy creation as the bidding group; with bidding on this branch
                        // never runs, so at most one of showLoader and priorityAdLoader is
                        // non-null.
                        if (showLoader == null) {
                            showLoader = new CacheShowLoader(loadRecord);
                            showLoader.setStartTime(overTime);
                        }
                        showLoader.appendLoader(loader);
                        loader.getStatisticsAdBean().setStratifyBestWaiting(showLoader.getStartTime());
                    }
                }
            }
        }
        //endregion

        BaseAdLoaderStratify baseAdLoaderStratify = priorityAdLoader;

        //region: 构建主线loader链表
        AdChainLoader chainLoaderHead = null;
        // chainLoader is the tail, the group that received the last accepted loader, while
        // chainLoaderHead keeps the first group.
        AdChainLoader chainLoader = null;

        // Starts at -1 so that the first accepted item with any other priority opens a new group.
        int currentPriority = -1;
        // Set from the first accepted item of the matching platform and then reused for every
        // later match.
        String targetCSJPrimeId = null;
        for (PositionConfigBean.PositionConfigItem item : adConfigs) {

            // The item's third-party eCPM may be null; a null value bypasses both the cache skip
            // and the show-count limit.
            Double token = item.getThirdEcpm();
            AdLoader loader;

            // 缓存请求且缓存ecpm不低于该配置的ecpm时跳过
            if (worker.isCacheRequest() &&
                    worker.getCacheEcpm() != null && token != null &&
                    worker.getCacheEcpm() >= token) {
                // Example: a cache request with cache eCPM 50.0 skips an item priced 40.0 but
                // keeps one priced 60.0. An item without a price is never skipped here.
                continue;
            }

            loader = createLoaderForSource(sessionId, context, item, listenerProxy,
                    params, sceneAdRequest, requestConfigTimeCost, positionId,
                    worker, cacheExpireTime);
            if (loader == null) {
                String message = StringDecoder.decode("") + item.getAdPlatform();
                continue;
            }

            // Unlike the bid loop, this preload check runs before the filters and applies to every
            // loader, whether or not it can calculate eCPM.
            if (enableBiding && !loader.isSupportPreLoad()) {
                //不支持预请求,记录该广告为不支持
                AdStatisticsReporter.reportAdRequestDetail(loader.getStatisticsAdBean(), 508, StringDecoder.decode(""));
                String message = StringDecoder.decode("") + item.getAdPlatform();
                continue;
            }

            StringDecoder.decode("");
            StringDecoder.decode("");
            StringDecoder.decode("");
            StringDecoder.decode("");
            StringDecoder.decode("");
            item.getAdId();

            AdItemFilter filter = new AdItemFilter();
            if (filter.isPlatformSkipped(item)) {
                AdStatisticsReporter.reportAdFill(loader.getStatisticsAdBean(), 1);
                StringDecoder.decode("");
                StringDecoder.decode("");
                StringDecoder.decode("");
                StringDecoder.decode("");
            } else if (filter.isPlatformBlocked(item)) {
                AdStatisticsReporter.reportAdFill(loader.getStatisticsAdBean(), 2);
                StringDecoder.decode("");
                StringDecoder.decode("");
                StringDecoder.decode("");
                StringDecoder.decode("");
            } else if (filter.isExcludedByFlag(item)) {
                AdStatisticsReporter.reportAdFill(loader.getStatisticsAdBean(), 3);
                StringDecoder.decode("");
                StringDecoder.decode("");
                StringDecoder.decode("");
                StringDecoder.decode("");
            } else {
                // Reset for each item and set to true only when the item passes the eCPM threshold
                // below.
                loader.setNeedRecordShowCount(false);
                StringDecoder.decode("");
                StringDecoder.decode("");

                // A null key means the item has no show-count limit and goes straight to grouping.
                String recordShowCountKey = item.getRecordShowCountKey();
                if (recordShowCountKey == null) {
                    StringDecoder.decode("");
                    StringDecoder.decode("");
                } else {
                    StringDecoder.decode("");
                    String keyMessage = StringDecoder.decode("") + recordShowCountKey;
                    int ecpmLimit = configBean.getEcpmLimit();
                    StringDecoder.decode("");
                    String limitMessage = StringDecoder.decode("") + ecpmLimit;
                    // Integer.MAX_VALUE marks an unset limit, so counting is skipped.
                    if (ecpmLimit == Integer.MAX_VALUE) {
                        // 为默认无限大的情况
                        StringDecoder.decode("");
                        StringDecoder.decode("");
                    } else {
                        StringDecoder.decode("");
                        StringDecoder.decode("");
                        StringDecoder.decode("");
                        String ecpmMessage = StringDecoder.decode("") + token;
                        if ((token != null)) {

                            // Example: ecpmLimit 30 and token 45.0 enter the count check. With
                            // maxShowCount 3 and a stored count of 3, code 4 is reported and the
                            // item is skipped; with a stored count of 2 the loader proceeds and
                            // records its shows. A token of 20.0 skips counting entirely.
                            if (token >= ecpmLimit) {
                                StringDecoder.decode("");
                                StringDecoder.decode("");

                                int adLimit = item.getMaxShowCount();

                                StringDecoder.decode("");
                                String adLimitMessage = StringDecoder.decode("") + adLimit;
                                int realRecord = ShowCountStore.getInstance().getKeyCount(recordShowCountKey);
                                StringDecoder.decode("");
                                String recordMessage = StringDecoder.decode("") + realRecord;

                                // Set before the limit test; when the limit is already reached the
                                // loader is discarded anyway, so the flag only matters for loaders
                                // that continue.
                                loader.setNeedRecordShowCount(true);
                                if (realRecord >= adLimit) {
                                    //超过限制次数,跳过此次创建广告
                                    AdStatisticsReporter.reportAdFill(loader.getStatisticsAdBean(), 4);
                                    StringDecoder.decode("");
                                    StringDecoder.decode("");
                                    StringDecoder.decode("");
                                    StringDecoder.decode("");
                                    StringDecoder.decode("");
                                    StringDecoder.decode("");
                                    StringDecoder.decode("");
                                    StringDecoder.decode("");
                                    continue;
                                }
                            } else {
                                StringDecoder.decode("");
                                StringDecoder.decode("");
                                StringDecoder.decode("");
                                StringDecoder.decode("");
                            }
                        } else {
                            StringDecoder.decode("");
                            StringDecoder.decode("");
                        }
                    }
                }
                StringDecoder.decode("");
                StringDecoder.decode("");
                StringDecoder.decode("");
                StringDecoder.decode("");
                StringDecoder.decode("");
                StringDecoder.decode("");

                // 指定平台的loader统一填入首个广告ID和随机序号
                if (StringDecoder.decode("").equals(item.getAdPlatform())) {
                    if (targetCSJPrimeId == null) {
                        targetCSJPrimeId = item.getAdId();
                        String targetMessage = StringDecoder.decode("") + positionId + StringDecoder.decode("") + randomCsjSeqId + StringDecoder.decode("") + targetCSJPrimeId;
                    }
                    loader.targetCSJPrimeId = targetCSJPrimeId;
                    loader.randomCsjSeqId = randomCsjSeqId;
                }

                loader.setLimitConfig(configBean);

                //创建loader链表
                int priority = item.getPriorityS();
                AdChainLoader group;
                // Groups form by consecutive runs, because the comparison is only with the
                // previous accepted item's priority. Example: priorities 1, 1, 2, 1 give three
                // groups: [1, 1], [2], [1].
                if (currentPriority != priority) {
                    AdLoadRecord loadRecord = new AdLoadRecord();
                    loadRecord.setWorker(worker);
                    loadRecord.setPriority(priority);
                    loadRecord.setSceneId(positionId);
                    loadRecord.setListener(listenerProxy);
                    loadRecord.setContext(context);
                    loadRecord.setWorkerParams(params);
                    loadRecord.setSourceName(configBean.getStgId());
                    loadRecord.setAdTag(sessionId);
                    loadRecord.setStatus(adPositionType);

                    // With bidding on, each new group reports loads to the bid stratify; with
                    // bidding off, to showLoader. The listener is only added when that bid-side
                    // group exists.
                    if (enableBiding) {
                        CacheableLoaderGroup cacheableGroup = new CacheableLoaderGroup(loadRecord);
                        if (baseAdLoaderStratify != null) {
                            cacheableGroup.addLoadListener(baseAdLoaderStratify);
                        }
                        cacheableGroup.setStartTime(overTime);
                        group = cacheableGroup;
                    } else {
                        FallbackLoader fallbackGroup = new FallbackLoader(loadRecord);
                        if (showLoader != null) {
                            fallbackGroup.addLoadListener(showLoader);
                        }
                        fallbackGroup.setStartTime(overTime);
                        group = fallbackGroup;
                    }

                    if (chainLoaderHead == null) {
                        chainLoaderHead = group;
                    } else {
                        // Links the previous tail to the new group, so the chain runs from
                        // chainLoaderHead through parent groups in config order.
                        chainLoader.setParentGroup(group);
                    }
                    currentPriority = priority;
                } else {
                    //如果优先级相同，则将loader加入同一个chain
                    group = chainLoader;
                }

                group.appendLoader(loader);
                //更新时间
                loader.getStatisticsAdBean().setStratifyBestWaiting(group.getStartTime());
                // Keeps the tail current so the next item with the same priority joins this group
                // and a new priority links after it.
                chainLoader = group;
            }
        }
        //endregion

        // 填充csj targetCSJPrimeId, randomCSJSeqId
        propagateTargetIds(showLoader, baseAdLoaderStratify, targetCSJPrimeId, randomCsjSeqId, positionId);

        // When a bid-side group exists it becomes the head, with the chain as its stratify group.
        // Otherwise chainLoaderHead is returned, which is null when no item was accepted.
        if (enableBiding) {
            if (baseAdLoaderStratify != null) {
                if (chainLoaderHead != null) {
                    baseAdLoaderStratify.setStratifyGroup(chainLoaderHead);
                }
                return baseAdLoaderStratify;
            }
        } else {
            if (showLoader != null) {
                if (chainLoaderHead != null) {
                    showLoader.setStratifyGroup(chainLoaderHead);
                }
                return showLoader;
            }
        }

        return chainLoaderHead;
    }

    /**
     * Configures each new loader with the request-wide values and returns null for either failure,
     * reporting code 501 for an unknown platform or 502 for a fallback-only loader.
     */
    private static AdLoader createLoaderForSource(String sessionId, Context context, PositionConfigBean.PositionConfigItem item,
                                                  IExtendedAdListener listenerProxy, AdWorkerParams params, SceneAdRequest sceneAdRequest,
                                                  long requestConfigTimeCost, String positionId, AdWorker worker, int cacheExpireTime) {
        String platform = item.getAdPlatform();
        AdSource source = AdSourceManager.requireInstance().getSource(platform);
        // For an unknown platform, a PositionAdLoader is built over UnknownAdSource only to obtain
        // a statistics bean for the 501 report.
        if (source == null) {
            String message = StringDecoder.decode("") + platform;
            UnknownAdSource unknownSource = new UnknownAdSource(platform);
            AdStatisticsReporter.reportAdRequestDetail(new PositionAdLoader(context, unknownSource, item, listenerProxy, params, positionId).getStatisticsAdBean(), 501, StringDecoder.decode(""));
            return null;
        }
        AdLoader loader = createLoader(context, source,
                item,
                listenerProxy,
                params,
                positionId);
        // These setters run before the instanceof check, so even the fallback loader's 502 report
        // carries the session ID and timing.
        loader.setSceneAdRequest(sceneAdRequest);
        loader.setRequestConfigTimeCost(requestConfigTimeCost);
        loader.setTargetWorker(worker, sessionId);
        loader.setSessionId(sessionId);
        loader.setCacheExpireTime(cacheExpireTime);
        loader.getStatisticsAdBean().setSessionId(sessionId);
        // 只得到兜底loader时视为不可用
        if (loader instanceof PositionAdLoader) {
            AdStatisticsReporter.reportAdRequestDetail(loader.getStatisticsAdBean(), 502, StringDecoder.decode(""));
            return null;
        }
        return loader;
    }

    /**
     * Each check takes one config item and answers whether dispatchAds should drop it; the class
     * holds no fields, so a fresh instance per item behaves the same as a shared one.
     */
    private final static class AdItemFilter {
        public boolean isPlatformSkipped(PositionConfigBean.PositionConfigItem item) {
            StringDecoder.decode("");
            StringDecoder.decode("");
            // getAdPlatform() must be non-null here, because equals is called on its result.
            if (item.getAdPlatform().equals(StringDecoder.decode(""))) {
                StringDecoder.decode("");
                StringDecoder.decode("");
                return false;
            }
            return false;
        }

        public boolean isPlatformBlocked(PositionConfigBean.PositionConfigItem item) {
            StringDecoder.decode("");
            StringDecoder.decode("");
            String platform = item.getAdPlatform();
            item.getAdPositionType();
            if (platform.equals(StringDecoder.decode(""))) {
                StringDecoder.decode("");
                StringDecoder.decode("");
                return false;
            }
            return false;
        }

        public boolean isExcludedByFlag(PositionConfigBean.PositionConfigItem item) {
            return false;
        }
    }

    /**
     * A plain holder that dispatchAds reads once at entry. context, positionConfig and worker must
     * be set before the call, and bidding defaults to false.
     */
    public static final class AdRequestParams {

        /**
         * Chooses the bidding layout described in dispatchAds.
         */
        public boolean bidding;

        public String sessionId;

        public Context context;

        public PositionConfigBean positionConfig;

        public AdWorker worker;

        public SceneAdRequest sceneRequest;

        /**
         * Copied onto every created loader through setRequestConfigTimeCost.
         */
        public long requestTimeCost;

    }
}
