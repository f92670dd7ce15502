/*
 * Loads and shows a GDT UnifiedInterstitialAD as a bidding candidate. requestBidding needs the
 * activity field; it builds the ad with or without s2sToken, applies the mute option and loads.
 * onADReceive records the price with applyEcpmPrice, sets loadSucceed and reports onAdLoaded,
 * while onNoAD reports the failure and moves on with loadNext. doShow applies the mute option
 * again before show, and the bidding win and loss hooks notify the SDK ad only once it exists.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.comm.util.AdError;
import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;
import com.xm.ark.adcore.core.SdkBootstrap;
import com.xm.ark.utils.FieldHelp;
import com.obraren.step_obraren.StringDecoder;

import org.json.JSONObject;

/**
 * 广点通插屏广告加载器
 */
public class GdtHalfScreenInterstitialLoader extends GdtRewardVideoLoader {
    // 广告实例
    private UnifiedInterstitialAD gdtAd;

    public GdtHalfScreenInterstitialLoader(Context context, AdSource source, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams adWorkerParams, String sid) {
        super(context, source, positionConfigItem, adListener, adWorkerParams, sid);

    }

    /**
     * 按静音配置设置视频选项，0 表示不设置
     */
    private void applyVideoOption() {
        // Guards against calls made before requestBidding has created the ad.
        if (gdtAd == null) {
            return;
        }

        // A mutedConfig of 0 leaves the SDK default, 1 mutes both autoplay and the detail page,
        // and any other value turns sound on for both.
        if (0 == this.mutedConfig) {
        } else if (1 == this.mutedConfig) {
            gdtAd.setVideoOption(
                    new VideoOption.Builder().setAutoPlayMuted(true)
                            .setDetailPageMuted(true)
                            .build());
        } else {
            gdtAd.setVideoOption(
                    new VideoOption.Builder().setAutoPlayMuted(false)
                            .setDetailPageMuted(false)
                            .build());
        }
    }

    @Override
    public void destroy() {
        super.destroy();
        // super.destroy runs before the SDK ad is released.
        if (gdtAd != null) {
            gdtAd.destroy();
        }
    }

    @Override
    protected void doShow(Activity activity) {
        if (gdtAd != null) {
            // The mute option is applied before loading and again right before showing.
            this.applyVideoOption();
            gdtAd.show(activity);
        }
    }

    @Override
    public boolean isSupportCalculateECPM() {
        return true;
    }

    @Override
    protected void requestBidding() {
        // Without an activity the ad cannot be built, so the failure is recorded and the chain
        // moves on. In debug scenes a toast also shows the scene ad id and the message.
        if (activity == null) {
            String msg = StringDecoder.decrypt("");
            loadNext();
            loadFailStat(msg);

            if (SdkBootstrap.getSceneParams().isDebug()) {
                Toast.makeText(context, StringDecoder.decrypt("") + sceneAdId + " " + msg,
                        Toast.LENGTH_SHORT).show();
            }
            return;
        }

        UnifiedInterstitialADListener adListener = new UnifiedInterstitialADListener() {
            @Override
            public void onADReceive() {
                StringDecoder.decrypt("");
                // The price is read as soon as the ad arrives, before adListener is told, so
                // bidding code sees it along with the load.
                applyEcpmPrice(gdtAd.getECPM(), gdtAd.getECPMLevel());
                // Set only here, on a received ad.
                loadSucceed = true;
                if (GdtHalfScreenInterstitialLoader.this.adListener != null) {
                    GdtHalfScreenInterstitialLoader.this.adListener.onAdLoaded();
                }
            }

            /**
             * 视频素材缓存成功时的回调
             */
            @Override
            public void onVideoCached() {
            }

            /**
             * 广告曝光时的回调
             */
            @Override
            public void onADExposure() {
                StringDecoder.decrypt("");
                if (GdtHalfScreenInterstitialLoader.this.adListener != null) {
                    GdtHalfScreenInterstitialLoader.this.adListener.onAdShowed();
                }
            }

            /**
             * 广告关闭时的回调
             */
            @Override
            public void onADClosed() {
                StringDecoder.decrypt("");
                if (GdtHalfScreenInterstitialLoader.this.adListener != null) {
                    GdtHalfScreenInterstitialLoader.this.adListener.onAdClosed();
                }
            }

            /**
             * 广告点击时的回调
             */
            @Override
            public void onADClicked() {
                StringDecoder.decrypt("");

                if (GdtHalfScreenInterstitialLoader.this.adListener != null) {
                    GdtHalfScreenInterstitialLoader.this.adListener.onAdClicked();
                }
            }

            /**
             * 广告离开当前应用时的回调
             */
            @Override
            public void onADLeftApplication() {

            }

            /**
             * 广告打开时的回调
             */
            @Override
            public void onADOpened() {
            }

            /**
             * 广告加载失败时的回调
             *
             * @param error 错误信息
             */
            @Override
            public void onNoAD(AdError error) {
                String msg = StringDecoder.decrypt("") + error.getErrorMsg();
                // sendReportRequest is called before loadNext, and the fail stat then joins the
                // error code and message.
                sendReportRequest("", 0, 3);

                loadNext();
                loadFailStat(error.getErrorCode() + StringDecoder.decrypt("") + error.getErrorMsg());
            }

            @Override
            public void onRenderSuccess() {
                // 渲染成功
            }

            @Override
            public void onRenderFail() {
                // 渲染失败
            }

        };


        // An empty token uses the three-argument constructor; otherwise the token goes into the
        // five-argument one with null as the fourth argument.
        if (TextUtils.isEmpty(s2sToken)) {
            gdtAd = new UnifiedInterstitialAD(activity, positionId, adListener);
        } else {
            gdtAd = new UnifiedInterstitialAD(activity, positionId, adListener, null, s2sToken);
        }
        // The mute option must be set before loadAD.
        this.applyVideoOption();
        gdtAd.loadAD();
    }

    @Override
    protected void onBiddingLoss(String winBidderTag, int lossEcpm) {
        // A loss is sent only to an ad that was created; lossEcpm and winBidderTag are passed with
        // a fixed 1 as the second argument.
        if (gdtAd != null) {
            String lossInfo = StringDecoder.decrypt("") + getSource().getSourceType() +
                    StringDecoder.decrypt("") + positionId + StringDecoder.decrypt("") + winBidderTag
                    + StringDecoder.decrypt("") + lossEcpm;
            // 竞价失败上报
            gdtAd.sendLossNotification(lossEcpm, 1, winBidderTag);
        }
    }

    @Override
    protected void onBiddingWin() {
        // The win notice passes winEcpmCent and is skipped when no ad was created.
        if (gdtAd != null) {
            // 竞价成功上报
            gdtAd.sendWinNotification(winEcpmCent);
        }
    }

    @Override
    protected Object getAdvertisersInformation() throws Throwable {
        return getAdvertisersJson();
    }

    protected JSONObject getAdvertisersJson() throws Throwable {
        // Walks a chain of private fields by reflection. It starts with a field on the grandparent
        // class of the ad, follows five fields each looked up on the runtime class of the previous
        // value, and ends with a field on that value's superclass, cast to JSONObject. A missing
        // field or a null link throws to the caller.
        Object parent = FieldHelp.getField(gdtAd, gdtAd.getClass().getSuperclass().getSuperclass(), StringDecoder.decrypt(""));
        parent = FieldHelp.getField(parent, parent.getClass(), StringDecoder.decrypt(""));
        parent = FieldHelp.getField(parent, parent.getClass(), StringDecoder.decrypt(""));
        parent = FieldHelp.getField(parent, parent.getClass(), StringDecoder.decrypt(""));
        parent = FieldHelp.getField(parent, parent.getClass(), StringDecoder.decrypt(""));
        parent = FieldHelp.getField(parent, parent.getClass(), StringDecoder.decrypt(""));
        return (JSONObject) FieldHelp.getField(parent, parent.getClass().getSuperclass(), StringDecoder.decrypt(""));
    }
}
