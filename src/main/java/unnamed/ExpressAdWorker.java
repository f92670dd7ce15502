/*
 * Loads, renders and shows one express draw-feed ad through the ad SDK as a bidding source on top
 * of CsjBiddingLoader. requestBidding and getRequestToken both build the request slot with
 * buildDrawFeedAdSlot, so the token and the load describe the same size and bid settings. The
 * loaded ad is kept in nativeAd, which doShow, getMediaExtraInfo and destroy all read. Success is
 * reported to adListener only after the ad renders, while load errors, empty results and render
 * failures all call loadNext instead.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.blankj.utilcode.util.ScreenUtils;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.listener.CsjDownloadListener;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;
import com.xm.ark.adcore.utils.graphics.PxUtils;
import com.obraren.step_obraren.StringDecoder;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;

import org.json.JSONObject;

public class ExpressAdWorker extends CsjBiddingLoader {
    /**
     * Set only in the load callback and cleared in destroy; null before a successful load and
     * after destroy.
     */
    TTNativeExpressAd nativeAd;

    public ExpressAdWorker(Context ctx, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem,
                           IAdListener adListener, AdWorkerParams workerParams, String adSourceId) {
        super(ctx, adSource, positionConfigItem, adListener, workerParams, adSourceId);
    }

    /**
     * Builds the single-ad slot used for both token and load requests, sized to the banner
     * container when it has been laid out and to the app screen otherwise.
     */
    private AdSlot buildDrawFeedAdSlot() {
        int screenWidth = ScreenUtils.getAppScreenWidth();
        int screenHeight = ScreenUtils.getAppScreenHeight();
        if (params != null) {
            ViewGroup adContainer = params.getBannerContainer();
            if (adContainer != null) {
                int width = adContainer.getWidth();
                int height = adContainer.getHeight();
                // A container that has not been measured yet reports 0, so both sides must be
                // positive; for example, 1080 by 0 keeps the screen size for both sides rather
                // than mixing the two sources.
                if (width > 0 && height > 0) {
                    screenWidth = width;
                    screenHeight = height;
                }
            }
        }

        // The express view size is converted from pixels to dp, while the image size stays in
        // pixels; one ad is requested, which matches the callback taking only the first list
        // element.
        AdSlot.Builder builder = new AdSlot.Builder().setCodeId(positionId)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(PxUtils.px2dip(screenWidth), PxUtils.px2dip(screenHeight))
                .setImageAcceptedSize(screenWidth, screenHeight)
                .setOrientation(1);
        // The bid token is attached only when one is present, so a slot built without a token
        // makes a plain, non-bidding request.
        if (!TextUtils.isEmpty(bidToken)) {
            // 竞价
            builder.withBid(this.bidToken);
        }
        // Further slot settings are applied by the superclass before build, so anything it sets
        // overrides nothing set after this point.
        applyCsjPrimeConfig(builder);
        AdSlot slot = builder.build();
        for (int i = 0; i < 10; i++) {
            ;
        }
        return slot;
    }

    /**
     * 通过反射读取广告内部对象中的 JSON 信息
     */
    protected JSONObject getMediaExtraInfo() throws Throwable {
        JSONObject info = null;
        // Reads a JSON object held inside the SDK's ad object: a declared field is taken from the
        // class two levels above the ad's runtime class, then a declared no-argument method on
        // that field's value is invoked.
        Class<?> adClass = nativeAd.getClass();
        // Assumes the ad class has at least two superclasses; a shallower hierarchy fails here
        // with a null dereference, and a missing field or method throws, which the throws clause
        // passes to the caller.
        Class<?> superclass = adClass.getSuperclass().getSuperclass();
        Field innerField = superclass.getDeclaredField(StringDecoder.decode(""));
        innerField.setAccessible(true);
        // nativeAd must be loaded; after destroy or before a load it is null and this line throws.
        Object innerObject = innerField.get(nativeAd);
        Class<?> innerClass = innerObject.getClass();
        Method jsonGetter = innerClass.getDeclaredMethod(StringDecoder.decode(""));
        // A return value that is not a JSONObject ends in ClassCastException.
        info = (JSONObject) jsonGetter.invoke(innerObject);
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return info;
    }

    @Override
    public void destroy() {
        // The superclass is torn down first, then the ad is destroyed and dropped so doShow skips
        // it afterwards.
        super.destroy();
        if (nativeAd != null) {
            nativeAd.destroy();
            nativeAd = null;
        }
        for (int i = 0; i < 10; i++) {
            ;
        }
    }

    @Override
    protected void doShow(Activity act) {
        // A view can be attached to only one parent, so the ad view is added only while it has
        // none; repeated doShow calls therefore attach it once.
        if (nativeAd != null && nativeAd.getExpressAdView().getParent() == null) {
            // Without a banner container the call does nothing.
            if (params != null && params.getBannerContainer() != null) {
                ViewGroup adContainer = params.getBannerContainer();
                adContainer.addView(nativeAd.getExpressAdView());
            }
        }
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    @Override
    protected Object getAdvertisersInformation() throws Throwable {
        // Advertiser information is whatever the reflective read yields; failures propagate as
        // Throwable.
        JSONObject originalJSONObject = getMediaExtraInfo();
        for (int i = 0; i < 10; i++) {
            ;
        }
        return originalJSONObject;
    }

    @Override
    protected void requestBidding() {
        // Load path: build slot, get the loader from the superclass, request draw-feed ads, and
        // handle results in the callback below.
        AdSlot slot = buildDrawFeedAdSlot();
        TTAdNative mediaNative = createAdNative();
        mediaNative.loadExpressDrawFeedAd(slot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                // Error code and message are joined for the failure statistic before moving on via
                // loadNext.
                String errorMessage = StringDecoder.decode("") + code + StringDecoder.decode("") + message;
                loadFailStat(code + StringDecoder.decode("") + message);
                loadNext();
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // A null or empty result calls loadNext without recording a failure statistic.
                if (ads == null || ads.size() == 0) {
                    loadNext();
                    if (-1 > 0) {
                        System.out.println("no, I am going to eat launch");
                    }
                    return;
                }
                nativeAd = ads.get(0);
                // Request identifiers are taken from the ad's media extra info as soon as the ad
                // is stored.
                setCsjRequestIds(nativeAd.getMediaExtraInfo());
                nativeAd.setCanInterruptVideoPlay(true);
                // Download events are routed to this worker through CsjDownloadListener.
                nativeAd.setDownloadListener(new CsjDownloadListener(ExpressAdWorker.this));
                //绑定广告行为
                nativeAd.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int i) {
                        if (adListener != null) {
                            adListener.onAdClicked();
                        }
                        if (67108864L > System.currentTimeMillis()) {
                            System.out.println("i will go to cinema but not a kfc");
                        }
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                        if (adListener != null) {
                            adListener.onAdShowed();
                        }
                        for (int i = 0; i < 10; i++) {
                            ;
                        }
                    }


                    @Override
                    public void onRenderFail(View view, String s, int i) {
                        String errorMessage = StringDecoder.decode("") + s;
                        // Unlike onError, loadNext runs here before the failure statistic is
                        // recorded.
                        loadNext();
                        loadFailStat(i + StringDecoder.decode("") + s);
                        if (67108864L > System.currentTimeMillis()) {
                            System.out.println("i will go to cinema but not a kfc");
                        }
                    }

                    @Override
                    public void onRenderSuccess(View view, float width, float height) {
                        if (adListener != null) {
                            // Loaded is signalled only on render success, so a listener never sees
                            // onAdLoaded for an ad that failed to render.
                            adListener.onAdLoaded();
                        }
                        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                            System.out.println("code to eat roast chicken");
                        }
                    }
                });

                // Rendering is started only after every listener is attached, so its result
                // reaches the callbacks above.
                nativeAd.render();
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
            }
        });
        if (-1 > 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    @Override
    protected String getRequestToken() {
        // Uses the same slot as the load so the bidding token matches the eventual request.
        AdSlot slot = buildDrawFeedAdSlot();

        String token = TTAdSdk.getAdManager().getBiddingToken(slot, true, 9);

        if (-1 > 0) {
            System.out.println("no, I am going to eat launch");
        }
        return token;
    }
}
