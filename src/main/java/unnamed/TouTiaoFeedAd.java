/*
 * Loads a single feed ad from the openadsdk feed API for a configured position, as a
 * bidding-capable loader. getRequestToken and requestBidding both build their slot through
 * buildFeedAdSlot. A successful load wraps the first TTFeedAd as CsjFeedNativeAd in the inherited
 * nativeAdData, doShow renders it, and destroy frees it. Advertiser details are pulled out of the
 * ad object by reflection.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.data.result.CsjFeedNativeAd;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;
import com.obraren.step_obraren.StringDecoder;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;

import org.json.JSONObject;

/**
 * Function: 头条Feed广告
 */
public class TouTiaoFeedAd extends CsjBiddingLoader {
    /**
     * Holds the first ad from a successful load; it is null before loading and after destroy, and
     * getAdvertiserJson dereferences it directly.
     */
    private TTFeedAd feedAd;

    public TouTiaoFeedAd(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams adWorkerParams, String effectiveChannel) {
        super(context, adSource, positionConfigItem, adListener, adWorkerParams, effectiveChannel);
        // Set in the constructor, so every slot this loader builds asks for render control.
        supportRenderControl = true;
    }

    /**
     * Requests one ad, 640x320 images, orientation 1 and the reward callback user id and extra
     * data. applyCsjPrimeConfig runs before render control and the bid token are added, and the
     * token is attached only when bidToken is non-empty.
     */
    private AdSlot buildFeedAdSlot() {
        AdSlot.Builder builder = new AdSlot.Builder()
                .setCodeId(positionId)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setImageAcceptedSize(640, 320)
                .setUserID(makeRewardCallbackUserid())
                .setMediaExtra(makeRewardCallbackExtraData())
                .setOrientation(1);

        applyCsjPrimeConfig(builder);

        if (supportRenderControl) {
            builder.supportRenderControl();
        }
        if (!TextUtils.isEmpty(bidToken)) {
            builder.withBid(bidToken);
        }

        return builder.build();
    }

    @Override
    public void destroy() {
        // Inherited cleanup runs first, then the loaded ad is destroyed and cleared so a later
        // destroy does nothing more.
        super.destroy();
        if (feedAd != null) {
            feedAd.destroy();
            feedAd = null;
        }
    }

    @Override
    protected void doShow(Activity activity) {
        renderNativeView();
    }

    @Override
    protected Object getAdvertisersInformation() throws Throwable {
        return getAdvertiserJson();
    }

    @Override
    protected void requestBidding() {
        createAdNative().loadFeedAd(buildFeedAdSlot(), new TTAdNative.FeedAdListener() {
            @Override
            public void onError(int code, String message) {
                final String logTag = AD_LOG_TAG;
                String errorStatMsg = StringDecoder.decode("") + sceneAdId + StringDecoder.decode("") + positionId + StringDecoder.decode("") + code + StringDecoder.decode("") + message;
                // A load error moves on to the next source, then records a failure stat built from
                // the code, a separator and the message.
                loadNext();
                loadFailStat(code + StringDecoder.decode("") + message);
            }

            @Override
            public void onFeedAdLoad(List<TTFeedAd> list) {
                final String logTag = AD_LOG_TAG;
                String loadSuccessStat = StringDecoder.decode("") + sceneAdId + StringDecoder.decode("") + positionId;
                if (list != null && !list.isEmpty()) {
                    // Only the first ad is kept, and its media extra info supplies the request
                    // ids; an empty or null list falls through to loadNext without a failure stat.
                    feedAd = list.get(0);
                    nativeAdData = new CsjFeedNativeAd(feedAd, adListener, TouTiaoFeedAd.this);
                    setCsjRequestIds(list.get(0).getMediaExtraInfo());
                    if (adListener != null) {
                        adListener.onAdLoaded();
                    }
                } else {
                    loadNext();
                }
            }
        });
    }

    @Override
    protected String getRequestToken() {
        // The token is computed from the same slot used for loading, with the arguments false and
        // 5 passed as given.
        return TTAdSdk.getAdManager().getBiddingToken(buildFeedAdSlot(), false, 5);
    }

    // Reads a hidden field of the ad's grandparent class and calls a method on it that returns JSON
    protected JSONObject getAdvertiserJson() throws Throwable {
        // Climbs two superclasses above the ad's runtime class. If that hierarchy or the field
        // differs, reflection throws, which getAdvertisersInformation passes on as a declared
        // Throwable.
        Field declaredField = feedAd.getClass().getSuperclass().getSuperclass().getDeclaredField(StringDecoder.decode(""));
        declaredField.setAccessible(true);
        Object fieldValue = declaredField.get(feedAd);

        Method getterMethod = fieldValue.getClass().getDeclaredMethod(StringDecoder.decode(""));

        // The getter is invoked with no arguments and cast to JSONObject; any other return type
        // throws ClassCastException.
        return (JSONObject) getterMethod.invoke(fieldValue);
    }
}
