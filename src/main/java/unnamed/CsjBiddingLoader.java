/*
 * Loads ads through the TTAdSdk in two modes. In bidding mode, loadAfterInit posts the subclass's
 * request token through SecurityRequestController and, back on the UI thread, either hands the
 * returned ad markup and price to applyS2sPrice or fails with the reply's status code; otherwise
 * it calls requestBidding. The markup stays in bidToken, which buildAdSlot attaches to the AdSlot
 * and applyBiddingPrice rewrites with the winning price. Win and loss outcomes are reported by
 * sending GET requests to URL lists stored as JSON arrays in s2sBidId and s2sSign. Load failures
 * in loadAfterInit go through handleLoadFailure on the UI thread, which is skipped once the load
 * has timed out.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.blankj.utilcode.util.ScreenUtils;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.loader.AbstractBiddingLoader;
import com.xm.ark.adcore.ad.loader.config.EcpmConfig;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;
import com.xm.ark.adcore.core.SdkBootstrap;
import com.xm.ark.adcore.global.AdSourceType;
import com.xm.ark.base.net.GETNetRequest;
import com.xm.ark.base.net.ICommonRequestListener;
import com.xm.ark.base.utils.thread.ThreadUtils;
import com.obraren.step_obraren.StringDecoder;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 穿山甲基于竞价模式的数据加载器
 *
 */
public abstract class CsjBiddingLoader extends AbstractBiddingLoader {

    // 穿山甲的广告请求令牌
    protected String bidToken;

    /**
     * 是否支持方法渲染控制 supportRenderControl（穿山甲）
     */
    protected boolean supportRenderControl;

    /**
     * Passes every argument straight to AbstractBiddingLoader; bidToken and supportRenderControl
     * start at their defaults, null and false.
     */
    protected CsjBiddingLoader(Context context,
                               AdSource source,
                               PositionConfigBean.PositionConfigItem positionConfigItem,
                               IAdListener listener,
                               AdWorkerParams params,
                               String sourceTypeStr) {
        super(context, source, positionConfigItem, listener, params, sourceTypeStr);
    }

    /**
     * After the base handling, reads s2sSign as a JSON array of URL strings and sends one GET per
     * entry after a placeholder substitution; if parsing yields null, nothing is sent.
     */
    @Override
    protected void biddingS2sHadLoadGetNoAD() {
        super.biddingS2sHadLoadGetNoAD();
        List<String> noCodeBidResultList = JSON.parseArray(s2sSign, String.class);
        if (noCodeBidResultList != null) {
            for (String noCodeResultStr : noCodeBidResultList) {
                String codeReplaceByTypeStr = noCodeResultStr
                        .replace(
                                StringDecoder.decode(""),
                                StringDecoder.decode(""));

                //没有加载成功的结果 回调
                String adLogTag = AD_LOG_TAG + StringDecoder.decode("");
                String logMsg = StringDecoder.decode("") + codeReplaceByTypeStr;

                // Each request is fire-and-forget: the success and failure callbacks only build
                // tag strings and change no loader state.
                GETNetRequest request = (GETNetRequest) GETNetRequest.requestBuilder(SdkBootstrap.getApplication())
                        .Url(codeReplaceByTypeStr)
                        .Success(response -> onBidTrackSuccess(response))
                        .Fail(error -> onBidTrackError(error))
                        .build();
                request.request();
            }
        }

    }

    /**
     * 我们需要根据相关模式的情况
     * 这里请求的时候，如果是竞价模式，自己请求广告，自己解析
     */
    @Override
    protected void loadAfterInit() {
        if (isBiddingMode() ) {
            // An empty token cannot be posted, so the load fails at once with code 504 instead of
            // waiting for a reply.
            if (TextUtils.isEmpty(getRequestToken())) {
                failOnUiThread(String.valueOf(504), StringDecoder.decode(""));
            } else {
                SecurityRequestController.getInstance()
                        .postData(
                                getRequestToken(),
                                sceneAdId,
                                positionId,
                                new ICommonRequestListener() {

                                    @Override
                                    public void onFail(String message) {
                                        failOnUiThread(String.valueOf(504), message);
                                    }

                                    @Override
                                    public void onSuccess(Object response) {
                                        // The cast assumes SecurityRequestController delivers a
                                        // CsjBidResponse to this listener.
                                        CsjBidResponse bidResponse = (CsjBidResponse) response;
                                        // Handling moves to the UI thread, where isTimeOut is
                                        // checked so a reply arriving after the timeout is dropped
                                        // rather than reported as a late result.
                                        ThreadUtils.runInUIThread(() -> {
                                            if (isTimeOut) {
                                                //已经过于时间 不再执行处理
                                                return;
                                            }
                                            // The assignment happens as part of the test, so
                                            // bidToken holds adMarkup even when price parsing
                                            // below fails, and an empty markup leaves bidToken
                                            // empty so buildAdSlot skips withBid.
                                            if (!TextUtils.isEmpty(bidToken = bidResponse.adMarkup)) {
                                                //需要回调CSJ底层处理
                                                try {
                                                    // A price string such as "12.5" parses to 12.5; a
                                                    // null or non-numeric price throws, is caught, and
                                                    // falls through to the failure path with the reply's
                                                    // status code.
                                                    Double price = Double.parseDouble(bidResponse.price);
                                                    List<String> winNoticeUrls = bidResponse.winNoticeUrls;
                                                    List<String> lossNoticeUrls = bidResponse.lossNoticeUrls;
                                                    // The notice URL lists are serialized back to JSON
                                                    // strings for the base class; the return keeps the
                                                    // failure call below from running after a good bid.
                                                    applyS2sPrice(bidToken, price, JSON.toJSONString(winNoticeUrls),
                                                            JSON.toJSONString(lossNoticeUrls));
                                                    return;
                                                } catch (Exception e) {
                                                    //解析失败时按加载失败处理
                                                }
                                            }
                                            // Reached when adMarkup is empty or the price could
                                            // not be parsed; an empty description is replaced by a
                                            // default message.
                                            String code = bidResponse.statusCode;
                                            String description = bidResponse.description;
                                            failOnUiThread(code, TextUtils.isEmpty(description) ? StringDecoder.decode("") : description);
                                        });
                                    }

                                });
            }
        } else {
            //非竞价模式
            requestBidding();
        }
    }

    /**
     * 穿山甲需要去定位的，ADLOADSEQ是穿山甲的接口
     * 这个地方需要设置
     */
    protected void applyCsjPrimeConfig(AdSlot.Builder builder) {
        // The prime placement ID and load sequence go on the builder only when the global ECPM
        // config is enabled; otherwise the builder is left unchanged and only a log string is
        // built.
        if (EcpmConfig.getInstance().isEnabled()) {
            String logMsg = StringDecoder.decode("") + positionId + StringDecoder.decode("")
                    + targetCSJPrimeId + StringDecoder.decode("") + randomCsjSeqId;
            builder.setPrimeRit(targetCSJPrimeId)
                    .setAdloadSeq(randomCsjSeqId);
        } else {
            String logMsg = StringDecoder.decode("") + positionId + StringDecoder.decode("");
        }
    }

    /**
     * 将竞价价格（元）填入竞价令牌
     */
    protected void applyBiddingPrice() {
        // winEcpmCent is divided by 1000 and then by 100, so 250000 gives 2.5, which replaces a
        // placeholder in bidToken; bidToken must already be set by a bidding reply.
        double price = winEcpmCent / 1000.0 / 100.0;
        bidToken = bidToken.replace(StringDecoder.decode(""),
                String.valueOf(price));
    }

    /**
     * Serves as the success callback for the loss-notice requests in reportBidLoss and only builds
     * a tag string.
     */
    private void onWinTrackSuccess(String response) {
        String adLogTag = AD_LOG_TAG + StringDecoder.decode("");
        StringDecoder.decode("");
    }

    private void onWinTrackError(VolleyError error) {
        String adLogTag = AD_LOG_TAG + StringDecoder.decode("");
        StringDecoder.decode("");
    }

    /**
     * The impression callbacks serve the win-notice requests in reportBidWin and act on nothing.
     */
    private void onImpTrackError(VolleyError error) {
        StringDecoder.decode("");
    }

    private void onImpTrackSuccess(String response) {
        StringDecoder.decode("");
    }

    /**
     * Supplies the token posted in bidding mode; an empty value makes loadAfterInit fail with 504.
     */
    protected abstract String getRequestToken();

    /**
     * @return 获取AD 对象, 用于在读取广告信息失败时记录其类名
     */
    protected Object getAdObject() {
        // Returning null means setAdvertisersEvent records no class name on a read failure;
        // subclasses can return their ad object instead.
        return null;
    }

    /**
     * The bid-track callbacks serve the requests sent from biddingS2sHadLoadGetNoAD.
     */
    private void onBidTrackError(VolleyError error) {
        String adLogTag = AD_LOG_TAG + StringDecoder.decode("");
        StringDecoder.decode("");
    }

    private void onBidTrackSuccess(String response) {
        String adLogTag = AD_LOG_TAG + StringDecoder.decode("");
        StringDecoder.decode("");
    }

    /**
     * 有结果是失败的时候回调用
     */
    private void handleLoadFailure(String code, String message) {
        // A timed-out load is left to the timeout handling, so nothing here runs and the loader
        // does not move on again.
        if (isTimeOut) {
            //如果已经超时过了，则以超时的逻辑为主
            return;
        }
        // Order: advance to the next loader, then record the failure as code, separator and
        // message, then send loss notices.
        loadNext();
        //这里是加载失败统计
        loadFailStat(code + StringDecoder.decode("") + message);
        //s2s竞败 上报竞价失败
        reportBidLoss();
    }

    /**
     *  是否启用CPM计算，进行广告竞价
     */
    @Override
    public boolean isSupportCalculateECPM() {
        return true;
    }

    /**
     * 在主线程处理加载失败
     */
    private void failOnUiThread(String code, String message) {
        // Posting to the UI thread keeps the isTimeOut check and the loader switch on one thread,
        // whichever thread reported the failure.
        ThreadUtils.runInUIThread(() -> handleLoadFailure(code, message));
    }


    /**
     * 设置一些参数给STATISTIC的 mStatisticsAdBean数据
     */
    protected void setCsjRequestIds(Map<String, Object> map) {
        // A null map or a non-String request ID leaves the statistics bean untouched; a String ID
        // is stored as both the CSJ and the placement request ID.
        if (map != null) {
            Object csjRequestId = map.get(StringDecoder.decode(""));
            if (csjRequestId instanceof String) {
                String requestId = (String) csjRequestId;
                mStatisticsAdBean.setCsjRequestId(requestId);
                mStatisticsAdBean.setPlacementRequestId(requestId);
            }
        }
    }


    /**
     *
     * 这里会需要对 AdSlot 加载器进行一些设置
     */
    protected AdSlot buildAdSlot() {
        // The app screen size is the default accepted image size; splash ads may replace it below.
        int acceptedWidth = ScreenUtils.getAppScreenWidth();
        int acceptedHeight = ScreenUtils.getAppScreenHeight();
        // Requests one vertical ad with deep-link support for positionId, carrying the reward
        // callback user ID and extra data.
        AdSlot.Builder builder = new AdSlot.Builder()
                .setCodeId(positionId)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setImageAcceptedSize(acceptedWidth, acceptedHeight)
                .setUserID(makeRewardCallbackUserid())
                .setMediaExtra(makeRewardCallbackExtraData())
                .setOrientation(TTAdConstant.VERTICAL);

        // Prime config, render control and the bid token are added after the base fields on the
        // same builder; the token is attached only when non-empty, as after a successful bidding
        // reply.
        applyCsjPrimeConfig(builder);
        if (supportRenderControl) {
            builder.supportRenderControl();
        }
        if (!TextUtils.isEmpty(bidToken)) {
            builder.withBid(bidToken);
        }
        // For splash ads, a laid-out container with width and height both above 0, such as 1080 by
        // 1920, sets the image size; an unmeasured container with a size of 0 falls back to the
        // screen size.
        if (getAdSourceType() == AdSourceType.SPLASH) {
            AdWorkerParams adwParam = params;
            if (adwParam != null) {
                ViewGroup viewGroup = adwParam.getBannerContainer();
                if (viewGroup != null) {
                    //替换掉默认的
                    int width = viewGroup.getWidth();
                    int height = viewGroup.getHeight();
                        if (width > 0 && height > 0) {
                            builder.setImageAcceptedSize(width, height);
                        } else {
                            builder.setImageAcceptedSize(ScreenUtils.getAppScreenWidth(), ScreenUtils.getAppScreenHeight());
                        }

                }
            }
        }
        return builder.build();
    }

    protected TTAdNative createAdNative() {
        // Asks the SDK ad manager for a TTAdNative bound to this loader's context.
        return TTAdSdk.getAdManager().createAdNative(context);
    }

        /**
         * Runs only when s2sBidId holds win URLs and bidding mode is on; the price is written into
         * bidToken first, then each URL in the JSON array gets a GET request unchanged.
         */
        @Override
        protected void reportBidWin() {
            //先判断是否竞价成功,才调用加载成功的地址
            if (s2sBidId != null && isBiddingMode()) {
                applyBiddingPrice();
                List<String> noCodeBidRequestList = JSON.parseArray(s2sBidId, String.class);
                if (noCodeBidRequestList != null) {
                    for (String noCodeRequestStr : noCodeBidRequestList) {
                        String codeReplaceByTypeStr = noCodeRequestStr;

                        GETNetRequest request = (GETNetRequest) GETNetRequest.requestBuilder(SdkBootstrap.getApplication())
                                .Url(codeReplaceByTypeStr)
                                .Success(response -> onImpTrackSuccess(response))
                                .Fail(error -> onImpTrackError(error))
                                .build();
                        request.request();
                    }
                }
            }
        }
        @Override
        protected void reportBidLoss() {
            // With no loss URLs or a non-bidding load there is nothing to report.
            if(s2sSign == null || !isBiddingMode()) {
                return;
            }
            String sourceType = "";
                // Maps the source type of the loader held in lossLoader to a label for the loss
                // URL; with no lossLoader or an unmatched type, the label stays empty.
                if (lossLoader != null) {
                    String lossSourceType = lossLoader.getSource().getSourceType();
                    int typeIndex = -1;
                    // Switching on hashCode and then checking equals in each case matches the
                    // string exactly even when two strings share a hash; typeIndex then picks the
                    // label.
                    switch (lossSourceType.hashCode()) {
                        case -1818601297:
                            if (lossSourceType.equals(StringDecoder.decode(""))) {
                                typeIndex = 5;
                            }
                            break;
                        case -660666483:
                            if (lossSourceType.equals(StringDecoder.decode(""))) {
                                typeIndex = 4;
                            }
                            break;
                        case 70423:
                            if (lossSourceType.equals(StringDecoder.decode(""))) {
                                typeIndex = 0;
                            }
                            break;
                        case 72581929:
                            if (lossSourceType.equals(StringDecoder.decode(""))) {
                                typeIndex = 1;
                            }
                            break;
                        case 93498907:
                            if (lossSourceType.equals(StringDecoder.decode(""))) {
                                typeIndex = 2;
                            }
                            break;
                        case 1202078029:
                            if (lossSourceType.equals(StringDecoder.decode(""))) {
                                typeIndex = 3;
                            }
                            break;
                        default:
                            break;
                    }
                    if (typeIndex == 0) {
                        sourceType = StringDecoder.decode("");
                    } else if (typeIndex == 1) {
                        sourceType = StringDecoder.decode("");
                    } else if (typeIndex == 2) {
                        sourceType = StringDecoder.decode("");
                    } else if (typeIndex == 3) {
                        sourceType = StringDecoder.decode("");
                    } else if (typeIndex == 4) {
                        sourceType = StringDecoder.decode("");
                    } else if (typeIndex == 5) {
                        sourceType = StringDecoder.decode("");
                    }

                }

                // Each loss URL has three placeholders filled in turn: a fixed replacement,
                // ecpmCent as a decimal string, and the source label, so an ecpmCent of 1500
                // inserts the text 1500.
                List<String> noCodeBidResultList = JSON.parseArray(s2sSign, String.class);
                if (noCodeBidResultList != null) {
                    for (String noCodeResultStr : noCodeBidResultList) {
                        String codeReplaceByTypeStr = noCodeResultStr
                                .replace(StringDecoder.decode(""),
                                        StringDecoder.decode(""))
                                .replace(StringDecoder.decode(""),
                                        String.valueOf(ecpmCent))
                                .replace(StringDecoder.decode(""),
                                        sourceType);

                        //没有加载成功的结果 回调
                        String adLogTag = AD_LOG_TAG + StringDecoder.decode("");
                        String logMsg = StringDecoder.decode("") + String.valueOf(ecpmCent)
                                + StringDecoder.decode("") + sourceType;

                        // Sent without waiting for the reply; the callbacks take no action.
                        GETNetRequest request = (GETNetRequest) GETNetRequest.requestBuilder(SdkBootstrap.getApplication())
                                .Url(codeReplaceByTypeStr)
                                .Success(response -> onWinTrackSuccess(response))
                                .Fail(error -> onWinTrackError(error))
                                .build();

                        request.request();
                    }
                }

        }

        @Override
        protected void setAdvertisersEvent() {
            // appInfo is set only when the info object has the expected key and its value parses
            // as JSON; the finally block then copies fields into the statistics bean even if a
            // later put threw.
            JSONObject appInfo = null;
            try {
                // The cast assumes getAdvertisersInformation returns an org.json JSONObject; any
                // other type throws ClassCastException, which is caught below.
                JSONObject info = (JSONObject) getAdvertisersInformation();//加载信息
                if (info != null && info.has(StringDecoder.decode(""))) {
                    // The nested value is parsed as its own JSON object and two top-level fields
                    // are copied into it, so all five statistics fields below read from one
                    // object.
                    appInfo = new JSONObject(info.optString(StringDecoder.decode(""), StringDecoder.decode("")));
                    appInfo.put(StringDecoder.decode(""), info.optString(StringDecoder.decode(""), null));
                    appInfo.put(StringDecoder.decode(""), info.optString(StringDecoder.decode(""), null));
                }
            } catch (Throwable throwable) {
                // 读取失败时记录广告对象的类名
                StringDecoder.decode("");
                // On any read failure the ad object's class name is recorded, if getAdObject
                // returns one.
                if (getAdObject() != null) {
                    mStatisticsAdBean.setAdReflectionAbnormalClassName(getAdObject().getClass().getName());
                }
            } finally {
                if (appInfo != null) {
                    // optString with a null fallback leaves absent fields null in the bean rather
                    // than empty.
                    mStatisticsAdBean.setAdAppName(appInfo.optString(StringDecoder.decode(""), null));
                    mStatisticsAdBean.setAdAppDeveloperName(appInfo.optString(StringDecoder.decode(""), null));
                    mStatisticsAdBean.setAdAppPackageName(appInfo.optString(StringDecoder.decode(""), null));
                    mStatisticsAdBean.setAdDesc(appInfo.optString(StringDecoder.decode(""), null));
                    mStatisticsAdBean.setAdTitle(appInfo.optString(StringDecoder.decode(""), null));
                }
            }
        }
}
