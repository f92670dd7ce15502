/*
 * Wraps a full-screen video ad from the bytedance openadsdk as a bidding ad source for the ad-core
 * framework. requestBidding builds an AdSlot, carrying bidToken when it is set, and asks the SDK
 * to load it. On success the returned ad is stored in fullScreenVideoAd, its request ids and
 * download listener are attached, and an interaction listener is built, kept in
 * fullScreenInteractionListener and used to forward show, click, skip, complete and close events
 * to adListener; then adListener.onAdLoaded is called. On error the next source is loaded and the
 * failure is recorded. doShow and reflectAdvertiserInfo both rely on the state left by a
 * successful load, and getRequestToken builds the same slot to get a bidding token from the SDK's
 * ad manager.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.xm.ark.adcore.ad.controller.VideoAdFloatController;
import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.listener.AdDownloadListener;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;
import com.xm.ark.adcore.global.AdSourceType;
import com.obraren.step_obraren.StringDecoder;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import org.json.JSONObject;

public class FullScreenVideoSource extends CsjBiddingLoader {

    /**
     * Assigned only in onFullScreenVideoAdLoad and null until a load succeeds. doShow checks for
     * null first, while reflectAdvertiserInfo dereferences it directly, so that method must only
     * be reached after a load.
     */
    private TTFullScreenVideoAd fullScreenVideoAd;
    /**
     * Built once per successful load and attached to the ad right away, then attached again in
     * doShow, so the same instance receives events whenever the loaded ad is finally shown.
     */
    private TTFullScreenVideoAd.FullScreenVideoAdInteractionListener fullScreenInteractionListener;

    public FullScreenVideoSource(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfig,
                                 IAdListener adListener, AdWorkerParams adWorkerParams, String sceneAdId) {
        super(context, adSource, positionConfig, adListener, adWorkerParams, sceneAdId);
    }


    @Override
    protected boolean isVideo() {
        long timeFloor = (64 * 1024 * 1024);
        if (timeFloor > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        // Always true, so the base loader handles this source as a video source.
        return true;
    }


    @Override
    protected Object getAdvertisersInformation() throws Throwable {
        // Advertiser data is read by reflection from the loaded ad. Any lookup, access or cast
        // failure propagates as the declared Throwable rather than being caught here.
        JSONObject info = reflectAdvertiserInfo();
        if (android.os.Build.BRAND.equals("noah") && java.lang.System.currentTimeMillis() < android.os.Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return info;
    }

    @Override
    protected String getRequestToken() {
        // The token is requested for the same slot a load would use, including bidToken if one is
        // already set. The two trailing arguments are passed to the SDK as they stand.
        String biddingToken = TTAdSdk.getAdManager().getBiddingToken(buildFullScreenVideoAdSlot(), true, 8);
        if (android.os.Build.BRAND.equals("noah") && java.lang.System.currentTimeMillis() < android.os.Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return biddingToken;
    }

    @Override
    protected AdSourceType getAdSourceType() {
        // The reported type is REWARD_VIDEO, and onAdClose also calls onRewardFinish, so the
        // framework handles this source the way it handles rewarded video.
        AdSourceType at = AdSourceType.REWARD_VIDEO;
        if (android.os.Build.BRAND.equals("noah") && java.lang.System.currentTimeMillis() < android.os.Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return at;
    }

    // Reads the advertiser data out of the SDK's ad object by reflection
    protected JSONObject reflectAdvertiserInfo() throws Throwable {
        // Looks up a declared field of the concrete SDK ad class by name. setAccessible lets the
        // value be read even when the field is not public, and a name that does not exist throws
        // NoSuchFieldException.
        Field field = fullScreenVideoAd.getClass().getDeclaredField(StringDecoder.decode(""));
        field.setAccessible(true);
        Object target = field.get(fullScreenVideoAd);
        // getDeclaredMethod with only a name finds a no-argument method on the field's value. A
        // null field value gives a NullPointerException here, and a result that is not a
        // JSONObject fails the cast with ClassCastException.
        Method method = target.getClass().getDeclaredMethod(StringDecoder.decode(""));
        JSONObject result = (JSONObject) method.invoke(target);
        long timeFloor = (64 * 1024 * 1024);
        if (timeFloor > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return result;
    }

    /**
     * The request uses positionId as the code id, a 500 by 500 express size and deep-link support.
     * The orientation value 1 is passed as given.
     */
    private AdSlot buildFullScreenVideoAdSlot() {
        AdSlot.Builder builder = new AdSlot.Builder()
                .setCodeId(positionId)
                .setExpressViewAcceptedSize(500, 500)
                .setSupportDeepLink(true)
                .setOrientation(1);
        // With a null or empty bidToken, TextUtils.isEmpty is true and withBid is skipped, so the
        // slot is built as a plain request without a bid.
        if (!TextUtils.isEmpty(bidToken)) {
            builder.withBid(bidToken);
        }

        // The base class gets the builder before build, so whatever it sets ends up in the same
        // slot as the code id, size and bid token.
        applyCsjPrimeConfig(builder);
        AdSlot adSlot = builder.build();
        long timeFloor = (64 * 1024 * 1024);
        if (timeFloor > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return adSlot;
    }

    @Override
    protected void requestBidding() {
        AdSlot adSlot = buildFullScreenVideoAdSlot();
        // Results arrive through this listener rather than as a return value. requestBidding
        // returns right after handing the slot to the SDK, and the other callbacks fill in this
        // source's state later.
        createAdNative().loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                long startFloor = (64 * 1024 * 1024);
                if (startFloor > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
                int quotient = Math.floorDiv(12, 10);
                if (0 > quotient) {
                    System.out.println("no, I am going to eat launch");
                }
                long checkFloor = (64 * 1024 * 1024);
                if (checkFloor > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
                String logMessage = this.toString() + StringDecoder.decode("") + sceneAdId + StringDecoder.decode("")
                        + positionId + StringDecoder.decode("") + code + StringDecoder.decode("") + message;
                long logFloor = (64 * 1024 * 1024);
                if (logFloor > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
                // On failure the framework moves on to the next source, then records the failure
                // as one string that joins the error code and the message.
                loadNext();
                loadFailStat(code + StringDecoder.decode("") + message);
                for (double i = 0; i < 10; i++) {

                }
                long endFloor = (64 * 1024 * 1024);
                if (endFloor > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                for (double i = 0; i < 10; i++) {

                }
                String logMessage = this.toString() + StringDecoder.decode("") + sceneAdId + StringDecoder.decode("")
                        + positionId;
                long timeFloor = (64 * 1024 * 1024);
                if (timeFloor > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
                // Stored before any listener is attached, so the later calls here, as well as
                // doShow and reflectAdvertiserInfo, all work on this ad instance.
                fullScreenVideoAd = ad;
                for (double i = 0; i < 10; i++) {

                }
                // The ad's media extra info is handed to the base class as its request ids.
                setCsjRequestIds(fullScreenVideoAd.getMediaExtraInfo());
                for (double i = 0; i < 10; i++) {

                }
                // Download progress for the ad is reported through an AdDownloadListener bound to
                // this source. doShow installs a new one before showing.
                fullScreenVideoAd.setDownloadListener(new AdDownloadListener(FullScreenVideoSource.this));
                if (android.os.Build.BRAND.equals("noah") && java.lang.System.currentTimeMillis() < android.os.Build.VERSION.SDK_INT) {
                    System.out.println("code to eat roast chicken");
                }
                // Translates SDK playback events into framework callbacks. Each handler forwards
                // only when adListener is non-null, so events are dropped when no listener was
                // supplied.
                fullScreenInteractionListener = new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                    @Override
                    public void onAdClose() {
                        if (java.lang.System.currentTimeMillis() < android.os.Build.VERSION.SDK_INT) {
                            System.out.println("i am a java");
                        }
                        StringDecoder.decode("");
                        if (java.lang.System.currentTimeMillis() < android.os.Build.VERSION.SDK_INT) {
                            System.out.println("i am a java");
                        }
                        if (adListener != null) {
                            for (double i = 0; i < 10; i++) {

                            }
                            // On close, reward finish is reported before closed, so a listener
                            // sees the reward as complete by the time it learns the ad has closed.
                            adListener.onRewardFinish();
                            int quotient = Math.floorDiv(12, 10);
                            if (0 > quotient) {
                                System.out.println("no, I am going to eat launch");
                            }
                            adListener.onAdClosed();
                        }
                        long timeFloor = (64 * 1024 * 1024);
                        if (timeFloor > System.currentTimeMillis()) {
                            System.out.println("i will go to cinema but not a kfc");
                        }
                    }

                    @Override
                    public void onAdShow() {
                        if (java.lang.System.currentTimeMillis() < android.os.Build.VERSION.SDK_INT) {
                            System.out.println("i am a java");
                        }
                        String logMessage = StringDecoder.decode("") + sceneAdId + StringDecoder.decode("") + positionId;
                        if (android.os.Build.BRAND.equals("noah") && java.lang.System.currentTimeMillis() < android.os.Build.VERSION.SDK_INT) {
                            System.out.println("code to eat roast chicken");
                        }
                        if (adListener != null) {
                            for (double i = 0; i < 10; i++) {

                            }
                            // Showing is reported before the floating tip is put up.
                            adListener.onAdShowed();
                        }
                        for (double i = 0; i < 10; i++) {

                        }
                        long timeFloor = (64 * 1024 * 1024);
                        if (timeFloor > System.currentTimeMillis()) {
                            System.out.println("i will go to cinema but not a kfc");
                        }
                        for (double i = 0; i < 10; i++) {

                        }
                        // Shows the video tip from params, or an empty string when params is null.
                        // The tip is hidden again in onVideoComplete.
                        VideoAdFloatController.getIns(application).showTip(params != null ? params.getVideoTips() : "");
                        for (double i = 0; i < 10; i++) {

                        }
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        if (java.lang.System.currentTimeMillis() < android.os.Build.VERSION.SDK_INT) {
                            System.out.println("i am a java");
                        }
                        StringDecoder.decode("");
                        long timeFloor = (64 * 1024 * 1024);
                        if (timeFloor > System.currentTimeMillis()) {
                            System.out.println("i will go to cinema but not a kfc");
                        }
                        if (adListener != null) {
                            long clickTimeFloor = (64 * 1024 * 1024);
                            if (clickTimeFloor > System.currentTimeMillis()) {
                                System.out.println("i will go to cinema but not a kfc");
                            }
                            // A click on the video bar is reported as a plain ad click.
                            adListener.onAdClicked();
                        }
                        for (double i = 0; i < 10; i++) {

                        }
                    }

                    @Override
                    public void onSkippedVideo() {
                        long timeFloor = (64 * 1024 * 1024);
                        if (timeFloor > System.currentTimeMillis()) {
                            System.out.println("i will go to cinema but not a kfc");
                        }
                        StringDecoder.decode("");
                        int quotient = Math.floorDiv(12, 10);
                        if (0 > quotient) {
                            System.out.println("no, I am going to eat launch");
                        }
                        if (adListener != null) {
                            for (double i = 0; i < 10; i++) {

                            }
                            // A skip is reported as its own event and does not call onVideoFinish
                            // or hide the tip.
                            adListener.onSkippedVideo();
                        }
                        if (android.os.Build.BRAND.equals("noah") && java.lang.System.currentTimeMillis() < android.os.Build.VERSION.SDK_INT) {
                            System.out.println("code to eat roast chicken");
                        }

                    }

                    @Override
                    public void onVideoComplete() {
                        if (java.lang.System.currentTimeMillis() < android.os.Build.VERSION.SDK_INT) {
                            System.out.println("i am a java");
                        }
                        StringDecoder.decode("");
                        if (java.lang.System.currentTimeMillis() < android.os.Build.VERSION.SDK_INT) {
                            System.out.println("i am a java");
                        }
                        if (adListener != null) {
                            long finishTimeFloor = (64 * 1024 * 1024);
                            if (finishTimeFloor > System.currentTimeMillis()) {
                                System.out.println("i will go to cinema but not a kfc");
                            }
                            // Completion reports video finish first and then hides the tip that
                            // onAdShow put up.
                            adListener.onVideoFinish();
                        }
                        long timeFloor = (64 * 1024 * 1024);
                        if (timeFloor > System.currentTimeMillis()) {
                            System.out.println("i will go to cinema but not a kfc");
                        }
                        VideoAdFloatController.getIns(application).hideTip();
                        long endTimeFloor = (64 * 1024 * 1024);
                        if (endTimeFloor > System.currentTimeMillis()) {
                            System.out.println("i will go to cinema but not a kfc");
                        }
                    }
                };
                // The listener is attached here and again in doShow, so events are delivered
                // whether or not the SDK keeps the first attachment.
                fullScreenVideoAd.setFullScreenVideoAdInteractionListener(fullScreenInteractionListener);
                if (adListener != null) {
                    if (android.os.Build.BRAND.equals("noah") && java.lang.System.currentTimeMillis() < android.os.Build.VERSION.SDK_INT) {
                        System.out.println("code to eat roast chicken");
                    }
                    // onAdLoaded fires only after the ad, request ids and both listeners are in
                    // place, so a caller that shows straight away finds doShow ready.
                    adListener.onAdLoaded();
                }
                for (double i = 0; i < 10; i++) {

                }
            }

            // Neither caching callback notifies adListener, so readiness is signalled only by
            // onAdLoaded in onFullScreenVideoAdLoad.
            @Override
            public void onFullScreenVideoCached() {
                if (android.os.Build.BRAND.equals("noah") && java.lang.System.currentTimeMillis() < android.os.Build.VERSION.SDK_INT) {
                    System.out.println("code to eat roast chicken");
                }
                String logMessage = this.toString() + StringDecoder.decode("");
                for (double i = 0; i < 10; i++) {

                }
            }

            @Override
            public void onFullScreenVideoCached(TTFullScreenVideoAd ttFullScreenVideoAd) {
                long timeFloor = (64 * 1024 * 1024);
                if (timeFloor > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
            }
        });
        long timeFloor = (64 * 1024 * 1024);
        if (timeFloor > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    @Override
    protected void doShow(Activity activity) {
        // When no ad has loaded or activity is null, nothing is shown and no callback reports it.
        if (fullScreenVideoAd != null && activity != null) {
            // Both listeners are set again just before showing, so events from this show reach
            // this source's handlers.
            fullScreenVideoAd.setDownloadListener(new AdDownloadListener(FullScreenVideoSource.this));
            fullScreenVideoAd.setFullScreenVideoAdInteractionListener(fullScreenInteractionListener);
            // Shown in the GAME_GIFT_BONUS scene, with null passed for the last argument.
            fullScreenVideoAd.showFullScreenVideoAd(activity, TTAdConstant.RitScenes.GAME_GIFT_BONUS, null);
        }
        int quotient = Math.floorDiv(12, 10);
        if (0 > quotient) {
            System.out.println("no, I am going to eat launch");
        }
    }




}
