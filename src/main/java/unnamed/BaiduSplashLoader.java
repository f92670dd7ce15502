/*
 * Loads a Baidu splash ad and shows it in the banner container supplied through params, while
 * taking part in the parent's ECPM bidding. loadAfterInit creates splashAd with a screen-sized
 * request and a listener, then starts the load. In that listener, cache success becomes
 * onAdLoaded, presentation becomes onAdShowed plus a bidding win, dismissal becomes onAdClosed, a
 * click becomes onAdClicked, and a failure records a stat and calls loadNext. doShow uses the
 * splashAd created during loading, and destroy and the loss report check it for null.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.baidu.mobads.sdk.api.RequestParameters;
import com.baidu.mobads.sdk.api.SplashAd;
import com.baidu.mobads.sdk.api.SplashInteractionListener;
import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.loader.AdLoader;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;
import com.obraren.step_obraren.StringDecoder;

public class BaiduSplashLoader extends EcpmAdLoader {

    /**
     * Created in loadAfterInit and still null before that runs, which is why destroy and
     * biddingECPMLoss check it.
     */
    private SplashAd splashAd;

    public BaiduSplashLoader(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener listener, AdWorkerParams adWorkerParams, String ecpm) {
        super(context, adSource, positionConfigItem, listener, adWorkerParams, ecpm);
    }

    @Override
    protected void biddingECPMLoss(AdLoader winner) {
        super.biddingECPMLoss(winner);
        if (splashAd != null) {
            String winnerAdDesc = getEcpmStatus();
            String log = StringDecoder.decode("") + getSource().getSourceType() + StringDecoder.decode("") + positionId
                    + StringDecoder.decode("") + winnerAdDesc;

            splashAd.biddingFail(winnerAdDesc);
        }

    }

    @Override
    public boolean isSupportCalculateECPM() {
        return super.isSupportCalculateECPM();
    }

    @Override
    public void destroy() {
        super.destroy();

        if (splashAd != null) {
            splashAd.destroy();
        }
    }

    @Override
    protected void doShow(Activity activity) {

        if (params.getBannerContainer() == null) {
            debugToast(StringDecoder.decode(""));
            return;
        }

        splashAd.show(params.getBannerContainer());

    }

    @Override
    protected void loadAfterInit() {
        // Width and height are the current screen size in dp, read from the resource
        // configuration.
        RequestParameters requestParameters = new RequestParameters.Builder()
                .setHeight(context.getResources().getConfiguration().screenHeightDp)
                .setWidth(context.getResources().getConfiguration().screenWidthDp)
                .addExtra(StringDecoder.decode(""), StringDecoder.decode(""))
                .addExtra(StringDecoder.decode(""), StringDecoder.decode(""))
                .addExtra(StringDecoder.decode(""), StringDecoder.decode(""))
                .build();     // 构造广告请求参数

        // The SDK receives the application context rather than the loader's own context.
        splashAd = new SplashAd(context.getApplicationContext(), positionId, requestParameters, new SplashInteractionListener() {

            @Override
            public void onAdCacheSuccess() {
                StringDecoder.decode("");

                if (isSpecialType()) {
                    double ecpmPrice = parseEcpm(splashAd.getECPMLevel());
                    setCurADSourceEcpmPrice(ecpmPrice);
                }
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }

            @Override
            public void onAdCacheFailed() {
            }

            @Override
            public void onAdPresent() {

                StringDecoder.decode("");
                if (adListener != null) {
                    adListener.onAdShowed();
                }

                if (splashAd != null) {
                    String log = StringDecoder.decode("") + getSource().getSourceType() + StringDecoder.decode("") + positionId + StringDecoder.decode("") + splashAd.getECPMLevel();

                    splashAd.biddingSuccess(splashAd.getECPMLevel());
                }
            }

            @Override
            public void onAdDismissed() {
                StringDecoder.decode("");

                if (adListener != null) {
                    adListener.onAdClosed();
                }
            }

            @Override
            public void onAdFailed(String err) {
                String log = StringDecoder.decode("") + err;

                loadFailStat(err);

                loadNext();
            }

            @Override
            public void onAdClick() {
                StringDecoder.decode("");

                if (adListener != null) {
                    adListener.onAdClicked();
                }
            }

            @Override
            public void onLpClosed() {
                StringDecoder.decode("");
            }

            @Override
            public void onADLoaded() {
            }
        });

        // Starts the load; results come back only through the listener above.
        splashAd.load();
    }
}
