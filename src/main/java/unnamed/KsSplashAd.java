/*
 * Adapts KsAdSDK splash-screen ads to the bidding ad worker. requestBidding waits for the SDK
 * through runIfSdkReady, then loadSplashAd requests one splash ad. A non-null result is stored in
 * splashAd and reported through adListener.onAdLoaded; an error or a null ad calls loadNext and
 * records the failure with loadFailStat. doShow and getAdvertisersInformation both read splashAd,
 * so they only have an ad to work with after a successful load.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsSplashScreenAd;
import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.core.response.model.AdTemplate;
import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;
import com.obraren.step_obraren.StringDecoder;

import java.lang.reflect.Field;

/**
 * @Description 快手开屏广告
 */
public class KsSplashAd extends BiddingAdWorker {

    /**
     * Set only when the load callback receives a non-null ad; doShow does nothing while it is
     * null.
     */
    private KsSplashScreenAd splashAd;

    public KsSplashAd(Context ctx, AdSource sdkSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams params, String TAG) {
        super(ctx, sdkSource, positionConfigItem, adListener, params, TAG);
    }

    private void loadSplashAd() {
        KsLoadManager mLoadManager = KsAdSDK.getLoadManager();

        // The request scene comes from the inherited buildScene builder.
        mLoadManager.loadSplashScreenAd(buildScene()
                .build(), new KsLoadManager.SplashScreenAdListener() {

            @Override
            public void onError(int code, String msg) {
                // log text, not used further
                String errorMessage = StringDecoder.decode("") + code + StringDecoder.decode("") + msg;

                // A load error passes control to the next source, then records the error code and
                // message as one string.
                loadNext();
                loadFailStat(code + StringDecoder.decode("") + msg);
            }

            @Override
            public void onRequestResult(int adNumber) {
            }

            @Override
            public void onSplashScreenAdLoad(@Nullable KsSplashScreenAd ad) {
                // log text, not used further
                String loadMessage = StringDecoder.decode("") + ad;

                // A null ad is handled like a load error, and the method returns before splashAd
                // or the listener is touched.
                if (ad == null) {
                    loadNext();
                    loadFailStat(StringDecoder.decode(""));
                    return;
                }

                splashAd = ad;

                // The listener is optional here and in every show callback, so each forward is
                // null-checked.
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }
        });

    }

    private void showSplashAd(Activity activity, final ViewGroup container) {
        // Maps SDK show events to the listener: a click becomes onAdClicked, show start becomes
        // onAdShowed, and both a normal end and a skip become onAdClosed.
        View view = splashAd.getView(activity, new KsSplashScreenAd.SplashScreenAdInteractionListener() {

            @Override
            public void onAdClicked() {
                // log text, not used further
                StringDecoder.decode("");

                if (adListener != null) {
                    adListener.onAdClicked();
                }
            }

            @Override
            public void onAdShowEnd() {
                // log text, not used further
                StringDecoder.decode("");

                if (adListener != null) {
                    adListener.onAdClosed();
                }
            }

            // A show error is not forwarded, so the listener gets no close or failure callback for
            // it.
            @Override
            public void onAdShowError(int code, String extra) {
                // log text, not used further
                String errorMessage = StringDecoder.decode("") + code + StringDecoder.decode("") + extra;
            }

            @Override
            public void onAdShowStart() {
                // log text, not used further
                StringDecoder.decode("");

                if (adListener != null) {
                    adListener.onAdShowed();
                }
            }

            @Override
            public void onDownloadTipsDialogCancel() {
            }

            @Override
            public void onDownloadTipsDialogDismiss() {
            }

            @Override
            public void onSkippedAd() {
                // log text, not used further
                StringDecoder.decode("");

                if (adListener != null) {
                    adListener.onAdClosed();
                }
            }

            @Override
            public void onDownloadTipsDialogShow() {
            }
        });

        // If the SDK returns no view, nothing is added to the container.
        if (view != null) {
            container.addView(view);
        }
    }

    @Override
    protected void doShow(Activity act) {
        // The container comes from the worker params, and the ad, the params and the container
        // must all be present, or the call is a silent no-op.
        if (splashAd != null && params != null && params.getBannerContainer() != null) {
            showSplashAd(act, params.getBannerContainer());
        }
    }

    @Override
    protected Object getAdvertisersInformation() throws Throwable {
        // Looks up a field declared on the ad's runtime class, with its name taken from
        // StringDecoder. If the field is absent, getDeclaredField throws, and the throws Throwable
        // clause passes that to the caller.
        Field mAdTemplateField = splashAd.getClass().getDeclaredField(StringDecoder.decode(""));
        mAdTemplateField.setAccessible(true);
        AdTemplate mAdTemplate = (AdTemplate) mAdTemplateField.get(splashAd);
        AdInfo mAdInfo = null;

        // Only the first AdInfo is returned; a null template or an empty list gives null.
        if (mAdTemplate != null && mAdTemplate.adInfoList.size() > 0) {
            mAdInfo = mAdTemplate.adInfoList.get(0);
        }

        return mAdInfo;
    }

    @Override
    public boolean isSupportCalculateECPM() {
        return true;
    }

    @Override
    protected void requestBidding() {
        // The load is deferred until the SDK reports ready, so loadSplashAd never runs before
        // that.
        runIfSdkReady(() -> {
            loadSplashAd();
        });
    }
}
