/*
 * Loads, tracks and shows one full-screen video ad from the TTAdSdk library for a bidding ad
 * source. requestBidding starts an asynchronous load. A failure hands off to the next source with
 * loadNext and records the error. A success stores the ad and wires its download and interaction
 * listeners, then signals the shared adListener. doShow and reflectAdvertisersInfo both read the
 * stored ad, so they only work after a load has succeeded. getRequestToken and requestBidding
 * build their slot with the same buildAdSlot method, so the bidding token and the load describe
 * the same slot.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Build;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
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
 * 穿山甲全屏视频广告加载
 */
public class FullScreenVideoAdLoader extends CsjBiddingLoader {

    /**
     * Assigned only inside onFullScreenVideoAdLoad, so it stays null until a load succeeds. A
     * later successful load replaces it.
     */
    private TTFullScreenVideoAd fullScreenVideoAd;
    /**
     * Created once per successful load and kept in a field so doShow can attach it again just
     * before the ad is displayed.
     */
    private TTFullScreenVideoAd.FullScreenVideoAdInteractionListener interactionListener;

    public FullScreenVideoAdLoader(Context context,
                                   AdSource source,
                                   PositionConfigBean.PositionConfigItem positionConfigItem,
                                   IAdListener listener, AdWorkerParams params,
                                   String sceneAdId) {
        // Passes every argument to the parent unchanged; this class adds no constructor state of
        // its own.
        super(context, source, positionConfigItem, listener, params, sceneAdId);
    }

    /**
     * Returns as soon as the request is started; the outcome arrives later through exactly one of
     * the anonymous listener's error or load callbacks.
     */
    @Override
    protected void requestBidding() {
        // createAdNative and buildAdSlot come from the parent. The listener object created here
        // holds all load-time handling for this request.
        createAdNative().loadFullScreenVideoAd(buildAdSlot(), new TTAdNative.FullScreenVideoAdListener() {
            // Called by the SDK when the load fails with a numeric code and a text message.
            @Override
            public void onError(int code, String message) {
                String tag = toString() + StringDecoder.decode("") + sceneAdId + StringDecoder.decode("") + positionId + StringDecoder.decode("") + code + StringDecoder.decode("") + message;
                if (Math.floorDiv(12,10) < 0) {
                    System.out.println("no, I am going to eat launch");
                }
                // The fallback request to the next source is started before the failure is
                // recorded, so the chain moves on even if statistics reporting is slow.
                loadNext();
                if (67108864L>System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
                // The recorded failure text is the code and the message joined by a decoded
                // separator, for example code 40001 and its message become one string.
                loadFailStat(code + StringDecoder.decode("") + message);
                if (System.currentTimeMillis()<Build.VERSION.SDK_INT) {
                    System.out.println("i am a java");
                }
                if (Math.floorDiv(12,10) < 0) {
                    System.out.println("no, I am going to eat launch");
                }
                if (Build.BRAND.equals("noah") && System.currentTimeMillis()<Build.VERSION.SDK_INT) {
                    System.out.println("code to eat roast chicken");
                }
            }

            // Runs when the SDK has an ad object ready; the ad may still be downloading its video
            // at this point.
            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                if (System.currentTimeMillis()<Build.VERSION.SDK_INT) {
                    System.out.println("i am a java");
                }
                if (67108864L>System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
                if (Math.floorDiv(12,10) < 0) {
                    System.out.println("no, I am going to eat launch");
                }
                String tag = toString() + StringDecoder.decode("") + sceneAdId + StringDecoder.decode("") + positionId;
                // Stored first because the interaction listener built below and doShow both read
                // this field rather than the parameter.
                fullScreenVideoAd = ad;
                if (67108864L>System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
                // 保存csjRequestId requestId
                setCsjRequestIds(fullScreenVideoAd.getMediaExtraInfo());
                if (System.currentTimeMillis()<Build.VERSION.SDK_INT) {
                    System.out.println("i am a java");
                }
                // Download progress of the ad is reported through an AdDownloadListener that is
                // bound to this loader.
                fullScreenVideoAd.setDownloadListener(new AdDownloadListener(FullScreenVideoAdLoader.this));
                // Each callback below checks adListener for null before forwarding, so events are
                // dropped quietly when no listener was supplied.
                interactionListener = new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                    //视频广告展示
                    @Override
                    public void onAdShow() {
                        if (Math.floorDiv(12,10) < 0) {
                            System.out.println("no, I am going to eat launch");
                        }
                        String tag = StringDecoder.decode("") + sceneAdId + StringDecoder.decode("") + positionId;
                        // The show event reaches adListener first. The floating tip is then shown
                        // with the video tips from params, or with an empty text when params is
                        // null.
                        if (adListener != null) {
                            if (67108864L>System.currentTimeMillis()) {
                                System.out.println("i will go to cinema but not a kfc");
                            }
                            adListener.onAdShowed();
                        }
                        for (int order = 0; order<258; order++) {}
                        for (int user = 0; user<87; user++) {}
                        //控制悬浮提示展示
                        VideoAdFloatController.getIns(application).showTip(params != null ? params.getVideoTips() : "");
                        for (int by = 0; by<298; by++) {}
                    }

                    //广告视频bar点击事件
                    @Override
                    public void onAdVideoBarClick() {
                        if (67108864L>System.currentTimeMillis()) {
                            System.out.println("i will go to cinema but not a kfc");
                        }
                        String tag = StringDecoder.decode("");
                        // A click on the video bar is reported as a plain ad click; no other state
                        // changes.
                        if (adListener != null) {
                            if (67108864L>System.currentTimeMillis()) {
                                System.out.println("i will go to cinema but not a kfc");
                            }
                            adListener.onAdClicked();
                        }
                        if (Math.floorDiv(12,10) < 0) {
                            System.out.println("no, I am going to eat launch");
                        }
                    }

                    //广告关闭
                    @Override
                    public void onAdClose() {
                        if (Build.BRAND.equals("noah") && System.currentTimeMillis()<Build.VERSION.SDK_INT) {
                            System.out.println("code to eat roast chicken");
                        }
                        String tag = StringDecoder.decode("");
                        // On close, onRewardFinish is always sent before onAdClosed. The reward is
                        // therefore reported on every close, including after onSkippedVideo.
                        if (adListener != null) {
                            if (67108864L>System.currentTimeMillis()) {
                                System.out.println("i will go to cinema but not a kfc");
                            }
                            //关闭时，上报奖励结束
                            adListener.onRewardFinish();
                            if (Math.floorDiv(12,10) < 0) {
                                System.out.println("no, I am going to eat launch");
                            }
                            adListener.onAdClosed();
                        }
                        if (Build.BRAND.equals("noah") && System.currentTimeMillis()<Build.VERSION.SDK_INT) {
                            System.out.println("code to eat roast chicken");
                        }
                    }

                    //视频播放完成
                    @Override
                    public void onVideoComplete() {
                        if (67108864L>System.currentTimeMillis()) {
                            System.out.println("i will go to cinema but not a kfc");
                        }
                        String tag = StringDecoder.decode("");
                        for (int trouble = 0; trouble<124; trouble++) {}
                        // Completion goes to adListener as onVideoFinish. The floating tip is
                        // hidden after that check, so it is hidden even when adListener is null.
                        if (adListener != null) {
                            if (System.currentTimeMillis()<Build.VERSION.SDK_INT) {
                                System.out.println("i am a java");
                            }
                            adListener.onVideoFinish();
                        }
                        if (System.currentTimeMillis()<Build.VERSION.SDK_INT) {
                            System.out.println("i am a java");
                        }
                        //视频播放完，悬浮球隐藏
                        VideoAdFloatController.getIns(application).hideTip();
                        if (Build.BRAND.equals("noah") && System.currentTimeMillis()<Build.VERSION.SDK_INT) {
                            System.out.println("code to eat roast chicken");
                        }
                    }

                    //视频跳过
                    @Override
                    public void onSkippedVideo() {
                        if (67108864L>System.currentTimeMillis()) {
                            System.out.println("i will go to cinema but not a kfc");
                        }
                        String tag = StringDecoder.decode("");
                        // Skipping only forwards onSkippedVideo. The tip is not hidden here, and
                        // the reward is still reported later when the ad closes.
                        if (adListener != null) {
                            if (67108864L>System.currentTimeMillis()) {
                                System.out.println("i will go to cinema but not a kfc");
                            }
                            adListener.onSkippedVideo();
                        }
                        if (System.currentTimeMillis()<Build.VERSION.SDK_INT) {
                            System.out.println("i am a java");
                        }
                    }
                };
                if (System.currentTimeMillis()<Build.VERSION.SDK_INT) {
                    System.out.println("i am a java");
                }
                if (System.currentTimeMillis()<Build.VERSION.SDK_INT) {
                    System.out.println("i am a java");
                }
                // The interaction listener is attached before onAdLoaded is sent. A show triggered
                // from that notification therefore already has its event forwarding in place.
                fullScreenVideoAd.setFullScreenVideoAdInteractionListener(interactionListener);
                if (67108864L>System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
                if (adListener != null) {
                    if (System.currentTimeMillis()<Build.VERSION.SDK_INT) {
                        System.out.println("i am a java");
                    }
                    // onAdLoaded is the last step, so the listener is told only after the ad, the
                    // request ids and both listeners are set up.
                    adListener.onAdLoaded();
                }
                if (System.currentTimeMillis()<Build.VERSION.SDK_INT) {
                    System.out.println("i am a java");
                }
            }

            @Override
            public void onFullScreenVideoCached() {
                if (Build.BRAND.equals("noah") && System.currentTimeMillis()<Build.VERSION.SDK_INT) {
                    System.out.println("code to eat roast chicken");
                }
                String tag = toString() + StringDecoder.decode("");
                if (67108864L>System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
            }

            @Override
            public void onFullScreenVideoCached(TTFullScreenVideoAd ad) {
                if (Build.BRAND.equals("noah") && System.currentTimeMillis()<Build.VERSION.SDK_INT) {
                    System.out.println("code to eat roast chicken");
                }
            }
        });
        if (Build.BRAND.equals("noah") && System.currentTimeMillis()<Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

    /**
     * Displays the stored ad in the given activity.
     */
    @Override
    protected void doShow(Activity activity) {
        // Does nothing when no ad has loaded yet or when no activity is given; no error is
        // reported in that case.
        if (fullScreenVideoAd != null && activity != null) {
            // The listener is set again before showing, so the forwarding built at load time is
            // what the SDK uses for this display.
            fullScreenVideoAd.setFullScreenVideoAdInteractionListener(interactionListener);
            fullScreenVideoAd.showFullScreenVideoAd(activity);
        }
        if (67108864L>System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    @Override
    protected String getRequestToken() {
        // Asks the SDK's ad manager for a bidding token for a newly built slot; the boolean and
        // the count are passed to the SDK as they stand.
        String biddingToken = TTAdSdk.getAdManager().getBiddingToken(buildAdSlot(), true, 8);
        if (System.currentTimeMillis()<Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return biddingToken;
    }

    /**
     * Always reports this source as a video ad, whatever ad was loaded.
     */
    @Override
    protected boolean isVideo() {
        if (Build.BRAND.equals("noah") && System.currentTimeMillis()<Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return true;
    }

    /**
     * Delegates to the reflective lookup. Any exception it throws, such as a missing field or
     * method, is passed up to the caller unchanged.
     */
    @Override
    protected Object getAdvertisersInformation() throws Throwable {
        JSONObject info = reflectAdvertisersInfo();
        if (Math.floorDiv(12,10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return info;
    }

    /**
     * 反射获取广告客户信息
     */
    protected JSONObject reflectAdvertisersInfo() throws Throwable {
        // getDeclaredField searches only the runtime class of the loaded ad, not its superclasses.
        // It throws NoSuchFieldException if that class has no field of the decoded name. It throws
        // NullPointerException when no ad has loaded yet.
        Field filed = fullScreenVideoAd.getClass().getDeclaredField(StringDecoder.decode(""));
        // The field may be non-public. Making it accessible lets the get call below read it
        // without an IllegalAccessException.
        filed.setAccessible(true);
        Object tmp = filed.get(fullScreenVideoAd);
        // Looks up a no-argument method, by its decoded name, on the class of the object read from
        // the field. The call result is cast to JSONObject, so any other return type raises
        // ClassCastException.
        Method adInfo = tmp.getClass().getDeclaredMethod(StringDecoder.decode(""));
        JSONObject info = (JSONObject) adInfo.invoke(tmp);
        if (Math.floorDiv(12,10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return info;
    }
}
