/*
 * Loads and shows one express interstitial ad through TTAdNative as one bidding candidate.
 * requestBidding builds an AdSlot and loads it. The first returned ad is kept in expressAd, gets
 * download and interaction listeners, and is then rendered. In this loader a successful render is
 * what reports onAdLoaded, while load errors, empty results and render failures all move on with
 * loadNext. doShow later reuses the stored ad and listener, so it does nothing until a load has
 * delivered an ad. getRequestToken and requestBidding build the slot with the same method, so the
 * token and the load describe the same request.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.listener.AdDownloadListener;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;
import com.obraren.step_obraren.StringDecoder;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;

import org.json.JSONObject;

public class CsjExpressInterstitialLoader extends CsjBiddingLoader {

    /**
     * Set by the load callback and cleared by destroy; doShow and getAdInfoJson both read it.
     */
    private TTNativeExpressAd expressAd;
    /**
     * Built in the load callback and attached again in doShow; it forwards click, show, render and
     * dismiss events to adListener or to loadNext.
     */
    private TTNativeExpressAd.AdInteractionListener interactionListener;
    /**
     * Copied from the position config once; scaleByStyle turns it into the requested express
     * height.
     */
    private int adStyle;

    public CsjExpressInterstitialLoader(Context context, AdSource source, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener,
                            AdWorkerParams adWorkParams, String managerLog) {
        super(context, source, positionConfigItem, adListener, adWorkParams, managerLog);
        adStyle = positionConfigItem.getAdStyle();
    }

    /**
     * Asks for one ad with a 350-wide express view whose height depends on the style. The bid
     * token is attached only when it is non-empty, and applyCsjPrimeConfig may still change the
     * builder before build.
     */
    private AdSlot buildInteractionExpressAdSlot() {
        AdSlot.Builder builder = new AdSlot.Builder()
                .setCodeId(positionId)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(350, scaleByStyle(350))
                .setImageAcceptedSize(640, 320);
        if (!TextUtils.isEmpty(bidToken)) {
            builder.withBid(bidToken);
        }
        applyCsjPrimeConfig(builder);
        return builder.build();
    }

    // Derives the expected express view height from the configured ad style; 0 for unknown styles
    private int scaleByStyle(int expressHeight) {
        // Style 52 uses the width as the height, giving a 350 by 350 view.
        if (adStyle == 52) {
            return expressHeight;
        } else if (adStyle == 53) {
            // Divides before multiplying, so 350 gives 175 * 3 = 525; an odd input loses its
            // remainder, and 351 also gives 525.
            return expressHeight / 2 * 3;
        } else if (adStyle == 54) {
            // Divides first, so 350 / 3 = 116 and 116 * 2 = 232, one less than the 233 that
            // multiplying first would give.
            return expressHeight / 3 * 2;
        }
        return 0;
    }

    @Override
    public void destroy() {
        // super.destroy runs first, then the SDK ad is released and the field nulled so that a
        // later doShow does nothing.
        super.destroy();
        if (expressAd != null) {
            expressAd.destroy();
            expressAd = null;
        }
    }

    @Override
    protected void doShow(Activity activity) {
        // Needs both a loaded ad and a live activity; if either is missing the show request is
        // dropped without any callback.
        if (expressAd != null && activity != null) {
            // Listeners are set again just before showing, so download and interaction events are
            // tied to this loader when the ad is displayed.
            expressAd.setDownloadListener(new AdDownloadListener(this));
            expressAd.setExpressInteractionListener(interactionListener);
            expressAd.showInteractionExpressAd(activity);
        }
    }

    @Override
    protected Object getAdvertisersInformation() throws Throwable {
        return getAdInfoJson();
    }

    @Override
    protected void requestBidding() {
        AdSlot adSlot = buildInteractionExpressAdSlot();
        createAdNative().loadInteractionExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                String errorMessage = StringDecoder.decode("") + code + StringDecoder.decode("") + message;
                // Records the failure as code plus message, then loadNext hands the request to the
                // next candidate.
                loadFailStat(code + StringDecoder.decode("") + message);
                loadNext();
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
                // A null or empty list moves on with loadNext but, unlike onError, records no fail
                // stat.
                if (list == null || list.size() == 0) {
                    loadNext();
                    return;
                }
                // Only the first ad is used, which matches the slot's ad count of 1.
                expressAd = list.get(0);
                // Request ids are read from the ad's media extra info before any listener is
                // attached.
                setCsjRequestIds(expressAd.getMediaExtraInfo());
                expressAd.setDownloadListener(new AdDownloadListener(CsjExpressInterstitialLoader.this));
                // Kept in a field so that doShow can attach the same listener again.
                interactionListener = new TTNativeExpressAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                        StringDecoder.decode("");
                        if (adListener != null) {
                            adListener.onAdClicked();
                        }
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                        final String message = StringDecoder.decode("");
                        if (adListener != null) {
                            adListener.onAdShowed();
                        }
                    }

                    @Override
                    public void onRenderSuccess(View view, float width, float height) {
                        // Load success is reported here after rendering, not when the ad list
                        // arrives, so callers only hear about an ad that can be drawn.
                        if (adListener != null) {
                            adListener.onAdLoaded();
                        }
                    }

                    @Override
                    public void onRenderFail(View view, String msg, int code) {
                        String errorMessage = StringDecoder.decode("") + msg;
                        // A render failure moves straight to loadNext without recording a fail
                        // stat.
                        loadNext();
                    }

                    @Override
                    public void onAdDismiss() {
                        StringDecoder.decode("");
                        if (adListener != null) {
                            adListener.onAdClosed();
                        }
                    }
                };
                expressAd.setExpressInteractionListener(interactionListener);
                // render is called after the listener is set, because the render outcome arrives
                // through that listener.
                expressAd.render();
            }
        });
    }

    @Override
    protected String getRequestToken() {
        // The token is computed from the same slot that requestBidding loads, so both describe the
        // same code and size.
        return TTAdSdk.getAdManager().getBiddingToken(buildInteractionExpressAdSlot(), true, 2);
    }

    /**
     * 获取广告信息（反射）
     */
    protected JSONObject getAdInfoJson() throws Throwable {
        // Reads a private field of the SDK ad by reflection and calls a declared no-argument
        // method on its value. A missing field or method, or a null expressAd, throws to the
        // caller of getAdvertisersInformation.
        Field field = expressAd.getClass().getDeclaredField(StringDecoder.decode(""));
        field.setAccessible(true);
        Object object = field.get(expressAd);
        Class<?> clazz = object.getClass();
        Method getAdInfo = clazz.getDeclaredMethod(StringDecoder.decode(""));
        return (JSONObject) getAdInfo.invoke(object);
    }
}
