/*
 * Loads a splash ad through the CSJ splash API and shows it in the banner container from params,
 * optionally followed by a small floating click-eye view. requestBidding loads with a 5000 ms
 * timeout. Only onSplashRenderSuccess stores splashAd and reports onAdLoaded; load and render
 * failures call loadNext. doShow needs that stored ad, and when useIcon is set it also binds a
 * SplashClickEyeHandler and the ClickEyeManager singleton to the shown view. On close, the close
 * type decides which adListener callback fires, and the click-eye state decides whether
 * ClickEyeManager is released.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.blankj.utilcode.util.ScreenUtils;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.CSJAdError;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.listener.AdDownloadListener;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;
import com.xm.ark.adcore.core.SdkBootstrap;
import com.xm.ark.adcore.global.AdSourceType;
import com.obraren.step_obraren.AdDebugLogUtil;

import java.lang.ref.SoftReference;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

import org.json.JSONObject;

/**
 * @desc：穿山甲开屏广告
 */
public class CsjSplashLoader extends CsjBiddingLoader {

    /**
     * Created by bindClickEye in icon mode and registered as the ad's click-eye listener.
     */
    private SplashClickEyeHandler clickEyeHandler;
    /**
     * Read from the position config; it switches the slot size, the click-eye binding and the
     * release step at close.
     */
    private final boolean useIcon;

    public CsjSplashLoader(
            Context context,
            AdSource adSource, PositionConfigBean.PositionConfigItem positionConfig,
            IAdListener adListener,
            AdWorkerParams params,
            String requestId) {
        super(context, adSource, positionConfig, adListener, params, requestId);
        useIcon = positionConfig.isUseIcon();
    }


    /**
     * 添加悬浮窗广告
     */
    private void bindClickEye(Activity activity, CSJSplashAd splashAd, View splashView) {
        // Needs both the ad and its splash view. The handler takes the container and animation
        // flag from params, and the singleton manager is attached with the ad, the view and the
        // window's decor view.
        if (splashAd != null && splashView != null) {
            clickEyeHandler = new SplashClickEyeHandler(activity, splashAd, params.getBannerContainer(), splashView, params.isShouldShowTTSplashAnim());
            splashAd.setSplashClickEyeListener(clickEyeHandler);
            clickEyeManager = ClickEyeManager.getInstance();
            clickEyeManager.attach(splashAd, splashView, activity.getWindow().getDecorView());
        }
    }

    /**
     * Set only by bindClickEye, so showClickEyeHint does nothing before an icon-mode splash has
     * been shown.
     */
    private ClickEyeManager clickEyeManager;

    /**
     * In debug mode, shows a toast ending with the active flag when icon mode is on but the
     * click-eye manager is not active at close.
     */
    private void showClickEyeHint() {
        if (useIcon && clickEyeManager != null) {
            boolean active = clickEyeManager.isActive();
            String msg = AdDebugLogUtil.getStr() + active;
            if (SdkBootstrap.isDebugOrDebugMode() && !active) {
                Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
            }

        } else if (!useIcon) {
            AdDebugLogUtil.getStr();
        }
    }

    /**
     * 构建广告请求参数
     */
    private AdSlot buildSplashAdSlot() {
        AdSlot slot;
        // Icon mode builds its own slot. The size starts at 1080 by 1920, and is replaced by the
        // container's measured size, or by the app screen size when the container is not yet laid
        // out (width or height 0). With no container the 1080 by 1920 default stays.
        if (useIcon) {
            int w = 1080;
            int h = 1920;
            AdSlot.Builder builder = new AdSlot.Builder()
                    .setCodeId(positionId)
                    .setImageAcceptedSize(w, h);
            ViewGroup group = params.getBannerContainer();
            if (group != null) {
                int finalWidth = group.getWidth();
                int finalHeight = group.getHeight();
                if (finalWidth > 0 && finalHeight > 0) {
                    builder.setImageAcceptedSize(finalWidth, finalHeight);
                } else {
                    builder.setImageAcceptedSize(ScreenUtils.getAppScreenWidth(), ScreenUtils.getAppScreenHeight());
                }
            }
            if (!TextUtils.isEmpty(bidToken)) {
                builder.withBid(bidToken);
            }
            applyCsjPrimeConfig(builder);
            slot = builder.build();
        } else {
            // Outside icon mode the parent's shared buildAdSlot is used.
            slot = buildAdSlot();
        }
        return slot;

    }


    /**
     * 显示开屏广告
     */
    @Override
    protected void doShow(Activity activity) {
        // Nothing is shown until a render has succeeded and the container exists.
        if (splashAd != null && params != null && params.getBannerContainer() != null) {

            //把开屏广告放到容器中
            splashAd.showSplashView(params.getBannerContainer());
            if (useIcon) {
                AdDebugLogUtil.getStr();
                // The click-eye binding needs the view that showSplashView has just placed, so it
                // must come after it.
                bindClickEye(activity, splashAd, splashAd.getSplashView());
            } else {
                AdDebugLogUtil.getStr();
            }
        }
    }

    /**
     * @return 资源类型
     */
    @Override
    protected AdSourceType getAdSourceType() {
        return AdSourceType.SPLASH;
    }

    /**
     * 获取广告主信息
     *
     * @return 广告主信息
     * @throws Throwable 反射失败时抛出
     */
    @Override
    protected Object getAdvertisersInformation() throws Throwable {
        return readAdvertiserInfo();
    }

    /**
     * 反射获取广告信息对象
     *
     * @return JSONObject
     * @throws Throwable 反射失败时抛出
     */
    protected JSONObject readAdvertiserInfo() throws Throwable {
        JSONObject jsonObject;
        // Reads a field declared on the superclass of the ad's class by reflection and calls a
        // declared no-argument method on its value. A missing member or an unset splashAd throws
        // to the caller.
        Field declaredField = this.splashAd.getClass().getSuperclass()
                .getDeclaredField(AdDebugLogUtil.getStr());
        declaredField.setAccessible(true);
        Object o = declaredField.get(this.splashAd);
        Method dataMethod = o.getClass().getDeclaredMethod(AdDebugLogUtil.getStr());
        jsonObject = (JSONObject) dataMethod.invoke(o);
        return jsonObject;
    }


    /**
     * 发起开屏广告请求，超时时间 5000 毫秒
     */
    @Override
    protected void requestBidding() {
        AdSlot adSlot = buildSplashAdSlot();
        // The final argument sets a 5000 ms timeout for the load.
        createAdNative().loadSplashAd(adSlot, new TTAdNative.CSJSplashAdListener() {
            @Override
            public void onSplashLoadFail(CSJAdError csjAdError) {
                // Load failures call loadNext first and then record the code and message.
                loadNext();
                loadFailStat(csjAdError.getCode() + AdDebugLogUtil.getStr() + csjAdError.getMsg());
                AdDebugLogUtil.getStr();
            }

            // A finished load alone is not treated as success; the loader waits for the render
            // callback.
            @Override
            public void onSplashLoadSuccess() {
            }

            @Override
            public void onSplashRenderFail(CSJSplashAd splashAd, CSJAdError csjAdError) {
                loadNext();
                loadFailStat(csjAdError.getCode() + AdDebugLogUtil.getStr() + csjAdError.getMsg());
                AdDebugLogUtil.getStr();
            }

            @Override
            public void onSplashRenderSuccess(CSJSplashAd csjSplashAd) {
                AdDebugLogUtil.getStr();
                // The ad is stored only after rendering, which doShow and getAdObject rely on.
                splashAd = csjSplashAd;
                setCsjRequestIds(csjSplashAd.getMediaExtraInfo());
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
                // A download listener is attached only when getInteractionType returns 4.
                if (csjSplashAd.getInteractionType() == 4) {
                    csjSplashAd.setDownloadListener(new AdDownloadListener(CsjSplashLoader.this));
                }
                csjSplashAd.setSplashAdListener(new CSJSplashAd.SplashAdListener() {
                    @Override
                    public void onSplashAdClick(CSJSplashAd csjSplashAd) {
                        AdDebugLogUtil.getStr();
                        if (adListener != null) {
                            adListener.onAdClicked();
                        }
                    }

                    @Override
                    public void onSplashAdClose(CSJSplashAd csjSplashAd, int i) {
                        String showEndTypeStr = AdDebugLogUtil.getStr() + i;
                        // The hint check runs before any listener callback fires.
                        showClickEyeHint();
                        // Types 1 and 3 and any unknown value report onAdClosed. Types 2 and 4
                        // report onVideoFinish instead, so for those types no close callback fires
                        // here.
                        if (i == 1) {
                            AdDebugLogUtil.getStr();
                            if (adListener != null) {
                                adListener.onAdClosed();
                            }
                        } else if (i == 2 || i == 4) {
                            AdDebugLogUtil.getStr();
                            if (adListener != null) {
                                adListener.onVideoFinish();
                            }
                        } else if (i == 3) {
                            AdDebugLogUtil.getStr();
                            if (adListener != null) {
                                adListener.onAdClosed();
                            }
                        } else {
                            if (adListener != null) {
                                adListener.onAdClosed();
                            }
                        }
                        // In icon mode the manager is released only when the click eye is not
                        // active; an active click eye leaves the release to the handler's own
                        // close.
                        boolean active = ClickEyeManager.getInstance().isActive();
                        if (useIcon && !active) {
                            ClickEyeManager.getInstance().release();
                        }
                    }

                    @Override
                    public void onSplashAdShow(CSJSplashAd csjSplashAd) {
                        AdDebugLogUtil.getStr();
                        if (adListener != null) {
                            adListener.onAdShowed();
                        }
                    }
                });
            }
        }, 5000);
    }


    @Override
    protected String getRequestToken() {
        // The token comes from the same slot builder as the load.
        return TTAdSdk.getAdManager().getBiddingToken(buildSplashAdSlot(), true, 3);
    }

    @Override
    protected Object getAdObject() {
        // Null until a render succeeds.
        return splashAd;
    }


    //开屏广告渲染成功后的广告对象
    private CSJSplashAd splashAd;


    //=======================广告对象处理========================


    /**
     * 参考：{@link CSJSplashAd#showSplashClickEyeView}
     * Description:点睛的处理器
     */
    public static class SplashClickEyeHandler implements CSJSplashAd.SplashClickEyeListener {

        /**
         * A soft reference, so the handler does not keep the activity alive; showClickEye does
         * nothing once the reference is cleared.
         */
        private SoftReference<Activity> activityRef;

        private ViewGroup container;

        private CSJSplashAd splashAd;

        private static final String extraKey = AdDebugLogUtil.getStr();

        private View view;

        /**
         * Taken from params.isShouldShowTTSplashAnim; when false, showClickEye never shows
         * anything.
         */
        private boolean showAnim = false;

        public SplashClickEyeHandler(Activity activity, CSJSplashAd ad, ViewGroup container, View view, boolean showAnim) {
            this.activityRef = new SoftReference<>(activity);
            this.splashAd = ad;
            this.container = container;
            this.view = view;
            this.showAnim = showAnim;
        }

        @Override
        public void onSplashClickEyeClose() {

            AdDebugLogUtil.getStr();
            ClickEyeManager clickEyeManager = ClickEyeManager.getInstance();
            boolean isActive = clickEyeManager.isActive();
            // Closing always releases the manager, whatever its active state.
            clickEyeManager.release();

        }

        @Override
        public void onSplashClickEyeReadyToShow(CSJSplashAd splashAd) {
            AdDebugLogUtil.getStr();
            // The manager is marked ready before the show is attempted.
            ClickEyeManager.getInstance().setReady(true);
            showClickEye(splashAd);

        }

        /**
         * 显示点睛view
         *
         * @param ad 穿山甲
         */
        private void showClickEye(CSJSplashAd ad) {

            // Requires a live activity, the ad and the container; any missing part skips the show.
            if (activityRef.get() != null && splashAd != null && container != null) {
                if (showAnim) {
                    // The manager runs its own show of the splash view into the container. onShow
                    // then places the ad's click-eye view and releases the manager, while onFail
                    // does nothing.
                    ClickEyeManager.getInstance().showClickEye(view, container, new ClickEyeManager.ClickEyeListener() {
                        @Override
                        public void onShow() {
                            // Uses the ad passed to the callback rather than the stored field.
                            ad.showSplashClickEyeView(container);
                            ClickEyeManager.getInstance().release();
                        }

                        @Override
                        public void onFail(int error) {

                        }
                    });

                }
            }
        }

        @Override
        public void onSplashClickEyeClick() {
            AdDebugLogUtil.getStr();
        }

    }

}
