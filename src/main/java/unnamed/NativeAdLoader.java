/*
 * Loads one self-rendered native ad through the ad SDK's bidding flow. The bid token request and
 * the actual load each build their slot with buildNativeAdSlot, so the position id, the 600 by 257
 * image size and the single-ad count match; a bid token, when present, is attached to the slot. A
 * successful load keeps the first returned ad, records its request ids, wraps it for the listener
 * and signals onAdLoaded. Errors or empty results record a failure and pass the request to the
 * next source. The kept ad is later read by reflection for advertiser data and destroyed with the
 * loader.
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

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;

import org.json.JSONObject;

/**
 * 穿山甲自渲染广告
 */

public class NativeAdLoader extends CsjBiddingLoader {

    /**
     * Set only after a non-empty load; readMediaExtraInfo needs it set, and destroy skips it while
     * it is null.
     */
    private TTNativeAd ttNativeAd;

    public NativeAdLoader(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem configItem, IAdListener adListener, AdWorkerParams params, String adId) {
        super(context, adSource, configItem, adListener, params, adId);
    }

    /**
     * 创建广告请求参数
     */
    private AdSlot buildNativeAdSlot() {
        final AdSlot.Builder builder = new AdSlot.Builder()
            .setCodeId(positionId)
            .setSupportDeepLink(true)
            .setImageAcceptedSize(600, 257)
            .setNativeAdType(1)
            .setAdCount(1);

        if (!TextUtils.isEmpty(bidToken)) {
            // 客户端竞价参数
            builder.withBid(bidToken);
        }
        applyCsjPrimeConfig(builder);

        return builder.build();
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
        renderNativeView();
    }

    @Override
    protected Object getAdvertisersInformation() throws Throwable {
        return readMediaExtraInfo();
    }

    @Override
    protected void requestBidding() {
        final AdSlot adSlot = buildNativeAdSlot();

        createAdNative().loadNativeAd(adSlot, new TTAdNative.NativeAdListener() {
            @Override
            public void onError(int code, String message) {
                // 当前广告源请求广告失败，请求下一个广告源
                loadNext();
                // loadNext runs before the failure is recorded; the recorded text joins the code
                // and the message with a separator.
                loadFailStat(code + com.obraren.step_obraren.StringDecoder.decode("") + message);
            }

            @Override
            public void onNativeAdLoad(List<TTNativeAd> ads) {
                if (ads == null || ads.isEmpty()) {
                    loadNext();
                    loadFailStat(com.obraren.step_obraren.StringDecoder.decode(""));
                    return;
                }

                // Only the first ad is used, matching the slot's ad count of 1.
                ttNativeAd = ads.get(0);
                // Request ids come from the ad's media extra info before the wrapper is created.
                setCsjRequestIds(ttNativeAd.getMediaExtraInfo());

                nativeAdData = new CsjNativeAd(ttNativeAd, adListener, NativeAdLoader.this);

                com.obraren.step_obraren.StringDecoder.decode("");
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }
        });
    }

    @Override
    protected String getRequestToken() {
        // 获取 csj 竞价 token
        final AdSlot adSlot = buildNativeAdSlot();
        // Builds its own slot, so the token describes the same slot parameters as the later load.
        final String biddingToken = TTAdSdk.getAdManager().getBiddingToken(adSlot, false, 1);
        return biddingToken;
    }

    /**
     * 通过反射读取广告对象内部的数据
     */
    protected JSONObject readMediaExtraInfo() throws Throwable {
        // Reads a field declared on the ad's superclass, calls a declared no-argument method on
        // that field's value and casts the result to JSONObject; a missing member or a wrong type
        // throws, and getAdvertisersInformation passes that on as a Throwable.
        Class<?> csjNativeAdClass = ttNativeAd.getClass().getSuperclass();
        Field field = csjNativeAdClass.getDeclaredField(com.obraren.step_obraren.StringDecoder.decode(""));
        field.setAccessible(true);
        Object extraObject = field.get(ttNativeAd);

        Method getter = extraObject.getClass().getDeclaredMethod(com.obraren.step_obraren.StringDecoder.decode(""));
        JSONObject json = (JSONObject) getter.invoke(extraObject);
        return json;
    }
}
