/*
 * Wraps the Kwad interstitial SDK as a bidding ad worker. requestBidding runs requestAd once the
 * SDK is ready; requestAd loads ads and keeps the first one, together with an interaction listener
 * that forwards clicks, closes, shows and skips to adListener. A failed or empty load calls
 * loadNext and records a failure stat instead. doShow later plays the stored ad in the given
 * activity with the mute setting applied, and getAdvertisersInformation reads ad metadata from the
 * stored ad by reflection. Both of those depend on interstitialAd, which only a successful load
 * sets.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.Nullable;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsInterstitialAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsVideoPlayConfig;
import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.core.response.model.AdTemplate;
import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;
import com.xm.ark.adcore.global.AdSourceType;
import com.obraren.step_obraren.StringDecoder;

import java.lang.reflect.Field;
import java.util.List;

/**
 * 快手插屏广告
 */
public class KuaishouInterstitialAdapter extends BiddingAdWorker {

    /**
     * Set by a successful load; doShow does nothing while it is still null.
     */
    private KsInterstitialAd interstitialAd;
    private KsInterstitialAd.AdInteractionListener interactionListener;

    public KuaishouInterstitialAdapter(Context ctx, AdSource adSource,
                                       PositionConfigBean.PositionConfigItem positionConfigItem,
                                       IAdListener listener, AdWorkerParams adWorkerParams, String adPlatformId) {
        super(ctx, adSource, positionConfigItem, listener, adWorkerParams, adPlatformId);
    }

    private void requestAd() {
        // The SDK answers asynchronously through this listener, with the request built from
        // buildScene.
        KsAdSDK.getLoadManager().loadInterstitialAd(buildScene().build(), new KsLoadManager.InterstitialAdListener() {
            @Override
            public void onError(int errCode, String msg) {
                // Passes the request on to the next source, then records the error code joined
                // with the message.
                loadNext();
                loadFailStat(errCode+StringDecoder.decrypt("")+msg);
            }

            @Override
            public void onInterstitialAdLoad(@Nullable List<KsInterstitialAd> adList) {
                // A null or empty list is treated as a failure, handled the same way as onError.
                if (adList == null || adList.size() == 0) {
                    loadNext();
                    loadFailStat(StringDecoder.decrypt(""));
                    return;
                }

                // Only the first ad is kept; any further ads in the list are ignored.
                interstitialAd = adList.get(0);
                interactionListener = new KsInterstitialAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked() {
                        if (adListener != null) {
                            adListener.onAdClicked();
                        }
                    }

                    @Override
                    public void onAdClosed() {
                        if (adListener != null) {
                            adListener.onAdClosed();
                        }
                    }

                    @Override
                    public void onAdShow() {
                        if (adListener != null) {
                            adListener.onAdShowed();
                        }
                    }

                    // Page dismiss and the video playback events are not forwarded to adListener.
                    @Override
                    public void onPageDismiss() {
                    }

                    @Override
                    public void onSkippedAd() {
                        if (adListener != null) {
                            adListener.onSkippedVideo();
                        }
                    }

                    @Override
                    public void onVideoPlayEnd() {
                    }

                    @Override
                    public void onVideoPlayError(int code, int extra) {
                    }

                    @Override
                    public void onVideoPlayStart() {
                    }
                };
                interstitialAd.setAdInteractionListener(interactionListener);

                // onAdLoaded fires only after the ad and its listener are stored, so a show
                // started from that callback finds them ready.
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }

            @Override
            public void onRequestResult(int i) {
            }
        });
    }

    @Override
    protected void doShow(Activity activity) {
        if (interstitialAd != null && activity != null) {
            KsVideoPlayConfig config = new KsVideoPlayConfig.Builder().build();
            // The stored listener is attached again before each show so that callbacks keep
            // reaching adListener.
            interstitialAd.setAdInteractionListener(interactionListener);

            //设置静音
            if (mutedConfig != 0) {
                // mutedConfig 1 turns sound off, any other non-zero value turns it on, and 0 skips
                // this call and keeps the SDK default. For example, 2 gives
                // setVideoSoundEnable(true).
                config.setVideoSoundEnable(!(mutedConfig == 1));
            }
            interstitialAd.showInterstitialAd(activity, config);
        }

    }


    @Override
    protected AdSourceType getAdSourceType() {
        return AdSourceType.INTERACTION;
    }


    @Override
    protected Object getAdvertisersInformation() throws Throwable {
        // Reads a private field of the loaded ad whose name comes from StringDecoder, and casts
        // its value to AdTemplate.
        Field declaredField = interstitialAd.getClass().getDeclaredField(StringDecoder.decrypt(""));
        declaredField.setAccessible(true);
        AdTemplate adTemplate = (AdTemplate) declaredField.get(interstitialAd);
        AdInfo adInfo = null;
        // Returns the first AdInfo of the template, or null when the template is null or its list
        // is empty.
        if (adTemplate != null && adTemplate.adInfoList.size() > 0) {
            adInfo = adTemplate.adInfoList.get(0);
        }
        return adInfo;
    }

    @Override
    public boolean isSupportCalculateECPM() {
        return true;
    }

    @Override
    protected void requestBidding() {
        // Loading waits until runIfSdkReady runs requestAd.
        runIfSdkReady(this::requestAd);
    }
}
