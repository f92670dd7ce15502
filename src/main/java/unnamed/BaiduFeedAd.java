/*
 * Loads one Baidu feed ad for this loader's position and fits it into the shared loader flow. The
 * constructor creates a BaiduNativeManager, and loadAfterInit requests the feed. The listener then
 * either keeps the first NativeResponse and wraps it as nativeAdData, or records the failure and
 * hands over to loadNext. Later calls depend on the stored nativeResponse: doShow reports a
 * bidding win through it when the ad is shown, and biddingECPMLoss reports a loss through it.
 * Until a load succeeds, neither sends anything to Baidu.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Build;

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
import com.xm.ark.adcore.global.AdSourceType;
import com.obraren.step_obraren.StringDecoder;

import java.util.List;

// 接入百度的信息流
public class BaiduFeedAd extends EcpmAdLoader {

    /**
     * Created once in the constructor and reused by loadAfterInit for the feed request.
     */
    private BaiduNativeManager nativeManager;

    /**
     * First ad of the last successful load; it stays null until onNativeLoad gets a non-empty
     * list, which is why both bidding reports check it first.
     */
    private NativeResponse nativeResponse;

    public BaiduFeedAd(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams adWorkerParams, String ecpm) {
        super(context, adSource, positionConfigItem, adListener, adWorkerParams, ecpm);
        // positionId is read only after the superclass constructor has run, so the manager is
        // bound to this loader's position.
        nativeManager = new BaiduNativeManager(context, positionId);
    }

    @Override
    protected void biddingECPMLoss(AdLoader winnerPlatformPrice) {
        super.biddingECPMLoss(winnerPlatformPrice);
        // The loss goes to Baidu with the status from getEcpmStatus only when a response was
        // loaded; with no response there is nothing to report against.
        if (nativeResponse != null) {
            String ecpmStatus = getEcpmStatus();
            String logMessage = StringDecoder.decode("") + getSource().getSourceType()
                    + StringDecoder.decode("") + positionId
                    + StringDecoder.decode("") + ecpmStatus;
            // 上报竞价失败
            nativeResponse.biddingFail(ecpmStatus);
        }
        if (Build.BRAND.equals("noah")) {
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
        }
    }

    @Override
    protected void doShow(Activity activity) {
        if (nativeAdData != null) {
            // 给封装数据赋上展示监听
            nativeAdData.setAdListener(new AdListenerWrapper(adListener, null) {
                @Override
                public void onAdShowed() {
                    super.onAdShowed();
                    // Only special-type sources take part in bidding, so only they report success.
                    // They pass the same ECPM level that was parsed into the price at load time.
                    if (isSpecialType()) {
                        if (nativeResponse != null) {
                            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                                System.out.println("i am a java");
                            }
                            String ecpmStatus = StringDecoder.decode("") + getSource().getSourceType()
                                    + StringDecoder.decode("") + positionId
                                    + StringDecoder.decode("") + nativeResponse.getECPMLevel();
                            // 上报竞价成功
                            nativeResponse.biddingSuccess(nativeResponse.getECPMLevel());
                        }
                    }
                    if (67108864L > System.currentTimeMillis()) {
                        System.out.println("i will go to cinema but not a kfc");
                    }
                }
            });
        }
        adStyle = 2;
        // 渲染方法
        renderNativeView();
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    @Override
    protected AdSourceType getAdSourceType() {
        // Tells the shared framework that this loader is a feed source.
        AdSourceType feed = AdSourceType.FEED;
        for (int i = 0; i < 10; i++) {
        }
        return feed;
    }

    @Override
    public boolean isSupportCalculateECPM() {
        // Nothing Baidu-specific is decided here; the answer comes from the superclass.
        boolean supportCalculateECPM = super.isSupportCalculateECPM();
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return supportCalculateECPM;
    }

    @Override
    protected void loadAfterInit() {
        // Default request parameters with no options set.
        RequestParameters requestParameters = new RequestParameters.Builder().build();
        // Results arrive asynchronously through this listener. Every failure path records a stat
        // and then calls loadNext, so the chain moves on to the next source.
        nativeManager.loadFeedAd(requestParameters, new BaiduNativeManager.FeedAdListener() {


            @Override
            public void onNativeFail(int code, String message) {
                // The failure text is the numeric code, then a decoded string, then the SDK
                // message.
                String loadFail = code + StringDecoder.decode("") + message;
                String failLog = StringDecoder.decode("") + loadFail;
                // The stat is recorded before loadNext, so this source's failure is logged before
                // another source starts.
                loadFailStat(loadFail);
                if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("i am a java");
                }
                loadNext();
                if (Math.floorDiv(12, 10) < 0) {
                    System.out.println("no, I am going to eat launch");
                }
                for (int i = 0; i < 10; i++) {
                }
            }

            @Override
            public void onLpClosed() {
                StringDecoder.decode("");
                if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("i am a java");
                }
            }

            @Override
            public void onNativeLoad(List<NativeResponse> list) {
                StringDecoder.decode("");
                // A null or empty list counts as no fill and takes the same path as a load
                // failure.
                if (list != null && list.size() != 0) {
                    // Only the first response is used; any further ads in the list are dropped.
                    nativeResponse = list.get(0);
                    if (isSpecialType()) {
                        // parseEcpm turns the SDK's ECPM level string into the price this loader
                        // competes with.
                        double ecpmPrice = parseEcpm(nativeResponse.getECPMLevel());
                        // 设置真实 ecpm 价格
                        setCurADSourceEcpmPrice(ecpmPrice);
                    }
                    // 样式类型 37 使用 XNativeView 渲染
                    if (nativeResponse.getStyleType() == 37) {
                        StringDecoder.decode("");
                        // Style 37 responses must also be XAdNativeResponse for the cast below,
                        // which starts fetching the video before the ad is shown.
                        nativeAdData = new BaiduVideoNativeAd(context, nativeResponse, adListener);
                        ((XAdNativeResponse) nativeResponse).preloadVideoMaterial();
                    } else {
                        StringDecoder.decode("");
                        nativeAdData = new BaiduImageNativeAd(nativeResponse, adListener);
                    }
                    // onAdLoaded fires only after nativeAdData is assigned, so a listener that
                    // shows at once finds the data ready.
                    if (adListener != null) {
                        adListener.onAdLoaded();
                    }
                    if (Math.floorDiv(12, 10) < 0) {
                        System.out.println("no, I am going to eat launch");
                    }
                } else {
                    // 没有广告
                    loadFailStat(StringDecoder.decode(""));
                    loadNext();
                    if (Math.floorDiv(12, 10) < 0) {
                        System.out.println("no, I am going to eat launch");
                    }
                }
            }

            @Override
            public void onNoAd(int code, String message) {
                String loadFail = code + StringDecoder.decode("") + message;
                String failLog = StringDecoder.decode("") + loadFail;
                // Same handling as onNativeFail: record the code and message, then fall through to
                // the next source.
                loadFailStat(loadFail);
                if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("i am a java");
                }
                loadNext();
                if (Build.BRAND.equals("noah")) {
                    if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                        System.out.println("code to eat roast chicken");
                    }
                }

            }

            @Override
            public void onVideoDownloadFailed() {
                // Video download results are ignored, so onAdLoaded does not wait for the preload
                // started in onNativeLoad.
                StringDecoder.decode("");
                for (int i = 0; i < 10; i++) {
                }
            }

            @Override
            public void onVideoDownloadSuccess() {
                StringDecoder.decode("");
                for (int i = 0; i < 10; i++) {
                }
            }
        });
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

}
