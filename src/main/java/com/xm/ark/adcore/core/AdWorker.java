/*
 * Drives one ad position from request to display and statistics. Each public load entry point
 * clears the mode bit field, sets one mode bit and calls loadAd. loadAd checks SDK initialization
 * and the global closed-position list, then either serves the request from an ad cache pool or
 * fetches position config through PositionConfigManager with a LoadCallback. The callback chooses
 * a cached loader or builds a loader chain with AdLoadRouter, reports config statistics into a
 * per-session PositionState, and posts a delayed release of the in-flight request. The listener
 * wrapper built in setListener cancels that release on load or failure and reports the show
 * summary. Once destroyAsync has run, isLoading() is true and callbacks and further loads stop.
 */
package com.xm.ark.adcore.core;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.blankj.utilcode.util.ToastUtils;
import com.xm.ark.adcore.ad.controller.PositionConfigManager;
import com.xm.ark.adcore.ad.data.HighEcpmPositionConfigBean;
import com.xm.ark.adcore.ad.data.LoadedAdInfo;
import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.listener.AdListenerWrapper;
import com.xm.ark.adcore.ad.listener.PositionLoadCallback;
import com.xm.ark.adcore.ad.loader.AdLoadRecord;
import com.xm.ark.adcore.ad.loader.AdLoadRouter;
import com.xm.ark.adcore.ad.loader.AdLoader;
import com.xm.ark.adcore.ad.loader.AdLoaderGroup;
import com.xm.ark.adcore.ad.loader.SingleLoaderGroup;
import com.xm.ark.adcore.ad.loader.BaseAdLoaderStratify;
import com.xm.ark.adcore.ad.loader.HighEcpmLoader;
import com.xm.ark.adcore.ad.loader.config.EcpmConfig;
import com.xm.ark.adcore.ad.loader.config.GlobalConfigBean;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.ad.statistics.bean.AdSummaryBean;
import com.xm.ark.adcore.ad.statistics.bean.PositionState;
import com.xm.ark.adcore.ad.statistics.bean.StatisticsAdBean;
import com.xm.ark.adcore.core.bean.AdInfoBean;
import com.xm.ark.adcore.core.bean.ErrorInfo;
import com.xm.ark.base.common.ad.SceneAdPath;
import com.xm.ark.base.common.ad.SceneAdRequest;
import com.xm.ark.base.utils.SceneUtil;
import com.xm.ark.base.utils.thread.CommonCachedExecutors;
import com.xm.ark.base.utils.thread.ThreadUtils;
import com.xm.ark.statistics.StatisticsReporter;
import com.obraren.step_obraren.StringDecoder;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

import unnamed.AdConfigCache;
import unnamed.AdLoaderRegistry;
import unnamed.AdStatisticsReporter;
import unnamed.CacheBase;

/**
 * Per-request state lives in plain fields that are touched from UI-thread runnables, an executor
 * task and the config callback. Only loading, requestInFlight, listeners and stateMap use
 * concurrent types.
 */
public class AdWorker {

    /**
     * Set while config is handled: the position type string in high-ecpm mode, otherwise vAdPosId
     * or positionId, or the key of whichever pool won in selectCachedLoader. The wrapper's
     * onAdLoaded caches the loader under it, and saveToCache and getCacheHolder use it.
     */
    protected String cacheKey;
    @Deprecated
    public static final String defaultTag = StringDecoder.decode("");
    /**
     * Either the raw product id from the request or, when EcpmConfig maps that id, the mapped
     * position id. It keys stateMap config, the statistics beans and the closed-position check.
     */
    private final String positionId;
    /**
     * Non-null only when the product id was mapped; it is passed to PositionConfigManager together
     * with positionId.
     */
    private final String configProductId;
    private String vAdPosId;
    private int positionType;
    private String adPositionTypeName;
    private SceneAdRequest request;
    private Context context;
    private AdListenerWrapper listener;
    /**
     * Set to true only in destroyInternal, so isLoading() actually reports a destroyed worker.
     * LoadCallback, loadAd and showAdWithParams all stop when it is true.
     */
    private final AtomicBoolean loading = new AtomicBoolean();
    /**
     * Passed to AdListenerWrapper alongside the primary listener. CopyOnWriteArrayList lets
     * addListener append entries while other threads read the list, without locking.
     */
    private List<IAdListener> listeners = new CopyOnWriteArrayList<>();
    /**
     * The active loader group. It is replaced by startCachedLoad, startLoaderRequest and
     * startLoaderChain, and walked through getParentGroup by reportStrategy, isAllReady and
     * countLoaders.
     */
    private AdLoaderGroup loaderChain;
    private long startTime;
    /**
     * Set by the wrapper's onAdClosed and cleared in startLoaderChain, which reads it first to
     * decide whether to show the debug toast.
     */
    private boolean closed;
    private StringBuilder logBuffer;
    private AdWorkerParams params;
    /**
     * Created lazily by getCacheHolder from whatever cacheKey holds at the first call. Later
     * changes to cacheKey do not replace it.
     */
    private AdLoaderRegistry cacheHolder;
    /**
     * The loader supplied through setLoader for direct-load mode. This is separate from
     * getCurrentLoader(), which asks loaderChain for its loader.
     */
    private AdLoader currentLoader;

    public AdWorker(Context context, @NonNull SceneAdRequest request) {
        this(context, request, null, null);
    }

    public AdWorker(Context context, @NonNull SceneAdRequest request, AdWorkerParams params) {
        this(context, request, params, null);
    }

    /**
     * The main-looper Handler is created here, so the delayed releaseRequest always runs on the
     * main thread. setListener always builds a wrapper, even for a null listener, so the listener
     * field is filled before any load starts.
     */
    public AdWorker(Context context, @NonNull SceneAdRequest request, AdWorkerParams params, IAdListener listener) {
        this.context = context;
        this.mainHandler = new Handler(Looper.getMainLooper());
        // For example, if EcpmConfig maps request id "A" to "B", then configProductId is "A" and
        // positionId is "B". An unmapped id "A" gives configProductId null and positionId "A".
        if (EcpmConfig.getInstance().isProductMapped(request.getAdProductId())) {
            this.configProductId = request.getAdProductId();
            this.positionId = EcpmConfig.getInstance().mapPositionId(this.configProductId);

        } else {
            this.configProductId = null;
            this.positionId = request.getAdProductId();
        }
        this.params = params;

        setListener(listener);
        this.request = request;
        // Prefix plus positionId; setRequestKey can replace it later.
        this.requestKey = StringDecoder.decode("") + positionId;
        this.requestInFlight = new AtomicBoolean(false);
        this.statistics = new AdSummaryBean();
        this.statistics.setPositionId(positionId);
    }

    /**
     * Each mask is a single distinct bit, so hasFlag is a plain bit test. Every public load entry
     * point calls resetFlags before adding its bit, so only one mode bit survives a load call.
     * preload() ORs FLAG_MGR_PRELOAD on top of the current bits.
     */
    private static final int FLAG_CACHED = 0x1;
    private static final int FLAG_IS_CACHED_REQ = 0x4;
    private static final int FLAG_FROM_PRELOAD = 0x80;
    private static final int FLAG_HAS_LOADER = 0x8;
    private static final int FLAG_HAS_PUSH = 0x2;
    private static final int FLAG_NATIVE_TEMPLATE = 0x20;
    private static final int FLAG_MGR_LOAD = 0x40;
    private static final int FLAG_MGR_PRELOAD = 0x10;

    private static final int STATE_NONE = 0x00;
    /**
     * Bound to the main looper. It carries only the release timeout, and both onSuccess and
     * resetState clear it with removeCallbacksAndMessages(null).
     */
    private final Handler mainHandler;
    private int stateFlags = STATE_NONE;
    /**
     * One PositionState per session id, created on first access by getState. It holds request and
     * load times, counts, the strategy string and the statistics bean that reportRequestResult
     * later flushes.
     */
    private final Map<String, PositionState> stateMap = new ConcurrentHashMap<>();
    /**
     * Set to true by startLoaderRequest, both on this worker and on the loader's target worker;
     * isRequesting() reports it.
     */
    private boolean loadStarted;
    /**
     * Supplied through setCacheConfig. In cache-request mode, reportRequestResult reads its title,
     * subtitle, weight, url and timestamp.
     */
    private AdInfoBean cacheConfig;
    private HighEcpmPositionConfigBean.HighEcpmPositionConfigItem highEcpmItem;
    private long highEcpmStartTime;
    /**
     * Config-finish time from setHighEcpmConfig. In high-ecpm mode it is used instead of the
     * current uptime as the finish time of config statistics.
     */
    private long finishRequestTime;
    /**
     * True only after setLoader, which sets FLAG_HAS_LOADER.
     */
    public boolean isDirectLoad() {
        boolean b = hasFlag(FLAG_HAS_LOADER);

        return b;


    }

    public boolean isFromPreload() {
        boolean b = hasFlag(FLAG_FROM_PRELOAD);

        return b;
    }

    public String getLocalKey() {
        String s = this.cacheKey;

        return s;
    }

    /**
     * Creates or fetches the loader through loaderChain.createLoader() on every call and returns
     * null while no chain exists. Callers that call it twice may call createLoader twice.
     */
    public AdLoader getCurrentLoader() {
        AdLoader l = null;
        AdLoaderGroup g = loaderChain;
        if (g != null) {
            l = g.createLoader();

            return l;
        }

        return l;
    }


    /**
     * The delayed timeout posted after a chain starts. It clears the in-flight gate so a later
     * cache-mode loadAd can pass its compareAndSet. It unregisters from WorkerRegistry only while
     * destroyed is false, which resetState sets to true on load or failure.
     */
    private void releaseRequest() {
        requestInFlight.compareAndSet(true, false);
        if (!destroyed) {
            WorkerRegistry.getInstance().unregister(this);
        }
    }


    private final AtomicBoolean requestInFlight;
    private final AdSummaryBean statistics;
    private String requestKey;

    /**
     * Bound to one worker and one session id. loadAd creates one per config fetch, and
     * deliverHighEcpm drives one directly with the high-ecpm item.
     */
    private static class LoadCallback implements PositionLoadCallback {

        private final AdWorker worker;
        private final String sessionId;

        public LoadCallback(AdWorker worker, String sessionId) {
            this.sessionId = sessionId;
            this.worker = worker;
        }

        @Override
        public void onSuccess(PositionConfigBean positionConfig) {
            // Skips all handling once the worker has been destroyed through destroyInternal.
            if (worker == null || worker.isLoading()) {
                return;
            }

            // Copies these before the cache decision so that getCacheKeyValue and the registry
            // check see the fresh vAdPosId.
            worker.vAdPosId = positionConfig.getVAdPosId();
            worker.positionType = positionConfig.getAdPositionType();
            worker.adPositionTypeName = positionConfig.getAdPositionTypeName();
            worker.fillStatistics(positionConfig);

            if (worker.isHighEcpm()) {
                //高价媒体缓存策略，以广告位类型为key
                worker.cacheKey = String.valueOf(positionConfig.getAdPositionType());
            } else {
                worker.cacheKey = worker.getCacheKeyValue();
            }
            if (worker.isCacheAllowed()) {
                if (!TextUtils.isEmpty(worker.vAdPosId)) {
                    // Another worker already handles this vAdPosId
                    if (WorkerRegistry.getInstance().checkAndRegister(worker.vAdPosId, worker)) {
                        return;
                    }
                }

                // On a hit, selectCachedLoader has already moved cacheKey to the winning pool's
                // key. The single-loader group then replaces any network load for this session.
                AdLoader loader = worker.selectCachedLoader(positionConfig);
                if (loader != null) {
                    worker.startLoaderRequest(positionConfig, loader, sessionId);
                    return;
                }
            }

            // Direct-load mode wraps the loader passed to setLoader in a single-loader group
            // instead of building a chain.
            if (worker.isDirectLoad() && worker.currentLoader != null) {
                worker.startCachedLoad(positionConfig, worker.currentLoader);
                return;
            }

            // A preload request whose key already has a cached loader only reports a load; no new
            // loader is built or started.
            if (worker.isFromPreload()) {

                AdLoader tagLoader = CacheBase.getDefaultPositionAdCache().getCachedLoader(worker.cacheKey);

                if (tagLoader != null) {
                    if (worker.listener != null) {
                        worker.listener.onAdLoaded();
                    }
                    return;
                }
            }
            // The stratify config's bestWaiting for this position type is only reported, in every
            // statistics bean built below.
            int positionType = positionConfig.getAdPositionType();
            int waiting = EcpmConfig.getInstance().getStratifyConfig(positionType).bestWaiting;

            PositionState positionState = worker.getState(sessionId);
            long requestTime = positionState.getRequestTime();

            // A config with no ad items but with a strategy id reports a config result code of 0
            // and then fails the listener on the UI thread without building a chain. An empty
            // config without a strategy id falls through to startLoaderChain.
            if (positionConfig.isEmpty() && !TextUtils.isEmpty(positionConfig.getStgId())) {
                // 构建统计任务
                StatisticsAdBean statisticsAdBean = StatisticsAdBean.makeCommonStatisticsAdBean(positionConfig);
                AdStatisticsReporter.applyPositionLimits(statisticsAdBean, positionConfig);
                // 设置会话id
                statisticsAdBean.setSessionId(sessionId);
                // 设置代码位id
                statisticsAdBean.setAdPosId(worker.positionId);
                // 设置请求开始时间
                statisticsAdBean.setStartRequestTime(SystemClock.uptimeMillis());
                // The strategy type is chosen in a fixed order: cache request first, then
                // high-ecpm, then whether the config came from the local cache. The same order is
                // repeated in every bean below.
                if (worker.isCacheRequest()) {
                    statisticsAdBean.setStgType(StringDecoder.decode(""));
                } else if (worker.isHighEcpm()) {
                    statisticsAdBean.setStgType(StringDecoder.decode(""));
                } else {
                    statisticsAdBean.setStgType(positionConfig.isCache() ? StringDecoder.decode("") : StringDecoder.decode(""));
                }
                statisticsAdBean.setUseLocalStg(positionConfig.isCache());
                // 设置请求结束时间
                if (worker.isHighEcpm()) {
                    statisticsAdBean.setFinishRequestTime(worker.finishRequestTime);
                } else {
                    statisticsAdBean.setFinishRequestTime(SystemClock.uptimeMillis());
                }
                statisticsAdBean.setFinishRequestTime(SystemClock.uptimeMillis());
                // 设置返回码
                statisticsAdBean.setConfigResultCode(0);
                // 策略等待时间
                statisticsAdBean.setStratifyBestWaiting(waiting);
                // The mode bits are sent as a binary string. For example, loadPushCacheSafe sets
                // 0x2 and 0x80, which gives "10000010".
                statisticsAdBean.setLoadMode(worker.flagsBinary());
                // 设置携带的其他参数
                if (worker.params != null) {
                    statisticsAdBean.setEventDataJsonObject(worker.params.getEventDataJsonObject());
                }

                AdStatisticsReporter.reportAdConfigResult(statisticsAdBean);


                ThreadUtils.runInUIThread(() -> reportBeanFailure(positionConfig));
                return;
            }
            long finishRequestTime = SystemClock.uptimeMillis();
            positionState.setLoadTime(finishRequestTime);
            // 构建统计任务
            StatisticsAdBean statisticsAdBean = StatisticsAdBean.makeCommonStatisticsAdBean(positionConfig);
            statisticsAdBean.setSessionId(sessionId);
            statisticsAdBean.setAdPosId(worker.positionId);
            statisticsAdBean.setStartRequestTime(finishRequestTime);
            if (worker.isCacheRequest()) {
                statisticsAdBean.setStgType(StringDecoder.decode(""));
            } else if (worker.isHighEcpm()) {
                statisticsAdBean.setStgType(StringDecoder.decode(""));
            } else {
                statisticsAdBean.setStgType(positionConfig.isCache() ? StringDecoder.decode("") : StringDecoder.decode(""));
            }
            statisticsAdBean.setStratifyBestWaiting(waiting);
            // 设置是否走本地缓存
            statisticsAdBean.setUseLocalStg(positionConfig.isCache());
            // 从后台配置中，获取最后一个广告配置
            ArrayList<PositionConfigBean.PositionConfigItem> partnerList = positionConfig.getAdConfig();
            if (partnerList != null && partnerList.size() > 0) {
                statisticsAdBean.setPriority(String.valueOf(partnerList.get(partnerList.size() - 1).getPriorityS()));
            }
            statisticsAdBean.setLoadMode(worker.flagsBinary());
            if (worker.params != null) {
                statisticsAdBean.setEventDataJsonObject(worker.params.getEventDataJsonObject());
            }
            AdStatisticsReporter.applyPositionLimits(statisticsAdBean, positionConfig);
            positionState.setStatisticsBean(statisticsAdBean);

            // Reported straight away as the config result. Its start time is the request time that
            // loadAd stored, so the interval covers the config fetch.
            StatisticsAdBean configResultBean = StatisticsAdBean.makeCommonStatisticsAdBean(positionConfig);
            AdStatisticsReporter.applyPositionLimits(configResultBean, positionConfig);
            configResultBean.setSessionId(sessionId);
            configResultBean.setAdPosId(worker.positionId);
            configResultBean.setStartRequestTime(requestTime);
            if (worker.isCacheRequest()) {
                configResultBean.setStgType(StringDecoder.decode(""));
            } else if (worker.isHighEcpm()) {
                configResultBean.setStgType(StringDecoder.decode(""));
            } else {
                configResultBean.setStgType(positionConfig.isCache() ? StringDecoder.decode("") : StringDecoder.decode(""));
            }
            configResultBean.setUseLocalStg(positionConfig.isCache());
            if (worker.isHighEcpm()) {
                configResultBean.setFinishRequestTime(worker.finishRequestTime);
            } else {
                configResultBean.setFinishRequestTime(SystemClock.uptimeMillis());
            }
            configResultBean.setConfigResultCode(0);
            configResultBean.setStratifyBestWaiting(waiting);
            configResultBean.setLoadMode(worker.flagsBinary());
            if (worker.params != null) {
                configResultBean.setEventDataJsonObject(worker.params.getEventDataJsonObject());
            }
            AdStatisticsReporter.reportAdConfigResult(configResultBean);


            // These log lines reach the buffer only in debug builds, because appendLog returns
            // early otherwise.
            worker.appendLog(StringDecoder.decode("") + worker.configProductId);
            worker.appendLog(StringDecoder.decode("") + worker.positionId);
            worker.appendLog(StringDecoder.decode("") + positionConfig.getCpAdPosId());
            worker.appendLog(StringDecoder.decode("") + positionConfig.getVAdPosId());
            worker.appendLog(StringDecoder.decode("") + positionConfig.getAdPosName());
            worker.appendLog(StringDecoder.decode("") + positionConfig.getStgId());
            // startLoaderChain replaces loaderChain only when the config has an ad list. Otherwise
            // the previous chain stays, so the null check below fails only when no chain existed
            // before.
            worker.startLoaderChain(sessionId, positionConfig);

            if (worker.loaderChain == null) {
                ThreadUtils.runInUIThread(() -> reportLoadFailure());
                return;
            }
            // Must run after the chain is built, because it inspects the chain's group structure.
            worker.reportStrategy(sessionId);
            // Re-arms releaseRequest so that the timeout unregisters the worker, unless the
            // wrapper's load or failure handling sets destroyed first.
            worker.destroyed = false;

            worker.loaderChain.startLoad();
            int loadCount = worker.countLoaders();
            // Drops any earlier pending release before posting a new one, so only one timeout is
            // pending.
            worker.mainHandler.removeCallbacksAndMessages(null);

            // The delay is the chain's start time multiplied by the number of groups. For example,
            // a start time of 2000 with three groups posts the release after 6000 ms.
            worker.mainHandler.postDelayed(() -> worker.releaseRequest(), worker.loaderChain.getStartTime() * loadCount);
        }

        @Override
        public void onError(int code, String error) {

            // Reports the failed config fetch with the given code and message, sends an ad event
            // with code 3 through StatisticsReporter, then logs and fails the listener on the UI
            // thread.
            if (worker == null || worker.isLoading()) {
                return;
            }
            PositionState positionState = worker.getState(sessionId);
            long requestTime = positionState.getRequestTime();
            // 构建统计任务
            StatisticsAdBean statisticsAdBean = new StatisticsAdBean();
            statisticsAdBean.setSessionId(sessionId);
            statisticsAdBean.setAdPosId(worker.positionId);
            statisticsAdBean.setStartRequestTime(requestTime);
            if (worker.isHighEcpm()) {
                statisticsAdBean.setFinishRequestTime(worker.finishRequestTime);
            } else {
                statisticsAdBean.setFinishRequestTime(SystemClock.uptimeMillis());
            }
            if (worker.isCacheRequest()) {
                statisticsAdBean.setStgType(StringDecoder.decode(""));
            } else if (worker.isHighEcpm()) {
                statisticsAdBean.setStgType(StringDecoder.decode(""));
            } else {
                statisticsAdBean.setStgType(StringDecoder.decode(""));
            }
            statisticsAdBean.setConfigResultCode(code);
            statisticsAdBean.setConfigResultMessage(error);
            statisticsAdBean.setLoadMode(worker.flagsBinary());
            if (worker.params != null) {
                statisticsAdBean.setEventDataJsonObject(worker.params.getEventDataJsonObject());
            }
            AdStatisticsReporter.reportAdConfigResult(statisticsAdBean);
            StatisticsReporter.getInstance(worker.context).reportAdEvent(
                    3, worker.positionId, "", "", error);

            ThreadUtils.runInUIThread(() -> {
                worker.appendLog(error);
                if (worker.listener != null) {
                    worker.listener.onAdFailed(error);
                }
            });
        }

        /**
         * In cache-request mode, flushes the session's result first, which also registers the
         * cache holder through saveToCache.
         */
        private void reportLoadFailure() {
            if (worker.isCacheRequest()) {
                worker.reportRequestResult(sessionId);
            }

            if (worker.listener != null)
                worker.listener.onAdFailed(StringDecoder.decode("") + worker.configProductId
                        + StringDecoder.decode("") + worker.positionId + StringDecoder.decode(""));
        }

        private void reportBeanFailure(PositionConfigBean positionConfig) {
            worker.appendLog(positionConfig.getAdPosName());
            if (worker.listener != null)
                worker.listener.onAdFailed(positionConfig.getAdPosName() + StringDecoder.decode(""));
        }

    }

    /**
     * A null path is ignored, so the request keeps its current path.
     */
    public void setAdPath(SceneAdPath path) {
        if (path == null) {
            return;
        }
        request.setAdPath(path);
    }

    @Keep
    public void trackMPrepare() {
        statistics.setPrepareTime(SystemClock.uptimeMillis());
        if (params != null) {
            statistics.setAdScene(params.getAdScene());
        }
        statistics.setStatus(-1);
        statistics.setSessionId(SceneUtil.newSessionId());
        AdStatisticsReporter.reportSimpleEvent(statistics);
    }

    @Keep
    public void trackMGet() {
        statistics.setGetTime(SystemClock.uptimeMillis());
        AdLoader loader = getCurrentLoader();
        if (loader != null) {
            statistics.setHasAd(true);
            statistics.setEcpm(loader.getStatisticsAdBean().getAdEcpm());
            statistics.setEcpmReveal(loader.getStatisticsAdBean().getAdEcpmReveal());
        } else {
            statistics.setHasAd(false);
        }
        AdStatisticsReporter.reportAdSummaryExtra(statistics);

    }

    private boolean destroyed;

    /**
     * Returns the whole accumulated log. Outside debug builds it returns a constant and leaves the
     * buffer untouched.
     */
    public String appendLog(String log) {
        if (!SdkBootstrap.isDebug()) {
            return StringDecoder.decode("");
        }

        if (logBuffer == null) {
            logBuffer = new StringBuilder("");
        }

        logBuffer.append(log);
        logBuffer.append("\n");
        return logBuffer.toString();
    }

    /**
     * Does not reset the other bits, and any later load entry point clears this bit again through
     * resetFlags. hasPushFlag reads it.
     */
    public void preload() {
        addFlag(FLAG_MGR_PRELOAD);
    }

    /**
     * This and the accessors below go through getState, so they create and store an empty
     * PositionState for an unknown session id.
     */
    public boolean isStateLoading(String action) {
        boolean b = getState(action).isLoading();
        return b;
    }


    public void incrementCount(String action) {
        PositionState state = getState(action);
        state.setFillCount(state.getFillCount() + 1);
    }

    public void incrementRequest(String action) {
        PositionState state = getState(action);
        state.setRequestCount(state.getRequestCount() + 1);
    }

    /**
     * Returns the session's request count held in PositionState.
     */
    public int getStatePositionType(String action) {
        PositionState state = getState(action);
        int positionType = state.getRequestCount();
        return positionType;
    }

    public String getUnitRequestType(String action) {
        PositionState state = getState(action);
        String unitRequestType = state.getUnitRequestType();
        return unitRequestType;
    }


    public AdLoaderGroup getLoaderChain() {
        AdLoaderGroup loaderChain = this.loaderChain;
        return loaderChain;
    }





    @Keep
    public void loadPushCacheSafe() {
        resetFlags();
        addFlag(FLAG_HAS_PUSH);
        addFlag(FLAG_FROM_PRELOAD);
        loadAd();
    }


    public void setListener(IAdListener listener) {
        // The wrapper adds worker bookkeeping around the delegate callbacks before or after
        // calling super.
        this.listener = new AdListenerWrapper(listener, listeners) {
            @Override
            public void onAdClosed() {
                closed = true;
                super.onAdClosed();
            }

            @Override
            public void onAdFailed(String error) {
                // Cancels the release timeout and marks the request resolved before the delegate
                // hears of the failure.
                resetState();

                super.onAdFailed(error);
            }


            // Reports a summary only once load info has been recorded, with success, code 200 and
            // the current loader's ecpm values.
            private void handleShowed() {
                if (statistics.getLoadInfo() != null) {
                    AdLoader loader = getCurrentLoader();
                    if (loader != null) {
                        statistics.setEcpm(loader.getStatisticsAdBean().getAdEcpm());
                        statistics.setEcpmReveal(loader.getStatisticsAdBean().getAdEcpmReveal());
                    }
                    statistics.setSuccess(true);
                    statistics.setResultCode(200);
                    statistics.setResultMessage("");
                    reportSummary();
                }
            }

            @Override
            public void onAdShowed() {
                // The summary work is queued through ThreadUtils.runInUIThread, while super
                // forwards the show event directly.
                ThreadUtils.runInUIThread(() -> handleShowed());
                super.onAdShowed();
            }

            // Same as handleShowed, but records failure with the error's code and message.
            private void handleShowFailed(ErrorInfo errorInfo) {
                if (statistics.getLoadInfo() != null) {
                    AdLoader loader = getCurrentLoader();
                    if (loader != null) {
                        statistics.setEcpm(loader.getStatisticsAdBean().getAdEcpm());
                        statistics.setEcpmReveal(loader.getStatisticsAdBean().getAdEcpmReveal());
                    }
                    statistics.setSuccess(false);
                    statistics.setResultCode(errorInfo.getCode());
                    statistics.setResultMessage(errorInfo.getMessage());
                    reportSummary();
                }
            }
            @Override
            public void onAdShowFailed(ErrorInfo errorInfo) {
                ThreadUtils.runInUIThread(() -> handleShowFailed(errorInfo));
                super.onAdShowFailed(errorInfo);
            }


            @Override
            public void onAdLoaded() {
                // Resolves the request first, so the pending release is cancelled before listeners
                // run.
                resetState();

                super.onAdLoaded();

                // The loader is moved into a shared pool only while isLoading() is true, which
                // happens only after destroyInternal. It must not have been shown, must not
                // already come from a cache and must have a non-zero priority.
                if (isLoading()) {

                    AdLoader loader = getCurrentLoader();
                    if (loader != null && !loader.isHasTransferShow() &&  //处于缓存中的loader不再转存缓存
                            !loader.isCache() && loader.getPriorityS() != 0) {
                        if (isHighEcpm()) {
                            CacheBase.getDefaultHighEcpmPool().cacheHighEcpmLoader(cacheKey, loader);
                        } else {
                            CacheBase.getDefaultPositionAdCache().cacheLoader(cacheKey, loader);
                        }
                    }
                }
            }

        };
    }

    /**
     * Cancels every pending handler message and clears the in-flight gate. It marks destroyed, so
     * releaseRequest skips unregistering until onSuccess sets destroyed to false for the next
     * chain.
     */
    private void resetState() {
        mainHandler.removeCallbacksAndMessages(null);
        requestInFlight.compareAndSet(true, false);
        destroyed = true;
    }

    void addListener(IAdListener listener) {
        listeners.add(listener);
    }


    /**
     * Tells listeners first, then destroys the current loader of the chain.
     */
    public void onClosed() {
        if (listener != null) {
            listener.onAdClosed();
        }

        AdLoader currentLoader = getCurrentLoader();
        if (currentLoader != null) {
            destroyLoader(currentLoader);
        }
    }





    public boolean isRequesting() {
        boolean requesting = loadStarted;
        return requesting;
    }



    private void destroyLoader(AdLoader loader) {
        if (loader == null) {
            return;
        }

        loader.getParentAdLoaderStratifyGroup();
        loader.destroy();


    }

    /**
     * Permanently marks the worker as destroyed and detaches the delegate listener. The current
     * loader is destroyed only when the registry still marks this worker active and the loader was
     * already moved to show. Context and params are dropped, which is why copyWorker falls back to
     * the application context.
     */
    private void destroyInternal() {
        loading.set(true);
        if (listener != null) {
            listener.setDelegate(null);
        }

        AdLoader loader = getCurrentLoader();
        if (loader != null) {
            if (WorkerRegistry.getInstance().isActive(this)) {
                if (loader.isHasTransferShow()) {
                    destroyLoader(loader);
                }
            }
        }

        context = null;
        params = null;
    }

    private void resetFlags() {
        stateFlags = 0;
    }

    private void addFlag(int flag) {
        stateFlags |= flag;
    }

    private boolean hasFlag(int flag) {
        // A bit test: with stateFlags 0x82, FLAG_HAS_PUSH (0x2) gives true and FLAG_CACHED (0x1)
        // gives false.
        boolean b = (stateFlags & flag) == flag;

        return b;
    }

    public String flagsBinary() {
        String s = Integer.toBinaryString(stateFlags);

        return s;
    }

    /**
     * Cache-allowed mode: loadAd reports the request, checks the registry and the in-flight gate,
     * and tries the pools before fetching config.
     */
    public void resetLoader() {
        resetFlags();
        addFlag(FLAG_CACHED);
        loadAd();
    }

    public void loadPush() {
        resetFlags();
        addFlag(FLAG_HAS_PUSH);
        loadAd();
    }

    /**
     * FLAG_NATIVE_TEMPLATE is what isBidding() tests, so this load marks the router request as
     * bidding.
     */
    public void loadNative() {
        resetFlags();
        addFlag(FLAG_NATIVE_TEMPLATE);
        loadAd();
    }

    /**
     * The gates run in a fixed order: SDK initialized, worker not destroyed, position not closed
     * globally, high-ecpm shortcut, cache mode, direct load, preload hit, and finally the config
     * fetch. An early return may or may not notify the listener, depending on the gate.
     */
    private void loadAd() {
        if (!SdkBootstrap.isInitialized()) {
            if (listener != null) {
                listener.onAdFailed(StringDecoder.decode(""));
            }
            return;
        }
        if (isLoading()) {
            return;
        }
        // A missing global config or close list means that no position is treated as closed.
        GlobalConfigBean globalConfig = AdConfigCache.getGlobalConfig();
        List closePositionList;
        if (globalConfig != null) {
            closePositionList = globalConfig.closePositionList;
        } else {
            closePositionList = null;
        }
        // Positions closed by the global config are rejected
        if (closePositionList != null && closePositionList.size() > 0 && closePositionList.contains(positionId)) {
            if (listener != null) {
                listener.onAdFailed(StringDecoder.decode(""));
            }
            return;
        }
        // High-ecpm mode skips config fetching and the cache pools. An executor task hops back to
        // the UI thread to replay the stored item through LoadCallback.
        if (isHighEcpm()) {
            CommonCachedExecutors.getInstance().execute(() -> postHighEcpmCallback());
            return;
        }
        // Read later by startLoaderChain to compute requestTimeCost.
        startTime = SystemClock.uptimeMillis();
        // The locally cached config, which may be null. Every use below is guarded, so a null
        // config leads to the network fetch.
        PositionConfigBean positionConfig = AdConfigCache.getPositionConfig(positionId);
        String sessionId = AdStatisticsReporter.createSessionId();
        if (isCacheAllowed()) {
            StatisticsAdBean requestBean = new StatisticsAdBean();
            requestBean.setAdPosId(positionId);
            requestBean.setSessionId(sessionId);
            AdStatisticsReporter.reportAdRequest(requestBean);
            if (positionConfig != null) {
                vAdPosId = positionConfig.getVAdPosId();
                positionType = positionConfig.getAdPositionType();
                adPositionTypeName = positionConfig.getAdPositionTypeName();
                fillStatistics(positionConfig);
                cacheKey = getCacheKeyValue();
                if (!TextUtils.isEmpty(vAdPosId)) {
                    // Stops here when another worker already handles the same vAdPosId.
                    if (WorkerRegistry.getInstance().checkAndRegister(vAdPosId, this)) {
                        return;
                    }
                }
            }
            // Only one cache-mode request per worker may be in flight; a second call returns
            // without any listener callback. The gate reopens through releaseRequest or
            // resetState.
            if (!requestInFlight.compareAndSet(false, true)) {
                return;
            }
            // isAllReady is false while any group in the chain has not fully failed. In that case
            // an existing, unshown loader is reported as loaded instead of starting a new request.
            if (!isAllReady()) {
                AdLoader loader = getCurrentLoader();
                if (loader != null && !loader.isHasTransferShow()) {
                    if (listener != null) {
                        listener.onAdLoaded();
                    }
                    return;
                }
            }
            if (positionConfig != null) {
                vAdPosId = positionConfig.getVAdPosId();
                positionType = positionConfig.getAdPositionType();
                adPositionTypeName = positionConfig.getAdPositionTypeName();
                // On a pool hit, the cached loader is started and the position config is still
                // refreshed with no callback.
                AdLoader loader = selectCachedLoader(positionConfig);
                if (loader != null) {
                    startLoaderRequest(positionConfig, loader, sessionId);
                    PositionConfigManager.getInstance(context).loadPositionConfig(configProductId, positionId, null);
                    return;
                }
            }
        }
        // Direct load needs a cached config. A null loader returns without starting anything or
        // notifying the listener.
        if (isDirectLoad() && positionConfig != null) {
            vAdPosId = positionConfig.getVAdPosId();
            positionType = positionConfig.getAdPositionType();
            adPositionTypeName = positionConfig.getAdPositionTypeName();
            cacheKey = getCacheKeyValue();
            AdLoader loader = currentLoader;
            if (loader != null) {
                startCachedLoad(positionConfig, loader);
            }
            return;
        }
        // Checks the position cache under vAdPosId or positionId without changing cacheKey.
        if (isFromPreload() && positionConfig != null) {
            vAdPosId = positionConfig.getVAdPosId();
            String localKey = getCacheKeyValue();
            if (CacheBase.getDefaultPositionAdCache().getCachedLoader(localKey) != null) {
                if (listener != null) {
                    listener.onAdLoaded();
                }
                return;
            }
        }
        // The stored request time becomes the start time of the config-result bean built in
        // LoadCallback.
        getState(sessionId).setRequestTime(SystemClock.uptimeMillis());
        PositionConfigManager.getInstance(context).loadPositionConfig(configProductId, positionId, new LoadCallback(this, sessionId));
    }

    /**
     * Picks the high-ecpm pool or the position cache by the current mode and keys the holder with
     * cacheKey. It must not be called before cacheKey is set, because the first call fixes the
     * holder.
     */
    public AdLoaderRegistry getCacheHolder() {
        if (cacheHolder != null) {
            AdLoaderRegistry adLoaderRegistry = cacheHolder;

            return adLoaderRegistry;
        }

        if (isHighEcpm()) {
            cacheHolder = CacheBase.createHighEcpmPool(cacheKey);
        } else {
            cacheHolder = CacheBase.createPositionAdCache(cacheKey);
        }

        AdLoaderRegistry cacheHolder = this.cacheHolder;

        return cacheHolder;
    }

    public AdLoader getCachedLoader(String vadPosId, String tag) {
        AdLoader loader = getCacheHolder().getLoader(vadPosId, tag);

        return loader;
    }

    public void putToCache(String tag, AdLoader loader) {
        getCacheHolder().registerLoader(tag, loader);

    }

    /**
     * High-ecpm mode registers the holder as a listener on the high-ecpm pool; other modes fill
     * the holder from the position cache under the tag.
     */
    public void saveToCache(String tag) {
        AdLoaderRegistry holder = getCacheHolder();
        if (isHighEcpm()) {
            CacheBase.getDefaultHighEcpmPool().addLoaderListener(tag, holder);
        } else {
            CacheBase.getDefaultPositionAdCache().fillFromSource(tag, holder);
        }
    }

    public boolean isCacheRequest() {
        boolean b = hasFlag(FLAG_IS_CACHED_REQ);

        return b;
    }

    /***
     * 是否是推送缓存
     */
    public boolean isPushCache() {
        boolean b = hasFlag(FLAG_HAS_PUSH);

        return b;
    }


    public boolean isNativeRender() {
        boolean b = getCurrentLoader() != null
                && getCurrentLoader().isSupportNativeRender();

        return b;
    }


    /***
     * 是否是预加载
     */
    public boolean hasPushFlag() {
        boolean b = hasFlag(FLAG_MGR_PRELOAD);

        return b;
    }

    public boolean isCacheAllowed() {
        boolean b = hasFlag(FLAG_CACHED);

        return b;
    }

    /**
     * Returns the weight of the config given to setCacheConfig, or null when none was set.
     */
    public Double getCacheEcpm() {
        Double ecpm = null;
        if (cacheConfig == null) {
            return ecpm;
        }

        ecpm = cacheConfig.getWeight();

        return ecpm;
    }

    /**
     * Falls back to positionId when vAdPosId is empty. For example, with vAdPosId "" and
     * positionId "p1" the result is "p1".
     */
    public String getCacheKeyValue() {
        String localKey;
        if (TextUtils.isEmpty(vAdPosId)) {
            localKey = positionId;

            return localKey;
        }

        localKey = vAdPosId;

        return localKey;
    }


    /**
     * Returns the same text as getPositionTypeKey. selectCachedLoader and peekHighestEcpmLoader
     * use one as the high-ecpm pool key and the other as the sharing-pool key; positionType 3
     * gives "3" for both.
     */
    public String getPositionTypeString() {
        String s = String.valueOf(positionType);

        return s;
    }
    public String getPositionTypeKey() {
        String key = String.valueOf(positionType);

        return key;
    }

    @Keep
    public boolean isReady() {
        if (loaderChain != null) {
            boolean ready = loaderChain.isReady();

            return ready;
        }

        return false;
    }

    public void showAd(Activity activity) {
        showAdWithParams(activity, -1, null);
    }

    public void showAdWithPosition(Activity activity, int position) {
        showAdWithParams(activity, position, null);
    }

    /**
     * Params are replaced only when non-null. The show runs on the UI thread and is skipped once
     * the worker is destroyed or while no chain exists. showAd passes position -1.
     */
    public void showAdWithParams(Activity activity, int position, AdWorkerParams params) {
        if (params != null) {
            this.params = params;
        }
        ThreadUtils.runInUIThread(() -> {
            if (!isLoading()) {
                AdLoaderGroup loaderGroup = loaderChain;
                if (loaderGroup != null) {
                    loaderGroup.showAd(activity, position);
                }
            }
        });
    }

    /**
     * Wraps a caller-supplied loader. Unlike startLoaderRequest, the ad tag is the loader's own
     * session id, and neither loadStarted nor the summary status is touched.
     */
    private void startCachedLoad(PositionConfigBean config, AdLoader loader) {
        AdLoadRecord record = new AdLoadRecord();
        record.setWorker(this);
        record.setSceneId(positionId);
        record.setListener(listener);
        record.setContext(context);
        record.setWorkerParams(params);
        record.setSourceName(config.getStgId());
        record.setStatus(config.getAdPositionType());
        record.setAdTag(loader.getSessionId());
        loaderChain = SingleLoaderGroup.create(record, loader);

        appendLog(StringDecoder.decode("") + loader.getSource().getSourceType());
        appendLog(StringDecoder.decode("") + loader.getPriorityS());
        appendLog(StringDecoder.decode("") + loader.getWeightL());
        appendLog(StringDecoder.decode(""));
        appendLog(StringDecoder.decode("") + loader.getPositionId());
        loaderChain.startLoad();
    }

    private void startLoaderRequest(PositionConfigBean config, AdLoader loader, String sessionId) {
        AdLoadRecord record = new AdLoadRecord();
        record.setWorker(this);
        record.setSceneId(positionId);
        record.setListener(listener);
        record.setContext(context);
        record.setWorkerParams(params);
        record.setSourceName(config.getStgId());
        record.setStatus(config.getAdPositionType());
        record.setAdTag(sessionId);


        // The loader may belong to another worker. Its target worker's mode decides which
        // statistics fields are filled: high-ecpm copies module and position fields from this
        // config, while plain mode sets the strategy type from isLocalCacheConfig.
        AdWorker worker = loader.getTargetWorker();
        if (worker != null) {
            worker.loadStarted = true;
            if (worker.isCacheRequest() || worker.isHighEcpm()) {
                if (worker.isHighEcpm()) {
                    loader.getStatisticsAdBean().setAdModule(config.getModuleId());
                    loader.getStatisticsAdBean().setAdModuleName(config.getModuleName());
                    loader.getStatisticsAdBean().setAdPosName(config.getAdPosName());
                    loader.getStatisticsAdBean().setAdPositionType(config.getAdPositionType());
                    loader.getStatisticsAdBean().setAdPositionTypeName(config.getAdPositionTypeName());
                }

            } else {

                if (config.isLocalCacheConfig()) {
                    loader.getStatisticsAdBean().setStgType(StringDecoder.decode(""));
                } else {
                    loader.getStatisticsAdBean().setStgType(StringDecoder.decode(""));
                }
            }
        }


        loaderChain = SingleLoaderGroup.create(record, loader);
        loadStarted = true;

        appendLog(StringDecoder.decode("") + loader.getSource().getSourceType());
        appendLog(StringDecoder.decode("") + loader.getPriorityS());
        appendLog(StringDecoder.decode("") + loader.getWeightL());
        appendLog(StringDecoder.decode(""));
        appendLog(StringDecoder.decode("") + loader.getPositionId());
        // Status 1 marks a cache-served load in the summary, compared with -1 set by
        // trackMPrepare.
        statistics.setStatus(1);
        loaderChain.startLoad();
    }

    /**
     * On a miss, creates a state seeded with EcpmConfig's item for positionId and stores it, so
     * later calls with the same session id share it.
     */
    private PositionState getState(String sessionId) {
        PositionState state;
        if (stateMap.containsKey(sessionId)) {
            state = stateMap.get(sessionId);
        } else {
            state = new PositionState();
            state.setConfig(EcpmConfig.getInstance().getPositionItem(positionId));
            stateMap.put(sessionId, state);
        }
        return state;
    }

    /**
     * Compares three sources: the high-ecpm pool (only if the config enables it), the code-sharing
     * strategy pool and the position cache (only if caching is enabled). The highest ecpm wins.
     * The returned loader is taken from the winning pool with getLoader, and cacheKey is switched
     * to that pool's key, so later caching and saveToCache use the same pool.
     */
    private AdLoader selectCachedLoader(PositionConfigBean positionConfig){
        // 先找缓存
        String localKey = getCacheKeyValue();
        String cacheKey = getPositionTypeKey();
        String sharingLocalKey = getPositionTypeString();

        AdLoader biddingLoader;
        if (positionConfig.isEnableCacheHighEcpmAdPool()) {
            biddingLoader = CacheBase.getDefaultHighEcpmPool().getOrCreateLoader(cacheKey);
            if (biddingLoader == null) {
                // 如果本次缓存池中没有缓存到数据,拉起一次加载,再次缓存数据备用
                HighEcpmLoader.getInstance().loadPosition(cacheKey);
            }
        } else {
            biddingLoader = null;
        }

        AdLoader sameLoader = CacheBase.getDefaultStrategy().findLoader(sharingLocalKey);

        // 检查池子中，是否有之前没用完的相同代码位内容
        boolean hasSlot = CacheBase.getDefaultStrategy().hasWorker(localKey, sharingLocalKey);

        // 常规缓存中的加载器
        AdLoader cachedLoader = null;
        if (positionConfig.isEnableCache()) {
            cachedLoader = CacheBase.getDefaultPositionAdCache().getCachedLoader(localKey);
        }
        // 从三个缓存中选出一个最大的
        AdLoader candidate = pickHigherEcpm(pickHigherEcpm(biddingLoader, sameLoader), cachedLoader);

        // A loader from the sharing pool alone counts only when hasWorker reports a matching slot.
        if (biddingLoader == null && cachedLoader == null && !hasSlot) {
            candidate = null;
        }


        if (candidate != null) {
            // When the high-ecpm candidate loses, its bean records its own ecpm and the winner's.
            // In the example above, it records 5.0 and 8.0.
            if (biddingLoader != null && candidate != biddingLoader) {
                // 记录下广告池中,抛弃的广告池加载器,降低的广告内容
                biddingLoader.getStatisticsAdBean().setAdPoolCachePlacementEcpm(biddingLoader.getEcpm());
                double ecpm = candidate.getEcpm();
                biddingLoader.getStatisticsAdBean().setWinAdPoolCachePlacementEcpm(ecpm);
            }

            if (candidate.isHighEcpmPoolCache()) {
                this.cacheKey = cacheKey;
                AdLoader adLoader = CacheBase.getDefaultHighEcpmPool().getLoader(cacheKey);

                return adLoader;
            }
            if (candidate.isAdCodeSharePoolCache()) {
                this.cacheKey = sharingLocalKey;
                AdLoader adLoader = CacheBase.getDefaultStrategy().getLoader(sharingLocalKey);

                return adLoader;
            }

            this.cacheKey = localKey;

            AdLoader adLoader = CacheBase.getDefaultPositionAdCache().getLoader(localKey);

            return adLoader;
        }

        return null;
    }

    /**
     * Null-tolerant maximum by ecpm; equal ecpm keeps left. Both null gives null.
     */
    private AdLoader pickHigherEcpm(AdLoader left, AdLoader right) {
        AdLoader candidate = null;
        if (right == null) {
            candidate = left;

            return candidate;
        }

        if (left == null) {
            candidate = right;

            return candidate;
        }

        if (left.getEcpm() >= right.getEcpm()) {
            candidate = left;

            return candidate;
        }

        candidate = right;

        return candidate;
    }

    /**
     * Walks from the head group through its parents, noting whether any group has fewer than two
     * loaders and whether any has two or more, and stops once both are seen. One of four strategy
     * strings is chosen from hasMore and from whether the head is a BaseAdLoaderStratify, then
     * stored on the session state.
     */
    private void reportStrategy(String sessionId) {
        // 上报策略信息...
        AdLoaderGroup lc = loaderChain;

        boolean isStratify = lc instanceof BaseAdLoaderStratify;

        boolean hasOne = false;
        boolean hasMore = false;

        while (lc != null) {
            if (lc.getLoaderCount() < 2) {
                // 分组中的加载器小于等于1个,那么计入hasOne使用可能
                if (!hasOne) {
                    hasOne = true;
                }
            } else {
                // 分组中的加载器大于1个,那么计入hasMore使用可能性
                if (!hasMore) {
                    hasMore = true;
                }
            }
            if (hasOne && hasMore) {
                break;
            }
            lc = lc.getParentGroup();
        }

        String rs;
        if (hasMore) {
            if (isStratify) {
                rs = StringDecoder.decode("");
            } else {
                rs = StringDecoder.decode("");
            }
        } else {
            if (isStratify) {
                rs = StringDecoder.decode("");
            } else {
                rs = StringDecoder.decode("");
            }
        }
        PositionState state = getState(sessionId);
        state.setReportStrategy(rs);
    }

    /**
     * Runs only when the config has an ad list. An old chain has its listener cleared so its
     * callbacks stop reaching this worker. In debug builds a toast appears if its loader was
     * neither shown nor closed.
     */
    private void startLoaderChain(String sessionId, PositionConfigBean config) {
        if (config.getAdConfig() != null) {
            AdLoaderGroup prev = loaderChain;
            if (prev != null) {
                if (SdkBootstrap.isDebug()) {
                    AdLoader currentLoader = getCurrentLoader();
                    if (currentLoader != null && !currentLoader.isHasTransferShow() && !closed) {
                        ToastUtils.showShort(StringDecoder.decode(""));
                    }
                }
                closed = false;
                loaderChain.clearListener();
            }

            long requestTimeCost = SystemClock.uptimeMillis() - startTime;
            // Bidding is true for push, cache-request, native-template and high-ecpm loads, and
            // false for cache-allowed, direct-load and plain loads.
            boolean bidding = isPushCache() || isCacheRequest() || isBidding() || isHighEcpm();

            AdLoadRouter.AdRequestParams requestParams = new AdLoadRouter.AdRequestParams();
            requestParams.sessionId = sessionId;
            requestParams.bidding = bidding;
            requestParams.context = context;
            requestParams.worker = this;
            requestParams.positionConfig = config;
            requestParams.sceneRequest = request;
            requestParams.requestTimeCost = requestTimeCost;
            loaderChain = AdLoadRouter.dispatchAds(requestParams);
        }
    }

    private void postHighEcpmCallback() {
        ThreadUtils.runInUIThread(() -> deliverHighEcpm());
    }

    /**
     * Uses a fresh session whose request time is the high-ecpm start time, then feeds the stored
     * item to LoadCallback as the position config. A failed item is reported with code -1 and its
     * error message; a missing item fails the listener.
     */
    private void deliverHighEcpm() {
        if (highEcpmItem != null) {
            String sessionId = AdStatisticsReporter.createSessionId();
            PositionState positionState = getState(sessionId);
            positionState.setRequestTime(highEcpmStartTime);
            if (highEcpmItem.isSuccess()) {
                new LoadCallback(AdWorker.this, sessionId).onSuccess(highEcpmItem);
            } else {
                new LoadCallback(AdWorker.this, sessionId).onError(-1, highEcpmItem.errorMsg);
            }
        } else if (listener != null) {
            listener.onAdFailed(StringDecoder.decode(""));
        }
    }

    /**
     * Synchronized, and guarded by the session's handled flag, so each session reports its cache
     * result once. saveToCache still runs on every call.
     */
    public synchronized void reportRequestResult(String sessionId) {
        PositionState ecpmState = getState(sessionId);
        boolean handled = ecpmState.isHandled();
        int fillCount = ecpmState.getFillCount();
        int requestCount = ecpmState.getRequestCount();
        String unitRequestType = ecpmState.getUnitRequestType();
        StatisticsAdBean statisticsBean = ecpmState.getStatisticsBean();

        if (!handled) {
            AdLoader loader = getCurrentLoader();
            if (loader != null) {
                StatisticsAdBean partData;
                // A loader from the sharing pool that was loaded under another session reports
                // through this session's own bean, stamped with the current finish time; otherwise
                // the loader's bean is used.
                if (loader.isAdCodeSharePoolCache() && !loader.getSessionId().equals(sessionId) && statisticsBean != null) {

                    partData = statisticsBean;
                    partData.setFinishRequestTime(SystemClock.uptimeMillis());
                } else {
                    partData = loader.getStatisticsAdBean();
                }
                // Cache-request mode compares the cached placement from setCacheConfig with the
                // current loader. cacheTake is the loader's cache time minus the config timestamp,
                // and it relies on cacheConfig having been set.
                if (isCacheRequest()) {
                    partData.setStgType(StringDecoder.decode(""));
                    partData.setCachePlacementId(cacheConfig.getTitle());
                    partData.setCacheSourceId(cacheConfig.getSubtitle());
                    partData.setCachePlacementEcpm(cacheConfig.getWeight());
                    partData.setCachePlacementPriority(cacheConfig.getUrl());
                    partData.setCurrentPlacementId(loader.getPositionId());
                    partData.setCurrentSourceId(loader.getSource().getSourceType());
                    partData.setCurrentPlacementEcpm(loader.getEcpm());
                    partData.setCurrentPlacementPriority(loader.getStatisticsAdBean().getPriority());
                    partData.setCacheTake(loader.getCacheTime() - cacheConfig.getTimestamp());
                } else if (isHighEcpm()) {
                    partData.setStgType(StringDecoder.decode(""));
                }
                partData.setFillCount(fillCount);
                partData.setUnitRequestNum(requestCount);
                partData.setUnitRequestType(unitRequestType);
                partData.setOpenShare(loader.getStatisticsAdBean().isOpenShare());


                long requestTime = ecpmState.getStartTime();
                long finishTime = partData.getFinishRequestTime();
                long takeTime = finishTime - requestTime;

                // Falls back to the elapsed time when the finish time is missing or not after the
                // start. For example, a start of 1000 and a finish of 0 give now minus 1000.
                if (takeTime <= 0) {
                    takeTime = SystemClock.uptimeMillis() - requestTime;
                }
                AdStatisticsReporter.reportAdCache(partData, takeTime);
                ecpmState.setHandled(true);

            } else if (statisticsBean != null) {
                boolean cacheRequest = isCacheRequest();
                if (cacheRequest) {
                    statisticsBean.setStgType(StringDecoder.decode(""));
                } else if (isHighEcpm()) {
                    statisticsBean.setStgType(StringDecoder.decode(""));
                }
                statisticsBean.setFillCount(0);
                statisticsBean.setUnitRequestNum(requestCount);
                statisticsBean.setUnitRequestType(unitRequestType);
                statisticsBean.setFinishRequestTime(SystemClock.uptimeMillis());

                AdStatisticsReporter.reportAdCache(statisticsBean, statisticsBean.getAdRequestTake());
                ecpmState.setHandled(true);
            }
        }

        String cacheKey = this.cacheKey;
        saveToCache(cacheKey);

    }

    public boolean isLoading() {
        boolean loading = this.loading.get();

        return loading;
    }

    /**
     * Copies position, strategy and crowd fields from the config into the summary bean used by
     * trackMPrepare, trackMGet and the show reports.
     */
    private void fillStatistics(PositionConfigBean beanPos) {
        statistics.setPositionId(positionId);
        statistics.setPositionName(beanPos.getAdPosName());
        statistics.setPositionType(beanPos.getAdPositionType());
        statistics.setPositionTypeName(beanPos.getAdPositionTypeName());
        statistics.setVPositionId(beanPos.getVAdPosId());
        statistics.setVPositionName(beanPos.getVadPosName());
        statistics.setStrategyId(beanPos.getStgId());
        statistics.setStrategyName(beanPos.getStgName());
        statistics.setCrowdId(beanPos.getCrowdId());
    }

    /**
     * Like the other mode setters, this clears every earlier bit, so only the most recent mode
     * applies to this load.
     */
    public void setCacheConfig(AdInfoBean config) {
        resetFlags();
        addFlag(FLAG_IS_CACHED_REQ);
        this.cacheConfig = config;
        loadAd();
    }

    /**
     * The item is replayed on the UI thread by deliverHighEcpm; the start and finish times stand
     * in for the config fetch timings.
     */
    public void setHighEcpmConfig(HighEcpmPositionConfigBean.HighEcpmPositionConfigItem item, long startTime, long finishTime) {
        resetFlags();
        addFlag(FLAG_MGR_LOAD);
        this.highEcpmItem = item;
        this.highEcpmStartTime = startTime;
        this.finishRequestTime = finishTime;
        loadAd();
    }

    public void setLoader(AdLoader currentLoader) {
        resetFlags();
        addFlag(FLAG_HAS_LOADER);
        this.currentLoader = currentLoader;
        loadAd();
    }

    /**
     * Null unless setHighEcpmConfig supplied an item.
     */
    public Double getBidLimitEcpm() {
        HighEcpmPositionConfigBean.HighEcpmPositionConfigItem item = highEcpmItem;
        if (item == null) {
            return null;
        }
        Double limit = item.bidLimitEcpm;

        return limit;
    }

    /**
     * Copies request ids, source, placement and ecpm values into the session bean when one exists.
     * The revealed ecpm takes the loader's true ecpm.
     */
    public void copyStatistics(String sessionId, AdLoader loader) {
        PositionState ecpmState = getState(sessionId);
        StatisticsAdBean fromBean = loader.getStatisticsAdBean();
        StatisticsAdBean toBean = ecpmState.getStatisticsBean();
        if (toBean != null) {
            toBean.setCsjRequestId(fromBean.getCsjRequestId());
            toBean.setPlacementRequestId(fromBean.getPlacementRequestId());
            toBean.setSourceId(fromBean.getSourceId());
            toBean.setPlacementId(fromBean.getPlacementId());
            toBean.setAdEcpm(fromBean.getAdEcpm());
            toBean.setAdEcpmReveal(fromBean.getTrueEcpm());
            toBean.setOpenShare(fromBean.isOpenShare());
        }
    }

    public boolean isHighEcpm() {
        boolean b = hasFlag(FLAG_MGR_LOAD);

        return b;

    }

    public boolean isBidding() {
        boolean b = hasFlag(FLAG_NATIVE_TEMPLATE);

        return b;

    }

    public String getRequestKey() {
        String requestKey = this.requestKey;

        return requestKey;
    }

    public void setRequestKey(String requestKey) {
        this.requestKey = requestKey;
    }

    public String getPositionId() {
        String code = this.positionId;
        return code;
    }

    public String getVAdPosIdValue() {
        return vAdPosId;
    }

    public int getPositionType() {
        return positionType;
    }
    
    public LoadedAdInfo getAdInfo() {
        LoadedAdInfo a = null;
        AdLoader currentLoader = getCurrentLoader();
        if (currentLoader != null) {
            LoadedAdInfo adInfo = currentLoader.getAdInfo();
            a = adInfo;
            return a;
        }
        return a;
    }

    public void destroyAsync() {
        ThreadUtils.runInUIThread(() -> {
            destroyInternal();
        }, false);
    }

    private void reportSummary() {
        AdStatisticsReporter.reportAdSummary(statistics);
    }

    /**
     * A read-only version of selectCachedLoader. The position cache is always consulted, no slot
     * check or reload happens, and cacheKey is not changed. Ties keep the earlier source: the
     * sharing pool replaces the high-ecpm candidate only when strictly higher, and the position
     * cache wins only when strictly higher.
     */
    public AdLoader peekHighestEcpmLoader(boolean includeHighEcpmPool) {
        String localKey = getCacheKeyValue();
        String cacheKey = getPositionTypeKey();
        String sharingLocalKey = getPositionTypeString();
        AdLoader biddingLoader;
        if (includeHighEcpmPool) {
            biddingLoader = CacheBase.getDefaultHighEcpmPool().getOrCreateLoader(cacheKey);
        } else {
            biddingLoader = null;
        }
        AdLoader sameLoader = CacheBase.getDefaultStrategy().findLoader(sharingLocalKey);
        AdLoader cachedLoader = CacheBase.getDefaultPositionAdCache().getCachedLoader(localKey);
        // For example, high-ecpm 6.0 and sharing 6.0 keep high-ecpm, and a cached 7.0 then wins.
        if (biddingLoader == null || sameLoader != null && sameLoader.getEcpm() > biddingLoader.getEcpm()) {
            biddingLoader = sameLoader;
        }
        if (cachedLoader == null || biddingLoader != null && !(cachedLoader.getEcpm() > biddingLoader.getEcpm())) {
            cachedLoader = biddingLoader;
        }
        return cachedLoader;
    }




    /**
     * True when no chain exists or when every group up the parent links reports all failed.
     */
    public boolean isAllReady() {
        AdLoaderGroup loaderGroup = loaderChain;
        if (loaderGroup == null) {
            return true;
        }
        while (loaderGroup != null) {
            if (!loaderGroup.isAllFailed()) {
                return false;
            }
            loaderGroup = loaderGroup.getParentGroup();
        }
        return true;
    }

    /**
     * Counts groups from the stratify group, or from the head, up through the parent links. A head
     * with two parents gives 3, which scales the release timeout.
     */
    public int countLoaders() {
        AdLoaderGroup loaderGroup = loaderChain;
        if (loaderGroup instanceof BaseAdLoaderStratify) {
            loaderGroup = ((BaseAdLoaderStratify) loaderGroup).getStratifyGroup();
        }
        int i = 0;
        while (loaderGroup != null) {
            loaderGroup = loaderGroup.getParentGroup();
            i++;
        }
        return i;
    }

    /**
     * Unlike appendLog, this creates the buffer even in non-debug builds, so it returns an empty
     * string rather than null.
     */
    public String getLog() {
        if (logBuffer == null) {
            logBuffer = new StringBuilder("");
        }
        String bufferString = logBuffer.toString();
        return bufferString;
    }

    public AdWorkerParams getParams() {
        AdWorkerParams p = this.params;

        return p;
    }



    public AdSource getSource() {
        AdSource source = null;

        AdLoader loader = getCurrentLoader();
        if (loader != null) {
            source = loader.getSource();

        }

        return source;
    }

    public IExtendedAdListener getListener() {
        IExtendedAdListener l = listener;

        return l;
    }

    /**
     * Builds a new worker with the same request and params but no listener and default flags. The
     * shared params have their event data reset first. A destroyed source, whose context was
     * cleared, falls back to the application context.
     */
    public static AdWorker copyWorker(AdWorker worker) {
        Context context = worker.context;
        if (context == null) {
            context = SdkBootstrap.getApplication();
        }
        AdWorkerParams oldParams = worker.params;
        if (oldParams != null) {
            oldParams.resetEventDataJsonObject();
        }

        AdWorker a = new AdWorker(context, worker.request, worker.params);

        return a;
    }
}
