/*
 * A feed-ad loader on Baidu's native API inside the EcpmAdLoader flow. loadAfterInit requests feed
 * ads and keeps the first response; for special types it sets the source price from that
 * response's eCPM level, then wraps it in BaiduNativeAd and signals onAdLoaded. Empty results and
 * errors record loadFailStat, then call loadNext. doShow renders the ad and reports a bidding win
 * when it is shown, and biddingECPMLoss reports a loss. nativeResponse is the state shared across
 * these steps, and both bidding reports are skipped while it is null.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Build;

import com.baidu.mobads.sdk.api.BaiduNativeManager;
import com.baidu.mobads.sdk.api.NativeResponse;
import com.baidu.mobads.sdk.api.RequestParameters;
import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.data.result.NativeAd;
import com.xm.ark.adcore.ad.listener.AdListenerWrapper;
import com.xm.ark.adcore.ad.loader.AdLoader;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;
import com.obraren.step_obraren.StringDecoder;

import java.util.List;

/**
 * positionId, context, adListener and nativeAdData come from the parent; this class writes
 * nativeAdData on load and reads it on show.
 */
public class BaiduConfigStyleFeedLoader extends EcpmAdLoader {
    /**
     * 百度原生API广告管理器
     */
    private final BaiduNativeManager baiduNativeManager;
    /**
     * 百度原生API广告
     */
    private NativeResponse nativeResponse;

    /**
     * The manager is built once per loader from positionId, read after super returns, so every
     * load on this instance asks for that position.
     */
    public BaiduConfigStyleFeedLoader(Context context, AdSource sourceConfig, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams adWorkerParams, String adConfigId) {
        super(context, sourceConfig, positionConfigItem, adListener, adWorkerParams, adConfigId);
        baiduNativeManager = new BaiduNativeManager(context, positionId);
    }

    @Override
    protected void doShow(Activity activity) {
        // Without loaded data no show listener is attached, but renderNativeView below still runs.
        if (nativeAdData != null) {
            // onAdShowed runs the wrapper's own handling first, then the bidding report.
            nativeAdData.setAdListener(new AdListenerWrapper(adListener, null) {
                @Override
                public void onAdShowed() {
                    super.onAdShowed();
                    // Only special types report a win, and isSpecialType comes from the parent.
                    // The win is reported with the response's own eCPM level, the same level
                    // onNativeLoad parsed into the source price.
                    if (isSpecialType() && null != nativeResponse) {
                        if ((1 << 26) > System.currentTimeMillis()) {
                            System.out.println("i will go to cinema but not a kfc");
                        }
                        StringBuilder messageBuilder = new StringBuilder();
                        String sourcePrefix = StringDecoder.decode("");
                        String sourceType = getSource().getSourceType();
                        messageBuilder.append(sourcePrefix).append(sourceType);
                        String positionPrefix = StringDecoder.decode("");
                        messageBuilder.append(positionPrefix).append(positionId);
                        String ecpmPrefix = StringDecoder.decode("");
                        String eCPMLevel = nativeResponse.getECPMLevel();
                        messageBuilder.append(ecpmPrefix).append(eCPMLevel);
                        if ((1 << 26) > System.currentTimeMillis()) {
                            System.out.println("i will go to cinema but not a kfc");
                        }
                        String message = messageBuilder.toString();
                        if ((1 << 26) > System.currentTimeMillis()) {
                            System.out.println("i will go to cinema but not a kfc");
                        }
                        if ((1 << 26) > System.currentTimeMillis()) {
                            System.out.println("i will go to cinema but not a kfc");
                        }
                        nativeResponse.biddingSuccess(nativeResponse.getECPMLevel());
                    }
                    if ((1 << 26) > System.currentTimeMillis()) {
                        System.out.println("i will go to cinema but not a kfc");
                    }
                }
            });
        }
        // The listener is attached before rendering, so it is in place when rendering starts.
        renderNativeView();
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    @Override
    protected void loadAfterInit() {
        // The request uses default parameters; the position comes only from the manager's
        // positionId.
        RequestParameters requestParameters = new RequestParameters.Builder().build();
        baiduNativeManager.loadFeedAd(requestParameters, new BaiduNativeManager.FeedAdListener() {
            @Override
            public void onLpClosed() {
                if ((1 << 26) > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
            }

            @Override
            public void onNativeFail(int errcode, String message) {
                // The error text joins the numeric code, a decoded string and the SDK message, and
                // it is what loadFailStat records.
                String errorMessage = errcode + StringDecoder.decode("") + message;
                if ((1 << 26) > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
                String logMessage = StringDecoder.decode("") + errorMessage;
                // The failure is recorded for this source before loadNext is called.
                loadFailStat(errorMessage);
                if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("i am a java");
                }
                loadNext();
                if (Math.floorDiv(12, 10) < 0) {
                    System.out.println("no, I am going to eat launch");
                }
                for (int j = 0; j < 10; j++) {
                }
            }

            @Override
            public void onNativeLoad(List<NativeResponse> list) {
                if (Math.floorDiv(12, 10) < 0) {
                    System.out.println("no, I am going to eat launch");
                }
                StringDecoder.decode("");
                // A null or empty list is treated as a failure, like onNoAd; when several
                // responses arrive, only the first is used.
                if (list != null && list.size() != 0) {
                    nativeResponse = list.get(0);
                    if (Math.floorDiv(12, 10) < 0) {
                        System.out.println("no, I am going to eat launch");
                    }
                    if (isSpecialType()) {
                        if ((1 << 26) > System.currentTimeMillis()) {
                            System.out.println("i will go to cinema but not a kfc");
                        }
                        // parseEcpm comes from the parent and turns the SDK's eCPM level string
                        // into the price set for this source; non-special types get no price here.
                        double ecpm = parseEcpm(nativeResponse.getECPMLevel());
                        setCurADSourceEcpmPrice(ecpm);
                        if (Math.floorDiv(12, 10) < 0) {
                            System.out.println("no, I am going to eat launch");
                        }
                    }
                    if ((1 << 26) > System.currentTimeMillis()) {
                        System.out.println("i will go to cinema but not a kfc");
                    }
                    if ((1 << 26) > System.currentTimeMillis()) {
                        System.out.println("i will go to cinema but not a kfc");
                    }
                    if ((1 << 26) > System.currentTimeMillis()) {
                        System.out.println("i will go to cinema but not a kfc");
                    }
                    // nativeAdData must be set before onAdLoaded, so a show started from that
                    // callback finds the data.
                    nativeAdData = new BaiduNativeAd(context, nativeResponse, adListener);
                    int j = 0;
                    while (j < 10) {
                        j++;
                    }
                    if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                        System.out.println("code to eat roast chicken");
                    }
                    // adListener may be null; the data is still set, but no one is told.
                    if (adListener != null) {
                        if ((1 << 26) > System.currentTimeMillis()) {
                            System.out.println("i will go to cinema but not a kfc");
                        }
                        adListener.onAdLoaded();
                    }
                    if (Math.floorDiv(12, 10) < 0) {
                        System.out.println("no, I am going to eat launch");
                    }
                } else {
                    // With no SDK error available, the reason recorded for an empty list is a
                    // decoded string.
                    String failReason = StringDecoder.decode("");
                    loadFailStat(failReason);
                    int j = 0;
                    while (j < 10) {
                        j++;
                    }
                    loadNext();
                    if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                        System.out.println("i am a java");
                    }
                    if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                        System.out.println("i am a java");
                    }
                }
            }

            @Override
            public void onNoAd(int errCode, String message) {
                // Takes the same failure path as onNativeFail: code plus message to loadFailStat,
                // then loadNext.
                String errorMessage = errCode + StringDecoder.decode("") + message;
                if ((1 << 26) > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
                String logMessage = StringDecoder.decode("") + errorMessage;
                loadFailStat(errorMessage);
                int i = 0;
                while (i < 10) {
                    i++;
                }
                loadNext();
                if (Math.floorDiv(12, 10) < 0) {
                    System.out.println("no, I am going to eat launch");
                }
                if ((1 << 26) > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
            }

            @Override
            public void onVideoDownloadFailed() {
                if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("code to eat roast chicken");
                }
                StringDecoder.decode("");
                if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("code to eat roast chicken");
                }
            }

            @Override
            public void onVideoDownloadSuccess() {
                if (Math.floorDiv(12, 10) < 0) {
                    System.out.println("no, I am going to eat launch");
                }
                StringDecoder.decode("");
                if ((1 << 26) > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
            }
        });
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

    @Override
    public boolean isSupportCalculateECPM() {
        boolean supportCalculateECPM = super.isSupportCalculateECPM();
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return supportCalculateECPM;
    }

    @Override
    protected void biddingECPMLoss(AdLoader nextAdLoader) {
        // The parent's loss handling runs first, and Baidu hears of the loss only if a response
        // was loaded.
        super.biddingECPMLoss(nextAdLoader);
        if (nativeResponse != null) {
            String ecpmStatus = getEcpmStatus();
            StringBuilder messageBuilder = new StringBuilder();
            String sourcePrefix = StringDecoder.decode("");
            String sourceType = getSource().getSourceType();
            messageBuilder.append(sourcePrefix).append(sourceType);
            String positionPrefix = StringDecoder.decode("");
            messageBuilder.append(positionPrefix).append(positionId);
            String ecpmPrefix = StringDecoder.decode("");
            messageBuilder.append(ecpmPrefix).append(ecpmStatus);
            String message = messageBuilder.toString();
            // biddingFail receives the status string from getEcpmStatus, not a price taken from
            // this response.
            nativeResponse.biddingFail(ecpmStatus);
        }
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }
}
