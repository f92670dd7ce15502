/*
 * Loads a Baidu feed ad for the configured position and turns the first response into a video or
 * image native ad for the ad core to render. loadAfterInit sizes the request from the banner
 * container and hands it to BaiduNativeManager. The FeedAdListener callbacks then either record a
 * failure and move to the next source, or store the response and signal onAdLoaded. The stored
 * nativeResponse is shared state. doShow reads it to report a bidding win when the ad is shown,
 * and biddingECPMLoss reads it to report a loss.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.baidu.mobads.sdk.api.BaiduNativeManager;
import com.baidu.mobads.sdk.api.NativeResponse;
import com.baidu.mobads.sdk.api.RequestParameters;
import com.baidu.mobads.sdk.api.XAdNativeResponse;
import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.listener.AdListenerWrapper;
import com.xm.ark.adcore.ad.loader.AdLoader;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;
import com.obraren.step_obraren.StringDecoder;

import java.util.List;

/**
 * 百度信息流广告
 */
public class BaiduFeedAdWorker extends EcpmAdLoader {

    /**
     * Built in the constructor from positionId, which the superclass sets, so it can only be
     * created after super() has run.
     */
    private final BaiduNativeManager baiduNativeManager;

    /**
     * First response of the latest successful load. It is null until onNativeLoad receives a
     * non-empty list, and both bidding reports do nothing while it is null.
     */
    private NativeResponse nativeResponse;

    public BaiduFeedAdWorker(Context context, AdSource adSource,
        PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams params,
        String bidId) {
        super(context, adSource, positionConfigItem, adListener, params, bidId);
        baiduNativeManager = new BaiduNativeManager(context, positionId);
    }

    @Override
    protected void biddingECPMLoss(AdLoader winAdSource) {
        // Superclass loss handling runs first. Then the Baidu response is told it lost, with the
        // status string from getEcpmStatus.
        super.biddingECPMLoss(winAdSource);
        if (nativeResponse != null) {
            String ecpmStatus = getEcpmStatus();
            String message = StringDecoder.decode("")
                + getSource().getSourceType() + StringDecoder.decode("")
                + positionId + StringDecoder.decode("") + ecpmStatus;
            nativeResponse.biddingFail(ecpmStatus);
        }
    }

    @Override
    protected void doShow(Activity activity) {
        // The wrapping listener is attached only when an ad was loaded.
        if (nativeAdData != null) {
            nativeAdData.setAdListener(new AdListenerWrapper(adListener, null) {
                @Override
                public void onAdShowed() {
                    super.onAdShowed();
                    // For special-type (bidding) sources, each show reports a win at the
                    // response's own ECPM level, the same level that was parsed into the price at
                    // load time.
                    if (isSpecialType() && nativeResponse != null) {
                        String message = StringDecoder.decode("")
                            + getSource().getSourceType()
                            + StringDecoder.decode("") + positionId
                            + StringDecoder.decode("") + nativeResponse
                            .getECPMLevel();
                        nativeResponse.biddingSuccess(nativeResponse.getECPMLevel());
                    }
                }
            });
        }
        // Rendering is requested even when nativeAdData is null.
        renderNativeView();
    }

    @Override
    public boolean isSupportCalculateECPM() {
        return super.isSupportCalculateECPM();
    }

    @Override
    protected void loadAfterInit() {
        RequestParameters.Builder requestParameters = new RequestParameters.Builder();
        int width = 0;
        ViewGroup bannerContainer;
        // A container that is missing or not yet laid out gives width 0. Then no width is set and
        // the SDK default applies. For example, a container 1080 wide yields setWidth(1080).
        if (params != null && (bannerContainer = params.getBannerContainer()) != null) {
            width = bannerContainer.getWidth();
        }
        if (width > 0) {
            requestParameters.setWidth(width);
        }
        baiduNativeManager
            .loadFeedAd(requestParameters.build(), new BaiduNativeManager.FeedAdListener() {
                @Override
                public void onLpClosed() {
                    String message = StringDecoder.decode("");
                }

                @Override
                public void onNativeFail(int errorCode, String message) {
                    String callbackMessage =
                        errorCode + StringDecoder.decode("") + message;
                    String failMsg = StringDecoder.decode("")
                        + callbackMessage;
                    // Both failure callbacks record "code + separator + message" and then call
                    // loadNext, so loading moves on to the next source.
                    loadFailStat(callbackMessage);
                    loadNext();
                }

                @Override
                public void onNativeLoad(List<NativeResponse> nativeResponses) {
                    String message = StringDecoder.decode("");
                    // A null or empty list counts as a failure, exactly as onNoAd does.
                    if (nativeResponses == null || nativeResponses.size() == 0) {
                        loadFailStat(StringDecoder.decode(""));
                        loadNext();
                        return;
                    }
                    // Only the first response is used, even when the SDK returns several.
                    nativeResponse = nativeResponses.get(0);
                    // 竞价逻辑
                    if (isSpecialType()) {
                        // The SDK's ECPM level string is parsed into a double and stored as this
                        // source's current price, so bidding compares the value the SDK reported.
                        final double sdkCpm = parseEcpm(nativeResponse.getECPMLevel());
                        setCurADSourceEcpmPrice(sdkCpm);
                    }
                    // Style type 37 is treated as video. Its video material is preloaded, and the
                    // cast throws ClassCastException if the response is not an XAdNativeResponse.
                    if (nativeResponse.getStyleType() == 37) {
                        String videoMessage = StringDecoder.decode("");
                        nativeAdData = new BaiduVideoNativeAd(context, nativeResponse, adListener);
                        ((XAdNativeResponse) nativeResponse).preloadVideoMaterial();
                    } else {
                        String normalMessage = StringDecoder.decode("");
                        nativeAdData = new BaiduImageNativeAd(nativeResponse, adListener);
                    }

                    // The listener hears onAdLoaded only after nativeAdData is assigned, so a show
                    // started from that callback finds the ad ready.
                    if (adListener != null) {
                        adListener.onAdLoaded();
                    }
                }

                @Override
                public void onNoAd(int errorCode, String message) {
                    String callbackMessage =
                        errorCode + StringDecoder.decode("") + message;
                    String failMsg = StringDecoder.decode("")
                        + callbackMessage;
                    loadFailStat(callbackMessage);
                    loadNext();
                }

                @Override
                public void onVideoDownloadFailed() {
                    String message = StringDecoder.decode("");
                }

                @Override
                public void onVideoDownloadSuccess() {
                    String message = StringDecoder.decode("");
                }
            });
    }
}
