/*
 * Adapts a full-screen interstitial ad from the UnifiedInterstitialAD library to the loader
 * contract inherited from GdtRewardVideoLoader. requestBidding builds a listener, creates the ad
 * object for the current activity and position and starts loading. The listener records the price,
 * marks the load as succeeded and forwards load, exposure, click, video-finish and close events to
 * adListener. A failed request or a missing activity hands off to the next source through
 * loadNext. doShow, the bidding notifications and destroy act only once the ad object exists, so
 * requestBidding must run before them.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.ads.interstitial2.UnifiedInterstitialMediaListener;
import com.qq.e.comm.util.AdError;
import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;
import com.xm.ark.adcore.core.SdkBootstrap;
import com.xm.ark.utils.FieldHelp;
import com.obraren.step_obraren.StringDecoder;

import org.json.JSONObject;

public class GdtInterstitialAd extends GdtRewardVideoLoader {

    private UnifiedInterstitialAD interstitialAd;

    public GdtInterstitialAd(Context context, final AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams adWorkerParams, String sdkAppId) {
        super(context, adSource, positionConfigItem, adListener, adWorkerParams, sdkAppId);
    }

    /**
     * Does nothing while interstitialAd is null, that is before requestBidding has created it.
     */
    @Override
    protected void doShow(Activity activity) {
        if (interstitialAd != null) {
            interstitialAd.showFullScreenAD(activity);
        }
    }

    @Override
    protected void requestBidding() {
        // Without an activity the ad object cannot be built, so the source is skipped and the
        // failure is recorded before returning; the toast appears only in debug builds.
        if (activity == null) {
            String message = StringDecoder.decode("");
            loadNext();
            loadFailStat(message);
            if (SdkBootstrap.getInstance().isDebug()) {
                Toast.makeText(context, StringDecoder.decode("") + sceneAdId + " " + message, Toast.LENGTH_SHORT).show();
            }
            return;
        }

        // The callbacks read interstitialAd, which is assigned before loadFullScreenAD is called,
        // so it is already set when they fire.
        UnifiedInterstitialADListener interstitialListener = new UnifiedInterstitialADListener() {

            @Override
            public void onADReceive() {
                String message = StringDecoder.decode("");
                // Price data is captured before adListener is told about the load, so anything
                // reacting to onAdLoaded can already use it.
                applyEcpmPrice(interstitialAd.getECPM(), interstitialAd.getECPMLevel());
                loadSucceed = true;

                if (adListener != null) {
                    adListener.onAdLoaded();
                }

                // The media listener is attached only after a successful receive. Of its
                // callbacks, only onVideoComplete reaches adListener; the others just build a
                // local message.
                interstitialAd.setMediaListener(new UnifiedInterstitialMediaListener() {
                    @Override
                    public void onVideoInit() {
                        String message = StringDecoder.decode("");
                    }

                    @Override
                    public void onVideoLoading() {
                        String message = StringDecoder.decode("");
                    }

                    @Override
                    public void onVideoReady(long videoDuration) {
                        String message = StringDecoder.decode("") + videoDuration;
                    }

                    @Override
                    public void onVideoStart() {
                        String message = StringDecoder.decode("");
                    }

                    @Override
                    public void onVideoPause() {
                        String message = StringDecoder.decode("");
                    }

                    @Override
                    public void onVideoComplete() {
                        String message = StringDecoder.decode("");
                        if (adListener != null) {
                            adListener.onVideoFinish();
                        }
                    }

                    @Override
                    public void onVideoError(AdError error) {
                        String message = StringDecoder.decode("") + (error != null ? (StringDecoder.decode("") + error.getErrorMsg() + StringDecoder.decode("") + error.getErrorCode()) : "");
                    }

                    @Override
                    public void onVideoPageOpen() {
                        String message = StringDecoder.decode("");
                    }

                    @Override
                    public void onVideoPageClose() {
                        String message = StringDecoder.decode("");
                    }
                });
            }

            @Override
            public void onVideoCached() {
                String message = StringDecoder.decode("");
            }

            // Reports the failure, then moves on to the next source and records a statistic
            // combining the error code and message.
            @Override
            public void onNoAD(AdError error) {
                sendReportRequest("", 0, 3);
                String message = StringDecoder.decode("") + error.getErrorMsg();
                loadNext();
                loadFailStat(error.getErrorCode() + StringDecoder.decode("") + error.getErrorMsg());
            }

            @Override
            public void onADOpened() {
                String message = StringDecoder.decode("");
            }

            // Exposure, not onADOpened, is what counts as the ad being shown for adListener.
            @Override
            public void onADExposure() {
                String message = StringDecoder.decode("");
                if (adListener != null) {
                    adListener.onAdShowed();
                }
            }

            @Override
            public void onADClicked() {
                String message = StringDecoder.decode("");
                if (adListener != null) {
                    adListener.onAdClicked();
                }
            }

            @Override
            public void onADLeftApplication() {

            }

            // A close is forwarded as two events, reward-finish first and then close, so callers
            // that wait for the reward still see it on an interstitial.
            @Override
            public void onADClosed() {
                String message = StringDecoder.decode("");
                if (adListener != null) {
                    adListener.onRewardFinish();
                    adListener.onAdClosed();
                }
            }

            @Override
            public void onRenderSuccess() {
            }

            @Override
            public void onRenderFail() {
                // 模板广告渲染失败回调
            }

        };

        // With no server-to-server token the three-argument constructor is used. Otherwise the
        // token goes into the five-argument form, with null in the fourth position.
        if (TextUtils.isEmpty(s2sToken)) {
            interstitialAd = new UnifiedInterstitialAD(activity, positionId, interstitialListener);
        } else {
            interstitialAd = new UnifiedInterstitialAD(
                    activity, positionId, interstitialListener, null, s2sToken);
        }
        interstitialAd.loadFullScreenAD();
    }

    /**
     * The parent's cleanup runs first. Then the library ad is released, if one was ever created.
     */
    @Override
    public void destroy() {
        super.destroy();
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
    }

    /**
     * Reported as video content, which matches the forwarding of onVideoFinish from the media
     * listener.
     */
    @Override
    protected boolean isVideo() {
        return true;
    }

    @Override
    protected Object getAdvertisersInformation() throws Throwable {
        return readAdvertisersJson();
    }

    /**
     * Walks five levels of private fields by reflection. It starts from the class two levels above
     * interstitialAd's runtime class and, at the last step, reads the field from the superclass of
     * the object reached. A null at any step makes the next getClass call throw a
     * NullPointerException. A final value that is not a JSONObject throws a ClassCastException.
     * Both propagate to callers, which is why the method declares Throwable.
     */
    protected JSONObject readAdvertisersJson() throws Throwable {
        Object adapterObj = FieldHelp.getField(interstitialAd, interstitialAd.getClass().getSuperclass().getSuperclass(), StringDecoder.decode(""));
        Object adapterObject = FieldHelp.getField(adapterObj, adapterObj.getClass(), StringDecoder.decode(""));
        Object serviceObject = FieldHelp.getField(adapterObject, adapterObject.getClass(), StringDecoder.decode(""));
        Object uiObjectClickUrl = FieldHelp.getField(serviceObject, serviceObject.getClass(), StringDecoder.decode(""));
        uiObjectClickUrl = FieldHelp.getField(uiObjectClickUrl, uiObjectClickUrl.getClass().getSuperclass(), StringDecoder.decode(""));
        return (JSONObject) uiObjectClickUrl;
    }

    @Override
    public boolean isSupportCalculateECPM() {
        return true;
    }

    /**
     * Sends the library the winning price held in winEcpmCent. This is skipped if no ad was
     * created.
     */
    @Override
    protected void onBiddingWin() {
        if (interstitialAd != null) {
            interstitialAd.sendWinNotification(winEcpmCent);
        }
    }

    /**
     * Passes the competing price and the loss reason to the library. The local message string is
     * built but not used further.
     */
    @Override
    protected void onBiddingLoss(String lossReason, int adecpm) {
        if (interstitialAd != null) {
            String message = StringDecoder.decode("") + getSource().getSourceType() + StringDecoder.decode("") + positionId
                    + StringDecoder.decode("") + lossReason + StringDecoder.decode("") + adecpm;
            interstitialAd.sendLossNotification(adecpm, 1, lossReason);
        }
    }

}
