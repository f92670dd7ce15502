/*
 * Loads and shows a Kuaishou full-screen video ad as one bidding ad source. requestBidding waits
 * for the SDK through runIfSdkReady, and then loadFullScreenAd requests an ad for the built scene.
 * On failure it moves on with loadNext and records the failure. On success it keeps the first ad
 * in videoAd, records its eCPM and reports the ad as loaded. doShow needs that stored ad: it
 * attaches a listener that forwards SDK playback events to adListener, applies the mute setting
 * and plays the video in portrait. getAdvertisersInformation reads the ad's info through
 * reflection.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.Nullable;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsFullScreenVideoAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsVideoPlayConfig;
import com.kwad.sdk.core.response.model.AdInfo;
import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;
import com.xm.ark.adcore.global.AdSourceType;
import com.obraren.step_obraren.StringDecoder;

import java.lang.reflect.Field;
import java.util.List;

/**
 * @description 快手全屏广告
 */
public class KsFullScreenAdWorker extends BiddingAdWorker {

    /**
     * Set only by a successful load and read by doShow and getAdvertisersInformation. It stays
     * null until then.
     */
    private KsFullScreenVideoAd videoAd;

    public KsFullScreenAdWorker(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams adWorkerParams, String recordPageKey) {
        super(context, adSource, positionConfigItem, adListener, adWorkerParams, recordPageKey);
    }

    private void loadFullScreenAd() {
        KsScene ksScene = buildScene().build();
        KsAdSDK.getLoadManager().loadFullScreenVideoAd(ksScene, new KsLoadManager.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String msg) {
                String message = StringDecoder.decode("") + code + StringDecoder.decode("") + msg;
                // Moves on to the next source before the failure is recorded.
                loadNext();

                loadFailStat(code + StringDecoder.decode("") + msg);
            }

            @Override
            public void onFullScreenVideoAdLoad(@Nullable List<KsFullScreenVideoAd> adList) {
                StringDecoder.decode("");
                // An empty list or a null first entry counts as a failed load and is handled the
                // same way as onError.
                if (adList == null || adList.size() <= 0 || adList.get(0) == null) {
                    loadNext();
                    loadFailStat(StringDecoder.decode(""));
                    return;
                }
                videoAd = adList.get(0);
                // The eCPM is divided by 100 before it is stored. For example, a reported 1500
                // becomes 15.0. A value of zero or below leaves the source price unchanged.
                if (videoAd.getECPM() > 0) {
                    setCurADSourceEcpmPrice(videoAd.getECPM() / 100D);
                }
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }

            @Override
            public void onFullScreenVideoResult(@Nullable List<KsFullScreenVideoAd> adList) {
            }
        });
    }

    @Override
    protected AdSourceType getAdSourceType() {
        // Reported under the reward-video source type.
        return AdSourceType.REWARD_VIDEO;
    }

    @Override
    public boolean isSupportCalculateECPM() {
        return true;
    }

    @Override
    protected void requestBidding() {
        runIfSdkReady(() -> {
            // Loading starts only when runIfSdkReady runs this task.
            loadFullScreenAd();
        });
    }

    @Override
    protected void doShow(Activity activity) {
        // Nothing is shown, and no callback fires, when no ad has loaded, the SDK reports the ad
        // unusable, or activity is null.
        if (videoAd != null && videoAd.isAdEnable() && activity != null) {
            videoAd.setFullScreenVideoAdInteractionListener(new KsFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                @Override
                public void onAdClicked() {
                    StringDecoder.decode("");
                    if (adListener != null) {
                        adListener.onAdClicked();
                    }
                }

                @Override
                public void onPageDismiss() {
                    StringDecoder.decode("");
                    if (adListener != null) {
                        // Dismissing the page reports a finished reward first and then the close,
                        // so listeners receive both in that order.
                        adListener.onRewardFinish();
                        adListener.onAdClosed();
                    }
                }

                @Override
                public void onSkippedVideo() {
                    StringDecoder.decode("");
                    if (adListener != null) {
                        adListener.onSkippedVideo();
                    }
                }

                @Override
                public void onVideoPlayEnd() {
                    StringDecoder.decode("");
                    if (adListener != null) {
                        adListener.onVideoFinish();
                    }
                }

                @Override
                public void onVideoPlayError(int code, int monitorExtra) {
                    String message = StringDecoder.decode("") + code + StringDecoder.decode("") + monitorExtra;
                }

                @Override
                public void onVideoPlayStart() {
                    StringDecoder.decode("");
                    if (adListener != null) {
                        // The start of playback is the point at which the ad is reported as shown.
                        adListener.onAdShowed();
                    }
                }
            });

            // Material Settings of full screen video
            KsVideoPlayConfig ksVideoPlayConfig = new KsVideoPlayConfig.Builder()
                    .showLandscape(false)
                    .build();
            // 0 keeps the default sound setting, 1 mutes the video
            if (mutedConfig != 0) {
                // Any value other than 0 or 1 turns sound on. For example, 2 gives
                // setVideoSoundEnable(true).
                ksVideoPlayConfig.setVideoSoundEnable(mutedConfig != 1);
            }
            videoAd.showFullScreenVideoAd(activity, ksVideoPlayConfig);
        }
    }

    @Override
    protected Object getAdvertisersInformation() throws Throwable {
        // Reads a declared field of the ad's runtime class by reflection. A missing field, or a
        // null videoAd, throws to the caller through the declared Throwable.
        Field mData = videoAd.getClass().getDeclaredField(StringDecoder.decode(""));
        mData.setAccessible(true);
        return (AdInfo) mData.get(videoAd);
    }
}
