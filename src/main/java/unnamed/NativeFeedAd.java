/*
 * Loads one native ad through the TTAdSdk library as a bidding source and wraps it for display.
 * getRequestToken asks the SDK for a bidding token, and requestBidding loads the ad with a slot
 * that carries bidToken once it is set. The first ad returned is stored, wrapped in CsjNativeAd
 * and reported to the listener. An error or an empty result falls through to loadNext and records
 * the failure. destroy frees the SDK ad before the parent's cleanup.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.data.result.CsjNativeAd;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;
import com.obraren.step_obraren.StringDecoder;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;

import org.json.JSONObject;

public class NativeFeedAd extends CsjBiddingLoader {

    /**
     * Null until a load succeeds, which is why destroy checks it and why getExtraInfo needs a
     * loaded ad.
     */
    private TTNativeAd ttNativeAd;

    public NativeFeedAd(Context context,
                        AdSource adSource,
                        PositionConfigBean.PositionConfigItem positionItem,
                        IAdListener adListener,
                        AdWorkerParams adWorkerParams,
                        String adSourceId) {
        super(context, adSource, positionItem, adListener, adWorkerParams, adSourceId);
    }

    @Override
    public void destroy() {
        if (ttNativeAd != null) {
            ttNativeAd.destroy();
        }
        super.destroy();
    }

    @Override
    protected void doShow(Activity activity) {
        renderNativeInteraction(activity);
    }

    @Override
    protected void requestBidding() {
        final TTAdNative adNative = createAdNative();
        AdSlot adSlot = buildNativeInteractionAdSlot();
        adNative.loadNativeAd(adSlot, new TTAdNative.NativeAdListener() {

            @Override
            public void onError(int code, String message) {
                // The next source is started before the failure stat is recorded, so the fallback
                // does not wait on reporting.
                loadNext();
                loadFailStat(code + StringDecoder.decode("") + message);
            }

            @Override
            public void onNativeAdLoad(List<TTNativeAd> list) {
                if (list == null || list.isEmpty()) {
                    loadNext();
                    loadFailStat(StringDecoder.decode(""));
                    return;
                }
                // Only the first ad is used, matching the slot's ad count of 1.
                ttNativeAd = list.get(0);

                // 设置各个平台的请求id
                setCsjRequestIds(ttNativeAd.getMediaExtraInfo());
                nativeAdData = new CsjNativeAd(ttNativeAd, adListener, NativeFeedAd.this);
                StringDecoder.decode("");
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }
        });
    }

    @Override
    protected String getRequestToken() {
        // The token is taken from a slot built the same way as the load request, but before
        // bidToken is set that slot carries no bid.
        AdSlot adSlot = buildNativeInteractionAdSlot();
        return TTAdSdk.getAdManager().getBiddingToken(adSlot, false, 2);
    }

    @Override
    protected Object getAdvertisersInformation() throws Throwable {
        return getExtraInfo();
    }

    protected JSONObject getExtraInfo() throws Throwable {
        // Reads a field declared on the ad object's superclass and invokes a no-argument method on
        // that field's value. A missing field or method, or a null ad, throws, and
        // getAdvertisersInformation passes the error on to its caller.
        Class<?> superclass = ttNativeAd.getClass().getSuperclass();

        Field field = superclass.getDeclaredField(StringDecoder.decode(""));
        field.setAccessible(true);
        Object target = field.get(ttNativeAd);
        Method method = target.getClass().getDeclaredMethod(StringDecoder.decode(""));
        return (JSONObject) method.invoke(target);
    }

    /**
     * 生成请求用的AdSlot
     *
     * @return AdSlot
     */
    private AdSlot buildNativeInteractionAdSlot() {
        // The ad is requested with a 600 by 257 px image size, native type 2 and a count of one.
        AdSlot.Builder builder = new AdSlot.Builder()
                .setCodeId(positionId) // 广告id
                .setSupportDeepLink(true) // 支持深链
                .setImageAcceptedSize(600, 257) // 图片大小设置，单位是px
                .setNativeAdType(2) // 原生广告类型
                .setAdCount(1); // 请求个数

        // The bid token is added only when present, so the same builder serves both the token
        // request and the bid load.
        if (!TextUtils.isEmpty(bidToken)) {
            builder.withBid(bidToken);
        }
        // The parent's extra settings are applied to the builder just before it is built.
        applyCsjPrimeConfig(builder);
        return builder.build();
    }
}
