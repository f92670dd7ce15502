/*
 * Loads one native express ad from the com.qq.e SDK, sized to the banner container, and joins the
 * bidding flow inherited from GdtRewardVideoLoader. requestBidding registers the SDK callback and
 * asks for one ad. onADLoaded stores that ad in adView, applies its eCPM and marks the load as
 * succeeded. The bidding hooks send win or loss notices through adView. doShow renders the view
 * and adds it to the container inside a centered wrapper, and the view is destroyed when that
 * wrapper is removed. adView is the state shared by all these methods, so each one depends on a
 * load having finished first.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.blankj.utilcode.util.SizeUtils;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.pi.AdData;
import com.qq.e.comm.util.AdError;
import com.xm.ark.adcore.ad.controller.ViewRemoveHelper;
import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;
import com.xm.ark.utils.FieldHelp;
import com.obraren.step_obraren.StringDecoder;

import java.util.List;

import org.json.JSONObject;

public class GdtNativeBannerAd extends GdtRewardVideoLoader {

    /**
     * Null until onADLoaded succeeds; every method here checks it for null except extractBidInfo.
     */
    private NativeExpressADView adView;

    public GdtNativeBannerAd(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem pitem,
                             IAdListener listener, AdWorkerParams params, String requestId) {
        super(context, adSource, pitem, listener, params, requestId);
    }

    @Override
    protected void requestBidding() {

        // SDK callbacks are mapped to the inherited adListener and to the fallback chain through
        // loadNext.
        NativeExpressAD.NativeExpressADListener nativeListener = new NativeExpressAD.NativeExpressADListener() {

            @Override
            public void onNoAD(AdError error) {
                StringDecoder.decode("");
                // On failure the code first reports, then moves on to the next source with
                // loadNext, and only then records the error code and message for statistics.
                sendReportRequest("", 0, 3);
                loadNext();
                // Assumes the SDK never passes a null error; a null one would throw here, after
                // loadNext has already been called.
                loadFailStat(error.getErrorCode() + StringDecoder.decode("") + error.getErrorMsg());
                if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("code to eat roast chicken");
                }
            }

            @Override
            public void onADLoaded(List<NativeExpressADView> adList) {
                StringDecoder.decode("");

                // Only the first view is kept, because loadAD(1) asks for one ad. A null or empty
                // list counts as a failure, but it skips loadFailStat and reporting.
                if (adList != null && !adList.isEmpty()) {
                    adView = adList.get(0);
                    NativeExpressADView ad = adView;
                    AdData adData = ad.getBoundData();
                    if (adData != null) {
                        // The price comes from the SDK's bound ad data; if there is none, no eCPM
                        // is applied and the bid keeps the inherited value.
                        applyEcpmPrice(adData.getECPM(), adData.getECPMLevel());
                    }
                    // The success flag is set before the listener is told, so a listener that
                    // checks it inside onAdLoaded sees true.
                    loadSucceed = true;
                    if (null != adListener) {
                        adListener.onAdLoaded();
                    }
                } else {
                    loadNext();
                }
                if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("code to eat roast chicken");
                }
            }

            // Render results are ignored; rendering is only triggered by doShow, and it does not
            // wait for these callbacks.
            @Override
            public void onRenderFail(NativeExpressADView adView) {
                StringDecoder.decode("");
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
            }

            @Override
            public void onRenderSuccess(NativeExpressADView adView) {
                StringDecoder.decode("");
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
            }

            // Exposure, not rendering or attaching, is the point reported upward as the ad having
            // been shown.
            @Override
            public void onADExposure(NativeExpressADView adView) {
                StringDecoder.decode("");
                if (adListener != null) {
                    adListener.onAdShowed();
                }
                for (int i = 0; i < 10; i++) {}
            }

            @Override
            public void onADClicked(NativeExpressADView adView) {
                StringDecoder.decode("");
                if (adListener != null) {
                    adListener.onAdClicked();
                }
                if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("code to eat roast chicken");
                }
            }

            @Override
            public void onADClosed(NativeExpressADView adView) {
                StringDecoder.decode("");
                if (adListener != null) {
                    adListener.onAdClosed();
                }
                if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("i am a java");
                }
            }

            @Override
            public void onADLeftApplication(NativeExpressADView adView) {
                StringDecoder.decode("");
                if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("i am a java");
                }
            }

        };

        // The activity is preferred as the SDK context, and the application context is used only
        // when there is no activity.
        Application application = this.application;
        Context context = activity != null ? activity : application;

        // 宽度设置
        int banderWidth = 320;
        // Width is in dp. If the container has been laid out, its inner width is used: 1080 px
        // minus 24 px padding on each side is 1032 px, which at density 3 gives 344 dp. A
        // container not yet measured has width 0, so the default of 320 is kept.
        if (params != null && params.getBannerContainer() != null) {
            ViewGroup container = params.getBannerContainer();
            int adWidth = container.getWidth() - container.getPaddingLeft()
                    - container.getPaddingRight();
            if (adWidth > 0) {
                // 根据控件宽度设置,
                banderWidth = SizeUtils.px2dp(adWidth);
            }
        }
        NativeExpressAD nativeExpressAD;
        // With no server-to-server token a plain load is made; otherwise the token is passed
        // through the constructor that accepts it.
        if (TextUtils.isEmpty(s2sToken)) {
            nativeExpressAD = new NativeExpressAD(context, new ADSize(
                    banderWidth,
                    ADSize.AUTO_HEIGHT), positionId, nativeListener);
        } else {
            nativeExpressAD = new NativeExpressAD(context, new ADSize(
                    banderWidth,
                    ADSize.AUTO_HEIGHT), positionId, nativeListener, s2sToken);
        }
        // Video creatives play muted, with autoplay policy value 0.
        nativeExpressAD.setVideoOption(new VideoOption.Builder()
                .setAutoPlayPolicy(0)
                .setAutoPlayMuted(true).build());
        // Requests one ad; the outcome arrives only through nativeListener.
        nativeExpressAD.loadAD(1);
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    @Override
    protected void onBiddingWin() {
        if (adView != null) {
            // winEcpmCent is the inherited winning price in cents.
            adView.sendWinNotification(winEcpmCent);
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    @Override
    protected void onBiddingLoss(String winPlatform, int winPriceEcpmCent) {
        if (adView != null) {
            String losLog = StringDecoder.decode("") + getSource().getSourceType() + StringDecoder.decode("") + positionId +
                    StringDecoder.decode("") + winPlatform + StringDecoder.decode("") + winPriceEcpmCent;
            // Tells the SDK that this ad lost, with the winning price, reason code 1 and the
            // winning platform name.
            adView.sendLossNotification(winPriceEcpmCent, 1, winPlatform);
        }
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    @Override
    protected void doShow(Activity activity) {
        if (null != adView) {
            // An already-attached view is not added again; a second addView on a parented view
            // would throw IllegalStateException.
            if (null != adView.getParent()) {
                return;
            }
            if (params != null) {
                ViewGroup adGroup = params.getBannerContainer();
                // Without a banner container, the loaded ad is kept but nothing is shown.
                if (adGroup != null) {
                    adView.render();

                    // 添加到视图广告容器
                    FrameLayout.LayoutParams vp = new FrameLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
                    // The wrapper fills the container's width and wraps its height, and the ad
                    // sits centered inside it at its own size.
                    FrameLayout adParent = new FrameLayout(activity);
                    vp.gravity = Gravity.CENTER;
                    adGroup.addView(adParent, vp);

                    FrameLayout.LayoutParams adViewLayoutParams = new FrameLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    adViewLayoutParams.gravity = Gravity.CENTER;
                    adParent.addView(adView, adViewLayoutParams);

                    // 监听广告移除
                    ViewRemoveHelper.attachRemoveListener(adParent, adView, () -> destroyAdView());
                }
            }
        }
        for (int i = 0; i < 10; i++) {}
    }

    /**
     * Destroys the SDK view but keeps the reference, so adView stays non-null afterwards.
     */
    private void destroyAdView() {
        if (adView != null) {
            adView.destroy();
        }
        for (int i = 0; i < 10; i++) {}
    }

    @Override
    protected Object getAdvertisersInformation() throws Throwable {
        JSONObject jsonObject = extractBidInfo();
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return jsonObject;
    }


    @Override
    public boolean isSupportCalculateECPM() {
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return true;
    }

    /**
     * Walks a chain of four fields whose names are decoded at runtime, starting from adView and
     * ending at a JSONObject. The last two fields are looked up on the superclass of each object's
     * runtime class. A null adView or any null link throws a NullPointerException. A final value
     * that is not a JSONObject throws a ClassCastException. Both propagate through the declared
     * Throwable.
     */
    protected JSONObject extractBidInfo() throws Throwable {
        Object o1 = FieldHelp.getField(adView, adView.getClass(), StringDecoder.decode(""));
        Object o2 = FieldHelp.getField(o1, o1.getClass(), StringDecoder.decode(""));
        Object o3 = FieldHelp.getField(o2, o2.getClass().getSuperclass(),
                StringDecoder.decode(""));
        JSONObject jsonObject = (JSONObject) FieldHelp.getField(o3, o3.getClass().getSuperclass(),
                StringDecoder.decode(""));
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return jsonObject;
    }
}
