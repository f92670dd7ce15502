/*
 * Loads a full-screen video ad through the TTAdNative SDK for bidding, keeps the loaded ad and its
 * interaction listener in fields, and later shows the ad on an activity. requestBidding asks the
 * SDK for the ad. On success, the callback stores the ad, records request ids, attaches download
 * and interaction listeners, then reports onAdLoaded. On error it calls loadNext and records the
 * failure. doShow does nothing until a load has succeeded. Playback events are forwarded to the
 * IAdListener, and advertiser info is read by reflection from the loaded ad.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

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

/**
 * 功能描述: 插屏广告工作类
 */
public class FullScreenVideoWorker extends CsjBiddingLoader {


    /**
     * Set only in the load callback and cleared by destroy; doShow and fetchAdvertiserJson both
     * need it non-null.
     */
    private TTFullScreenVideoAd fullScreenAd;
    /**
     * Built in the load callback, so it stays null until a load succeeds; doShow attaches it again
     * before showing.
     */
    private TTFullScreenVideoAd.FullScreenVideoAdInteractionListener interactionListener;

    public FullScreenVideoWorker(Context context, AdSource sourceConfig, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams adWorkerParams, String csjAppId) {

        super(context, sourceConfig, positionConfigItem, adListener, adWorkerParams, csjAppId);

    }


    @Override
    public void destroy() {
        // Base cleanup runs first, then the ad reference is dropped so a later doShow becomes a
        // no-op.
        super.destroy();
        if (fullScreenAd != null) {
            fullScreenAd = null;
        }

    }

    @Override
    protected void doShow(Activity activity) {
        // With no loaded ad or no activity, nothing is shown and no error is reported to the
        // listener.
        if (fullScreenAd != null && activity != null) {
            // A fresh download listener replaces the one attached at load time.
            fullScreenAd.setDownloadListener(new AdDownloadListener(this));
            //设置广告互动监听回调
            fullScreenAd.setFullScreenVideoAdInteractionListener(interactionListener);
            //展示插屏广告
            fullScreenAd.showFullScreenVideoAd(activity, TTAdConstant.RitScenes.GAME_GIFT_BONUS, null);
        }

    }


    @Override
    protected AdSourceType getAdSourceType() {
        // Classed as an interaction source, and isVideo below returns false for this full-screen
        // ad.
        return AdSourceType.INTERACTION;

    }

    @Override
    protected Object getAdvertisersInformation() throws Throwable {
        return fetchAdvertiserJson();
    }

    @Override
    protected boolean isVideo() {
        return false;
    }

    @Override
    protected void requestBidding() {
        TTAdNative mTTAdNative = createAdNative();
        //创建全屏广告请求参数AdSlot
        AdSlot adSlot = buildAdSlot();
        // Results arrive only through the callbacks below; the load call itself returns nothing.
        mTTAdNative.loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {

            @Override
            public void onError(int code, String message) {
                String tag = toString() + StringDecoder.decode("") + sceneAdId + StringDecoder.decode("") + positionId + StringDecoder.decode("") + code + StringDecoder.decode("") + message;
                // loadNext runs before loadFailStat, so the next load starts before the failure is
                // recorded; the failure text joins the code and message.
                loadNext();
                loadFailStat(code + StringDecoder.decode("") + message);

            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                String tag = toString() + StringDecoder.decode("") + sceneAdId + StringDecoder.decode("") + positionId;

                //获得广告对象
                fullScreenAd = ad;
                // Request ids come from the ad's media extra info right after load, before any
                // listener is set.
                setCsjRequestIds(fullScreenAd.getMediaExtraInfo());

                //设置下载监听
                fullScreenAd.setDownloadListener(new AdDownloadListener(FullScreenVideoWorker.this));

                //设置广告互动监听回调
                interactionListener = new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {

                    @Override
                    public void onAdShow() {
                        String tag = StringDecoder.decode("") + sceneAdId + StringDecoder.decode("") + positionId;
                        if (adListener != null) {
                            adListener.onAdShowed();
                        }
                        // Tip text comes from params, or is empty when params is null.
                        VideoAdFloatController.getIns(application).showTip(params != null ? params.getVideoTips() : "");

                    }

                    @Override
                    public void onAdVideoBarClick() {
                        String tag = StringDecoder.decode("");
                        if (adListener != null) {
                            adListener.onAdClicked();
                        }

                    }

                    @Override
                    public void onAdClose() {
                        String tag = StringDecoder.decode("");
                        if (adListener != null) {
                            // Closing always reports onRewardFinish first, then onAdClosed.
                            adListener.onRewardFinish();
                            adListener.onAdClosed();
                        }

                    }

                    @Override
                    public void onVideoComplete() {
                        String tag = StringDecoder.decode("");
                        if (adListener != null) {
                            adListener.onVideoFinish();
                        }
                        // The tip shown at onAdShow is hidden here on completion; skip and close
                        // do not hide it in this class.
                        VideoAdFloatController.getIns(application).hideTip();
                    }

                    @Override
                    public void onSkippedVideo() {
                        String tag = StringDecoder.decode("");
                        if (adListener != null) {
                            adListener.onSkippedVideo();
                        }

                    }
                };
                fullScreenAd.setFullScreenVideoAdInteractionListener(interactionListener);

                if (null != adListener) {
                    // onAdLoaded fires only after both listeners are attached, so a show started
                    // from it finds the ad fully set up.
                    adListener.onAdLoaded();
                }

            }

            @Override
            public void onFullScreenVideoCached() {
                String tag = toString() + StringDecoder.decode("");

            }

            @Override
            public void onFullScreenVideoCached(TTFullScreenVideoAd ad) {

            }
        });

    }

    /**
     * Reads a declared field of the ad's class by reflection, then calls a no-argument declared
     * method on that field's value and casts the result to JSONObject. It throws if fullScreenAd
     * is null, if the field or method is absent, or if the result is not a JSONObject, and
     * getAdvertisersInformation passes those throwables up.
     */
    protected JSONObject fetchAdvertiserJson() throws Throwable {

        //通过反射读取广告对象内部字段，并调用其方法取得广告主信息
        Field field = fullScreenAd.getClass().getDeclaredField(StringDecoder.decode(""));
        field.setAccessible(true);
        Object object = field.get(fullScreenAd);
        Method method = object.getClass().getDeclaredMethod(StringDecoder.decode(""));
        JSONObject jsonObject = (JSONObject) method.invoke(object);

        return jsonObject;
    }

    @Override
    protected String getRequestToken() {
        // A new slot is built for each token request, with true and 8 passed as the SDK's
        // bidding-token arguments.
        return TTAdSdk.getAdManager().getBiddingToken(buildAdSlot(), true, 8);

    }

}
