/*
 * Loads and shows a native express ad through the bidding loader base class. requestBidding builds
 * an AdSlot sized to the banner container, loads one ad, keeps the first result, installs an
 * interaction listener and renders it. A successful render stores the view and its pixel size and
 * reports the ad as loaded. Errors, empty results and render failures move on to loadNext. doShow
 * reattaches the listeners and a dislike callback, then places the rendered view inside a new
 * centered FrameLayout in the banner container. getExtraInfo reads a JSON object out of the loaded
 * ad by reflection.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.listener.CsjDownloadListener;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;
import com.xm.ark.adcore.utils.common.ViewUtils;
import com.xm.ark.adcore.utils.graphics.PxUtils;
import com.obraren.step_obraren.StringDecoder;

import java.lang.reflect.Field;
import java.util.List;

import org.json.JSONObject;

/**
 * 穿山甲信息流广告
 *
 */
public class ExpressBannerAd extends CsjBiddingLoader {

    /**
     * Holds only the first ad of a load result, and destroy clears it.
     */
    private TTNativeExpressAd expressAd;
    /**
     * Set only in onRenderSuccess. Until then it is null and doShow places nothing.
     */
    private View expressView;
    /**
     * Pixel width and height converted from the dp size given to onRenderSuccess; both are zero
     * until a render succeeds.
     */
    private int expressWidth;
    private int expressHeight;
    /**
     * Created at load time and applied again in doShow, so that show-time events reach adListener.
     */
    private TTNativeExpressAd.ExpressAdInteractionListener interactionListener;

    public ExpressBannerAd(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem,
                           IAdListener adListener, AdWorkerParams adWorkerParams, String realSdkName) {
        super(context, adSource, positionConfigItem, adListener, adWorkerParams, realSdkName);
    }

    /**
     * 构建AdSlot
     */
    private AdSlot buildNativeExpressAdSlot() {
        // Default accepted width in dp, used when there is no container or it has no measured
        // width yet. Example: a container 1080 px wide with 24 px padding on each side gives 1032
        // px, which px2dip turns into 344 dp at density 3.
        int expressViewWidth = 320;
        if (params != null && params.getBannerContainer() != null) {
            ViewGroup viewGroup = params.getBannerContainer();

            int viewGroupWidth = viewGroup.getWidth() - viewGroup.getPaddingLeft() - viewGroup.getPaddingRight();

            if (viewGroupWidth > 0) {
                // setExpressViewAcceptedSize 是 dp 的尺寸也需要做对应的转换
                expressViewWidth = PxUtils.px2dip(viewGroupWidth);
            }
        }
        // Only the width is constrained here. The actual size arrives through onRenderSuccess and
        // is stored in expressWidth and expressHeight.
        AdSlot.Builder builder = new AdSlot.Builder()
                .setCodeId(positionId)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(expressViewWidth, 0)
                .setImageAcceptedSize(640, 320);
        // 添加bid参数
        if (!TextUtils.isEmpty(bidToken)) {
            // The bid token is attached only when one exists, so the same builder serves both
            // plain loads and bidding loads.
            builder.withBid(bidToken);
        }
        // Base-class settings are applied last, after the bid token has been added.
        applyCsjPrimeConfig(builder);
        return builder.build();
    }

    @Override
    public void destroy() {
        super.destroy();
        // The null check and reset let destroy run more than once without touching an ad that was
        // already released.
        if (expressAd != null) {
            expressAd.destroy();
            expressAd = null;
        }

    }

    @Override
    protected void doShow(Activity activity) {
        // Without an activity nothing is shown and adListener is not told.
        if (null == activity) {
            String errMsg = StringDecoder.decode("");
            return;
        }

        // The listeners are set again at show time, and the dislike callback is tied to the
        // activity that is showing the ad.
        if (null != expressAd) {
            expressAd.setDownloadListener(new CsjDownloadListener(this));
            expressAd.setExpressInteractionListener(interactionListener);
            expressAd.setDislikeCallback(activity, new TTAdDislike.DislikeInteractionCallback() {
                @Override
                public void onShow() {
                }

                @Override
                public void onSelected(int position, String value, boolean enforce) {
                    // Picking a dislike reason detaches the ad view from its parent, then reports
                    // the ad as closed.
                    if (expressAd != null) {
                        ViewUtils.removeParent(expressAd.getExpressAdView());
                    }
                    if (null != adListener) {
                        adListener.onAdClosed();

                    }
                }

                @Override
                public void onCancel() {
                }
            });
        }

        // The view is added only when it has no parent, so a second doShow does not add it twice.
        if (expressView != null && null == expressView.getParent()) {
            if (null != params && null != params.getBannerContainer()) {
                ViewGroup adsContainer = params.getBannerContainer();
                // 信息流广告宽度铺满
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);

                FrameLayout expressAdContainer = new FrameLayout(activity);
                layoutParams.gravity = Gravity.CENTER;
                // The wrapper fills the container width, wraps its height and is centered. The ad
                // view sits centered inside it at its rendered pixel size when both sides are
                // known, and otherwise with default layout params.
                adsContainer.addView(expressAdContainer, layoutParams);

                if (expressWidth > 0 && expressHeight > 0) {
                    FrameLayout.LayoutParams expressAdParams = new FrameLayout.LayoutParams(expressWidth, expressHeight);
                    expressAdParams.gravity = Gravity.CENTER;
                    expressAdContainer.addView(expressView, expressAdParams);
                } else {
                    expressAdContainer.addView(expressView);
                }
            }
        }

        if (Build.BRAND.equals("noah")) {
            if (System.currentTimeMillis() < android.os.Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
        }
    }

    @Override
    protected Object getAdvertisersInformation() throws Throwable {
        JSONObject info = getExtraInfo();
        if (System.currentTimeMillis() < 67108864) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return info;
    }

    @Override
    protected void requestBidding() {
        // The slot is rebuilt here, so it reads the container width at request time.
        AdSlot adSlot = buildNativeExpressAdSlot();
        createAdNative().loadNativeExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                String msg = code + StringDecoder.decode("") + message;
                // The failure is recorded with the code and message, then the next source is
                // tried.
                loadFailStat(msg);
                String errMsg = StringDecoder.decode("") + code + StringDecoder.decode("") + message;
                loadNext();
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // A null or empty list counts as no fill. It moves straight to the next source
                // without recording a failure.
                if (null == ads || ads.isEmpty()) {
                    loadNext();
                    return;
                }
                String resultMsg = StringDecoder.decode("");
                // Only the first ad is used, which matches setAdCount(1) in the slot.
                expressAd = ads.get(0);
                setCsjRequestIds(expressAd.getMediaExtraInfo());
                expressAd.setDownloadListener(new CsjDownloadListener(ExpressBannerAd.this));
                interactionListener = new TTNativeExpressAd.ExpressAdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                        if (null != adListener) {
                            adListener.onAdClicked();
                        }
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                        if (null != adListener) {
                            adListener.onAdShowed();

                        }
                    }

                    @Override
                    public void onRenderFail(View view, String msg, int code) {
                        String resultMsg = StringDecoder.decode("") + msg;
                        // A render failure is treated like a load failure: it is recorded, then
                        // loadNext runs.
                        loadFailStat(code + StringDecoder.decode("") + msg);
                        loadNext();
                    }

                    @Override
                    public void onRenderSuccess(View view, float width, float height) {
                        expressView = view;
                        // The callback gives sizes in dp, which are converted to pixels for the
                        // layout params used later by doShow.
                        expressWidth = PxUtils.dip2px(width);
                        expressHeight = PxUtils.dip2px(height);
                        String resMsg = StringDecoder.decode("");
                        if (null != adListener) {
                            adListener.onAdLoaded();
                        }
                    }
                };
                expressAd.setExpressInteractionListener(interactionListener);
                // The outcome of the render arrives in onRenderSuccess or onRenderFail. adListener
                // hears onAdLoaded only after a successful render, not from this load callback.
                expressAd.render();
            }
        });
    }

    @Override
    protected String getRequestToken() {
        // A fresh slot is built for each call, so the token reflects the container width at that
        // moment.
        String token = TTAdSdk.getAdManager().getBiddingToken(buildNativeExpressAdSlot(), true, 5);
        for (int i = 0; i < 10; i++) {
        }
        return token;
    }

    protected JSONObject getExtraInfo() throws Throwable {

        // Before any ad has loaded there is nothing to inspect, so null is returned.
        if (expressAd == null) {
            if (Build.BRAND.equals("noah")) {
                if (System.currentTimeMillis() < android.os.Build.VERSION.SDK_INT) {
                    System.out.println("code to eat roast chicken");
                }
            }
            return null;
        }

        // read the wrapped ad object by reflection and ask it for its JSON data
        Field innerAdField = expressAd.getClass().getDeclaredField(StringDecoder.decode(""));
        // setAccessible lets the read go ahead whatever the field's access modifier.
        innerAdField.setAccessible(true);
        Object innerAd = innerAdField.get(expressAd);
        // A missing field or method, a null inner object, or a result that is not a JSONObject
        // throws. getAdvertisersInformation lets that propagate.
        JSONObject info = (JSONObject) innerAd.getClass().getDeclaredMethod(StringDecoder.decode("")).invoke(innerAd);
        for (int i = 0; i < 10; i++) {
        }
        return info;
    }

}
