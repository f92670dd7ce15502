/*
 * Picks the ad loader class for one ad source and one ad position, keyed on the position's integer
 * ad type. A loader is built only when the source's type string equals a fixed decoded identifier
 * or the source object is a CSJSource; any other source gives null. Each matched type code creates
 * one loader, and every loader gets the same six arguments unchanged. A type code with no case
 * also gives null, so callers must check the result before using it.
 */
package unnamed;

import android.content.Context;
import android.os.Build;

import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.loader.AdLoader;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;
import com.xm.ark.csjcore.CSJSource;
import com.obraren.step_obraren.StringDecoder;

public class AdLoaderFactory {

    /**
     * 根据广告源类型和广告位类型创建对应的广告加载器
     *
     * @param context  上下文
     * @param adSource 需要加载的广告源数据
     * @param pitem    广告位的配置信息
     * @param listener 广告加载回调监听器
     * @param params   广告拉取参数
     * @return 对应的广告加载器，没有匹配时返回 null
     */
    public static AdLoader createLoader(Context context, AdSource adSource,
                                        PositionConfigBean.PositionConfigItem pitem, IAdListener listener,
                                        AdWorkerParams params, String requestId) {
        // A null source becomes an empty type string so the equals call below cannot throw; the
        // instanceof test is also false for null.
        String sourceType = adSource != null ? adSource.getSourceType() : "";
        // A null position config maps to -1, which matches no case and ends in the default branch.
        int adType = pitem != null ? pitem.getAdType() : -1;
        AdLoader adLoader = null;
        // Both tests are needed: a source counts as matched either by its reported type string or
        // by being a CSJSource subclass, whatever type string that subclass reports.
        if (sourceType.equals(StringDecoder.decode("dmF5")) || adSource instanceof CSJSource) {
            // Several codes share one loader class: 8, 21 and 23 all create ExpressBannerAd.
            switch (adType) {
                case 1:
                    adLoader = new InteractionAdWorker(context, adSource,
                            pitem, listener, params, requestId);
                    break;
                case 2:
                    adLoader = new TTRewardVideoAdapter(context, adSource, pitem,
                            listener, params, requestId);
                    break;
                case 4:
                    adLoader = new TouTiaoFeedAd(context, adSource, pitem,
                            listener, params, requestId);
                    break;
                case 5:
                    adLoader = new FullScreenVideoAdLoader(context, adSource, pitem,
                            listener, params, requestId);
                    break;
                case 6:
                    adLoader = new NativeInteractionLoader(context, adSource, pitem,
                            listener, params, requestId);
                    break;
                case 7:
                    adLoader = new CsjSplashLoader(context, adSource, pitem,
                            listener, params, requestId);
                    break;

                case 8:
                    adLoader = new ExpressBannerAd(context, adSource, pitem,
                            listener, params, requestId);
                    break;
                case 12:
                    adLoader = new NativeFeedAd(context, adSource, pitem,
                            listener, params, requestId);
                    break;
                case 15:
                    adLoader = new CsjExpressInterstitialLoader(context, adSource, pitem,
                            listener, params, requestId);
                    break;
                case 16:
                    adLoader = new SplashAdWorker(context, adSource, pitem,
                            listener, params, requestId);
                    break;

                case 17:
                    adLoader = new ExpressAdWorker(context, adSource, pitem,
                            listener, params, requestId);
                    break;

                case 20:
                    adLoader = new NativeAdLoader(context, adSource, pitem,
                            listener, params, requestId);
                    break;

                case 21:
                    adLoader = new ExpressBannerAd(context, adSource, pitem,
                            listener, params, requestId);
                    break;

                case 22:
                    adLoader = new BannerAdLoader(context, adSource, pitem,
                            listener, params, requestId);
                    break;

                case 23:
                    adLoader = new ExpressBannerAd(context, adSource, pitem,
                            listener, params, requestId);
                    break;

                case 25:
                    adLoader = new CsjExpressFullScreenVideoLoader(context, adSource, pitem,
                            listener, params, requestId);
                    break;

                case 26:
                    adLoader = new FullScreenVideoSource(context, adSource, pitem,
                            listener, params, requestId);
                    break;

                case 27:
                    adLoader = new FullScreenVideoWorker(context, adSource, pitem,
                            listener, params, requestId);
                    break;

                // Unknown type codes leave the result null instead of falling back to some default
                // loader.
                default:
                    adLoader = null;
                    break;
            }
        }
        if (android.os.Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        // Null here means either the source was not matched or the type code had no case; the
        // caller cannot tell which from the return value.
        return adLoader;
    }
}
