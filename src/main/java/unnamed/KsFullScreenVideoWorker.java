/*
 * Loads and shows one KsAdSDK full-screen video ad. requestBidding routes loadAd through
 * runIfSdkReady, and the load callback either stores the first returned ad in ksAd and reports
 * onAdLoaded, or calls loadNext and records a failure stat. doShow later plays the stored ad in
 * portrait and forwards the SDK's playback events to adListener. ksAd is the shared state: it is
 * written only by the load callback and read by doShow and getAdvertisersInformation, so both of
 * those depend on a successful load having happened first.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.Nullable;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsFullScreenVideoAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsVideoPlayConfig;
import com.kwad.sdk.core.response.model.AdInfo;
import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;
import com.obraren.step_obraren.StringDecoder;

import java.lang.reflect.Field;
import java.util.List;

public class KsFullScreenVideoWorker extends BiddingAdWorker {

    /**
     * Null until a load succeeds; while null, doShow does nothing and getAdvertisersInformation
     * throws a NullPointerException from ksAd.getClass().
     */
    private KsFullScreenVideoAd ksAd;

    public KsFullScreenVideoWorker(Context ctx, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfig, IAdListener adListener, AdWorkerParams adWorkerParams, String ecpmAdSourceName) {
        super(ctx, adSource, positionConfig, adListener, adWorkerParams, ecpmAdSourceName);
    }

    @Override protected void requestBidding() {
        // Passed as a method reference, so runIfSdkReady decides whether and when loadAd actually
        // runs.
        runIfSdkReady(this::loadAd);
    }

    private void loadAd() {
        KsAdSDK.getLoadManager().loadFullScreenVideoAd(buildScene().build(), new KsLoadManager.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String msg) {
                String tag = AD_LOG_TAG;
                String info = StringDecoder.decode("") + code + StringDecoder.decode("") + msg;

                // On an SDK error the next source is tried first, then the failure stat is
                // recorded with the code and message joined into one string.
                loadNext();

                loadFailStat(code + StringDecoder.decode("") + msg);
            }

            @Override
            public void onFullScreenVideoAdLoad(@Nullable List<KsFullScreenVideoAd> adList) {
                String tag = AD_LOG_TAG;
                String info = StringDecoder.decode("");
                // Success needs a non-null, non-empty list whose first entry is non-null; only
                // index 0 is kept, so a list of three ads stores the first and ignores the other
                // two.
                if (adList != null && adList.size() > 0 && adList.get(0) != null) {
                    KsFullScreenVideoWorker.this.ksAd = adList.get(0);

                    if (adListener != null) {
                        adListener.onAdLoaded();
                    }
                } else {
                    // A null or empty list, or a null first entry, is handled like a load error:
                    // fall through to the next source and record a failure.
                    loadNext();

                    loadFailStat(StringDecoder.decode(""));
                }
            }

            @Override
            public void onFullScreenVideoResult(@Nullable List<KsFullScreenVideoAd> adList) {
            }
        });
    }

    @Override protected boolean isVideo() {
        return true;
    }

    @Override protected Object getAdvertisersInformation() throws Throwable {
        // The ad info is only reachable through a private field of the SDK object.
        Field info = ksAd.getClass().getDeclaredField(StringDecoder.decode(""));
        info.setAccessible(true);
        // Exceptions from reflection or from this cast are not caught here; they propagate through
        // the declared Throwable.
        AdInfo adInfo = (AdInfo) info.get(ksAd);
        return adInfo;
    }

    @Override public boolean isSupportCalculateECPM() {
        return true;
    }

    @Override protected void doShow(Activity ac) {
        // Showing requires a loaded ad that the SDK still reports as enabled and a non-null
        // activity; otherwise the call returns silently with no listener callback.
        if (ksAd != null && ksAd.isAdEnable() && ac != null) {
            // showLandscape(false) fixes playback to portrait.
            KsVideoPlayConfig config = new KsVideoPlayConfig.Builder().showLandscape(false).build();
            // The interaction listener is attached before showFullScreenVideoAd so that events
            // from the start of playback are forwarded.
            ksAd.setFullScreenVideoAdInteractionListener(new KsFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                @Override
                public void onAdClicked() {
                    String tag = AD_LOG_TAG;
                    String info = StringDecoder.decode("");
                    if (adListener != null) {
                        adListener.onAdClicked();
                    }
                }

                @Override
                public void onPageDismiss() {
                    String tag = AD_LOG_TAG;
                    String info = StringDecoder.decode("");

                    if (adListener != null) {
                        // Every dismissal sends onRewardFinish and then onAdClosed, whether or not
                        // onVideoPlayEnd or onSkippedVideo fired earlier.
                        adListener.onRewardFinish();
                        adListener.onAdClosed();
                    }
                }

                @Override
                public void onSkippedVideo() {
                    String tag = AD_LOG_TAG;
                    String info = StringDecoder.decode("");
                    if (adListener != null) {
                        adListener.onSkippedVideo();
                    }
                }

                @Override
                public void onVideoPlayEnd() {
                    String tag = AD_LOG_TAG;
                    String info = StringDecoder.decode("");
                    if (adListener != null) {
                        adListener.onVideoFinish();
                    }
                }

                @Override
                public void onVideoPlayError(int what, int extra) {
                    String tag = AD_LOG_TAG;
                    String info = StringDecoder.decode("") + what + StringDecoder.decode("") + extra;
                }

                @Override
                public void onVideoPlayStart() {
                    String tag = AD_LOG_TAG;
                    String info = StringDecoder.decode("");
                    // onAdShowed is reported when the video starts playing, not when
                    // showFullScreenVideoAd is called.
                    if (adListener != null) {
                        adListener.onAdShowed();
                    }
                }
            });

            ksAd.showFullScreenVideoAd(ac, config);
        }

    }
}
