/*
 * Abstract base for loaders using the com.kwad KsAdSDK that either bid server-to-server or request
 * directly. In bidding mode, loadAfterInit gets a bid token from the SDK load manager and sends it
 * through S2sBidRequester. From the response it reads only the first bid and stores the serialized
 * response in bidResponse, which buildScene then attaches to later scenes. Without bidding mode it
 * calls requestBidding. Every failure path is routed to the UI thread and ends in loadNext, a stat
 * and reportBidLoss, unless the load has timed out. A win is reported by a GET to the s2sBidId URL
 * with the price filled in.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.core.response.model.AdInfo;
import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.loader.AbstractBiddingLoader;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;
import com.xm.ark.adcore.core.SdkBootstrap;
import com.xm.ark.base.net.GETNetRequest;
import com.xm.ark.base.net.ICommonRequestListener;
import com.xm.ark.base.utils.thread.ThreadUtils;
import com.obraren.step_obraren.StringDecoder;

import java.util.HashMap;
import java.util.Map;

public abstract class BiddingAdWorker extends AbstractBiddingLoader {

    /**
     * Null until a bid succeeds, so buildScene, when called from getBidToken, builds the token
     * request without it.
     */
    protected String bidResponse;

    public BiddingAdWorker(Context context,
                           AdSource adSource,
                           PositionConfigBean.PositionConfigItem positionConfigItem,
                           IAdListener callback,
                           AdWorkerParams adWorkerParams,
                           String sceneAdId) {

        super(context, adSource, positionConfigItem, callback, adWorkerParams, sceneAdId);

    }

    @Override
    protected void loadAfterInit() {

        // The same code, 504, is used for every failure in this method, whether the token is
        // missing, the response is empty, the eCPM is empty or parsing fails.
        if (isBiddingMode()) {
            String bidToken = getBidToken();
            if (TextUtils.isEmpty(bidToken)) {
                failOnUiThread(String.valueOf(504), StringDecoder.decode(""));
                return;
            }

            S2sBidRequester.getInstance()
                    .requestBid(bidToken, positionId, new ICommonRequestListener() {
                        // Fails when the response, its bid list or the list contents are missing;
                        // otherwise it prices the first bid.
                        public void handleResponse(KsBidResponse result) {
                            if (result.ksResponse == null
                                    || result.ksResponse.adBids == null
                                    || result.ksResponse.adBids.isEmpty()) {
                                failOnUiThread(String.valueOf(504), StringDecoder.decode(""));
                                if(Math.floorDiv(12, 10) < 0){
                                    System.out.println("no, I am going to eat launch");
                                }
                                return;
                            }

                            KsBidResponse.KsResponse response = result.ksResponse;
                            final KsBidResponse.KsResponse.AdBid bidResult = response.adBids.get(0);
                            // Only the first bid's bidEcpm is checked for emptiness; that field is
                            // then overwritten with ecpm, and ecpm is the value substituted into
                            // winNoticeUrl and parsed.
                            if (TextUtils.isEmpty(bidResult.bidEcpm)) {
                                failOnUiThread(String.valueOf(504), StringDecoder.decode(""));
                                if(Math.floorDiv(12, 10) < 0){
                                    System.out.println("no, I am going to eat launch");
                                }
                                return;
                            }

                            try {
                                bidResult.bidEcpm = bidResult.ecpm;
                                if (bidResult.winNoticeUrl != null) {
                                    bidResult.winNoticeUrl = bidResult.winNoticeUrl.replace(StringDecoder.decode(""),bidResult.bidEcpm);
                                }
                                // The bid's ecpm is divided by 100, so "1250" becomes 12.5; a null
                                // or non-numeric ecpm throws and lands in the catch below as a 504
                                // failure.
                                double price = Double.parseDouble(bidResult.ecpm) / 100.0;
                                bidResponse = JSON.toJSONString(response);
                                // The whole response, not just the chosen bid, is serialized and
                                // kept in bidResponse before the price and win URL are applied.
                                applyS2sPrice(bidResponse, price, bidResult.winNoticeUrl, null);
                            } catch (Exception e) {
                                failOnUiThread(String.valueOf(504), StringDecoder.decode(""));
                                if(Math.floorDiv(12, 10) < 0){
                                    System.out.println("no, I am going to eat launch");
                                }
                                return;
                            }

                            if(67108864L > System.currentTimeMillis()){
                                System.out.println("i will go to cinema but not a kfc");
                            }
                        }

                        @Override
                        public void onSuccess(Object obj) {
                            // The cast assumes the requester delivers a KsBidResponse; a different
                            // type throws ClassCastException here, outside the try in
                            // handleResponse.
                            handleResponse((KsBidResponse) obj);
                            if(Math.floorDiv(12, 10) < 0){
                                System.out.println("no, I am going to eat launch");
                            }
                        }

                        @Override
                        public void onFail(String msg) {
                            // The requester's message is passed through unchanged as the failure
                            // reason.
                            failOnUiThread(String.valueOf(504), msg);
                            for (int i = 0; i < 10; i++) {}
                        }
                    });
        } else {
            requestBidding();
        }

    }

    @Override
    protected void reportBidLoss() {

    }

    @Override
    protected void reportBidWin() {
        // s2sBidId is used as a URL template; the price from getEcpmByProperty is substituted in,
        // and the GET is sent without waiting, its callbacks only building log strings.
        if (s2sBidId != null) {
            String reportUrl = s2sBidId.replace(StringDecoder.decode(""),
                    String.valueOf(getEcpmByProperty()));

            String logTag = AD_LOG_TAG + StringDecoder.decode("");
            String logMessage = StringDecoder.decode("") + reportUrl;
            ((GETNetRequest) GETNetRequest.requestBuilder(SdkBootstrap.getApplication())
                    .Url(reportUrl)
                    .Success(response -> logResponse(response))
                    .Fail(error -> logError(error))
                    .build()).request();

        }

    }


    @Override
    protected void setAdvertisersEvent() {
        AdInfo adInfo;
        try {
            adInfo = (AdInfo) getAdvertisersInformation();
            if (adInfo == null) {
                return;
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            String advertiserInfo = StringDecoder.decode("");
            return;
        }
        if (adInfo.adBaseInfo != null) {
            // With an app name present, the name, developer and package are recorded; otherwise
            // only productName is used as the name, and the description is set in both cases.
            if (!TextUtils.isEmpty(adInfo.adBaseInfo.appName)) {
                mStatisticsAdBean.setAdAppName(adInfo.adBaseInfo.appName);
                mStatisticsAdBean.setAdAppDeveloperName(adInfo.adBaseInfo.corporationName);
                mStatisticsAdBean.setAdAppPackageName(adInfo.adBaseInfo.appPackageName);
            } else {
                mStatisticsAdBean.setAdAppName(adInfo.adBaseInfo.productName);
            }
            mStatisticsAdBean.setAdDesc(adInfo.adBaseInfo.adDescription);
        }
    }



    /**
     * Runs the task only when KsAdSDK has a load manager; otherwise the load moves to the next
     * source and records a failure without running it.
     */
    protected void runIfSdkReady(Runnable runnable) {
        if (KsAdSDK.getLoadManager() == null) {
            loadNext();
            loadFailStat(StringDecoder.decode(""));
            return;
        }
        runnable.run();
    }

    private void logResponse(String response) {
        String code = AD_LOG_TAG + StringDecoder.decode("");
        String tips = StringDecoder.decode("");
    }

    private void logError(VolleyError error) {
        String code = AD_LOG_TAG + StringDecoder.decode("");
        String tips = StringDecoder.decode("");
    }

    private void failOnUiThread(String code, String message) {
        // Bid callbacks arrive from the network layer, so the failure handling is posted through
        // ThreadUtils.runInUIThread instead of being run inline.
        ThreadUtils.runInUIThread(() -> onLoadFailed(code, message));
    }

    private void onLoadFailed(String code, String message) {
        // Once isTimeOut is set, nothing happens: no loadNext, no stat and no loss report.
        if (isTimeOut) {
            return;
        }

        loadNext();
        loadFailStat(code + StringDecoder.decode("") + message);

        reportBidLoss();
    }

    private String getBidToken() {
        // Returns null when the SDK has no load manager, which loadAfterInit treats the same as an
        // empty token.
        if (KsAdSDK.getLoadManager() == null) {
            return null;
        }
        String token = KsAdSDK.getLoadManager().getBidRequestToken(buildScene().build());
        return token;
    }

    protected KsScene.Builder buildScene() {
        // positionId must parse as a long, or NumberFormatException is thrown from here.
        KsScene.Builder builder = new KsScene.Builder(Long.parseLong(positionId));
        Map<String, String> kwMap = new HashMap<>();
        kwMap.put(StringDecoder.decode(""), makeRewardCallbackUserid());
        kwMap.put(StringDecoder.decode(""), makeRewardCallbackExtraData());
        builder.rewardCallbackExtraData(kwMap);
        // The stored bid response is attached only after a successful bid, so scenes built before
        // that carry none.
        if (!TextUtils.isEmpty(bidResponse)) {
            builder.setBidResponse(bidResponse);
        }
        return builder;
    }

}
