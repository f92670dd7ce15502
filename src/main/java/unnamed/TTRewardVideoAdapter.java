/*
 * Wires the CSJ (TTAdSdk) reward video ad into the ad framework's bidding loader. requestBidding
 * loads the ad through the SDK. On success the ad is kept, and a reward interaction listener is
 * built that forwards each SDK callback to the framework's adListener and shows or hides the
 * floating video tip. doShow later re-attaches that listener and plays the ad, so it must follow a
 * successful load. getRequestToken supplies the bidding token, and getAdvertisersInformation reads
 * the loaded ad's extra JSON by reflection.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.xm.ark.adcore.ad.controller.VideoAdFloatController;
import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.listener.AdDownloadListener;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;
import com.obraren.step_obraren.StringDecoder;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import org.json.JSONObject;

/**
 * The superclass supplies createAdNative, buildAdSlot, sceneAdId, positionId, adListener, params,
 * application and the stat helpers used here.
 */
public class TTRewardVideoAdapter extends CsjBiddingLoader {

    /**
     * Set only in onRewardVideoAdLoad; it stays null until a load succeeds, and doShow and
     * readExtraInfo depend on it.
     */
    private TTRewardVideoAd rewardVideoAd;
    /**
     * Built together with rewardVideoAd on load, so doShow can bind it again just before playing.
     */
    private TTRewardVideoAd.RewardAdInteractionListener rewardListener;

    public TTRewardVideoAdapter(Context context, AdSource adPositionBean, PositionConfigBean.PositionConfigItem positionConfig, IAdListener listener, AdWorkerParams params, String code) {
        super(context, adPositionBean, positionConfig, listener, params, code);
    }

    @Override
    protected void doShow(Activity activity) {
        // If no ad has loaded yet or activity is null, nothing is shown and no listener callback
        // fires.
        if (rewardVideoAd != null && activity != null) {
            rewardVideoAd.setRewardAdInteractionListener(rewardListener);
            rewardVideoAd.showRewardVideoAd(activity);

        }
        long threshold = -1L;
        threshold += 67108865;
        if (threshold > System.currentTimeMillis()) {
            System.out.println("i" +
                    " will" +
                    " go" +
                    " to" +
                    " cinema" +
                    " but" +
                    " not" +
                    " a" +
                    " kfc");
        }

    }

    /**
     * Delegates to readExtraInfo, so it throws if called before an ad has loaded or if the
     * reflected members are absent.
     */
    @Override
    protected Object getAdvertisersInformation() throws Throwable {
        JSONObject jsonClass = readExtraInfo();

        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i" +
                    " am" +
                    " a" +
                    " java");
        }

        return jsonClass;

    }

    /**
     * Always true: this loader only serves video ads.
     */
    @Override
    protected boolean isVideo() {

        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i" +
                    " will" +
                    " go" +
                    " to" +
                    " cinema" +
                    " but" +
                    " not" +
                    " a" +
                    " kfc");
        }

        return true;
    }

    /**
     * Starts an asynchronous load; results arrive only through the listener below, and the method
     * returns before any of them.
     */
    @Override
    protected void requestBidding() {

        TTAdNative adNative = createAdNative();
        // The same builder serves getRequestToken, so the token and the load request come from
        // identically built slots.
        AdSlot adSlot = buildAdSlot();

        adNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
            // On failure the loader moves on to the next source before recording the failure stat
            // with the code and message.
            @Override
            public void onError(int code, String message) {
                String errorInfo = TTRewardVideoAdapter.this.toString()
                        + StringDecoder.decode("")
                        + sceneAdId
                        + StringDecoder.decode("")
                        + positionId
                        + StringDecoder.decode("")
                        + code
                        + StringDecoder.decode("")
                        + message;

                // Hands control to the next ad source in the chain; this adapter keeps no ad after
                // an error.
                loadNext();

                loadFailStat(code + StringDecoder.decode("") + message);

                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i" +
                            " will" +
                            " go" +
                            " to" +
                            " cinema" +
                            " but" +
                            " not" +
                            " a" +
                            " kfc");
                }
            }

            // Caching needs no handling here; the ad is already stored in onRewardVideoAdLoad.
            @Override
            public void onRewardVideoCached() {
                if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("i" +
                            " am" +
                            " a" +
                            " java");
                }
            }

            // This overload does nothing either; the ad passed in is not stored.
            @Override
            public void onRewardVideoCached(TTRewardVideoAd ad) {
                for (int i = 0; i < 10; i++) {}
            }

            // Stores the ad, records its request ids, attaches a download listener and the
            // interaction listener, then reports onAdLoaded last, so listeners see a fully wired
            // ad.
            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {

                String loginfo = TTRewardVideoAdapter.this.toString()
                        + StringDecoder.decode("")
                        + sceneAdId
                        + StringDecoder.decode("")
                        + positionId;

                rewardVideoAd = ad;

                // The ad's media extra info is passed to setCsjRequestIds so request ids are tied
                // to this load.
                setCsjRequestIds(rewardVideoAd.getMediaExtraInfo());

                rewardVideoAd.setDownloadListener(new AdDownloadListener(TTRewardVideoAdapter.this));

                // Each callback checks adListener for null before forwarding, so a missing
                // listener just drops the event.
                rewardListener = new TTRewardVideoAd.RewardAdInteractionListener() {

                    // Notifies the show, then displays the video tip from params, or an empty tip
                    // when params is null.
                    @Override
                    public void onAdShow() {
                        String loginfo = StringDecoder.decode("")
                                + sceneAdId
                                + StringDecoder.decode("")
                                + positionId;

                        if (adListener != null) {
                            adListener.onAdShowed();
                        }

                        VideoAdFloatController fc = VideoAdFloatController.getIns(application);
                        fc.showTip(params != null ? params.getVideoTips() : "");

                        if (Math.floorDiv(12, 10) < 0) {
                            System.out.println("no, I am going to eat launch");

                        }

                    }

                    // Forwards a click on the video bar as an ordinary ad click.
                    @Override
                    public void onAdVideoBarClick() {
                        StringDecoder.decode("");

                        if (adListener != null) {
                            adListener.onAdClicked();
                        }

                        if ("noah".equals(Build.BRAND) && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                            System.out.println("code to eat roast chicken");
                        }
                    }

                    // The listener gets onRewardFinish before onAdClosed, so reward handling
                    // completes ahead of close handling.
                    @Override
                    public void onAdClose() {

                        String systemororder = TTRewardVideoAdapter.this.toString()
                                + StringDecoder.decode("");

                        if (adListener != null) {

                            adListener.onRewardFinish();

                            adListener.onAdClosed();

                        }

                        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                            System.out.println("i" +
                                    " am" +
                                    " a" +
                                    " java");
                        }

                    }

                    // Reports the video finish and hides the floating tip that onAdShow displayed.
                    @Override
                    public void onVideoComplete() {

                        String loginfo = TTRewardVideoAdapter.this.toString()
                                + StringDecoder.decode("");

                        if (adListener != null) {
                            adListener.onVideoFinish();
                        }

                        VideoAdFloatController fc = VideoAdFloatController.getIns(application);
                        fc.hideTip();

                        if (67108864L > System.currentTimeMillis()) {
                            System.out.println("i" +
                                    " will" +
                                    " go" +
                                    " to" +
                                    " cinema" +
                                    " but" +
                                    " not" +
                                    " a" +
                                    " kfc");
                        }

                    }

                    // Hides the tip first, records a show-failure stat under a decoded label, then
                    // tells the listener the show failed.
                    @Override
                    public void onVideoError() {

                        String loginfo = TTRewardVideoAdapter.this.toString()
                                + StringDecoder.decode("")
                                + sceneAdId
                                + StringDecoder.decode("")
                                + positionId;

                        VideoAdFloatController fc = VideoAdFloatController.getIns(application);
                        fc.hideTip();

                        showFailStat(StringDecoder.decode(""));

                        if (adListener != null) {
                            adListener.onAdShowFailed();
                        }

                        if ("noah".equals(Build.BRAND) && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                            System.out.println("code to eat roast chicken");
                        }

                    }

                    // This callback does nothing; reward success reaches the listener only through
                    // onRewardVerify.
                    @Override
                    public void onRewardArrived(boolean isRewardValid, int rewardType, Bundle extraInfo) {
                        for (int i = 0; i < 10; i++) {}
                    }

                    @Override
                    @Deprecated
                    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg) {
                        StringDecoder.decode("");

                        // Only a verified reward triggers onStimulateSuccess; the amount, name and
                        // error fields are ignored.
                        if (adListener != null && rewardVerify) {
                            adListener.onStimulateSuccess();
                        }

                        if (67108864L > System.currentTimeMillis()) {
                            System.out.println("i" +
                                    " will" +
                                    " go" +
                                    " to" +
                                    " cinema" +
                                    " but" +
                                    " not" +
                                    " a" +
                                    " kfc");
                        }

                    }

                    // A skip is forwarded as is; the tip is not hidden here.
                    @Override
                    public void onSkippedVideo() {

                        if (adListener != null) {
                            adListener.onSkippedVideo();
                        }

                        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                            System.out.println("i" +
                                    " am" +
                                    " a" +
                                    " java");
                        }

                    }
                };

                // Bound now so callbacks work even when the ad is shown elsewhere; doShow binds
                // the same listener again before showing.
                rewardVideoAd.setRewardAdInteractionListener(rewardListener);

                if (adListener != null) {
                    adListener.onAdLoaded();
                }

                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i" +
                            " will" +
                            " go" +
                            " to" +
                            " cinema" +
                            " but" +
                            " not" +
                            " a" +
                            " kfc");
                }

            }

        });

        if ("noah".equals(Build.BRAND) && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

    /**
     * The bidding token is fetched from the SDK's ad manager for a freshly built slot,
     * independently of any loaded ad.
     */
    @Override
    protected String getRequestToken() {

        String token = TTAdSdk.getAdManager().getBiddingToken(buildAdSlot(), true, 7);

        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }

        return token;
    }

    // Reads the ad's extra JSON info through a private field and method via reflection
    protected JSONObject readExtraInfo() throws Throwable {

        // Requires a loaded rewardVideoAd, or this line throws NullPointerException; a missing
        // field raises NoSuchFieldException to the caller.
        Field field = rewardVideoAd.getClass().getDeclaredField(StringDecoder.decode(""));
        field.setAccessible(true);
        Object ttBaseAd = field.get(rewardVideoAd);

        // The decoded method is looked up on the runtime class of the inner object, then made
        // accessible and invoked with no arguments; its result is cast to JSONObject.
        Method method = ttBaseAd.getClass().getDeclaredMethod(StringDecoder.decode(""));
        method.setAccessible(true);
        JSONObject jsonClass = (JSONObject) method.invoke(ttBaseAd);

        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i" +
                    " am" +
                    " a" +
                    " java");
        }

        return jsonClass;

    }

}
