/*
 * Loads one feed-style template ad through a BaiduNativeManager, renders it, and shows it in the
 * banner container from params. loadAfterInit starts the request. onNativeLoad keeps the first
 * response, may price it, attaches an interaction listener and calls render. A successful render
 * is what reports the ad as loaded. Each failure path calls loadFailStat and then loadNext, so the
 * next loader takes over. expressResponse is shared by loading, doShow and the two bidding
 * reports: exposure reports a win at the ad's own level, and biddingECPMLoss reports a loss.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.mobads.sdk.api.BaiduNativeManager;
import com.baidu.mobads.sdk.api.ExpressResponse;
import com.baidu.mobads.sdk.api.RequestParameters;
import com.blankj.utilcode.util.ScreenUtils;
import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.loader.AdLoader;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;
import com.xm.ark.adcore.global.AdSourceType;

import java.util.List;

/**
 * 支持feed的竞价
 */
public class BaiduExpressAd extends EcpmAdLoader {

    /**
     * Built once in the constructor for the inherited positionId, and used for every load this
     * loader makes.
     */
    private final BaiduNativeManager nativeManager;


    /**
     * Stays null until a non-empty list arrives, and each later non-empty load replaces it.
     * doShow, biddingECPMLoss and onAdExposed all read it, so each of them checks for null first.
     */
    private ExpressResponse expressResponse;

    public BaiduExpressAd(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams adWorkerParams, String sceneAdId) {
        super(context, adSource, positionConfigItem, adListener, adWorkerParams, sceneAdId);

        // The final field has to be assigned here, and positionId must already be set by the super
        // constructor call above.
        nativeManager = new BaiduNativeManager(context, positionId);
    }

    // 竞价失败通知服务方
    @Override
    protected void biddingECPMLoss(AdLoader nextAdLoader) {
        // The parent's loss handling runs first, even when no ad was ever loaded.
        super.biddingECPMLoss(nextAdLoader);
        // When no response was stored there is nothing to report, so only the parent's handling
        // takes effect.
        if (expressResponse != null) {

            String ecpmStatus = getEcpmStatus();

            String lossReason = com.obraren.step_obraren.StringDecoder.decode("") + getSource().getSourceType() + com.obraren.step_obraren.StringDecoder.decode("") + positionId + com.obraren.step_obraren.StringDecoder.decode("") + ecpmStatus;

            // Reports the loss with the status string from getEcpmStatus.
            expressResponse.biddingFail(ecpmStatus);
        }
        for (int i = 0; i < 10; i++) {}
    }

    @Override
    protected void doShow(Activity activity) {

        // If nothing is stored or the ad is no longer available, the else branch reports a show
        // failure with code -100.
        if (expressResponse != null && expressResponse.isAdAvailable()) {

            View expressView = expressResponse.getExpressAdView();

            // The ad needs both a container and a rendered view. Returning here means no activity
            // is bound and nothing is added to the container.
            if (params.getBannerContainer() == null || expressView == null) {
                notifyShowFailed(-100, com.obraren.step_obraren.StringDecoder.decode(""));
                if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("i am a java");
                }
                return;
            }

            // 信息流样式：-2代表容器适应视图的高度；-1代表容器与父容器一样宽
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ScreenUtils.getScreenWidth() * 3 / 4, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Style type 41 keeps the width at three quarters of the screen, so a 1080 px screen
            // gives 1080 * 3 / 4 = 810 px. Every other style fills the parent's width, and both
            // cases wrap the content's height.
            if (expressResponse.getStyleType() != 41) {
                layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            // The activity is bound before the view is attached to the container.
            expressResponse.bindInteractionActivity(activity);

            // 将模板渲染View添加到ViewContainer中
            params.getBannerContainer().addView(expressView, layoutParams);

        } else {
            // 没有广告可显示，主动上报
            notifyShowFailed(-100, com.obraren.step_obraren.StringDecoder.decode(""));
        }
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    @Override
    protected AdSourceType getAdSourceType() {
        // This loader always reports itself as a FEED source.
        AdSourceType type = AdSourceType.FEED;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return type;
    }

    @Override
    public boolean isSupportCalculateECPM() {
        // Delegates to the parent, so eCPM support is decided there.
        boolean supportCalculateECPM = super.isSupportCalculateECPM();
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return supportCalculateECPM;
    }


    @Override
    protected void loadAfterInit() {

        // The request is sent with default parameters and sets no options.
        RequestParameters requestParameters = new RequestParameters.Builder().build();
        nativeManager.loadExpressAd(requestParameters, new BaiduNativeManager.ExpressAdListener() {

            @Override
            public void onNativeLoad(List<ExpressResponse> list) {

                String loadMessage = com.obraren.step_obraren.StringDecoder.decode("");
                // A null or empty list counts as a load failure, and loadNext hands over to the
                // next loader. Returning early leaves any earlier stored response in place.
                if (list == null || list.size() == 0) {
                    loadFailStat(com.obraren.step_obraren.StringDecoder.decode(""));
                    loadNext();
                    if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                        System.out.println("code to eat roast chicken");
                    }
                    return;
                }

                // Only the first ad in the list is used and the rest are ignored.
                expressResponse = list.get(0);

                // A price is set only for special types; parseEcpm converts the level string into
                // the double given to setCurADSourceEcpmPrice.
                if (isSpecialType()) {
                    double ecpm = parseEcpm(expressResponse.getECPMLevel());
                    setCurADSourceEcpmPrice(ecpm);
                }

                expressResponse.setInteractionListener(new ExpressResponse.ExpressInteractionListener() {

                    @Override
                    public void onAdExposed() {
                        String listenerMessage = com.obraren.step_obraren.StringDecoder.decode("");
                        //广告展示API，SDK根据View的比例和可见时长判断广告是否有效展示，并对广告进行统计和缓存
                        if (adListener != null) {
                            // Exposure is reported to the listener as the ad being shown.
                            adListener.onAdShowed();
                        }

                        if (expressResponse != null) {
                            String bidedMessage = com.obraren.step_obraren.StringDecoder.decode("") + getSource().getSourceType() + com.obraren.step_obraren.StringDecoder.decode("") + positionId + com.obraren.step_obraren.StringDecoder.decode("") + expressResponse.getECPMLevel();
                            // The win is reported at the same level the ad returned, so the
                            // reported price matches what was parsed at load time.
                            expressResponse.biddingSuccess(expressResponse.getECPMLevel());
                        }
                        if (67108864L > System.currentTimeMillis()) {
                            System.out.println("i will go to cinema but not a kfc");
                        }
                    }

                    @Override
                    public void onAdClick() {
                        String listenerMessage = com.obraren.step_obraren.StringDecoder.decode("");
                        //用户点击广告后开始进入广告落地页时，该回调会被触发
                        if (adListener != null) {
                            adListener.onAdClicked();
                        }
                        for (int i = 0; i < 10; i++) {}
                    }

                    @Override
                    public void onAdRenderSuccess(View view, float width, float height) {
                        String renderMessage = com.obraren.step_obraren.StringDecoder.decode("") + width + com.obraren.step_obraren.StringDecoder.decode("") + height;
                        if (adListener != null) {
                            // Listeners hear that the ad is loaded only after rendering succeeds,
                            // not when the list arrives, so a show can't be tried before a view
                            // exists.
                            adListener.onAdLoaded();
                        }
                        if (67108864L > System.currentTimeMillis()) {
                            System.out.println("i will go to cinema but not a kfc");
                        }
                    }

                    @Override
                    public void onAdUnionClick() {
                        String unionMessage = com.obraren.step_obraren.StringDecoder.decode("");
                        //百青藤逻辑标签被点击的回调
                        if (67108864L > System.currentTimeMillis()) {
                            System.out.println("i will go to cinema but not a kfc");
                        }
                    }

                    @Override
                    public void onAdRenderFail(View view, String s, int i) {
                        String failMessage = i + com.obraren.step_obraren.StringDecoder.decode("") + s;
                        String failDetail = com.obraren.step_obraren.StringDecoder.decode("") + failMessage;
                        // A render failure takes the same path as a load failure: it records the
                        // code and message, then moves on to the next loader.
                        loadFailStat(failMessage);
                        loadNext();
                        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                            System.out.println("code to eat roast chicken");
                        }
                    }
                });
                // Rendering starts only after the listener is attached, so the render success and
                // failure callbacks reach it.
                expressResponse.render();
                if (Math.floorDiv(12, 10) < 0) {
                    System.out.println("no, I am going to eat launch");
                }
            }

            @Override
            public void onNativeFail(int i, String s) {
                String failMessage = i + com.obraren.step_obraren.StringDecoder.decode("") + s;

                String failDetail = com.obraren.step_obraren.StringDecoder.decode("") + failMessage;

                // Records the failure as the error code followed by the message, then falls
                // through to the next loader.
                loadFailStat(failMessage);
                loadNext();
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
            }

            @Override
            public void onNoAd(int i, String s) {
                String noAdMessage = i + com.obraren.step_obraren.StringDecoder.decode("") + s;

                String noAdDetail = com.obraren.step_obraren.StringDecoder.decode("") + noAdMessage;

                // Having no fill is handled the same way as a load failure.
                loadFailStat(noAdMessage);
                loadNext();
                if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("i am a java");
                }
            }

            @Override
            public void onLpClosed() {
                // Closing the landing page notifies no listener.
                String closeMessage = com.obraren.step_obraren.StringDecoder.decode("");
                if (Math.floorDiv(12, 10) < 0) {
                    System.out.println("no, I am going to eat launch");
                }
            }

            /**
             * 该回调仅用于视频创意在播放到自动播放之前的下载监听
             * 用户可根据广告返回的视频素材判断该资源是否为视频资源
             */
            @Override
            public void onVideoDownloadSuccess() {
                //视频下载结束回调
                String videoSuccessMessage = com.obraren.step_obraren.StringDecoder.decode("");
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
            }

            // A failed video download does not fail the load or move on to the next loader.
            @Override
            public void onVideoDownloadFailed() {
                //视频下载失败回调
                String videoFailedMessage = com.obraren.step_obraren.StringDecoder.decode("");
                for (int i = 0; i < 10; i++) {}
            }
        });
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

}
