/*
 * Loads and shows a Baidu rewarded video for one ad position, turning the SDK's callbacks into
 * calls on the shared IAdListener and on the loader's own failure and bidding hooks. loadAfterInit
 * builds the RewardVideoAd with an anonymous listener, configures it and starts the load. The ad
 * counts as ready only once its video is cached, and at that point a special-type source records
 * the SDK's eCPM as its price. doShow later shows that same instance, and a load or cache failure
 * records the failure and hands control to the next source through loadNext.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Build;

import com.baidu.mobads.sdk.api.RewardVideoAd;
import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.loader.AdLoader;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;
import com.obraren.step_obraren.StringDecoder;

public class BaiduRewardVideoLoader extends EcpmAdLoader {

    /**
     * Created in loadAfterInit and reused by doShow and the bidding callbacks; it stays null until
     * loading starts, so doShow must come after loadAfterInit.
     */
    private RewardVideoAd rewardVideoAd;

    public BaiduRewardVideoLoader(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener sdkAdListener, AdWorkerParams adWorkerParams, String requestId) {
        super(context, adSource, positionConfigItem, sdkAdListener, adWorkerParams, requestId);
    }

    @Override
    protected void loadAfterInit() {
        rewardVideoAd = new RewardVideoAd(context, positionId, new RewardVideoAd.RewardVideoAdListener() {

            @Override
            public void onAdShow() {
                String logTextVideo = AD_LOG_TAG + StringDecoder.decode("");
                // Each forwarding callback checks adListener for null, so the loader still runs
                // when no listener is attached.
                if (adListener != null) {
                    adListener.onAdShowed();
                }

                // 竞胜上报获胜ecpm接口
                if (rewardVideoAd != null) {
                    String ecpmLog = AD_LOG_TAG + StringDecoder.decode("") + getSource().getSourceType() +
                            StringDecoder.decode("") + positionId +
                            StringDecoder.decode("") + rewardVideoAd.getECPMLevel();
                    // Showing counts as winning the bid: the SDK's own eCPM level is sent back to
                    // it as the winning price.
                    rewardVideoAd.biddingSuccess(rewardVideoAd.getECPMLevel());
                }

                if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("code to eat roast chicken");
                }
            }

            @Override
            public void onAdClick() {
                String logTextClick = AD_LOG_TAG + StringDecoder.decode("");
                if (adListener != null) {
                    adListener.onAdClicked();
                }

                if (Math.floorDiv(12, 10) < 0) {
                    System.out.println("no, I am going to eat launch");
                }
            }

            /**
             * 视频播放完成
             */
            @Override
            public void playCompletion() {
                String logTextFinish = AD_LOG_TAG + StringDecoder.decode("");
                if (adListener != null) {
                    adListener.onVideoFinish();
                }

                if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("code to eat roast chicken");
                }
            }

            /**
             * 视频关闭
             */
            @Override
            public void onAdClose(float playScale) {
                String logTextClose = AD_LOG_TAG + StringDecoder.decode("");
                if (adListener != null) {
                    adListener.onAdClosed();
                }

                for (int i = 0; i < 10; i++) {}
            }

            @Override
            public void onAdFailed(String s) {
                String logTextFail = AD_LOG_TAG + StringDecoder.decode("") + s;
                // The failure is recorded with the SDK's message before loadNext, so the stat
                // belongs to this source before control passes to the next one.
                loadFailStat(s);
                loadNext();
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
            }

            @Override
            public void onAdLoaded() {
                // Nothing is forwarded here; readiness is signalled later in
                // onVideoDownloadSuccess, once the video is cached.
                String logTextLoad = AD_LOG_TAG + StringDecoder.decode("");
                if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("code to eat roast chicken");
                }
            }

            /**
             * 视频缓存成功
             */
            @Override
            public void onVideoDownloadSuccess() {
                String logTextCacheSuccess = AD_LOG_TAG + StringDecoder.decode("");
                // For special-type sources the SDK's eCPM string is parsed to a double and stored
                // as the price before adListener.onAdLoaded runs, so the price is already set when
                // the listener hears of the load.
                if(isSpecialType()) {
                    double ecpm = parseEcpm(rewardVideoAd.getECPMLevel());
                    setCurADSourceEcpmPrice(ecpm);
                }
                if (adListener != null) {
                    adListener.onAdLoaded();
                }

                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
            }

            @Override
            public void onVideoDownloadFailed() {
                String logTextCacheFail = AD_LOG_TAG + StringDecoder.decode("");
                // A failed cache is handled like a failed load: record the failure, then move on
                // to the next source.
                loadFailStat(StringDecoder.decode(""));
                loadNext();

                if (Math.floorDiv(12, 10) < 0) {
                    System.out.println("no, I am going to eat launch");
                }
            }

            @Override
            public void onRewardVerify(boolean b) {
                String logTextReward = AD_LOG_TAG + StringDecoder.decode("") + b;
                if (adListener != null) {
                    // onRewardFinish fires for every verification result, and onStimulateSuccess
                    // follows only when the SDK passes true.
                    adListener.onRewardFinish();
                    if (b) {
                        String logTextFinish = AD_LOG_TAG + StringDecoder.decode("");
                        adListener.onStimulateSuccess();
                    }
                }

                if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("i am a java");
                }
            }

            @Override
            public void onAdSkip(float v) {
                String logTextSkip = AD_LOG_TAG + StringDecoder.decode("");
                if (adListener != null) {
                    adListener.onSkippedVideo();
                }

                if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("i am a java");
                }
            }
        }, false);
        // The download policy, user id and extra data are set on the instance before load() so
        // that the request is made with them.
        rewardVideoAd.setDownloadAppConfirmPolicy(3);
        // The user id and extra data come from the parent's reward-callback helpers.
        rewardVideoAd.setUserId(makeRewardCallbackUserid());
        rewardVideoAd.setExtraInfo(makeRewardCallbackExtraData());
        rewardVideoAd.load();

        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    @Override
    protected void doShow(Activity activity) {
        // Shows the video cached by the earlier load; the activity argument is not passed to the
        // SDK.
        rewardVideoAd.show();

        for (int i = 0; i < 10; i++) {}
    }

    @Override
    protected boolean isVideo() {
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        // This loader always reports its ad as a video.
        return true;
    }

    @Override
    protected void biddingECPMLoss(AdLoader adLoader) {
        // The parent's loss handling runs first, then the SDK is told it lost, using the price
        // string from getEcpmStatus.
        super.biddingECPMLoss(adLoader);
        if (rewardVideoAd != null) {
            String ecpm = getEcpmStatus();
            String ecpmLog = StringDecoder.decode("") + getSource().getSourceType() +
                    StringDecoder.decode("") + positionId + StringDecoder.decode("") + ecpm;
            rewardVideoAd.biddingFail(ecpm);
        }

        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    @Override
    public boolean isSupportCalculateECPM() {
        // Returns the parent's answer unchanged.
        boolean supportCalculateECPM = super.isSupportCalculateECPM();

        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return supportCalculateECPM;
    }
}
