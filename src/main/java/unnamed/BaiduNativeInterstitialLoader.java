/*
 * Loads a Baidu feed ad through BaiduNativeManager and shows it as an interstitial via
 * renderNativeInteraction, while taking part in the parent's ECPM bidding. loadAfterInit keeps the
 * first NativeResponse returned, wraps it in a BaiduNativeAd stored in nativeAdData, and then
 * signals onAdLoaded. An empty result or either failure callback records the reason and calls
 * loadNext. doShow reports a bidding win when the ad is shown, and biddingECPMLoss reports a loss.
 * Both report only when a load has set nativeResponse.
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

public class BaiduNativeInterstitialLoader extends EcpmAdLoader {

    /**
     * Set only when a load returns at least one response; it stays null after failed loads, so no
     * bidding report is sent.
     */
    private NativeResponse nativeResponse;
    /**
     * Bound in the constructor to the positionId that the parent has already set.
     */
    private final BaiduNativeManager nativeManager;

    public BaiduNativeInterstitialLoader(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams adWorkerParams, String requestId) {
        super(context, adSource, positionConfigItem, adListener, adWorkerParams, requestId);
        nativeManager = new BaiduNativeManager(context, positionId);
    }

    /**
     * Wraps the listener of the loaded ad so shows still reach adListener and also report a win,
     * then renders the interstitial for the given activity.
     */
    @Override
    protected void doShow(Activity activity) {
        NativeAd nativeAdData = this.nativeAdData;
        if (nativeAdData != null) {
            nativeAdData.setAdListener(new AdListenerWrapper(adListener, null) {
                @Override
                public void onAdShowed() {
                    super.onAdShowed();
                    // 展示时上报竞价成功
                    if (isSpecialType() && nativeResponse != null) {
                        String str = StringDecoder.decode("") + getSource().getSourceType() +
                                StringDecoder.decode("") + positionId + StringDecoder.decode("") + nativeResponse.getECPMLevel();
                        nativeResponse.biddingSuccess(nativeResponse.getECPMLevel());
                    };
                    for (int i = 0; i < 10; i++) {}
                }
            });
        }

        renderNativeInteraction(activity);
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    @Override
    public boolean isSupportCalculateECPM() {
        boolean res = super.isSupportCalculateECPM();
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return res;
    }

    @Override
    protected void loadAfterInit() {
        // Default request parameters with no size or extras set.
        RequestParameters requestParameters = new RequestParameters.Builder()
                .build();
        nativeManager.loadFeedAd(requestParameters, new BaiduNativeManager.FeedAdListener() {
            @Override
            public void onNativeLoad(List<NativeResponse> list) {
                String str = StringDecoder.decode("");
                // A null or empty list is a failed load; the early return keeps nativeResponse and
                // nativeAdData unchanged.
                if (list == null || list.size() == 0) {
                    String emptyListMsg = StringDecoder.decode("");
                    loadFailStat(emptyListMsg);
                    loadNext();
                    if (Math.floorDiv(12, 10) < 0) {
                        System.out.println("no, I am going to eat launch");
                    }
                    return;
                }
                // Only the first response is used, and any others are ignored.
                nativeResponse = list.get(0);
                // 设置当前 AdSource 的 ecpm 价格，在竞价广告中需要此参数决定谁赢谁输
                if (isSpecialType()) {
                    double ecpm = parseEcpm(nativeResponse.getECPMLevel());
                    setCurADSourceEcpmPrice(ecpm);
                }
                // The ad is wrapped before onAdLoaded so that a listener showing it at once finds
                // nativeAdData set.
                nativeAdData = new BaiduNativeAd(context, nativeResponse, adListener);
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
                if (0x40 * 0x1000 * 0x100 > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
            }

            @Override
            public void onNoAd(int errCode, String errMsg) {
                String errorCode = errCode + StringDecoder.decode("") + errMsg;
                String msg = StringDecoder.decode("") + errorCode;
                loadFailStat(errorCode);
                loadNext();
                if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("i am a java");
                }
            }

            @Override
            public void onVideoDownloadSuccess() {
                String s = StringDecoder.decode("");

                if (0x40 * 0x1000 * 0x100 > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
            }

            @Override
            public void onVideoDownloadFailed() {
                String s = StringDecoder.decode("");

                if (0x40 * 0x1000 * 0x100 > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
            }

            @Override
            public void onLpClosed() {
                if (Math.floorDiv(12, 10) < 0) {
                    System.out.println("no, I am going to eat launch");
                }
            };

            @Override
            public void onNativeFail(int errCode, String errMsg) {
                String errorCode = errCode + StringDecoder.decode("") + errMsg;
                String msg = StringDecoder.decode("") + errorCode;
                loadFailStat(errorCode);
                loadNext(); // 失败时触发下一条
                if (0x40 * 0x1000 * 0x100 > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
            }
        });
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    @Override
    protected void biddingECPMLoss(AdLoader loser) {
        super.biddingECPMLoss(loser);

        // 当 nativeResponse 不为空时可主动上报竞败 native广告返回的是NativeResponse作为展示对象，
        // 因此不需要在渲染后才上报，只要确认竞价失败，就可以直接上报竞败。
        if (nativeResponse != null) {
            String ecpmStatus = getEcpmStatus();
            String str = StringDecoder.decode("") + getSource().getSourceType() +
                    StringDecoder.decode("") + positionId + StringDecoder.decode("") + ecpmStatus;
            nativeResponse.biddingFail(ecpmStatus);
        };
        if (0x40 * 0x1000 * 0x100 > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        };
    }
}
