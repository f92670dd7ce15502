/*
 * Abstract base for loaders that create GDT reward-video ads inside the AbstractBiddingLoader
 * auction. loadAfterInit takes an S2S path only when property is 5 and s2sMode is 1: it sends a
 * buyer id through DeviceReportController and turns the first returned bid into a price with
 * applyS2sPrice. Otherwise it clears s2sToken and ecpmPrice and calls requestBidding. After the
 * auction, the win and loss hooks reach subclasses only in client-side bidding, while the report
 * methods send GET requests to the stored s2sSign and s2sBidId URLs only in S2S mode.
 * createRewardVideoAd builds the SDK ad, and setAdvertisersEvent copies advertiser fields into
 * mStatisticsAdBean.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.android.volley.VolleyError;
import com.blankj.utilcode.util.ActivityUtils;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.ads.rewardvideo.ServerSideVerificationOptions;
import com.qq.e.comm.managers.GDTAdSdk;
import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.data.result.InteractionAdRenderWrapper;
import com.xm.ark.adcore.ad.data.result.NativeAdRenderWrapper;
import com.xm.ark.adcore.ad.loader.AbstractBiddingLoader;
import com.xm.ark.adcore.ad.loader.AdLoader;
import com.xm.ark.adcore.ad.loader.AdTypeMapping;
import com.xm.ark.adcore.ad.loader.config.EcpmConfig;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.ad.view.style.IInteractionAdRender;
import com.xm.ark.adcore.ad.view.style.INativeAdRender;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;
import com.xm.ark.adcore.core.SdkBootstrap;
import com.xm.ark.adcore.global.AdSourceType;
import com.xm.ark.base.net.GETNetRequest;
import com.xm.ark.base.net.ICommonRequestListener;
import com.xm.ark.base.utils.device.Md5Utils;
import com.xm.ark.base.utils.thread.ThreadUtils;
import com.xm.ark.gdtcore.GDTSource;
import com.obraren.step_obraren.StringDecoder;

import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * 广点通loader基类
 */
public abstract class GdtRewardVideoLoader extends AbstractBiddingLoader {
    /**
     * The three tokens are replaced in the report URLs by the price, the winner-source value and
     * the state code.
     */
    private static final String indexPlaceholder = StringDecoder.decode("");
    private static final String paramPlaceholder = StringDecoder.decode("");
    private static final String countPlaceholder = StringDecoder.decode("");
    /**
     * Read once per loader at construction; a value of 1 selects server-to-server bidding (see
     * isBiddingModeS2s).
     */
    protected final int s2sMode = EcpmConfig.getInstance().getBiddingMode();

    protected Activity activity;

    public GdtRewardVideoLoader(Context context, AdSource sourceManager, PositionConfigBean.PositionConfigItem positionConfigItem,
                                IAdListener adWorkerListener, AdWorkerParams adWorkerParams, String adSourceKey) {
        super(context, sourceManager, positionConfigItem, adWorkerListener, adWorkerParams, adSourceKey);

        // If the context is not an Activity, the top activity is used instead; isSupportCache
        // depends on this being non-null.
        this.activity = ActivityUtils.getActivityByContext(context);
        if (activity==null){
            activity=ActivityUtils.getTopActivity();
        }
    }

    @Override
    protected AdSourceType getAdSourceType() {
        return AdTypeMapping.resolveAdSourceType(this);
    }

    protected abstract void onBiddingLoss(String winnerAdSource, int winnerPrice);

    protected abstract void onBiddingWin();

    @Override
    protected void biddingECPMLoss(AdLoader winnerSource) {
        super.biddingECPMLoss(winnerSource);
        // Only client-side bidding notifies the subclass; in S2S mode the outcome goes through
        // sendReportRequest and reportBidWin.
        if (isBiddingMode() && !isBiddingModeS2s()) {
            // The winner's source type is compared with one decoded constant to choose between two
            // decoded labels.
            String winnerAdSource = winnerSource.getSource().getSourceType().equals(StringDecoder.decode("")) ? StringDecoder.decode("")
                    : StringDecoder.decode("");
            // The inherited ecpmCent field is passed as the price argument.
            onBiddingLoss(winnerAdSource, ecpmCent);
        }
    }


    @Override
    protected void biddingECPMWin(AdLoader lossSource) {
        super.biddingECPMWin(lossSource);

        if (isBiddingMode() && !isBiddingModeS2s()) {
            onBiddingWin();
        }
    }

    @Override
    protected void loadAfterInit() {
        // The S2S request is made only when both property is 5 and s2sMode is 1; every other
        // combination falls back to requestBidding.
        if (property == 5) {
            if (s2sMode == 1) {
                // Buyer id token from the GDT SDK, requested with an empty option map.
                String token = GDTAdSdk.getGDTAdManger().getBuyerId(new HashMap<>());

                // Both the success and failure routes move onto the UI thread before touching
                // loader state.
                DeviceReportController.getInstance().reportDevice(getAppId(),positionId,token,new ICommonRequestListener<BidResponse>() {
                    @Override
                    public void onSuccess(BidResponse bidResponse) {
                        deliverResult(bidResponse);
                    }

                    @Override
                    public void onFail(String errMsg) {
                        // 504 is the error code reported for a failed device-report request.
                        postFailure(String.valueOf(504), errMsg);
                    }

                    public void deliverResult(BidResponse bidResponse) {
                        ThreadUtils.runInUIThread(() -> handleSuccess(bidResponse));
                    }

                    private void postFailure(final String errorCode, final String errorText) {
                        ThreadUtils.runInUIThread(() -> {
                            handleFailure(errorCode, errorText);
                        });
                    }

                    private void handleSuccess(BidResponse bidResponse) {
                        // A reply that arrives after the loader has timed out is dropped, so it
                        // cannot change the loader's state or start another load.
                        if (isTimeOut) {
                            return;
                        }
                        String sky = bidResponse.token;
                        List<BidResponse.SeatBid> seatBids = bidResponse.seatBids;

                        // Only the first bid of the first seat bid is used; any others are
                        // ignored.
                        if (seatBids != null && !seatBids.isEmpty()) {
                            List<BidResponse.SeatBid.Bid> bids = seatBids.get(0).bids;
                            if (bids != null && !bids.isEmpty()) {
                                BidResponse.SeatBid.Bid bid = bids.get(0);
                                String priceStr = bid.price;
                                if (priceStr != null) {
                                    try {
                                        // The price string is divided by 100, so for example
                                        // "1250" becomes 12.5.
                                        Double price = Double.parseDouble(priceStr) / 100;

                                        String noticeUrl = bid.noticeUrl;
                                        String lossUrl = bid.lossUrl;

                                        // Any exception, from the parse or from applyS2sPrice,
                                        // skips this return and ends in postFailure below.
                                        applyS2sPrice(sky, price, noticeUrl, lossUrl);
                                        return;
                                    } catch (Exception e) {
                                        // 价格无效时按失败处理
                                    }
                                }
                            }
                        }
                        // Reached when there are no seat bids, no bids, a null price or an
                        // unparsable price; the response's noBidReason becomes the error code.
                        postFailure(bidResponse.noBidReason, StringDecoder.decode(""));
                    }

                    private void handleFailure(final String errorCode, final String errorText) {
                        if (isTimeOut) {
                            return;
                        }
                        // The next source is tried first, then the failure is counted and a
                        // state-4 report is sent with price 0, which fills the price token with
                        // empty text.
                        loadNext();
                        loadFailStat(errorCode + StringDecoder.decode("") + errorText);
                        sendReportRequest("", 0, 4);
                    }
                });

            } else {
                // Clears any token and price left from an earlier S2S load before a normal bidding
                // request.
                s2sToken = null;
                ecpmPrice = null;
                requestBidding();
            }
        } else {
            s2sToken = null;
            ecpmPrice = null;
            requestBidding();
        }
    }

    public String getAppId() {
        // Assumes the ad source is a GDTSource; any other source type throws ClassCastException.
        return ((GDTSource) getSource()).getAppId();
    }

    private void logResponse(String result) {
        String POSTLOG = AD_LOG_TAG + StringDecoder.decode("");
        String postlog = StringDecoder.decode("");
    }

    private void logRequestError(VolleyError error) {
        String POSTLOG = AD_LOG_TAG + StringDecoder.decode("");
        String postlog = StringDecoder.decode("");
    }

    /**
     * In S2S mode the price comes from ecpmPrice. In client bidding PriceCent is in cents, so 850
     * gives 8.5, and -1 means no price. Otherwise oldEcpmPrice is parsed, and a null or unparsable
     * value leaves the price unset.
     */
    protected void applyEcpmPrice(int PriceCent, String oldEcpmPrice) {
        if (property == 5) {
            if (s2sMode == 1) {
                if (ecpmPrice != null) {
                    setCurADSourceEcpmPrice(ecpmPrice);
                }
            } else {
                if (PriceCent != -1) {
                    setCurADSourceEcpmPrice(PriceCent / 100d);
                }
            }
        } else {
            try {
                setCurADSourceEcpmPrice(Double.valueOf(oldEcpmPrice));
            } catch (Exception e) {
            }
        }
    }

    protected void sendReportRequest(String winnerSoure, int price, int state) {
        // Nothing is sent unless an s2sSign URL exists and the loader is in S2S mode.
        if (s2sSign == null || !(property == 5 && s2sMode == 1))
            return;
        // The filled URL is stored back into s2sSign, so later calls work on the
        // already-substituted URL. A price of 0 becomes empty text.
        s2sSign = s2sSign
                .replace(indexPlaceholder, price == 0 ? "" : String.valueOf(price))
                .replace(paramPlaceholder, winnerSoure)
                .replace(countPlaceholder, String.valueOf(state));

        String POSTLOG = AD_LOG_TAG + StringDecoder.decode("");
        String postlog = StringDecoder.decode("") + s2sSign;
        GETNetRequest request = GETNetRequest.requestBuilder(SdkBootstrap.getApplication())
                .Url(s2sSign)
                .Success(this::logResponse)
                .Fail(this::logRequestError)
                .build();
        request.request();
    }

    @Override
    protected void reportBidWin() {
        // Same guard as sendReportRequest, applied to the win-notice URL.
        if (s2sBidId == null || !(property == 5 && s2sMode == 1))
            return;
        // winEcpmCent of 0 fills the price token with empty text; the result replaces s2sBidId.
        s2sBidId = s2sBidId.replace(indexPlaceholder, winEcpmCent == 0 ? "" : String.valueOf(winEcpmCent));

        GETNetRequest request = GETNetRequest.requestBuilder(SdkBootstrap.getApplication())
                .Url(s2sBidId)
                .Success(this::logResponseBody)
                .Fail(this::logFetchError)
                .build();
        request.request();
    }

    @Override
    protected void reportBidLoss() {
        // The MD5 of lossLoader's source type is passed as the winner-source value, with ecpmCent
        // as the price and state 1.
        String adSourceName = Md5Utils.MD5Encode(lossLoader.getSource().getSourceType());
        sendReportRequest(adSourceName, ecpmCent, 1);
    }

    private void logFetchError(VolleyError error) {
        String postlog = StringDecoder.decode("");
    }

    private void logResponseBody(String response) {
        String postlog = StringDecoder.decode("");
    }

    @Override
    public boolean isSupportCache() {
        // Caching is allowed only when an Activity was resolved in the constructor.
        return activity != null;
    }

    @Override
    protected IInteractionAdRender wrapperRender(IInteractionAdRender adRender) {
        return new InteractionAdRenderWrapper(adRender);
    }

    @Override
    protected INativeAdRender wrapperRender(INativeAdRender adRender) {
        return new NativeAdRenderWrapper(adRender);
    }

    @Override
    protected boolean isBiddingModeS2s() {
        return s2sMode == 1;
    }

    protected RewardVideoAD createRewardVideoAd(Context appContext, final String placementId, final RewardVideoADListener listener, String devInfoJson) {
        Boolean volumeOn;
        // A mutedConfig of 0 leaves sound to the SDK default, 1 mutes, and any other value turns
        // sound on.
        switch (mutedConfig) {
            case 0:
                volumeOn = null;
                break;
            case 1:  //静音
                volumeOn = false;
                break;
            default: //不静音
                volumeOn = true;
                break;
        }

        RewardVideoAD ad;
        // With no dev info, the constructors without it are used. With dev info and no mute
        // setting, true is passed because that constructor needs a volume flag.
        if (TextUtils.isEmpty(devInfoJson)) {
            if (volumeOn == null) {
                ad = new RewardVideoAD(appContext, placementId, listener);
            } else {
                ad = new RewardVideoAD(appContext, placementId, listener, volumeOn);
            }
        } else {
            if (volumeOn == null) {
                ad = new RewardVideoAD(appContext, placementId, listener, true, devInfoJson);
            } else {
                ad = new RewardVideoAD(appContext, placementId, listener, volumeOn, devInfoJson);
            }
        }
        // Attaches the reward-callback user id and custom data for the SDK's server-side reward
        // verification.
        ad.setServerSideVerificationOptions(new ServerSideVerificationOptions.Builder()
                .setUserId(makeRewardCallbackUserid())
                .setCustomData(makeRewardCallbackExtraData())
                .build());
        return ad;
    }

    /**
     * 将平台提供的广告广告信息保存到统计广告实体
     */
    @Override
    protected void setAdvertisersEvent() {
        // Any failure, including a non-JSONObject result or bad nested JSON, lands in the catch.
        // Fields already put stay in jsonObject and are saved below; for example, if parsing the
        // nested string fails, the first three fields are kept and the last two read as null.
        JSONObject jsonObject = null;
        try {
            Object object = getAdvertisersInformation();
            JSONObject advertiserInfo = (JSONObject) object;
            if (advertiserInfo != null) {
                jsonObject = new JSONObject();
                jsonObject.put(StringDecoder.decode(""), (String) advertiserInfo.optString(StringDecoder.decode(""), null));
                jsonObject.put(StringDecoder.decode(""), (String) advertiserInfo.optString(StringDecoder.decode(""), null));
                jsonObject.put(StringDecoder.decode(""), (String) advertiserInfo.optString(StringDecoder.decode(""), null));
                // The nested object is parsed from a string field of the advertiser info; the
                // decoded default is used when that field is missing.
                JSONObject innerInfo = new JSONObject((String) advertiserInfo.optString(StringDecoder.decode(""), StringDecoder.decode("")));
                jsonObject.put(StringDecoder.decode(""), (String) innerInfo.optString(StringDecoder.decode(""), null));
                jsonObject.put(StringDecoder.decode(""), (String) innerInfo.optString(StringDecoder.decode(""), null));
            }
        } catch (Throwable throwable) {
            try {
                throwable.printStackTrace();
                StringDecoder.decode("");
            } catch (Throwable inner) {
                // Only runs if the handler itself throws: whatever was gathered is saved before
                // the error is rethrown.
                if (jsonObject != null) {
                    mStatisticsAdBean.setAdAppName(jsonObject.optString(StringDecoder.decode(""), null));
                    mStatisticsAdBean.setAdAppDeveloperName(jsonObject.optString(StringDecoder.decode(""), null));
                    mStatisticsAdBean.setAdAppPackageName(jsonObject.optString(StringDecoder.decode(""), null));
                    mStatisticsAdBean.setAdDesc(jsonObject.optString(StringDecoder.decode(""), null));
                    mStatisticsAdBean.setAdTitle(jsonObject.optString(StringDecoder.decode(""), null));
                }
                throw inner;
            }
        }

        //如果返回的广告对象信息不为空，则保存
        if (jsonObject == null) {
            // With no advertiser info, the statistics bean is left unchanged.
            return;
        }
        //应用名称
        mStatisticsAdBean.setAdAppName(jsonObject.optString(StringDecoder.decode(""), null));
        //应用开发者名称
        mStatisticsAdBean.setAdAppDeveloperName(jsonObject.optString(StringDecoder.decode(""), null));
        //应用包名
        mStatisticsAdBean.setAdAppPackageName(jsonObject.optString(StringDecoder.decode(""), null));
        //描述
        mStatisticsAdBean.setAdDesc(jsonObject.optString(StringDecoder.decode(""), null));
        //标题
        mStatisticsAdBean.setAdTitle(jsonObject.optString(StringDecoder.decode(""), null));
    }
}
