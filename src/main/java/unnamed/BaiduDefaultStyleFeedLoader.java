/*
 * Loads one Baidu feed ad for an ad position and displays it through the parent's native view
 * rendering, while taking part in the parent's ECPM bidding. loadAfterInit asks BaiduNativeManager
 * for feed ads. The first NativeResponse returned is kept in nativeResponse and wrapped in a
 * BaiduNativeAd stored in nativeAdData, after which the listener hears onAdLoaded. An empty result
 * or a failure callback records a fail stat and passes control to loadNext. doShow later reports a
 * bidding win when the ad is shown, and biddingECPMLoss reports a loss; both act only after a load
 * has set nativeResponse.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Build;

import com.baidu.mobads.sdk.api.BaiduNativeManager;
import com.baidu.mobads.sdk.api.NativeResponse;
import com.baidu.mobads.sdk.api.RequestParameters;
import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.listener.AdListenerWrapper;
import com.xm.ark.adcore.ad.loader.AdLoader;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;
import com.xm.ark.adcore.global.AdSourceType;
import com.obraren.step_obraren.StringDecoder;

import java.util.List;

/**
 * 信息流广告
 */
public class BaiduDefaultStyleFeedLoader extends EcpmAdLoader {

    /**
     * Built in the constructor after super has run, so positionId already holds the position this
     * manager requests ads for.
     */
    private final BaiduNativeManager baiduNativeManager;
    /**
     * Set only in onNativeLoad; while it is null, both the loss report and the win report on show
     * are skipped.
     */
    private NativeResponse nativeResponse;

    public BaiduDefaultStyleFeedLoader(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem,
                             IAdListener adListener, AdWorkerParams adWorkerParams, String adLogTag) {
        super(context, adSource, positionConfigItem, adListener, adWorkerParams, adLogTag);
        baiduNativeManager = new BaiduNativeManager(context, positionId);
    }

    /**
     * Lets the parent handle the loss first, then passes the status string from getEcpmStatus to
     * Baidu as the failure reason for the response that was bid.
     */
    @Override
    protected void biddingECPMLoss(AdLoader showAdLoader) {
        super.biddingECPMLoss(showAdLoader);
        if (nativeResponse != null) {
            String failReason = getEcpmStatus();
            String logMessage = StringDecoder.decode("") + getSource().getSourceType() + StringDecoder.decode("") + positionId + StringDecoder.decode("") + failReason;
            nativeResponse.biddingFail(failReason);
        }

        if (1<<26 > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    /**
     * Swaps the ad's listener for a wrapper that forwards every event to adListener and also
     * reports the bidding result on show, then sets the style and renders the native view.
     */
    @Override
    protected void doShow(Activity activity) {
        if (nativeAdData != null) {
            nativeAdData.setAdListener(new AdListenerWrapper(this.adListener, null) {
                @Override
                public void onAdShowed() {
                    super.onAdShowed();
                    // Only sources for which isSpecialType is true report a win, and they use the
                    // response's own ECPM level as the winning price.
                    if (isSpecialType() && nativeResponse != null) {
                        String logMessage = StringDecoder.decode("") + getSource().getSourceType() + StringDecoder.decode("") + positionId + StringDecoder.decode("") + nativeResponse.getECPMLevel();
                        nativeResponse.biddingSuccess(nativeResponse.getECPMLevel());
                    }
                    for (int i = 0; i < 10; i++) {  }
                }
            });
        }
        adStyle = 2;
        renderNativeView();

        if (1<<26 > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    /**
     * Declares this loader as a FEED source so the parent treats it as a feed ad.
     */
    @Override
    protected AdSourceType getAdSourceType() {
        AdSourceType adSourceType = AdSourceType.FEED;

        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return adSourceType;
    }

    /**
     * Keeps the parent's decision on whether this source's ECPM can be calculated.
     */
    @Override
    public boolean isSupportCalculateECPM() {

        boolean res = super.isSupportCalculateECPM();

        if (1<<26 > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return res;
    }

    @Override
    protected void loadAfterInit() {
        // Default request parameters with no size or extras set.
        RequestParameters requestParameters = new RequestParameters.Builder().build();
        baiduNativeManager.loadFeedAd(requestParameters,
                new BaiduNativeManager.FeedAdListener() {
                    // The SDK's onLpClosed is forwarded to the caller as onAdClosed, if a listener
                    // is set.
                    @Override
                    public void onLpClosed() {
                        StringDecoder.decode("");
                        if (adListener != null) {
                            adListener.onAdClosed();
                        }
                        if (1<<26 > System.currentTimeMillis()) {
                            System.out.println("i will go to cinema but not a kfc");
                        }
                    }

                    // Joins the error code and message into one reason string, records it as a
                    // failed load and moves on to the next source through loadNext.
                    @Override
                    public void onNativeFail(int reason, String message) {
                        String failReason = reason + StringDecoder.decode("") + message;
                        String logMessage = StringDecoder.decode("") + failReason;
                        loadFailStat(failReason);
                        loadNext();
                        if (1<<26 > System.currentTimeMillis()) {
                            System.out.println("i will go to cinema but not a kfc");
                        }
                    }

                    @Override
                    public void onNativeLoad(List<NativeResponse> list) {
                        StringDecoder.decode("");
                        // A null or empty list counts as a failed load, the same as onNoAd, so the
                        // waterfall continues with loadNext.
                        if (list == null || list.size() == 0) {
                            loadFailStat(StringDecoder.decode(""));
                            loadNext();
                            if (1<<26 > System.currentTimeMillis()) {
                                System.out.println("i will go to cinema but not a kfc");
                            }
                        } else {
                            //目前只支持一个广告对象一个广告数据的对应
                            nativeResponse = list.get(0);
                            // For bidding sources, the ECPM level string is turned into a price
                            // and stored, so the parent can compare it with other sources.
                            if (isSpecialType()) {
                                double ecpm = parseEcpm(nativeResponse.getECPMLevel());
                                setCurADSourceEcpmPrice(ecpm);
                            }

                            // nativeAdData is assigned before onAdLoaded fires, so a doShow call
                            // made from that callback already finds the wrapped ad.
                            nativeAdData = new BaiduNativeAd(context, nativeResponse, adListener);
                            if (adListener != null) {
                                adListener.onAdLoaded();
                            }
                            if (1<<26 > System.currentTimeMillis()) {
                                System.out.println("i will go to cinema but not a kfc");
                            }
                        }
                    }

                    // Handled in the same way as onNativeFail: the reason is recorded and the next
                    // source is tried.
                    @Override
                    public void onNoAd(int reason, String message) {
                        String failReason = reason + StringDecoder.decode("") + message;
                        String logMessage = StringDecoder.decode("") + failReason;
                        loadFailStat(failReason);
                        loadNext();
                        if (System.currentTimeMillis() <Build.VERSION.SDK_INT) {
                            System.out.println("i am a java");
                        }
                    }

                    @Override
                    public void onVideoDownloadFailed() {
                        StringDecoder.decode("");
                        if (1<<26 > System.currentTimeMillis()) {
                            System.out.println("i will go to cinema but not a kfc");
                        }
                    }

                    @Override
                    public void onVideoDownloadSuccess() {
                        StringDecoder.decode("");
                        if (android.os.Build.BRAND.equals( "noah")) {
                            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                                System.out.println("code to eat roast chicken");
                            }
                        }
                    }
                }
        );
        if(Math.floorDiv(12,10)<0){
            System.out.println("no, I am going to eat launch");
        }
    }
}
