/*
 * Holds the detect screen's data and three preloaded ad workers. loadAds loads the detect ad, then
 * the interstitial, then the banner rendered by SignalPlusResultAdRender into the given container.
 * When the interstitial closes or fails to show, the ViewModel posts true to resultLiveData, which
 * the fragment observes, and releases the banner. When the detect ad closes or fails,
 * onInterstitialDone sets the shell's current type and releases the interstitial. Every worker is
 * created and released against the activity on top at the time of the call.
 */
package com.xm.wifi.safedetect;

import android.view.ViewGroup;

import com.blankj.utilcode.util.ActivityUtils;
import com.xm.ark.adcore.ad.listener.AdListenerAdapter;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.bean.ErrorInfo;
import com.xm.wifi.activity.ARouterShellActivity;
import com.xm.wifi.live.LiveDecoration;
import com.xm.wifi.web.adView.PreLoadAdWorker;
import com.obraren.tool.base.viewmodel.AbstractViewModel;
import com.obraren.step_obraren.StringDecoder;

import unnamed.AdRequestConfig;
import unnamed.PreLoadAdManager;
import unnamed.ShortcutNotifier;

public class SafeDetectViewModel extends AbstractViewModel {

    /**
     * Created once in the constructor and handed to the fragment through getDetectItemSource.
     */
    private final DetectItemSource detectItemSource;;
    /**
     * Only true is posted here, from the interstitial listener.
     */
    private final LiveDecoration<Boolean> resultLiveData;
    /**
     * The three workers stay null until loadAds runs, and the null checks before release cover
     * that.
     */
    private PreLoadAdWorker detectAdWorker;
    private PreLoadAdWorker interstitialAdWorker;
    private PreLoadAdWorker bannerAdWorker;

    public SafeDetectViewModel() {
        detectItemSource = new DetectItemSource();
        resultLiveData = new LiveDecoration<>();
    }

    private void loadInterstitialAd() {
        AdRequestConfig interstitialConfig = new AdRequestConfig.Builder()
                .setAdPosition(StringDecoder.decode(""))
                .setAdListener(new AdListenerAdapter() {
                    @Override
                    public void onAdClosed() {
                        // postValue hands the value to the main thread, so it works from whatever
                        // thread runs the ad callback.
                        resultLiveData.postValue(true);
                        if (bannerAdWorker != null) {
                            bannerAdWorker.release(ActivityUtils.getTopActivity());
                        }
                    }

                    @Override
                    public void onAdShowFailed(ErrorInfo errorInfo) {
                        // The base handling runs first, then the same result path as onAdClosed.
                        super.onAdShowFailed(errorInfo);
                        resultLiveData.postValue(true);
                        if (bannerAdWorker != null) {
                            bannerAdWorker.release(ActivityUtils.getTopActivity());
                        }

                    }
                }).build();
        // The interstitial worker is bound to whichever activity is on top when the ads are
        // loaded.
        interstitialAdWorker = PreLoadAdManager.getInstance()
                .createPreLoadAdWorker(ActivityUtils.getTopActivity(), interstitialConfig);
        interstitialAdWorker.load();
    }

    private void loadBannerAd(ViewGroup bannerContainer) {
        AdWorkerParams params = new AdWorkerParams();
        params.setBannerContainer(bannerContainer);
        // The factory ignores its arguments and always renders into the top activity and
        // bannerContainer.
        params.setCusStyleRenderFactory((adType, context, container, nativeAd) -> new SignalPlusResultAdRender(
                ActivityUtils.getTopActivity(), bannerContainer));
        AdRequestConfig bannerConfig = new AdRequestConfig.Builder()
                .setAdPosition(StringDecoder.decode(""))
                .setAdWorkerParams(params)
                .build();
        bannerAdWorker = PreLoadAdManager.getInstance()
                .createPreLoadAdWorker(ActivityUtils.getTopActivity(), bannerConfig);
        bannerAdWorker.load();
    }


    /**
     * Shared end step for the detect ad's close, load failure and show failure.
     */
    private void onInterstitialDone() {
        ARouterShellActivity.currentType = StringDecoder.decode("");
        ShortcutNotifier.show(StringDecoder.decode(""));
        if (interstitialAdWorker != null) {
            interstitialAdWorker.release(ActivityUtils.getTopActivity());
        }
    }
 /**
  * Only releases the detect worker, and only once loadAds has created it; otherwise it does
  * nothing.
  */
 public void showDetectAd() {
        if (detectAdWorker != null) {
            detectAdWorker.release(ActivityUtils.getTopActivity());
        }
    }

    /**
     * Loading order is detect ad, interstitial, then banner. All three load at once, and nothing
     * waits for another.
     */
    public void loadAds(ViewGroup bannerContainer) {
        AdRequestConfig detectConfig = new AdRequestConfig.Builder()
                .setAdPosition(StringDecoder.decode(""))
                .setAdListener(new AdListenerAdapter() {
                    @Override
                    public void onAdClosed() {
                        onInterstitialDone();
                    }

                    // A load failure ends the flow the same way as a close.
                    @Override
                    public void onAdFailed(String msg) {
                        onInterstitialDone();
                    }

                    @Override
                    public void onAdShowFailed() {
                        super.onAdShowFailed();
                        onInterstitialDone();
                    }
                }).build();
        detectAdWorker = PreLoadAdManager.getInstance()
                .createPreLoadAdWorker(ActivityUtils.getTopActivity(), detectConfig);
        detectAdWorker.load();

        loadInterstitialAd();
        loadBannerAd(bannerContainer);
    }

 public DetectItemSource getDetectItemSource() {
        return detectItemSource;
    }

    public LiveDecoration<Boolean> getResultLiveData() {
        return resultLiveData;
    }

}
