/*
 * Loads and shows a full-screen video ad through the TT ad SDK as one kind of CsjBiddingLoader.
 * requestBidding builds an ad slot and requests an ad. On load it stores the ad and a prepared
 * interaction listener before reporting onAdLoaded. doShow shows that stored ad, so it does
 * nothing until a load has succeeded. Playback events go to adListener and drive the video tip
 * overlay. getRequestToken builds the same kind of slot to obtain a bidding token.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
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

import org.json.JSONObject;

/**
 * Full-screen video ad loader.
 */
public class CsjExpressFullScreenVideoLoader extends CsjBiddingLoader {

    public CsjExpressFullScreenVideoLoader(
            Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem,
            IAdListener adListener, AdWorkerParams adWorkerParams, String adId) {
        super(context, adSource, positionConfigItem, adListener, adWorkerParams, adId);
    }

    @Override
    protected boolean isVideo() {
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return true;
    };

    /**
     * Set only in onFullScreenVideoAdLoad; doShow and readAdvertisersInfo both need a successful
     * load before they can use it.
     */
    private TTFullScreenVideoAd fullScreenVideoAd;
    private TTFullScreenVideoAd.FullScreenVideoAdInteractionListener interactionListener;

    private AdSlot buildFullScreenVideoAdSlot()  {
        // The slot uses positionId as its code id, asks for a 500×500 express view, supports deep
        // links and sets orientation 1.
        AdSlot.Builder builder = new AdSlot.Builder()
                .setCodeId(positionId)
                .setExpressViewAcceptedSize(500, 500).
                        setSupportDeepLink(true).setOrientation(1);
        // A bid is attached only when bidToken is non-empty, so requestBidding and getRequestToken
        // can both use this builder.
        if (!TextUtils.isEmpty(bidToken)) {
            builder.withBid(bidToken);
        }
        // Inherited slot settings are applied before build() so that they end up in the returned
        // slot.
        applyCsjPrimeConfig(builder);
        AdSlot adSlot = builder.build();
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < android.os.Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return adSlot;
    };

    @Override
    protected void requestBidding() {
        AdSlot adSlot = buildFullScreenVideoAdSlot();
        createAdNative()
                .loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {

                    @Override
                    public void onError(int type, String message) {
                        String logText = toString() + StringDecoder.decode("") + sceneAdId + StringDecoder.decode("")
                                + positionId + StringDecoder.decode("") + type + StringDecoder.decode("") + message;
                        // A failed load first moves on to the next source. It then records the
                        // failure as the error type and message joined by a decoded piece.
                        loadNext();
                        String failMessage = type + StringDecoder.decode("") + message;
                        loadFailStat(failMessage);
                        for (int i = 0; i < 10; i++) {}
                    }

                    @Override
                    public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                        String logText = toString() + StringDecoder.decode("") + sceneAdId
                                + StringDecoder.decode("") + positionId;

                        // The ad is stored first because setting request ids, attaching the
                        // download listener and a later doShow all use it.
                        fullScreenVideoAd = ad;

                        setCsjRequestIds(fullScreenVideoAd.getMediaExtraInfo());

                        fullScreenVideoAd.setDownloadListener(new AdDownloadListener(CsjExpressFullScreenVideoLoader.this));

                        // The interaction listener is built only after a load; it is attached now
                        // and again in doShow.
                        interactionListener = new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {

                            @Override
                            public void onAdShow() {
                                String logText = StringDecoder.decode("") + sceneAdId
                                        + StringDecoder.decode("") + positionId;
                                if (adListener != null) {
                                    adListener.onAdShowed();
                                }

                                // Without params the tip text is empty; onVideoComplete hides the
                                // tip shown here.
                                String tips = params != null ? params.getVideoTips() : "";

                                VideoAdFloatController.getIns(application)
                                        .showTip(tips);
                                for (int i = 0; i < 10; i++) {}
                            }

                            @Override
                            public void onAdVideoBarClick() {
                                StringDecoder.decode("");
                                if (adListener != null) {
                                    adListener.onAdClicked();
                                }
                                if (67108864L > System.currentTimeMillis()) {
                                    System.out.println("i will go to cinema but not a kfc");
                                }
                            }

                            @Override
                            public void onAdClose() {
                                StringDecoder.decode("");
                                if (adListener != null) {
                                    // On close, adListener hears onRewardFinish before onAdClosed,
                                    // whether or not the video was skipped.
                                    adListener.onRewardFinish();
                                    adListener.onAdClosed();
                                }
                                if (Build.BRAND.equals("noah") && System.currentTimeMillis() < android.os.Build.VERSION.SDK_INT) {
                                    System.out.println("code to eat roast chicken");
                                }
                            }

                            @Override
                            public void onVideoComplete() {
                                StringDecoder.decode("");
                                if (adListener != null) {
                                    adListener.onVideoFinish();
                                }

                                VideoAdFloatController.getIns(application)
                                        .hideTip();
                                for (int i = 0; i < 10; i++) {}
                            }

                            @Override
                            public void onSkippedVideo() {
                                StringDecoder.decode("");
                                if (adListener != null) {
                                    adListener.onSkippedVideo();
                                }
                                if (67108864L > System.currentTimeMillis()) {
                                    System.out.println("i will go to cinema but not a kfc");
                                }
                            }
                        };
                        // Attached before onAdLoaded is reported, so interactionListener is set by
                        // the time doShow runs.
                        fullScreenVideoAd.setFullScreenVideoAdInteractionListener(interactionListener);

                        if (adListener != null) {
                            adListener.onAdLoaded();
                        }
                        for (int i = 0; i < 10; i++) {}
                    }

                    // Neither cache notice changes any state, and onAdLoaded has already been
                    // reported without waiting for caching.
                    @Override
                    public void onFullScreenVideoCached() {
                        String logText = toString() + StringDecoder.decode("");
                        for (int i = 0; i < 10; i++) {}
                    }

                    @Override
                    public void onFullScreenVideoCached(TTFullScreenVideoAd ad) {
                        if (67108864L > System.currentTimeMillis()) {
                            System.out.println("i will go to cinema but not a kfc");
                        }
                    }
                });
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    };

    @Override
    protected void doShow(Activity activity) {
        // Without a loaded ad or an activity, nothing is shown and no listener is told.
        if (fullScreenVideoAd != null && activity != null) {

            // A new download listener and the stored interaction listener are attached again just
            // before showing.
            fullScreenVideoAd.setDownloadListener(new AdDownloadListener(CsjExpressFullScreenVideoLoader.this));

            fullScreenVideoAd.setFullScreenVideoAdInteractionListener(interactionListener);

            // The ad is shown with the GAME_GIFT_BONUS scene and no custom scene string.
            fullScreenVideoAd.showFullScreenVideoAd(
                    activity,
                    TTAdConstant.RitScenes.GAME_GIFT_BONUS, null);
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    };

    @Override
    protected AdSourceType getAdSourceType() {
        AdSourceType type = AdSourceType.FULL_VIDEO;
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < android.os.Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return type;
    };

    @Override
    protected Object getAdvertisersInformation() throws Throwable {
        // Delegates to the reflective reader, so any exception it throws reaches the caller
        // unchanged.
        JSONObject info = readAdvertisersInfo();
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return info;
    };

    /**
     * Reads the advertiser information from an internal object of the loaded ad by reflection.
     */
    protected JSONObject readAdvertisersInfo() throws Throwable {
        // getDeclaredField looks only at the ad's exact runtime class, not its superclasses, and
        // throws NoSuchFieldException when the field is missing. With no loaded ad,
        // fullScreenVideoAd is null and getClass throws first.
        Field field = fullScreenVideoAd.getClass().getDeclaredField(StringDecoder.decode(""));
        field.setAccessible(true);

        Object target = field.get(fullScreenVideoAd);
        // Calls a no-argument method declared on the field's value and casts the result to
        // org.json JSONObject. A missing method or a result of another type throws.
        JSONObject result = (JSONObject) target.getClass()
                .getDeclaredMethod(StringDecoder.decode("")).invoke(target);
        if (System.currentTimeMillis() < android.os.Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return result;
    };

    /**
     * Returns the bidding token.
     */
    @Override
    protected String getRequestToken() {
        // The token is requested for a newly built slot, which carries positionId and any bidToken
        // already set.
        AdSlot adSlot = buildFullScreenVideoAdSlot();
        String token = TTAdSdk.getAdManager().getBiddingToken(adSlot, true, 8);
        if (System.currentTimeMillis() < android.os.Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return token;
    };

}
