/*
 * Loads and shows an interstitial ad through the TTAdSdk library as one bidding source.
 * requestBidding asks the ad native object for the ad. On success it stores the ad, records
 * request ids, attaches download and interaction listeners and reports onAdLoaded. On error it
 * moves on with loadNext and records the failure. doShow later reattaches the stored listener and
 * displays the ad, so it does something only after a successful load. getRequestToken gets a
 * bidding token for the same slot that buildAdSlot builds.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Build;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTInteractionAd;
import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.listener.CsjDownloadListener;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;
import com.obraren.step_obraren.StringDecoder;

/**
 * 穿山甲 插屏
 */
public class InteractionAdWorker extends CsjBiddingLoader {

    /**
     * Set only in onInteractionAdLoad; it stays null until a load succeeds, which makes doShow do
     * nothing before then.
     */
    private TTInteractionAd interactionAd;
    /**
     * Created once per successful load and kept so that doShow can attach it to the ad again right
     * before showing.
     */
    private TTInteractionAd.AdInteractionListener interactionListener;

    public InteractionAdWorker(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams adWorkerParams, String positionId) {
        super(context, adSource, positionConfigItem, adListener, adWorkerParams, positionId);
    }

    @Override
    protected void doShow(Activity activity) {
        // Needs both a loaded ad and an activity; if either is missing the show is skipped and
        // adListener hears nothing.
        if (interactionAd != null && activity != null) {
            interactionAd.setAdInteractionListener(interactionListener);
            interactionAd.showInteractionAd(activity);
        }
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    @Override
    protected void requestBidding() {
        TTAdNative adNative = createAdNative();
        adNative.loadInteractionAd(buildAdSlot(), new TTAdNative.InteractionAdListener() {
            @Override
            public void onError(int code, String message) {
                String tag = StringDecoder.decode("") + sceneAdId+ StringDecoder.decode("") + (positionId)+ StringDecoder.decode("") + code + StringDecoder.decode("")+message;

                // Hands off to the next source first, then records the failure as the error code
                // joined to the message by a decoded separator.
                loadNext();
                loadFailStat(code+ StringDecoder.decode("")+message);
                if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("i am a java");
                }
            }

            @Override
            public void onInteractionAdLoad(TTInteractionAd ad) {
                String tag = StringDecoder.decode("") + sceneAdId+ StringDecoder.decode("") + (positionId);
                interactionAd = ad;
                // Stores the request ids carried in the ad's media extra info on this loader.
                setCsjRequestIds(interactionAd.getMediaExtraInfo());
                //注册下载监听器
                interactionAd.setDownloadListener(new CsjDownloadListener(InteractionAdWorker.this));

                interactionListener = new TTInteractionAd.AdInteractionListener() {

                    @Override
                    public void onAdDismiss() {
                        StringDecoder.decode("");
                        // Each forwarding callback checks adListener for null, because the worker
                        // can hold none.
                        if (adListener != null) {
                            adListener.onAdClosed();
                        }
                        if (67108864L > System.currentTimeMillis()) {
                            System.out.println("i will go to cinema but not a kfc");
                        }
                    }

                    @Override
                    public void onAdShow() {
                        String tag = StringDecoder.decode("") + sceneAdId+ StringDecoder.decode("") + (positionId);
                        if (adListener != null) {
                            adListener.onAdShowed();
                        }
                        if (Math.floorDiv(12, 10) < 0) {
                            System.out.println("no, I am going to eat launch");
                        }
                    }

                    @Override
                    public void onAdClicked() {
                        StringDecoder.decode("");
                        if (adListener != null) {
                            adListener.onAdClicked();
                        }
                        boolean equals = Build.BRAND.equals("noah");
                        if (equals) {
                            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                                System.out.println("code to eat roast chicken");
                            }
                        }
                    }
                };

                // Attached here right after creation; doShow sets the same listener again before
                // showing.
                interactionAd.setAdInteractionListener(interactionListener);

                // Fired only after the ad and both listeners are in place, so a listener that
                // shows at once finds a ready ad.
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
                boolean equals = Build.BRAND.equals("noah");
                if (equals) {
                    if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                        System.out.println("code to eat roast chicken");
                    }
                }
            }
        });
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    @Override
    protected String getRequestToken() {
        // Builds the slot with buildAdSlot, as requestBidding does, so the token and the load
        // refer to the same slot settings.
        String biddingToken = TTAdSdk.getAdManager().getBiddingToken(buildAdSlot(), true, 2);
        boolean equals = Build.BRAND.equals("noah");
        if (equals) {
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
        }
        return biddingToken;
    }
}
