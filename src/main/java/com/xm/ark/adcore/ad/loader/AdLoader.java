/*
 * Base class for one ad-source loader, several of which are linked through nextLoader and
 * preLoader under a parent AdLoaderGroup. load() checks the request gate, initializes the source
 * SDK once, calls the subclass's loadAfterInit() and arms a main-thread timeout that calls
 * loadNext() if no result arrives within bestWaiting. Results reach the group through
 * postFinishLoader() or postFailLoader(). A bitmask in mode marks cached, pooled or VAD-request
 * states; toCache() strips the context and listener, and toEntity() reattaches them for the
 * AdWorker that will show the ad. show() displays a loader once and then refills the caches, while
 * adListener wraps the caller's listener in AdListenerWrapper so each SDK callback updates the
 * shared StatisticsAdBean before it is forwarded.
 */
package com.xm.ark.adcore.ad.loader;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

import com.bytedance.uroi.sdk.stats.sdk.ad.enums.UROIAdEnum;
import com.xm.ark.adcore.ad.controller.ViewRemoveHelper;
import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.data.LoadedAdInfo;
import com.xm.ark.adcore.ad.data.result.NativeAd;
import com.xm.ark.adcore.ad.listener.AdListenerAdapter;
import com.xm.ark.adcore.ad.reward_download.data.NativeDownloadEvent;
import com.xm.ark.adcore.ad.reward_download.view.FullRewardView;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.ad.statistics.bean.StatisticsAdBean;
import com.xm.ark.adcore.ad.view.NativeInteractionDialog;
import com.xm.ark.adcore.ad.view.NativeInteractionView;
import com.xm.ark.adcore.ad.view.style.IInteractionAdRender;
import com.xm.ark.adcore.ad.view.style.INativeAdRender;
import com.xm.ark.adcore.ad.view.style.NativeAdLayFactory;
import com.xm.ark.adcore.core.AdWorker;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;
import com.xm.ark.adcore.core.IExtendedAdListener;
import com.xm.ark.adcore.core.IAdListenerProxy;
import com.xm.ark.adcore.core.SdkBootstrap;
import com.xm.ark.adcore.core.bean.EmptyBean;
import com.xm.ark.adcore.core.bean.ErrorInfo;
import com.xm.ark.adcore.global.AdSourceType;
import com.xm.ark.adcore.utils.prefs.InstallTimeStore;
import com.xm.ark.base.common.ad.SceneAdRequest;
import com.xm.ark.base.utils.device.AppUtils;
import com.xm.ark.base.utils.device.Machine;
import com.xm.ark.statistics.StatisticsReporter;
import com.obraren.step_obraren.StringDecoder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AdConfigCache;
import unnamed.AdRecord;
import unnamed.AdShowRecorder;
import unnamed.AdStatisticsCache;
import unnamed.CacheBase;
import unnamed.DownloadEventBus;
import unnamed.PendingInstallTracker;
import unnamed.ReportFacade;
import unnamed.AdStatisticsReporter;

/**
 * Subclasses supply doShow() and loadAfterInit(). They report results through adListener,
 * loadNext() and loadFailStat(), and this class handles the timeout, the statistics and the cache
 * bookkeeping around those calls.
 */
public abstract class AdLoader extends LifeCycleLoader {

    /**
     * Each MODE_ constant is a distinct bit (1, 2, 4, 8, 16), so several can be set together in
     * the mode field and are tested with hasMode().
     */
    private static final int MODE_NORMAL = 1;
    private static final int MODE_CACHE = 1 << 1;
    private static final int MODE_HIGH_ECPM_POOL_CACHE = 1 << 3;
    private static final int MODE_AD_CODE_SHARE_POOL_CACHE = 1 << 4;
    /**
     * 使用VAD广告位ID进行请求
     */
    private static final int MODE_VAD_POS_ID_REQUEST = 1 << 2;

    /**
     * Failure codes for statistics and ErrorInfo. FAILED_DEFAULT is kept when an error message
     * cannot be parsed into a number, the timeout code is reported by the runnable load() posts,
     * and FAILED_AD_HAS_SHOW is sent by show() for a repeated or impossible show.
     */
    public final static int FAILED_DEFAULT = -500;
    public final static int FAILED_AD_SOURCE_LOADING_TIMEOUT = 500;
    public final static int FAILED_NOT_CONFIGURED_SOURCE_ID = 501;
    public final static int FAILED_NOT_SOURCE_SDK = 502;
    public final static int FAILED_AD_HAS_SHOW = 503;
    public final static int GDT_S2S_GET_TOKEN_FAILED = 504;
    public final static int GDT_S2S_BIDDING_FAILED = 505;
    public final static int SCENEAD_AD_SHOW_IS_LOADING = 506;
    public final static int SCENEAD_AD_SHOW_CODE_ERROR = 507;
    public final static int SCENEAD_AD_NOT_SUPPORT_PRE_LOAD = 508;
    public final static int SCENEAD_AD_NOT_SUPPORT_LOADSHOW_DIFF_ACTIVITY = 509;

    //广告商最小错误次数数量
    private static final int ERROR_THRESHOLD = 1;

    /**
     * STATUS_NONE is the initial loadingStatus. The BIDDING_STATUS_ values are the separate bits
     * 2, 4, 8, 16 and 32, ORed onto it by addLoadMode(). The PROPERTY_ values are whole codes
     * compared with ==, not bits.
     */
    protected static final int STATUS_NONE = 1;
    //是否竞价模式
    protected static final int PROPERTY_IS_BIDDING_MODE = 5;
    //是否多阶模式
    protected static final int PROPERTY_IS_MULTILEVEL_MODE = 2;
    //S2S竞价请求时返回有竞价结果
    protected static final int BIDDING_STATUS_S2S_GET_PRICE_SUCCESS = 2;
    //竞价模式，竞价成功
    protected static final int BIDDING_STATUS_SUCCESS = 4;
    //竞价S2S请求，竞价失败
    protected static final int BIDDING_STATUS_LOSS = 8;
    //竞价S2S请求，加载广告返回无广告
    protected static final int BIDDING_STATUS_S2S_HAS_LOAD_NO_AD = 16;
    //S2S竞价请求，加载广告返回有广告
    protected static final int BIDDING_STATUS_S2S_HAS_LOAD_AD = 32;

    /**
     * Rebuilt from the group key and source type in setParentAdLoaderStratifyGroup() and used as
     * the prefix of the callback log messages.
     */
    protected String AD_LOG_TAG = StringDecoder.decode("");
    /**
     * Bound to the main looper, so timeout runnables run on the main thread.
     * resetLoadAdTimeOutHandler() clears everything queued on it, so this loader must post nothing
     * else here.
     */
    private final Handler timeOutHandler;
    /**
     * Configured mode code, compared against PROPERTY_IS_BIDDING_MODE and
     * PROPERTY_IS_MULTILEVEL_MODE to choose between the realtime and the configured price.
     */
    protected final int property;
    private final String recordShowCountKey;
    /**
     * Set only by AdListenerWrapper.onAdLoaded(). getSucceedLoader() and show() rely on it to tell
     * a loaded ad apart.
     */
    protected boolean loadSucceed;
    /**
     * Makes loadNext() run its body at most once per loader, so the parent group receives
     * postFailLoader() only once.
     */
    private boolean hadCallLoadNext;
    /**
     * Makes loadFailStat() report at most once, even when a subclass failure and the timeout both
     * try to report.
     */
    private boolean hasCallLoadFailStat;
    /**
     * 是否调用过 showFail 统计
     */
    private boolean hadShowFailStat;
    private boolean isWriteLog;
    /**
     * Default of 30. This class only stores it and hands it out through the getter and setter.
     */
    private long cacheExpireTime = 30;
    protected long cacheTime;
    /**
     * Counts completed load() calls. It is incremented only after the request has been issued, and
     * it feeds the ERROR_THRESHOLD check.
     */
    private int tryLoadCount = 0;
    private boolean needRecordShowCount;
    protected SceneAdRequest mSceneAdRequest;

    @Nullable
    private AdWorker mTargetWorker;

    /**
     * 广告源 loader 所处加载模式
     */
    private int mode = 0;
    /**
     * Raised by addCacheQuoteCount(). checkPushCache() starts a share-pool reload only when it is
     * above 1.
     */
    private int cacheQuoteCount;
    /**
     * 当前广告源 loader 是否有有效转移 show
     */
    private boolean hasTransferShow;
    /**
     * The AdWorker that took this cached loader through toEntity(). fillRealStatistics(),
     * fixCacheAdStyle() and checkPushCache() prefer it over mTargetWorker.
     */
    private AdWorker showCacheAdWorker;
    /**
     * Style asked for by the last show() call, where -1 means none. show() applies it to adStyle
     * only while it shows the ad.
     */
    private int mSpecifyAdStyle = -1;

    protected Application application;
    protected Context context;
    protected int adType;
    protected IAdListener adListener;
    protected AdWorkerParams params;
    private AdSource source;
    //是否允许放入全局池
    protected boolean enablePutSharePool;
    protected String productADId;
    protected String sceneAdId;
    protected String vAdPosId;
    protected int adStyle;
    private int errorClickRate;
    private int maxCountDownTime;
    protected String positionId;
    @Keep
    protected long bestWaiting;
    protected int positionType;
    //原始的广告位
    protected String portionId;
    protected String portionId2;
    private long mRequestConfigTimeCost;
    /**
     * The configured price multiplied by 100000, sent with each reportAdOperate() call. For
     * example, a thirdEcpm of 1.5 becomes 150000.0.
     */
    private Double mEcpmPrice;
    private String mCsjCallbackId;
    protected Double thirdEcpm;
    protected boolean isTimeOut;
    private int priorityS;
    private int weightL;
    /**
     * Bitmask of the BIDDING_STATUS_ flags on top of STATUS_NONE, kept through addLoadMode(),
     * removeLoadMode() and hasLoadMode().
     */
    protected int loadingStatus = STATUS_NONE;
    private String sessionId;
    //当前广告源的实时ECPM价格
    protected Double curADSourceEcpmPrice;
    protected int randomCsjSeqId;
    protected String targetCSJPrimeId;

    protected boolean hasCallBackADLoadORADFailed;
    /**
     * Set by both onAdLoaded() and loadNext(), so it becomes true on success, on failure and on
     * timeout.
     */
    protected boolean mHasLoadResult;//是否已经有加载结果，无论成功和失败
    private int mCurrentIndex;
    /**
     * Group that receives this loader's finish and fail notices and that serves a cached show
     * again. toCache() sets it to null.
     */
    private AdLoaderGroup parentAdLoaderStratifyGroup;
    private boolean parentHasProcess;

    /**
     * Links of the chain of loaders. getSucceedLoader() walks nextLoader forward, and destroy()
     * tears down everything after this node.
     */
    private AdLoader preLoader;
    private AdLoader nextLoader;
    protected boolean mIsClick;
    protected boolean mIsClose;
    protected boolean mIsNotifyShowEvent;

    /**
     * Dialog created by renderNativeInteraction(). onAdClosed() in the view listener and destroy()
     * dismiss it.
     */
    protected NativeInteractionDialog mNativeInteractionDialog;


    /**
     * True only when a subclass enables canShowFullDownloadGuide(), native data exists, and its
     * package name is non-empty and not installed. Native rendering and the click callback use it
     * to decide on the download guide.
     */
    protected boolean enableNativeDownloadGuide() {
        if (!canShowFullDownloadGuide()) {
            return false;
        }
        if (nativeAdData == null) {
            return false;
        }
        return !TextUtils.isEmpty(nativeAdData.getPackageName()) && !AppUtils.isAppInstall(application, nativeAdData.getPackageName());
    }

    /**
     * Returns false in this class, which keeps the download guide off unless a subclass overrides
     * it.
     */
    protected boolean canShowFullDownloadGuide() {
        return false;
    }


    /**
     * Boolean copies of the S2S bits in loadingStatus, set next to them in loadNext() and
     * biddingS2SGetPriceSuccess(). The is…() checks read only the bits.
     */
    @Deprecated
    protected boolean biddingS2sHadLoadGetNoAD;
    @Deprecated
    protected boolean biddingS2sGetPriceSucceed;

    /**
     * Shows the toast only when the SDK is in debug mode, using the loader's current context.
     */
    protected void debugToast(String text) {
        if (SdkBootstrap.isDebugOrDebugMode()) {
            Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Fills a decoded format pattern with the product id and the device's Android id.
     */
    protected String makeRewardCallbackUserid() {
        return String.format(StringDecoder.decode(""), SdkBootstrap.getProductId(), Machine.getAndroidId(application));
    }

    /**
     * Packs the device ids, current ecpm, position id and type, and the two session ids into a
     * JSON string. If a put fails with JSONException, a decoded fallback string is returned
     * instead.
     */
    protected String makeRewardCallbackExtraData() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(StringDecoder.decode(""), Machine.getAndroidId(application));
            jsonObject.put(StringDecoder.decode(""), SdkBootstrap.getDeviceIds().getCdid());
            jsonObject.put(StringDecoder.decode(""), this.getEcpm());
            jsonObject.put(StringDecoder.decode(""), this.positionId);
            jsonObject.put(StringDecoder.decode(""), this.positionType);
            jsonObject.put(StringDecoder.decode(""), this.mSessionId);
            jsonObject.put(StringDecoder.decode(""), this.mStatisticsAdBean.getSessionId());
            return jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return StringDecoder.decode("");
    }

    /**
     * Empty hook that onAdLoaded() calls before the loaded statistics are reported.
     */
    protected void setAdvertisersEvent() {
    }


    //解析
    protected String[] getConfigAdIds(String originalAdId) {
        // An empty id, or one without the separator, yields {originalAdId, ""}, and a null id
        // yields {null, ""}. When a split gives one piece the same pair comes back; when it gives
        // two or more, every piece is returned and the constructor reads only the first two.
        if (TextUtils.isEmpty(originalAdId) || !originalAdId.contains(StringDecoder.decode(""))) {
            return new String[]{originalAdId, ""};
        }
        String[] adIds = originalAdId.split(StringDecoder.decode(""));
        if (adIds.length > 1) {
            return adIds;
        }
        return new String[]{originalAdId, ""};
    }

    /**
     * The constructor calls overridable methods (getAdSourceType through assertAdSourceType, and
     * the version getters). Under Java rules, overrides run before the subclass's own fields are
     * initialized, so they must not read those fields.
     */
    public AdLoader(Context context, AdSource source, PositionConfigBean.PositionConfigItem positionConfigItem,
            IAdListener adListener, AdWorkerParams params, String sceneAdId) {
        this.application = SdkBootstrap.getApplication();
        this.context = context;
        this.source = source;
        this.adType = positionConfigItem.getAdType();
        // The caller's listener is wrapped so every callback first updates statistics. destroy(),
        // disconnect() and toCache() later cut the link by clearing wrappedListener.
        this.adListener = new AdListenerWrapper(adListener);
        this.params = params;
        this.productADId = positionConfigItem.getAdProductID();
        this.sceneAdId = sceneAdId;
        this.vAdPosId = positionConfigItem.getVAdPosId();
        this.adStyle = positionConfigItem.getAdStyle();
        this.errorClickRate = positionConfigItem.getErrorClickRate();
        this.maxCountDownTime = positionConfigItem.getScreenAdCountDown();
        this.positionId = positionConfigItem.getAdId();
        this.bestWaiting = positionConfigItem.getBestWaiting();
        this.positionType = positionConfigItem.getAdPositionType();
        this.recordShowCountKey = positionConfigItem.getRecordShowCountKey();
        this.property = positionConfigItem.getProperty();
        this.enablePutSharePool = positionConfigItem.isOpenShare();
        String[] adIds = getConfigAdIds(positionConfigItem.getAdId());
        this.portionId = adIds[0];
        this.portionId2 = adIds[1];

        this.mRequestConfigTimeCost = 0;
        // A missing configured price counts as 0, so mEcpmPrice becomes 0.0 instead of failing on
        // a null.
        this.mEcpmPrice = ((positionConfigItem.getThirdEcpm() != null ? positionConfigItem.getThirdEcpm() : 0)) * 100000d;
        this.mCsjCallbackId = UUID.randomUUID().toString();
        this.thirdEcpm = (positionConfigItem.getThirdEcpm() != null ? positionConfigItem.getThirdEcpm() : 0);
        //没有配置 ECPM 时使用 RevealECPM
        if (this.thirdEcpm == 0) {
            this.thirdEcpm = positionConfigItem.getRevealEcpm();
        }
        this.priorityS = positionConfigItem.getPriorityS();
        this.weightL = positionConfigItem.getWeightL();
        this.timeOutHandler = new Handler(Looper.getMainLooper());
        // Throws NullPointerException when the resolved source type is OTHER, so such a loader is
        // never constructed.
        assertAdSourceType();
        //初始化统计 bean
        StatisticsAdBean statisticsAdBean = new StatisticsAdBean();
        statisticsAdBean.setPositionId(productADId);
        statisticsAdBean.setAdPosId(sceneAdId);
        //是否开启了全局池
        statisticsAdBean.setOpenShare(enablePutSharePool);
        statisticsAdBean.setAdPosDbId(positionConfigItem.getCpAdPosId());
        statisticsAdBean.setvAdPosId(positionConfigItem.getVAdPosId());
        statisticsAdBean.setvAdPosName(positionConfigItem.getVadPosName());
        statisticsAdBean.setAdPosName(positionConfigItem.getAdPosName());
        statisticsAdBean.setAdPositionType(positionConfigItem.getAdPositionType());
        statisticsAdBean.setAdPositionTypeName(positionConfigItem.getAdPositionTypeName());
        statisticsAdBean.setSourceId(source.getSourceType());
        statisticsAdBean.setPlacementId(positionId);
        //广告对象的真实属性
        statisticsAdBean.setMediation(StringDecoder.decode(""));
        statisticsAdBean.setMediationId(sceneAdId);
        // A priority of 0 is recorded as a decoded placeholder; any other value is recorded as its
        // decimal text.
        statisticsAdBean.setPriority(priorityS == 0 ? StringDecoder.decode("") : priorityS + "");
        statisticsAdBean.setWeight(positionConfigItem.getWeightL());
        statisticsAdBean.setAdType(adType);
        // Styles of 0 or below are recorded as an empty string.
        statisticsAdBean.setAdStyle(adStyle > 0 ? adStyle + "" : "");
        String fillMode = "";
        if (TextUtils.equals(source.getRealSourceType(), StringDecoder.decode(""))) {
            fillMode = "";
        }
        statisticsAdBean.setAdMode(StringDecoder.decode(fillMode));
        statisticsAdBean.setAdEcpm(positionConfigItem.getThirdEcpm() == null ? 0 : positionConfigItem.getThirdEcpm());
        // Bidding and multilevel loaders report a reveal of 0 here, because
        // setCurADSourceEcpmPrice() later writes their realtime price and zeroes the reveal again.
        if (property == PROPERTY_IS_BIDDING_MODE || property == PROPERTY_IS_MULTILEVEL_MODE) {
            statisticsAdBean.setAdEcpmReveal(0.0);
        } else {
            statisticsAdBean.setAdEcpmReveal(thirdEcpm);
        }
        statisticsAdBean.setStgType(StringDecoder.decode(""));
        statisticsAdBean.setStgId(positionConfigItem.getStgId());
        statisticsAdBean.setStgName(positionConfigItem.getStgName());
        statisticsAdBean.setCrowdId(positionConfigItem.getCrowdId());
        statisticsAdBean.setAdModule(positionConfigItem.getModuleId());
        statisticsAdBean.setAdModuleName(positionConfigItem.getModuleName());
        statisticsAdBean.setAdStyleName(positionConfigItem.getAdTypeName());
        statisticsAdBean.setAdSdkVersionCode(getThridPartAdSdkVc());
        statisticsAdBean.setAdSdkVersionName(getThridPartAdSdkVn());
        statisticsAdBean.setEcpmLimit(positionConfigItem.getEcpmLimit());
        statisticsAdBean.setShowLimit(positionConfigItem.getMaxShowCount());
        // Without worker params the bean keeps no event data until fillRealStatistics() copies it
        // from a worker.
        if (params != null) {
            JSONObject eventDataJsonObject = params.getEventDataJsonObject();
            statisticsAdBean.setEventDataJsonObject(eventDataJsonObject);
        }
        // This statistics session id is separate from sessionId. It keys AdStatisticsCache in
        // onAdShowed() and is shared by the bean and mAdInfo.
        mSessionId = AdStatisticsReporter.createSessionId();
        statisticsAdBean.setSourceSessionId(mSessionId);

        this.mStatisticsAdBean = statisticsAdBean;

        // Public summary returned by getAdInfo(), which refreshes the ecpm, source type and
        // package name before returning it.
        LoadedAdInfo adInfo = new LoadedAdInfo();
        adInfo.setSourceType(source.getSourceType());
        adInfo.setPositionType(this.positionType);
        adInfo.setEcpm(thirdEcpm);
        adInfo.setStgId(positionConfigItem.getStgId());
        adInfo.setSessionId(mSessionId);
        adInfo.setPositionId(positionId);
        this.mAdInfo = adInfo;


        this.mutedConfig = positionConfigItem.getMuted();
    }

    /**
     * 各广告商 show 方法
     *
     * @param activity
     */
    protected abstract void doShow(Activity activity);

    /**
     * Called from load() after checkAndInit(). It must end in adListener.onAdLoaded(), in a
     * failure path that reaches loadNext() and loadFailStat(), or in the timeout.
     */
    protected abstract void loadAfterInit();

    /**
     * Clears any pending timeout and posts a new one. In the runnable, isTimeOut is set only after
     * loadNext() and loadFailStat() run, because both return early once it is true; setting it
     * first would drop the timeout's own failure report.
     */
    protected void startCountTime() {
        resetLoadAdTimeOutHandler();
        timeOutHandler.postDelayed(() -> {
            loadNext();
            loadFailStat(StringDecoder.decode(""));
            isTimeOut = true;
        }, this.bestWaiting);
    }

    /**
     * Only assembles a message here. The wrapper calls it from onAdFailed() before forwarding the
     * failure.
     */
    protected void onLoadAdFailed(String reason) {
        String message =
                AdLoader.class.getSimpleName() + StringDecoder.decode("") + productADId + StringDecoder.decode("")
                        + sceneAdId + StringDecoder.decode("") + positionId + StringDecoder.decode("") + reason;
    }

    /**
     * Runs once per loader. It marks a result, records a no-ad S2S bid by setting the no-ad bit
     * and clearing the has-ad bit, clears the timeout and tells the parent group. It does not
     * start the next loader itself; the group decides what follows.
     */
    protected void loadNext() {
        if (isTimeOut || hadCallLoadNext) {
            return;
        }
        hadCallLoadNext = true;
        this.mHasLoadResult = true;
        if (this.isBiddingMode() && isBiddingModeS2s()) {
            addLoadMode(BIDDING_STATUS_S2S_HAS_LOAD_NO_AD);
            removeLoadMode(BIDDING_STATUS_S2S_HAS_LOAD_AD);
            this.biddingS2sHadLoadGetNoAD = true;
            biddingS2sHadLoadGetNoAD();
        }
        resetLoadAdTimeOutHandler();
        if (this.parentAdLoaderStratifyGroup != null) {
            StringDecoder.decode("");
            this.parentAdLoaderStratifyGroup.postFailLoader(this);
        }
    }

    /**
     * Empty hook that loadNext() calls after the S2S no-ad bit is set.
     */
    protected void biddingS2sHadLoadGetNoAD() {
    }

    /**
     * Records that an S2S bid returned a price. The parent is told this child finished only when
     * it is a BaseAdLoaderStratify; other group types are not told.
     */
    protected void biddingS2SGetPriceSuccess() {
        addLoadMode(BIDDING_STATUS_S2S_GET_PRICE_SUCCESS);
        this.biddingS2sGetPriceSucceed = true;
        AdLoaderGroup adLoaderGroup = getParentAdLoaderStratifyGroup();
        if (adLoaderGroup instanceof BaseAdLoaderStratify) {
            BaseAdLoaderStratify adLoaderStratify = (BaseAdLoaderStratify) adLoaderGroup;
            adLoaderStratify.onChildLoadFinished(this);
        }
    }

    /**
     * 竞价胜利
     */
    protected void biddingECPMWin(@Nullable AdLoader loser) {
        if (loser != null) {
            String logMsg = StringDecoder.decode("") + getSource().getSourceType() + StringDecoder.decode("") + positionId
                    + StringDecoder.decode("") + getEcpmByProperty() + StringDecoder.decode("")
                    + loser.getSource().getSourceType() + StringDecoder.decode("") + loser.getPositionId()
                    + StringDecoder.decode("") + loser.getEcpmByProperty();
        } else {
            String logMsg = StringDecoder.decode("") + getSource().getSourceType() + StringDecoder.decode("") + positionId
                    + StringDecoder.decode("") + getEcpmByProperty() + StringDecoder.decode("");
        }
    }


    /**
     * 竞价失败
     */
    protected void biddingECPMLoss(AdLoader winner) {
        String logMsg = StringDecoder.decode("") + getSource().getSourceType() + StringDecoder.decode("") + positionId
                + StringDecoder.decode("") + getEcpmByProperty() + StringDecoder.decode("")
                + winner.getSource().getSourceType() + StringDecoder.decode("") + winner.getPositionId()
                + StringDecoder.decode("") + winner.getEcpmByProperty();
    }


    /**
     * Passing null removes every callback and message queued on this handler, which cancels the
     * timeout posted by load() or startCountTime().
     */
    protected void resetLoadAdTimeOutHandler() {
        timeOutHandler.removeCallbacksAndMessages(null);
    }

    //SDK 入口
    public void load() {
        String logMsg = toString() + StringDecoder.decode("") + productADId + StringDecoder.decode("") + sceneAdId
                + StringDecoder.decode("") + positionId;
        //如果本身被设置成了缓存模式，则直接返回假的加载失败
        if (isCache()) {
            loadNext();
            loadFailStat(StringDecoder.decode(""));
            return;
        }
        //如果尝试加载的次数达到$ERROR_THRESHOLD，直接进行跳转下一个广告商，并且进行失败统计
        if (tryLoadCount >= ERROR_THRESHOLD) {
            loadNext();
            loadFailStat(StringDecoder.decode(""));
            return;
        }
        //加载超时后跳转下一个广告源
        timeOutHandler.postDelayed(() -> {
            ReportFacade.reportEventRecord(sessionId, positionId, source.getSourceType(), FAILED_AD_SOURCE_LOADING_TIMEOUT,
                    StringDecoder.decode(""));
            loadNext();
            loadFailStat(StringDecoder.decode(""));
            isTimeOut = true;
        }, this.bestWaiting);
        // Uptime in milliseconds, which the failure and success paths pair with a finish time to
        // measure request duration.
        mStatisticsAdBean.setStartRequestTime(SystemClock.uptimeMillis());
        //检查是否允许请求，不允许则跳转下一个广告源
        int checkConfigResult = ReportFacade.queryStatus(this.positionId,
                this.source.getSourceType(),
                mStatisticsAdBean.getCrowdId(),
                this.property == PROPERTY_IS_BIDDING_MODE || this.property == PROPERTY_IS_MULTILEVEL_MODE,
                this.mStatisticsAdBean.getAdEcpm() == 0);
        if (checkConfigResult != 0) {
            mStatisticsAdBean.setFinishRequestTime(SystemClock.uptimeMillis());
            AdStatisticsReporter.reportAdRequestDetail(mStatisticsAdBean, checkConfigResult, null);
            loadNext();
            return;
        }
        //初始化广告源 SDK
        checkAndInit();
        //加载广告数据
        loadAfterInit();
        //上报开始加载
        ReportFacade.reportRecord(sessionId, positionId, source.getSourceType());

        if (source != null) {
            StatisticsReporter.getInstance(application)
                    .reportAdOperate(mCsjCallbackId, positionId, UROIAdEnum.Operate.ad_request,
                            source.getSourceType(), mEcpmPrice, null);
        }
        // Not reached if loadAfterInit() throws, so an aborted load does not count toward
        // ERROR_THRESHOLD.
        tryLoadCount++;
    }

    /**
     * Uses the application context, or SdkBootstrap's application when the loader has none, so no
     * Activity is passed to the SDK. The second isReady() check inside the lock stops a loader
     * that waited from initializing the source a second time.
     */
    private void checkAndInit() {
        Context c = this.context != null ? this.context.getApplicationContext() : SdkBootstrap.getApplication();
        if (source != null && !source.isReady()) {
            synchronized (source.getSourceType()) {//针对广告商SDK加锁
                if (!source.isReady()) {
                    StringDecoder.decode("");
                    String logMsg = source.getSourceType() + StringDecoder.decode("");
                    //执行广告商初始化
                    source.init(c, SdkBootstrap.getSceneParams());
                    StringDecoder.decode("");
                    logMsg = source.getSourceType() + StringDecoder.decode("");
                }
            }
        }
    }

    /**
     * Reports at most once, and never after a timeout. A message that starts with the prefix, or
     * contains the separator after position 0, is split; the code comes from the prefix plus the
     * second piece, or from the first piece. For example, "123" plus separator plus "no fill"
     * gives code 123 and message "no fill". A parse failure keeps FAILED_DEFAULT, and an empty
     * message reports "".
     */
    protected void loadFailStat(String errorMsg) {
        String message = getSource().getSourceType() + StringDecoder.decode("") + positionId + StringDecoder.decode("")
                + errorMsg;
        if (isTimeOut || hasCallLoadFailStat) {
            return;
        }
        hasCallLoadFailStat = true;
        if (getSource() != null) {
            int errorCode = FAILED_DEFAULT;
            String errorMessage = errorMsg;
            if (!TextUtils.isEmpty(errorMsg)) {
                boolean isStartWith = errorMsg.startsWith(StringDecoder.decode(""));
                if (isStartWith || errorMsg.indexOf(StringDecoder.decode("")) > 0) {
                    String[] errorArr = errorMsg.split(StringDecoder.decode(""));
                    try {
                        // The catch also absorbs an index error when a prefixed message has no
                        // second piece, leaving the code at FAILED_DEFAULT.
                        errorCode = isStartWith ? Integer.valueOf(StringDecoder.decode("") + errorArr[1]) :
                                Integer.valueOf(errorArr[0]);
                    } catch (Exception e) {
                    }
                    if (errorArr.length > 1) {
                        errorMessage = errorArr[errorArr.length - 1];
                    } else {
                        errorMessage = "";
                    }
                }
            } else {
                errorMessage = "";
            }
            // Fills the shown-position fields before the finish time is stamped and the failure is
            // sent.
            fillRealStatistics();
            mStatisticsAdBean.setFinishRequestTime(SystemClock.uptimeMillis());
            AdStatisticsReporter.reportAdRequestDetail(mStatisticsAdBean, errorCode, errorMessage);
            ReportFacade.reportEventRecord(sessionId, positionId, getSource().getSourceType(), errorCode, errorMessage);
        }
    }

    /**
     * Joins the code and the message into one string and hands it to the string parser above.
     */
    protected void loadFailStat(int errorCode, String errorMsg) {
        loadFailStat(errorCode + StringDecoder.decode("") + errorMsg);
    }

    /**
     * Same once-only and timeout rules as loadFailStat(), but it reports only when both a target
     * worker and a source exist. The impression type depends on whether that worker is still
     * requesting.
     */
    protected void showFailStat(String errorMsg) {
        if (isTimeOut || hadShowFailStat) {
            return;
        }
        hadShowFailStat = true;
        if (mTargetWorker != null && getSource() != null) {
            int errorCode = FAILED_DEFAULT;
            String errorMessage = errorMsg;
            if (!TextUtils.isEmpty(errorMsg)) {
                boolean isStartWith = errorMsg.startsWith(StringDecoder.decode(""));
                if (isStartWith || errorMsg.indexOf(StringDecoder.decode("")) > 0) {
                    String[] errorArr = errorMsg.split(StringDecoder.decode(""));
                    try {
                        errorCode = isStartWith ? Integer.valueOf(StringDecoder.decode("") + errorArr[1]) :
                                Integer.valueOf(errorArr[0]);
                    } catch (Exception e) {
                    }
                    if (errorArr.length > 1) {
                        errorMessage = errorArr[errorArr.length - 1];
                    } else {
                        errorMessage = "";
                    }
                }
            } else {
                errorMessage = "";
            }
            String impressionType = StringDecoder.decode(mTargetWorker.isRequesting() ? "" : "");
            int impressionOrder = getImpressionOrder();
            mStatisticsAdBean.setImpressionType(impressionType);
            mStatisticsAdBean.setImpressionOrder(impressionOrder);
            mStatisticsAdBean.setFinishRequestTime(SystemClock.uptimeMillis());
            AdStatisticsReporter.reportAdImpression(mStatisticsAdBean, errorCode, errorMessage);
        }
    }

    /**
     * 填充真实的展示项信息到统计数据
     */
    private void fillRealStatistics() {
        AdWorker adWorker = getShowCacheAdWorker();
        String showPositionId = null;
        String showVadPosId = null;
        if (adWorker != null) {
            //缓存的广告请求参数使用缓存中的参数
            if (adWorker.getParams() != null) {
                this.params = adWorker.getParams();
                JSONObject jsonObject = params.getEventDataJsonObject();
                mStatisticsAdBean.setEventDataJsonObject(jsonObject);
            }
            showVadPosId = adWorker.getVAdPosIdValue();
            showPositionId = adWorker.getPositionId();
            mStatisticsAdBean.setLoadMode(adWorker.flagsBinary());
        } else {
            AdWorker targetWorker = getTargetWorker();
            if (targetWorker != null) {
                showVadPosId = targetWorker.getVAdPosIdValue();
                showPositionId = targetWorker.getPositionId();
                if (targetWorker.getParams() != null) {
                    this.params = targetWorker.getParams();
                    JSONObject jsonObject = params.getEventDataJsonObject();
                    mStatisticsAdBean.setEventDataJsonObject(jsonObject);
                }
            }
        }
        String logMsg = StringDecoder.decode("") + mStatisticsAdBean.getReqSessionId();
        // Read before the bean's position id is overwritten, so it can be recorded as the fill
        // position that made the request.
        String requestPositionId = mStatisticsAdBean.getAdPosId();
        PositionConfigBean showPositionConfigBean = AdConfigCache.getPositionConfig(showPositionId);
        mStatisticsAdBean.setAdPosId(showPositionId);
        if (showPositionConfigBean != null) {
            mStatisticsAdBean.setAdPosName(showPositionConfigBean.getAdPosName());
            mStatisticsAdBean.setvAdPosId(showPositionConfigBean.getVAdPosId());
            mStatisticsAdBean.setAdPosDbId(showPositionConfigBean.getCpAdPosId());
            mStatisticsAdBean.setvAdPosName(showPositionConfigBean.getVadPosName());
            //设置多转化广告位
            mStatisticsAdBean.setFillAdpos(requestPositionId);
            //设置广告位与show是否是不是同一个广告位
            if (isAdCodeSharePoolCache()) {
                //请求的 vad 和展示的 vad 相同
                int result = 1;
                if (sceneAdId.equals(showPositionId)) {//如果请求的广告位=缓存广告位
                    //相同的广告位
                    result = 0;
                } else if (this.vAdPosId == null || !vAdPosId.equals(showVadPosId)) {//如果都不同
                    //不同的广告位
                    result = 2;
                }
                mStatisticsAdBean.setFillType(result);
            } else if (isHighEcpmPoolCache()) {
                mStatisticsAdBean.setFillType(3);
            } else {
                if (this.vAdPosId != null && !sceneAdId.equals(showPositionId)) {
                    //不一致的广告位
                    mStatisticsAdBean.setFillType(1);
                } else {
                    //相同的广告位
                    mStatisticsAdBean.setFillType(0);
                }
            }
        }
        //转化广告类型
        fixCacheAdStyle();
    }

    /**
     * 修改adStyle到cache的adStyle
     */
    private void fixCacheAdStyle() {
        AdWorker showCacheAdWorker = getShowCacheAdWorker();
        String showPositionId = "";
        int newAdStyle = -1;
        if (showCacheAdWorker != null) {
            showPositionId = showCacheAdWorker.getPositionId();
            PositionConfigBean positionConfigBean = AdConfigCache.getPositionConfig(showPositionId);
            if (positionConfigBean != null) {
                if (positionConfigBean.getAdConfig() != null && positionConfigBean.getAdConfig().size() > 0) {
                    PositionConfigBean.PositionConfigItem positionConfigItem =
                            (PositionConfigBean.PositionConfigItem) positionConfigBean.getAdConfig().get(0);
                    newAdStyle = positionConfigItem.getAdStyle();
                } else if (positionConfigBean.getBidConfigs() != null && positionConfigBean.getBidConfigs().size() > 0) {
                    PositionConfigBean.PositionConfigItem positionConfigItem =
                            (PositionConfigBean.PositionConfigItem) positionConfigBean.getBidConfigs().get(0);
                    newAdStyle = positionConfigItem.getAdStyle();
                }
            }
        }
        if (newAdStyle > 0) {
            String logMsg = StringDecoder.decode("") + positionId + StringDecoder.decode("") + sceneAdId
                    + StringDecoder.decode("") + adStyle + StringDecoder.decode("") + showPositionId
                    + StringDecoder.decode("") + newAdStyle;
            mStatisticsAdBean.setAdStyle(newAdStyle + "");
            adStyle = newAdStyle;
        }
    }

    /**
     * Copies the advertiser, title, description and icon from the native creative, plus only the
     * first image URL. Nothing is copied when there is no native data.
     */
    private void mergeAdInfoStatistcs() {
        if (nativeAdData == null) {
            return;
        }
        mStatisticsAdBean.setAdvertiser(nativeAdData.getSource());
        mStatisticsAdBean.setAdTitle(nativeAdData.getTitle());
        mStatisticsAdBean.setAdDesc(nativeAdData.getDescription());
        mStatisticsAdBean.setAdIcon(nativeAdData.getIconUrl());
        List<String> imageUrlList = nativeAdData.getImageUrlList();
        if (imageUrlList != null && imageUrlList.size() > 0) {
            mStatisticsAdBean.setAdImage(imageUrlList.get(0));
        }
    }

    /**
     * Uses the ErrorInfo overload when the listener implements IExtendedAdListener, and the
     * no-argument callback otherwise. Nothing happens when the listener is null.
     */
    private void onAdShowFailed(ErrorInfo errorInfo) {
        if (adListener == null) {
            return;
        }
        if (adListener instanceof IExtendedAdListener) {
            ((IExtendedAdListener) adListener).onAdShowFailed(errorInfo);
        } else {
            adListener.onAdShowFailed();
        }
    }

    /**
     * Exceptions from dismissing the dialog are swallowed so the rest of the teardown still runs.
     * It clears the context, listener links and params, recursively destroys every loader after
     * this one (not before it), then calls removeObserver().
     */
    public void destroy() {
        String message = this + StringDecoder.decode("") + portionId + StringDecoder.decode("");
        try {
            if (this.mNativeInteractionDialog != null) {
                String logMsg = StringDecoder.decode("") + portionId + StringDecoder.decode("");
                this.mNativeInteractionDialog.dismiss();
            }
        } catch (Exception e) {
        }
        context = null;
        //disconnect listener
        if (adListener instanceof AdListenerWrapper) {
            ((AdListenerWrapper) adListener).wrappedListener = null;
        }
        if (nativeAdData != null) {
            nativeAdData.setAdListener(null);
        }

        if (nextLoader != null) {
            nextLoader.destroy();
        }
        this.params = null;

        removeObserver();
    }

    /**
     * Cuts only the two listener links, so late SDK callbacks stop reaching the caller. The
     * context, params and chain are left in place.
     */
    public void disconnect() {
        if (adListener instanceof AdListenerWrapper) {
            ((AdListenerWrapper) adListener).wrappedListener = null;
        }
        if (nativeAdData != null) {
            nativeAdData.setAdListener(null);
        }
    }

    /**
     * Returns false in this class.
     */
    public boolean isShow() {
        return false;
    }

    /**
     * 是否支持缓存特性。
     * 有些广告商本身就支持缓存特性，无需在缓存场景下还要使用 TT 算法将其缓存。
     */
    public boolean isSupportCache() {
        return true;
    }

    /**
     * 是否支持预加载
     *
     * @return
     */
    public boolean isSupportPreLoad() {
        if (!isSupportCache()) {
            return false;
        }
        return true;
    }

    /**
     * Always records the request session id. A loader that is neither cached nor a VAD request is
     * returned unchanged. Otherwise it is rebound to the new context, listener, params and showing
     * worker. Because toCache() nulls these, toEntity() must come after toCache() and before
     * show().
     */
    public AdLoader toEntity(Context context, AdWorker adWorker, AdWorkerParams adWorkerParams, String reqSessionId,
            IExtendedAdListener adListener) {
        String logMsg = StringDecoder.decode("") + reqSessionId + StringDecoder.decode("") + sessionId;
        mStatisticsAdBean.setReqSessionId(reqSessionId);
        if (!isCache() && !isVADPosIdRequest()) {
            return this;
        }
        this.context = context;
        this.adListener = new AdListenerWrapper(adListener);
        // The native ad's listener is pointed at the new wrapper so creative callbacks reach the
        // new caller.
        if (nativeAdData != null) {
            nativeAdData.setAdListener((AdListenerWrapper) this.adListener);
        }
        this.params = adWorkerParams;
        //转移 show 新的AdWorker。用于统计和缓存转移
        this.showCacheAdWorker = adWorker;

        if (isHighEcpmPoolCache() && this.showCacheAdWorker != null) {
            mStatisticsAdBean.setAdpoolAdposId(this.showCacheAdWorker.getPositionId());
        }
        return this;
    }

    /**
     * Detaches everything bound to the original request and switches on cache mode. The strategy
     * type is reset, then set from the target worker, checking cache request, then high ecpm, then
     * requesting; when none applies, the reset value stays. Because the parent group becomes null,
     * show() cannot delegate unless a group is set again.
     */
    public AdLoader toCache() {
        this.context = null;
        if (this.nativeAdData != null) {
            nativeAdData.setAdListener(null);
        }
        if (this.adListener instanceof AdListenerWrapper) {
            ((AdListenerWrapper) adListener).wrappedListener = null;
        }
        this.adListener = null;
        this.parentAdLoaderStratifyGroup = null;
        this.params = null;
        setIsCache();
        getStatisticsAdBean().setStgType(StringDecoder.decode(""));
        if (mTargetWorker != null) {
            if (mTargetWorker.isCacheRequest()) {
                getStatisticsAdBean().setStgType(StringDecoder.decode(""));
            } else if (mTargetWorker.isHighEcpm()) {
                getStatisticsAdBean().setStgType(StringDecoder.decode(""));
            } else if (mTargetWorker.isRequesting()) {
                getStatisticsAdBean().setStgType(StringDecoder.decode(""));
            }
        }
        return this;
    }

    /**
     * Follows nextLoader recursively and returns the first loader with loadSucceed, or null. For
     * example, in A→B→C where only B loaded, it returns B; the recursion depth equals the chain
     * length.
     */
    public AdLoader getSucceedLoader() {
        if (loadSucceed) {
            return this;
        }
        if (nextLoader != null) {
            return nextLoader.getSucceedLoader();
        }
        return null;
    }

    /**
     * Also accepts an S2S bidding loader whose price came back and whose load has not reported
     * no-ad, even before loadSucceed is set.
     */
    public AdLoader getSucceedLoaderConsiderS2S() {
        if (loadSucceed) {
            return this;
        }
        //判断 S2S 是否竞价成功
        if (isBiddingMode() && isBiddingModeS2s() && isBiddingStatusS2sGetPriceSuccess()
                && !isBiddingStatusS2sHasLoadNoAd()) {
            return this;
        }
        if (nextLoader != null) {
            return nextLoader.getSucceedLoaderConsiderS2S();
        }
        return null;
    }

    /**
     * -1 means no style override.
     */
    public void show(Activity activity) {
        show(activity, -1);
    }

    /**
     * A loaded ad shows only once. A later call is handed to the parent group when the loader is
     * cached and still has one, and otherwise fails with FAILED_AD_HAS_SHOW, as does a call on an
     * unloaded ad. adStyle is restored at the end, so a specified style lasts only for this show.
     */
    public void show(Activity activity, final int specifyAdStyle) {
        this.mSpecifyAdStyle = specifyAdStyle;
        fillRealStatistics();
        int originAdStyle = adStyle;
        if (mSpecifyAdStyle >= 0) {
            adStyle = mSpecifyAdStyle;
        }
        if (loadSucceed) {
            if (hasTransferShow) {//判断是否有可用转移，不用落入缓存中
                String logMsg = toString() + StringDecoder.decode("") + productADId + StringDecoder.decode("")
                        + sceneAdId + StringDecoder.decode("") + positionId;
                if (isCache() && parentAdLoaderStratifyGroup != null) {
                    //走缓存转移show流程
                    parentAdLoaderStratifyGroup.showAd(activity, specifyAdStyle);
                } else {
                    //当成异常情况,这个show是无效的,屏蔽外层思考的复杂度
                    ErrorInfo errorInfo = new ErrorInfo();
                    errorInfo.setCode(FAILED_AD_HAS_SHOW);
                    errorInfo.setMessage(StringDecoder.decode(""));
                    onAdShowFailed(errorInfo);
                }
            } else {
                // Set before doShow(), so a show() that re-enters during doShow() already takes
                // the repeat branch.
                hasTransferShow = true;//设置一次转移show!
                String cacheKeyValue = null;
                // Without a target worker, cacheKeyValue stays null and no cache is touched.
                // checkPushCache() still runs, with that null key.
                if (mTargetWorker != null) {
                    cacheKeyValue = mTargetWorker.getLocalKey();
                    // A high-ecpm pool loader is handed to storeLoader on that pool. Share-pool
                    // and ordinary loaders are removed from their caches so they cannot be handed
                    // out again.
                    if (isHighEcpmPoolCache()) {
                        CacheBase.getDefaultHighEcpmPool().storeLoader(cacheKeyValue, this);
                    } else if (isAdCodeSharePoolCache()) {
                        CacheBase.getDefaultStrategy().removeLoader(cacheKeyValue, this);
                    } else {
                        CacheBase.getDefaultPositionAdCache().removeLoader(cacheKeyValue, this);
                    }
                    String message = toString() + StringDecoder.decode("") + productADId + StringDecoder.decode("")
                            + sceneAdId + StringDecoder.decode("") + positionId;
                    if (parentAdLoaderStratifyGroup != null) {
                        String groupMessage = parentAdLoaderStratifyGroup.logTag + StringDecoder.decode("") + positionId;
                    } else {
                        String groupMessage = StringDecoder.decode("") + positionId;
                    }

                }
                preDoShow(activity);
                //执行show
                doShow(activity);

                // Without params there is no container to pass, so postDoShow() is skipped.
                if (params != null) {
                    postDoShow(params.getBannerContainer(), positionType,
                            new AdSourceType[]{AdSourceType.BANNER, AdSourceType.FEED});
                }
                //show产生命中，则执行后续逻辑
                checkPushCache(cacheKeyValue);
            }
        } else {
            String logMsg = toString() + StringDecoder.decode("") + productADId + StringDecoder.decode("")
                    + sceneAdId + StringDecoder.decode("") + positionId;
            if (isCache() && parentAdLoaderStratifyGroup != null) {
                parentAdLoaderStratifyGroup.showAd(activity, specifyAdStyle);
            } else {
                //当成异常情况,这个show是无效的,屏蔽外层思考的复杂度
                ErrorInfo errorInfo = new ErrorInfo();
                errorInfo.setCode(FAILED_AD_HAS_SHOW);
                errorInfo.setMessage(StringDecoder.decode(""));
                onAdShowFailed(errorInfo);
            }
        }
        adStyle = originAdStyle;
    }

    /**
     * show 后检测预加载执行
     *
     * @param cacheKeyValue ：show时的缓存 key
     */
    private void checkPushCache(String cacheKeyValue) {
        //1. 高价缓存模式，用完后，需要重新补充高价缓存池
        if (isHighEcpmPoolCache()) {
            String key = StringDecoder.decode("") + portionId + StringDecoder.decode("");
            if (!CacheBase.getDefaultHighEcpmPool().containsLoader(cacheKeyValue)) {
                String logMsg = StringDecoder.decode("") + portionId + StringDecoder.decode("") + cacheKeyValue
                        + StringDecoder.decode("");
                HighEcpmLoader.getInstance().loadPosition(cacheKeyValue);
            }
            return;
        }
        AdWorker targetWorker;
        // The worker of a transferred show is preferred, because its cache key is the one the
        // shown ad was taken from.
        if (getShowCacheAdWorker() != null) {
            targetWorker = getShowCacheAdWorker();
        } else {
            targetWorker = getTargetWorker();
        }
        if (targetWorker != null) {
            AdLoader loader = CacheBase.getDefaultPositionAdCache().getLoader(targetWorker.getCacheKeyValue());
            new StringBuilder()
                    .append(StringDecoder.decode(""))
                    .append(loader != null).toString();
            //缓存中已经不存在该 loader 时进行补充
            if (loader == null) {
                // Preloads the group only when the strategy has no worker for this key and type.
                if (!CacheBase.getDefaultStrategy().hasWorker(targetWorker.getCacheKeyValue(), targetWorker.getPositionTypeString())) {
                    AdPreloader.getInstance().loadRequest(parentAdLoaderStratifyGroup);
                }
                if (isAdCodeSharePoolCache()) {
                    if (!CacheBase.getDefaultStrategy().hasLoader(targetWorker.getPositionTypeString())) {
                        // A share-pool reload also needs cache mode and more than one quote. It
                        // prefers the target worker's loader chain and falls back to the parent
                        // group.
                        if (isCache() && isAdCodeSharePoolCache() && cacheQuoteCount > 1) {
                            String message = StringDecoder.decode("") + portionId + StringDecoder.decode("");
                            if (getTargetWorker() != null) {
                                AdPreloader.getInstance().loadFromRequest(getTargetWorker().getLoaderChain(), false);
                            } else {
                                AdPreloader.getInstance().loadFromRequest(parentAdLoaderStratifyGroup, false);
                            }
                            return;
                        }
                    }
                } else if (isVADPosIdRequest()) {
                    String message = StringDecoder.decode("") + portionId + StringDecoder.decode("");
                    AdPreloader.getInstance().loadFromRequest(parentAdLoaderStratifyGroup, false);
                    return;
                }
            }
        }

        //2. 通知该广告位加一条数量
        if (targetWorker != null) {
            AdPreloader.getInstance().pushLoaderToWorker(targetWorker);
        }
    }

    /**
     * True only when all bits of the argument are set. For example, with mode 0b10010,
     * hasMode(MODE_CACHE) is true and hasMode(MODE_VAD_POS_ID_REQUEST) is false.
     */
    private boolean hasMode(int mode) {
        return (this.mode & mode) == mode;
    }

    private void addMode(int mode) {
        this.mode |= mode;
    }

    /**
     * Clears only the given bits and leaves the others. For example, 0b10010 with MODE_CACHE
     * removed becomes 0b10000.
     */
    private void removeMode(int mode) {
        this.mode &= ~mode;
    }

    /**
     * 是否是缓存用的孤独的 AdLoader。此 AdLoader 只能作为服务分发，不能进行广告展示
     */
    public boolean isCache() {
        return hasMode(MODE_CACHE);
    }

    /**
     * 该 AdLoader 是否在全局池中存在
     */
    public boolean isAdCodeSharePoolCache() {
        return hasMode(MODE_AD_CODE_SHARE_POOL_CACHE);
    }

    /**
     * 该 AdLoader 是否在高价缓存池中存在
     */
    public boolean isHighEcpmPoolCache() {
        return hasMode(MODE_HIGH_ECPM_POOL_CACHE);
    }

    /**
     * 当前广告源loader  是否为vad请求
     */
    public boolean isVADPosIdRequest() {
        return hasMode(MODE_VAD_POS_ID_REQUEST);
    }

    /**
     * Clears the normal bit and sets the cache bit, which makes load() fail fast and show()
     * delegate.
     */
    private void setIsCache() {
        removeMode(MODE_NORMAL);
        addMode(MODE_CACHE);
    }

    public void setVADPosIdRequest() {
        addMode(MODE_VAD_POS_ID_REQUEST);
    }

    /**
     * The share-pool and high-ecpm bits are kept exclusive: each setter clears the other before
     * setting its own.
     */
    public void setAdCodeSharePoolCache() {
        removeMode(MODE_HIGH_ECPM_POOL_CACHE);
        addMode(MODE_AD_CODE_SHARE_POOL_CACHE);
    }

    public void setHighEcpmPoolCache() {
        removeMode(MODE_AD_CODE_SHARE_POOL_CACHE);
        addMode(MODE_HIGH_ECPM_POOL_CACHE);
    }

    public void addCacheQuoteCount() {
        this.cacheQuoteCount++;
    }

    /**
     * The worker must not be null, because it is dereferenced at once. The strategy type is chosen
     * by cache request, then high ecpm, then default. The load mode is the worker's flags in
     * binary, and the upload state is taken for the given sessionId, not the field.
     */
    public void setTargetWorker(AdWorker targetWorker, String sessionId) {
        mTargetWorker = targetWorker;
        if (mTargetWorker.isCacheRequest()) {
            this.mStatisticsAdBean.setStgType(StringDecoder.decode(""));
        } else if (mTargetWorker.isHighEcpm()) {
            this.mStatisticsAdBean.setStgType(StringDecoder.decode(""));
        } else {
            this.mStatisticsAdBean.setStgType(StringDecoder.decode(""));
        }
        mStatisticsAdBean.setLoadMode(mTargetWorker.flagsBinary());
        mStatisticsAdBean.setSourceRequestUpload(mTargetWorker.isStateLoading(sessionId));
    }

    public AdWorker getTargetWorker() {
        return mTargetWorker;
    }

    public AdWorker getShowCacheAdWorker() {
        return showCacheAdWorker;
    }

    public void setCurrentIndex(int index) {
        this.mCurrentIndex = index;
    }

    /**
     * Stored for statistics; showFailStat() and doAdShowStatistics() copy it into the bean as the
     * impression order.
     */
    public void setImpressionOrder(int importOrder) {
        this.impressionOrder = importOrder;
    }

    private int impressionOrder;

    public int getImpressionOrder() {
        return impressionOrder;
    }

    public AdLoader getNextLoader() {
        return nextLoader;
    }

    public String getPositionId() {
        return positionId;
    }

    public String getRecordShowCountKey() {
        return recordShowCountKey;
    }

    public void setCacheTime(long cacheTime) {
        this.cacheTime = cacheTime;
    }

    public void setNextLoader(AdLoader nextLoader) {
        this.nextLoader = nextLoader;
    }

    public AdLoader getPreLoader() {
        return preLoader;
    }

    public void setPreLoader(AdLoader preLoader) {
        this.preLoader = preLoader;
    }

    public void setBestWaiting(long bestWaiting) {
        this.bestWaiting = bestWaiting;
    }

    public int getPriorityS() {
        return priorityS;
    }

    public int getWeightL() {
        return weightL;
    }

    /**
     * Returns the configured weight, not mCurrentIndex.
     */
    public int getIndex() {
        return getWeightL();
    }

    public NativeAd<?> getNativeADData() {
        return nativeAdData;
    }

    /**
     * Returns the caller's original listener from the wrapper. It returns null once the link is
     * cut, and also when adListener is null after toCache().
     */
    protected IAdListener getSourceListener() {
        if (adListener != null && adListener instanceof AdListenerWrapper) {
            return ((AdListenerWrapper) adListener).getSourceListener();
        }
        return null;
    }

    public int getAdType() {
        return adType;
    }

    public AdSource getSource() {
        return source;
    }

    /**
     * 是否需要强制使用 wrapHeight 进行广告容器的封装
     */
    protected boolean isWrapHeight() {
        return false;
    }

    public void markParentHasProcess() {
        parentHasProcess = true;
    }

    public boolean isParentHasProcess() {
        return parentHasProcess;
    }

    public long getCacheExpireTime() {
        return cacheExpireTime;
    }

    public void setCacheExpireTime(long cacheExpireTime) {
        this.cacheExpireTime = cacheExpireTime;
    }


    public void setAdWorkerParams(AdWorkerParams params) {
        this.params = params;
    }

    public long getCacheTime() {
        return cacheTime;
    }

    /**
     * True exactly when the subclass has set nativeAdData.
     */
    public boolean isSupportNativeRender() {
        if (nativeAdData != null) {
            return true;
        }
        return false;
    }

    public void setSceneAdRequest(SceneAdRequest sceneAdRequest) {
        this.mSceneAdRequest = sceneAdRequest;
    }

    public SceneAdRequest getSceneAdRequest() {
        return mSceneAdRequest;
    }

    /**
     * When true, onAdShowed() increments the count stored under recordShowCountKey.
     */
    public void setNeedRecordShowCount(boolean needRecordShowCount) {
        this.needRecordShowCount = needRecordShowCount;
    }

    protected int getMaxCountDownTime() {
        return maxCountDownTime;
    }

    protected int getErrorClickRate() {
        return errorClickRate;
    }

    /**
     * Dereferences the group to rebuild the log tag, so null must not be passed. toCache() clears
     * the field directly for that reason.
     */
    public void setParentAdLoaderStratifyGroup(AdLoaderGroup adLoaderStratifyGroup) {
        this.parentAdLoaderStratifyGroup = adLoaderStratifyGroup;
        AD_LOG_TAG = adLoaderStratifyGroup.groupKey + StringDecoder.decode("") + source.getSourceType();
    }

    public AdLoaderGroup getParentAdLoaderStratifyGroup() {
        return parentAdLoaderStratifyGroup;
    }

    public int getAdStyle() {
        return adStyle;
    }

    /**
     * Only reward and full-screen video types count. The video statistics in several callbacks
     * depend on this check.
     */
    protected boolean isVideo() {
        return getAdSourceType() == AdSourceType.REWARD_VIDEO || getAdSourceType() == AdSourceType.FULL_VIDEO;
    }


    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    protected void addLoadMode(int loadMode) {
        loadingStatus |= loadMode;
    }

    protected void removeLoadMode(int loadMode) {
        loadingStatus &= ~loadMode;
    }

    protected boolean hasLoadMode(int loadMode) {
        return (loadingStatus & loadMode) == loadMode;
    }

    /**
     * Binary form of loadingStatus. For example, STATUS_NONE plus the price bit and the has-ad bit
     * is 1|2|32 = 35, shown as "100011".
     */
    protected String getLoadMode() {
        return Integer.toBinaryString(loadingStatus);
    }

    protected boolean isBiddingMode() {
        return property == PROPERTY_IS_BIDDING_MODE;
    }

    protected boolean isMultilevelMode() {
        return property == PROPERTY_IS_MULTILEVEL_MODE;
    }

    /**
     * 是否是 s2s 竞价，默认不是，需要子类进行覆盖
     */
    protected boolean isBiddingModeS2s() {
        return false;
    }

    protected boolean isBiddingStatusS2sGetPriceSuccess() {
        return hasLoadMode(BIDDING_STATUS_S2S_GET_PRICE_SUCCESS);
    }

    protected boolean isBiddingStatusS2sHasLoadNoAd() {
        return hasLoadMode(BIDDING_STATUS_S2S_HAS_LOAD_NO_AD);
    }

    protected boolean isBiddingStatusS2sHasLoadAd() {
        return hasLoadMode(BIDDING_STATUS_S2S_HAS_LOAD_AD);
    }

    protected boolean isBiddingStatusLoss() {
        return hasLoadMode(BIDDING_STATUS_LOSS);
    }

    protected boolean isBiddingStatusSuccess() {
        return hasLoadMode(BIDDING_STATUS_SUCCESS);
    }

    /**
     * 竞价、多阶，则返回实时 ecpm 的值，否则返回配置的 ecpm
     *
     * @return
     */
    public double getEcpmByProperty() {
        if (property == PROPERTY_IS_BIDDING_MODE || property == PROPERTY_IS_MULTILEVEL_MODE) {
            return this.curADSourceEcpmPrice == null ? 0.0d : this.curADSourceEcpmPrice;
        } else {
            return this.thirdEcpm == null ? 0.0d : this.thirdEcpm;
        }
    }

    public String getSessionId() {
        return sessionId;
    }

    /**
     * Prefers the realtime price, then the configured one, then 0.0, whatever the property.
     */
    public double getEcpm() {
        return this.curADSourceEcpmPrice == null ? (this.thirdEcpm == null ? 0.0d : this.thirdEcpm) : this.curADSourceEcpmPrice;
    }


    /**
     * A non-null price also becomes the bean's ecpm and zeroes its reveal. Null clears the field
     * but leaves the bean unchanged.
     */
    protected void setCurADSourceEcpmPrice(Double curADSourceEcpmPrice) {
        this.curADSourceEcpmPrice = curADSourceEcpmPrice;
        if (mStatisticsAdBean != null && curADSourceEcpmPrice != null) {
            mStatisticsAdBean.setAdEcpm(curADSourceEcpmPrice);
            mStatisticsAdBean.setAdEcpmReveal(0.0);
        }
    }

    public int getPositionType() {
        return positionType;
    }

    /**
     * 提供广告源相关信息的统计，比如id，价格、版本等
     *
     * @return
     */
    protected Map<String, Object> getTransparentStatistics() {
        Map<String, Object> map = new HashMap<>();
        map.put(StringDecoder.decode(""), getThridPartAdSdkVn());
        map.put(StringDecoder.decode(""), getThridPartAdSdkVc());
        map.put(StringDecoder.decode(""), mCurrentIndex + 1);
        if (curADSourceEcpmPrice != null) {
            map.put(StringDecoder.decode(""), curADSourceEcpmPrice);
        } else if (thirdEcpm != null) {
            map.put(StringDecoder.decode(""), thirdEcpm);
        }
        map.put(StringDecoder.decode(""), mSessionId);
        map.put(StringDecoder.decode(""), mStatisticsAdBean.getAdPositionType());
        AdSourceType adSourceType = getAdSourceTypeSafe();
        if (adSourceType != null) {
            map.put(StringDecoder.decode(""), adSourceType.getType());
        }
        return map;
    }

    /**
     * Falls back to AdTypeMapping when the subclass does not report its own type.
     */
    private AdSourceType getAdSourceTypeSafe() {
        AdSourceType adSourceType = getAdSourceType();
        if (adSourceType == null) {
            adSourceType = AdTypeMapping.resolveAdSourceType(this);
        }
        return adSourceType;
    }

    /**
     * 提供特殊化统计  是否是app广告等标记
     *
     * @return
     */
    protected Map<String, Object> getExtraStatistics() {
        Map<String, Object> map = new HashMap<>();
        if (nativeAdData != null) {
            map.put(StringDecoder.decode(""), nativeAdData.isIsApp());
            map.put(StringDecoder.decode(""), nativeAdData.getTitle());
        }
        map.put(StringDecoder.decode(""), StringDecoder.decode(""));
        return map;
    }

    /**
     * Uses the source's own version code when it is positive. Otherwise it loads the registry
     * entry once into mVersionInfo, shared with the name getter, and returns 0 when there is none.
     */
    protected int getThridPartAdSdkVc() {
        int vc = source.getVersionCode();
        if (vc > 0) {
            return vc;
        }
        if (mVersionInfo == null) {
            mVersionInfo = AdVersionRegistry.loadVersionInfo(source.getSourceType());
        }
        return mVersionInfo != null ? mVersionInfo.getCode() : 0;
    }

    /**
     * Same order as the code getter: the source's non-empty name first, then the cached registry
     * entry, then a decoded fallback.
     */
    protected String getThridPartAdSdkVn() {
        String vn = source.getVersionName();
        if (!TextUtils.isEmpty(vn)) {
            return vn;
        }
        if (mVersionInfo == null) {
            mVersionInfo = AdVersionRegistry.loadVersionInfo(source.getSourceType());
        }
        return mVersionInfo != null ? mVersionInfo.getName() : StringDecoder.decode("");
    }

    /**
     * Builds the interstitial view, whose listener dismisses the dialog on close and forwards
     * close, show and video-finish to adListener; its render hook passes through wrapperRender().
     * The download-guide view is added when enabled. The dialog is created and shown only when an
     * Activity is given, so a null activity builds a view that is never displayed.
     */
    protected void renderNativeInteraction(Activity activity) {
        final NativeInteractionView interactionView = new NativeInteractionView(this.application, this.adStyle,
                this.params, this.nativeAdData, new AdListenerAdapter() {
            @Override
            public void onAdClosed() {
                if (mNativeInteractionDialog != null && mNativeInteractionDialog.isShowing()) {
                    mNativeInteractionDialog.dismiss();
                }

                if (adListener != null) {
                    adListener.onAdClosed();
                }
                if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("code to eat roast chicken");
                }
            }

            @Override
            public void onAdShowed() {
                if (adListener != null) {
                    adListener.onAdShowed();
                }
                for (int i = 0; i < 10; i++) {
                }
            }

            @Override
            public void onVideoFinish() {
                if (adListener != null) {
                    adListener.onVideoFinish();
                }
                if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("code to eat roast chicken");
                }
            }
        }) {
            @Override
            protected IInteractionAdRender wrapRender(IInteractionAdRender adRender) {
                IInteractionAdRender wrappedRender = AdLoader.this.wrapperRender(adRender);
                for (int i = 0; i < 10; i++) {
                }
                return wrappedRender;
            }
        };
        interactionView.setErrorClickRate(this.errorClickRate);
        interactionView.setTotalCountdownTime(this.maxCountDownTime);

        interactionView.initView();

        if (enableNativeDownloadGuide()) {
            FullRewardView fullRewardView = new FullRewardView(application);
            interactionView.addView(fullRewardView);
        }

        if (activity != null) {
            mNativeInteractionDialog = new NativeInteractionDialog(activity);
            mNativeInteractionDialog.setContentView(interactionView);
            mNativeInteractionDialog.show();
        }

    }

    /**
     * Renders with the application context instead of an Activity.
     */
    protected void renderNativeView() {
        renderNativeView(null);
    }

    /**
     * Returns quietly when there are no params or no banner container. A custom render factory is
     * tried first, then the default factory, and the result goes through wrapperRender().
     */
    protected void renderNativeView(Activity activity) {
        if (this.params == null) {
            return;
        }

        ContextWrapper renderContext = activity;
        if (activity == null) {
            renderContext = this.application;
        }

        final ViewGroup belongLayout = this.params.getBannerContainer();
        if (belongLayout == null) {
            return;
        }
        INativeAdRender nAdRender = null;
        if (this.params != null && this.params.getCusStyleRenderFactory() != null) {
            nAdRender = this.params.getCusStyleRenderFactory()
                    .getNativeAdRender(this.adStyle, renderContext, belongLayout, this.nativeAdData);
        }
        if (nAdRender == null) {
            nAdRender = NativeAdLayFactory.getNativeAdRender(this.adStyle, renderContext, belongLayout, this.nativeAdData);
        }
        nAdRender = wrapperRender(nAdRender);
        // 是否启用下载引导
        nAdRender.setEnableDownloadGuide(enableNativeDownloadGuide());

        // 是否需要包一层
        nAdRender.setWrapHeight(isWrapHeight());
        nAdRender.setDisplayMarquee(this.params.isDisPlayMarquee());

        // 必须是可见状态才有宽度
        int padding = belongLayout.getWidth();
        ViewGroup adLayout = nAdRender.getAdContainer();
        ViewGroup bannerContainer = nAdRender.getBannerContainer();
        if (padding > 0) {
            adLayout.setLeft(0);
            adLayout.setRight(padding);

            bannerContainer.setLeft(0);
            bannerContainer.setRight(padding);
        }
        // Android's addView() rejects a child that already has a parent, so a reused layout is
        // detached from its previous parent first.
        if (adLayout.getParent() != null) {
            String logMessage = adLayout + StringDecoder.decode("");
            if (adLayout.getParent() instanceof ViewGroup) {
                String logMsg = adLayout + StringDecoder.decode("");
                ((ViewGroup) adLayout.getParent()).removeView(adLayout);
            }
        }
        belongLayout.addView(adLayout);
        nAdRender.setNativeDate(nativeAdData);
        nAdRender.setDisplayMarquee(this.params.isDisPlayMarquee());
        nAdRender.getAdContainer().setClickable(true);
        // Registers, through ViewRemoveHelper, a callback that calls unRegisterView() on the
        // native data read at that time.
        ViewRemoveHelper.attachRemoveListener(belongLayout, adLayout, () -> nativeAdData.unRegisterView());
    }

    /**
     * 对渲染器进行包装，默认直接返回
     *
     * @param iAdRender
     * @return
     */
    protected INativeAdRender wrapperRender(INativeAdRender iAdRender) {
        return iAdRender;
    }

    protected IInteractionAdRender wrapperRender(IInteractionAdRender iAdRender) {
        return iAdRender;
    }

    public boolean isSupportCalculateECPM() {
        return false;
    }

    protected Object getAdvertisersInformation() throws Throwable {
        return null;
    }

    /**
     * Null by default, which sends every caller through AdTypeMapping.resolveAdSourceType().
     */
    protected AdSourceType getAdSourceType() {
        return null;
    }

    /**
     * Called from the constructor. A resolved type of OTHER stops construction with a
     * NullPointerException carrying a decoded message.
     */
    private void assertAdSourceType() {
        AdSourceType adSourceType = getAdSourceType();
        if (adSourceType == null) {
            adSourceType = AdTypeMapping.resolveAdSourceType(this);
        }
        if (adSourceType == AdSourceType.OTHER) {
            StringDecoder.decode("");
            String message = StringDecoder.decode("");
            throw new NullPointerException(message);
        }
    }

    /**
     * 是否放入全局池子
     *
     * @return
     */
    public boolean isEnablePutSharePool() {
        return enablePutSharePool;
    }

    public boolean isHasTransferShow() {
        return hasTransferShow;
    }

    /**
     * 设置限制配置到统计数据
     *
     * @param bean
     */
    public void setLimitConfig(PositionConfigBean bean) {
        AdStatisticsReporter.applyPositionLimits(mStatisticsAdBean, bean);
        mStatisticsAdBean.setUseLocalStg(bean.isCache());
    }

    public void setRequestConfigTimeCost(long requestConfigTimeCost) {
        this.mRequestConfigTimeCost = requestConfigTimeCost;
    }

    /**
     * Returns the same mutable object on every call after refreshing it. The ecpm is replaced only
     * when a realtime price exists.
     */
    public LoadedAdInfo getAdInfo() {
        if (this.curADSourceEcpmPrice != null) {
            this.mAdInfo.setEcpm(this.curADSourceEcpmPrice);
        }
        this.mAdInfo.setAdSourceType(getAdSourceTypeSafe());
        StatisticsAdBean adBean = getStatisticsAdBean();
        //packageName
        this.mAdInfo.setAppPackageName(adBean.getAdAppPackageName());
        return this.mAdInfo;
    }

    /**
     * 上报视频广告事件
     *
     * @param eventDataStr
     */
    private void doVideoAdStatistics(String eventDataStr) {
        if (getSource() != null) {
            try {
                Map<String, Object> param = new HashMap<>();
                param.put(StringDecoder.decode(""), eventDataStr);
                if (getTransparentStatistics() != null) {
                    param.putAll(getTransparentStatistics());
                }
                StatisticsReporter.getInstance(application)
                        .reportAdFlow(sceneAdId, getSource().getSourceType(), positionId, adStyle, param);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 上报加载广告
     */
    protected void doAdLoadStatistics() {
        if (getSource() != null) {
            AdStatisticsReporter.reportAdRequestDetail(mStatisticsAdBean, 200, "");
            StatisticsReporter.getInstance(application)
                    .reportAdOperate(mCsjCallbackId, positionId, UROIAdEnum.Operate.ad_fill, getSource().getSourceType(),
                            mEcpmPrice, null);
        }
    }

    /**
     * 上报扩展统计,上层传入
     *
     * @param request
     */
    protected void doAdClickStatistics(SceneAdRequest request) {
        doAdClickStatistics(request, positionId, getSource().getSourceType());
    }

    /**
     * 改变广告id、source统计
     *
     * @param request
     */
    protected void doAdClickStatistics(SceneAdRequest request, String adPosId, String adSource) {
        if (getSource() != null) {
            try {
                StatisticsReporter.getInstance(application)
                        .reportAdLoad(request, adSource, adPosId, adStyle, getExtraStatistics(),
                                getTransparentStatistics());
                if (mTargetWorker != null) {
                    mStatisticsAdBean.setUnitRequestNum(mTargetWorker.getStatePositionType(sessionId));
                    mStatisticsAdBean.setUnitRequestType(mTargetWorker.getUnitRequestType(sessionId));
                    AdStatisticsReporter.reportUnitRequest(mStatisticsAdBean);
                }
                StatisticsReporter.getInstance(application)
                        .reportAdOperate(mCsjCallbackId, positionId, UROIAdEnum.Operate.ad_click,
                                getSource().getSourceType(), mEcpmPrice, nativeAdData != null ? nativeAdData.getTitle() : null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 上报扩展统计,上层传入
     *
     * @param request
     */
    protected void doAdShowStatistics(SceneAdRequest request) {
        doAdShowStatistics(request, positionId, getSource().getSourceType());
    }

    /**
     * 改变广告id、source统计
     *
     * @param request
     */
    protected void doAdShowStatistics(SceneAdRequest request, String adPosId, String adSource) {
        if (getSource() != null) {
            try {
                StatisticsReporter.getInstance(application).reportAdRequest(request, adSource, adPosId, adStyle,
                        getExtraStatistics(), getTransparentStatistics());
                if (mTargetWorker != null) {
                    String impressionType =
                            StringDecoder.decode(mTargetWorker.isRequesting() ? "" : "");
                    int impressionOrder = getImpressionOrder();
                    mStatisticsAdBean.setImpressionType(impressionType);
                    mStatisticsAdBean.setImpressionOrder(impressionOrder);
                    AdStatisticsReporter.reportAdImpression(mStatisticsAdBean, 200, "");
                }
                StatisticsReporter.getInstance(application)
                        .reportAdOperate(mCsjCallbackId, positionId, UROIAdEnum.Operate.ad_show,
                                getSource().getSourceType(), mEcpmPrice, nativeAdData != null ? nativeAdData.getTitle() : null);
                if (SdkBootstrap.isFeatureEnabled()) {
                    SdkBootstrap.getHookHandler();
                    StatisticsReporter.getInstance(application);
                    throw null;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Read only when the loaded message is built in onAdLoaded().
     */
    private long adLoadedTakeTime;

    /**
     * One statistics record shared by every report this loader sends, filled step by step from
     * construction to close. setStatisticsAdBean() can replace it.
     */
    protected StatisticsAdBean mStatisticsAdBean;

    private AdVersionRegistry.VersionInfo mVersionInfo;

    private LoadedAdInfo mAdInfo;
    /**
     * Statistics session created in the constructor, distinct from sessionId, which setSessionId()
     * supplies for ReportFacade and worker state.
     */
    private String mSessionId;

    /**
     * Native creative set by subclasses. Rendering, the download guide and creative statistics all
     * return early or skip it when it is null.
     */
    protected NativeAd<?> nativeAdData;

    /**
     * Muted setting copied from the position config.
     */
    protected final int mutedConfig;

    /**
     * 包装外部监听，并附加统计上报
     */
    private class AdListenerWrapper implements IAdListenerProxy {

        /**
         * Nulled by destroy(), disconnect() and toCache(), which cuts the caller off without
         * unregistering this wrapper from the SDK.
         */
        IAdListener wrappedListener;

        AdListenerWrapper(IAdListener wrapped) {
            wrappedListener = wrapped;
        }

        @Override
        public IAdListener getSourceListener() {
            IAdListener listener = wrappedListener;
            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }
            return listener;
        }

        @Override
        public void onAdLoaded() {
            String logMsg = AD_LOG_TAG + StringDecoder.decode("") + sceneAdId + StringDecoder.decode("") + positionId
                    + StringDecoder.decode("");
            if (isTimeOut) {
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
                return;
            }
            ReportFacade.reportEventRecord(sessionId, positionId, getSource().getSourceType(), 200, "");
            resetLoadAdTimeOutHandler();
            mHasLoadResult = true;
            loadSucceed = true;
            setAdvertisersEvent();
            mergeAdInfoStatistcs();
            //获取当前时间
            mStatisticsAdBean.setFinishRequestTime(SystemClock.uptimeMillis());
            doAdLoadStatistics();
            String message = AD_LOG_TAG + AdLoader.this.toString() + StringDecoder.decode("") + productADId
                    + StringDecoder.decode("") + sceneAdId + StringDecoder.decode("") + positionId
                    + StringDecoder.decode("") + adLoadedTakeTime;
            boolean writeLog = isWriteLog;

            if (isBiddingMode() && isBiddingModeS2s()) {
                addLoadMode(BIDDING_STATUS_S2S_HAS_LOAD_AD);
                removeLoadMode(BIDDING_STATUS_S2S_HAS_LOAD_NO_AD);
            }

            if (parentAdLoaderStratifyGroup != null) {
                parentAdLoaderStratifyGroup.postFinishLoader(AdLoader.this);
            }
            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }
        }

        @Override
        public void onAdFailed(String errorMsg) {
            String message = AD_LOG_TAG + AdLoader.this.getSource().getSourceType() + StringDecoder.decode("") + sceneAdId
                    + StringDecoder.decode("") + positionId + StringDecoder.decode("") + errorMsg;
            if (isTimeOut) {
                if (Build.BRAND.equals("")) {
                    if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                        System.out.println("code to eat roast chicken");
                    }
                }
                return;
            }
            resetLoadAdTimeOutHandler();
            onLoadAdFailed(errorMsg);
            if (wrappedListener != null) {
                wrappedListener.onAdFailed(errorMsg);
            }
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("i am a java");
            }
        }

        @Override
        public void onAdShowed() {
            String message = AD_LOG_TAG + AdLoader.this.getSource().getSourceType() + StringDecoder.decode("") + sceneAdId
                    + StringDecoder.decode("") + positionId + StringDecoder.decode("");
            if (mIsNotifyShowEvent) {
                //已经上报过，不再上报
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
                return;
            }
            ShowCountStore.getInstance().recordAdLoad(AdLoader.this);
            mStatisticsAdBean.setTodayImpTimes(ShowCountStore.getInstance().getPositionRequestCount(positionType));
            mStatisticsAdBean.setTotalImpTimes(ShowCountStore.getInstance().getPositionShowCount(positionType));
            AdShowRecorder.getInstance().record(AdLoader.this);
            // The key's count is incremented only when setNeedRecordShowCount(true) was called.
            if (needRecordShowCount) {
                ShowCountStore.getInstance().incrementKeyCount(recordShowCountKey);
            } else {
                String logPrefix = StringDecoder.decode("");
                String logMsg = StringDecoder.decode("") + recordShowCountKey;
            }
            mStatisticsAdBean.setStartShowTime(SystemClock.uptimeMillis());
            AdStatisticsCache.getInstance().cacheStatistics(mSessionId, mStatisticsAdBean);
            if (wrappedListener != null) {
                wrappedListener.onAdShowed();
            }
            if (isVideo()) {
                doVideoAdStatistics(StringDecoder.decode(""));
            }
            doAdShowStatistics(mSceneAdRequest);
            mIsNotifyShowEvent = true;
            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }
        }

        @Override
        public void onAdShowFailed() {
            String message = AD_LOG_TAG + AdLoader.this.getSource().getSourceType() + StringDecoder.decode("") + sceneAdId
                    + StringDecoder.decode("") + positionId + StringDecoder.decode("");
            if (wrappedListener != null) {
                wrappedListener.onAdShowFailed();
            }
            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }
        }

        @Override
        public void onAdShowFailed(ErrorInfo errorInfo) {
            String message = AD_LOG_TAG + AdLoader.this.getSource().getSourceType() + StringDecoder.decode("") + sceneAdId
                    + StringDecoder.decode("") + positionId + StringDecoder.decode("") + errorInfo.toString();
            if (wrappedListener != null && wrappedListener instanceof IExtendedAdListener) {
                ((IExtendedAdListener) wrappedListener).onAdShowFailed(errorInfo);
            }
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
        }

        @Override
        public void onAdClicked() {
            String message = AD_LOG_TAG + AdLoader.this.getSource().getSourceType() + StringDecoder.decode("") + sceneAdId
                    + StringDecoder.decode("") + positionId + StringDecoder.decode("");
            if (wrappedListener != null) {
                wrappedListener.onAdClicked();
            }
            if (!mIsClick) {
                Context context = SdkBootstrap.getApplication();
                InstallTimeStore.recordFirstLaunch(context);
                String appPackageName = mStatisticsAdBean.getAdAppPackageName();
                if (!TextUtils.isEmpty(appPackageName)) {
                    boolean isInstall = com.blankj.utilcode.util.AppUtils.isAppInstalled(appPackageName);
                    if (isInstall) {
                        mStatisticsAdBean.setInstall(true);
                    }
                }
                doAdClickStatistics(mSceneAdRequest);
            }
            PendingInstallTracker.getInstance().trackAdClick(AdRecord.create(mStatisticsAdBean));
            if (enableNativeDownloadGuide()) {
                DownloadEventBus.getInstance().post(new NativeDownloadEvent(nativeAdData));
            }
            mIsClick = true;
            if (Build.BRAND.equals("")) {
                if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("code to eat roast chicken");
                }
            }
        }

        @Override
        public void onAdClosed() {
            String message = AD_LOG_TAG + AdLoader.this.getSource().getSourceType() + StringDecoder.decode("") + sceneAdId
                    + StringDecoder.decode("") + positionId + StringDecoder.decode("");
            mIsClose = true;
            if (mTargetWorker != null) {
                mStatisticsAdBean.setUnitRequestNum(mTargetWorker.getStatePositionType(sessionId));
                mStatisticsAdBean.setUnitRequestType(mTargetWorker.getUnitRequestType(sessionId));
                AdStatisticsReporter.reportAdClose(mStatisticsAdBean);
            }
            if (wrappedListener != null) {
                wrappedListener.onAdClosed();
            }
            removeObserver();
            if (Build.BRAND.equals("")) {
                if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("code to eat roast chicken");
                }
            }
        }

        @Override
        public void onAdExtraReward(EmptyBean oaBean) {
            String message = AD_LOG_TAG + AdLoader.this.getSource().getSourceType() + StringDecoder.decode("") + sceneAdId
                    + StringDecoder.decode("") + positionId + StringDecoder.decode("");
            if (mTargetWorker != null) {
                mStatisticsAdBean.setUnitRequestNum(mTargetWorker.getStatePositionType(sessionId));
                mStatisticsAdBean.setUnitRequestType(mTargetWorker.getUnitRequestType(sessionId));
                AdStatisticsReporter.reportAdReward(mStatisticsAdBean);
            }
            if (wrappedListener != null && wrappedListener instanceof IExtendedAdListener) {
                ((IExtendedAdListener) wrappedListener).onAdExtraReward(oaBean);
            }
            for (int i = 0; i < 10; i++) {
            }
        }

        @Override
        public void onStimulateSuccess() {
            String message = AD_LOG_TAG + AdLoader.this.getSource().getSourceType() + StringDecoder.decode("") + sceneAdId
                    + StringDecoder.decode("") + positionId + StringDecoder.decode("");
            if (mTargetWorker != null) {
                mStatisticsAdBean.setUnitRequestNum(mTargetWorker.getStatePositionType(sessionId));
                mStatisticsAdBean.setUnitRequestType(mTargetWorker.getUnitRequestType(sessionId));
                AdStatisticsReporter.reportAdRewardTake(mStatisticsAdBean);
            }
            if (wrappedListener != null) {
                wrappedListener.onStimulateSuccess();
            }
            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }
        }

        @Override
        public void onVideoFinish() {
            String message = AD_LOG_TAG + AdLoader.this.getSource().getSourceType() + StringDecoder.decode("") + sceneAdId
                    + StringDecoder.decode("") + positionId + StringDecoder.decode("");
            if (wrappedListener != null) {
                wrappedListener.onVideoFinish();
            }
            if (isVideo()) {
                doVideoAdStatistics(StringDecoder.decode(""));
            }
            if (Build.BRAND.equals("")) {
                if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("code to eat roast chicken");
                }
            }
        }

        @Override
        public void onSkippedVideo() {
            String message = AD_LOG_TAG + AdLoader.this.getSource().getSourceType() + StringDecoder.decode("") + sceneAdId
                    + StringDecoder.decode("") + positionId + StringDecoder.decode("");
            if (wrappedListener != null) {
                wrappedListener.onSkippedVideo();
            }
            doVideoAdStatistics(StringDecoder.decode(""));
            if (Build.BRAND.equals("")) {
                if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("code to eat roast chicken");
                }
            }
        }

        @Override
        public void onRewardFinish() {
            String message = AD_LOG_TAG + AdLoader.this.getSource().getSourceType() + StringDecoder.decode("") + sceneAdId
                    + StringDecoder.decode("") + positionId + StringDecoder.decode("");
            if (wrappedListener != null) {
                wrappedListener.onRewardFinish();
            }
            if (isVideo()) {
                doVideoAdStatistics(StringDecoder.decode(""));
            }
            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }
        }
    }

    public String getSceneAdId() {
        return sceneAdId;
    }

    /**
     * Replaces the shared statistics record; every report sent afterwards uses the new bean.
     */
    public void setStatisticsAdBean(StatisticsAdBean statisticsAdBean) {
        this.mStatisticsAdBean = statisticsAdBean;
    }

    /**
     * 获取第三方广告源广告的统计对象
     *
     * @return
     */
    @Keep
    public StatisticsAdBean getStatisticsAdBean() {
        return mStatisticsAdBean;
    }

}
