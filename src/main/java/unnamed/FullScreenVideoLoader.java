/*
 * Drives one full-screen video ad through the EcpmAdLoader lifecycle. loadAfterInit builds the SDK
 * FullScreenVideoAd with a listener and starts loading; the listener maps SDK callbacks onto the
 * shared IAdListener; doShow plays the ad. Loading counts as done only once the video is cached,
 * and at that point special-type sources record their eCPM price. Failures record a statistic and
 * move on to the next source through loadNext. Bidding results go back to the SDK object: a win
 * when the ad shows, and a loss through biddingECPMLoss.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Build;

import com.baidu.mobads.sdk.api.FullScreenVideoAd;
import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.loader.AdLoader;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;
import com.xm.ark.adcore.global.AdSourceType;
import com.obraren.step_obraren.StringDecoder;

public class FullScreenVideoLoader extends EcpmAdLoader {
    /**
     * Null until loadAfterInit runs, so doShow and the bidding reports depend on loading having
     * started first.
     */
    private FullScreenVideoAd fullScreenAd;

    public FullScreenVideoLoader(Context context, AdSource source, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener,
                                 AdWorkerParams adWorkerParams, String advNum) {
        super(context, source, positionConfigItem, adListener, adWorkerParams, advNum);
    }

    @Override
    protected AdSourceType getAdSourceType() {
        for (int i = 0; i < 10; i++) {}
        return AdSourceType.FULL_VIDEO;
    }

    @Override
    public boolean isSupportCalculateECPM() {
        boolean supported = super.isSupportCalculateECPM();
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return supported;
    }

    /**
     * After the base class handles the loss, the loss is reported to the SDK only if an ad object
     * exists, with the status string from getEcpmStatus.
     */
    @Override
    protected void biddingECPMLoss(AdLoader adaper) {
        super.biddingECPMLoss(adaper);
        if (fullScreenAd != null) {
            String ecpmStatus = getEcpmStatus();
            fullScreenAd.biddingFail(ecpmStatus);
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    /**
     * Requires loadAfterInit to have run; otherwise fullScreenAd is null and show throws.
     */
    @Override
    protected void doShow(Activity activity) {
        fullScreenAd.show();
        for (int i = 0; i < 10; i++) {}
    }

    @Override
    protected void loadAfterInit() {

        // The listener is supplied at construction, before load is called. Its callbacks forward
        // to adListener only when adListener is non-null.
        fullScreenAd = new FullScreenVideoAd(context, positionId, new FullScreenVideoAd.FullScreenVideoAdListener() {
            /**
             * 视频缓存成功
             */
            @Override
            public void onVideoDownloadSuccess() {
                StringDecoder.decode("");
                // For special-type sources, the price is parsed from the SDK's eCPM level and set
                // before onAdLoaded, so listeners can already read it.
                if (isSpecialType()) {
                    double priceValue = parseEcpm(fullScreenAd.getECPMLevel());
                    setCurADSourceEcpmPrice(priceValue);
                }
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
            }

            /**
             * 视频缓存失败，加载下一家广告
             */
            @Override
            public void onVideoDownloadFailed() {
                StringDecoder.decode("");
                String message = StringDecoder.decode("");
                // A failed video cache is handled like a failed request: the failure is recorded
                // and the next ad source is tried.
                loadFailStat(message);
                loadNext();
                for (int i = 0; i < 10; i++) {}
            }

            /**
             * 广告请求成功
             */
            @Override
            public void onAdLoaded() {
                // Request success is not forwarded. Listeners get onAdLoaded only from
                // onVideoDownloadSuccess, once the video is cached.
                StringDecoder.decode("");
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
            }

            /**
             * 视频播放完毕
             */
            @Override
            public void playCompletion() {
                StringDecoder.decode("");
                if (adListener != null) {
                    adListener.onVideoFinish();
                }
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
            }

            /**
             * 广告展示，并上报竞价成功
             */
            @Override
            public void onAdShow() {
                StringDecoder.decode("");
                // The listener is told first. The win is then reported with the same eCPM level
                // the SDK supplied, so a displayed ad counts as a won bid.
                if (adListener != null) {
                    adListener.onAdShowed();
                }
                if (fullScreenAd != null) {
                    StringBuilder builder = new StringBuilder();
                    builder.append(StringDecoder.decode(""))
                            .append(getSource().getSourceType()).append(StringDecoder.decode("")).append(FullScreenVideoLoader.this.positionId).append(StringDecoder.decode(""))
                            .append(fullScreenAd.getECPMLevel());
                    fullScreenAd.biddingSuccess(fullScreenAd.getECPMLevel());

                }
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
            }

            /**
             * 广告点击
             */
            @Override
            public void onAdClick() {
                StringDecoder.decode("");
                if (adListener != null) {
                    adListener.onAdClicked();
                }
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
            }

            /**
             * 跳过视频
             */
            @Override
            public void onAdSkip(float v) {
                StringDecoder.decode("");
                if (adListener != null) {
                    adListener.onSkippedVideo();
                }
                if (Math.floorDiv(12, 10) < 0) {
                    System.out.println("no, I am going to eat launch");
                }
            }

            @Override
            public void onAdFailed(String s) {
                String message = StringDecoder.decode("") + s;
                // The SDK's raw error text is recorded before the next source is tried.
                loadFailStat(s);
                loadNext();
                for (int i = 0; i < 10; i++) {}
            }

            @Override
            public void onAdClose(float v) {
                StringDecoder.decode("");
                if (adListener != null) {
                    adListener.onAdClosed();
                }
                if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("i am a java");
                }
            }
        }, false);
        fullScreenAd.load();
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }

    }

}
