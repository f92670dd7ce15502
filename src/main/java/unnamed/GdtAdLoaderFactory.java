/*
 * Picks a GDT AdLoader implementation from the position's ad type. createLoader returns null for
 * other sources, for a null source or position, and for any ad type not listed, so callers must
 * handle null.
 */
package unnamed;

import android.content.Context;

import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.loader.AdLoader;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;
import com.xm.ark.gdtcore.GDTSource;
import com.obraren.step_obraren.StringDecoder;

/**
 * 描述：广告加载器工厂
 */
public class GdtAdLoaderFactory {

    /**
     * 创建广告加载器
     */
    public static AdLoader createLoader(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem adPositionItem,
                                        IAdListener adListener, AdWorkerParams adWorkerParams, String adSourceJson) {
        // A null source becomes an empty type and a null position becomes -1, so both lead to a
        // null result rather than an exception.
        String sourceType = adSource != null ? adSource.getSourceType() : "";
        int adControlType = adPositionItem != null ? adPositionItem.getAdType() : -1;
        AdLoader adWorker = null;

        // This branch is entered either when the source type matches the decoded string or when
        // the source is a GDTSource.
        if (sourceType.equals(StringDecoder.decode("cnZn")) || adSource instanceof GDTSource) {
            // For example, a GDTSource with ad type 12 yields a GdtInterstitialAd, while ad type 5
            // matches no branch and yields null.
            if (adControlType == 6) {
                adWorker = new RewardVideoAdWorker(context, adSource, adPositionItem, adListener, adWorkerParams, adSourceJson);
            } else if (adControlType == 7) {
                adWorker = new TencentNativeAdapter(context, adSource, adPositionItem, adListener, adWorkerParams, adSourceJson);

            } else if (adControlType == 8) {
                // Types 8, 11 and 22 all map to BannerAdLoader; type 10 uses BannerAdWorker and
                // type 3 uses GdtNativeBannerAd.
                adWorker = new BannerAdLoader(context, adSource, adPositionItem, adListener, adWorkerParams, adSourceJson);

            } else if (adControlType == 3) {
                adWorker = new GdtNativeBannerAd(context, adSource, adPositionItem, adListener, adWorkerParams, adSourceJson);

            } else if (adControlType == 10) {
                adWorker = new BannerAdWorker(context, adSource, adPositionItem, adListener, adWorkerParams, adSourceJson);
            } else if (adControlType == 11) {
                adWorker = new BannerAdLoader(context, adSource, adPositionItem, adListener, adWorkerParams, adSourceJson);
            } else if (adControlType == 22) {
                adWorker = new BannerAdLoader(context, adSource, adPositionItem, adListener, adWorkerParams, adSourceJson);
            } else if (adControlType == 12) {
                adWorker = new GdtInterstitialAd(context, adSource, adPositionItem, adListener, adWorkerParams, adSourceJson);
            } else if (adControlType == 9) {
                adWorker = new GdtHalfScreenInterstitialLoader(context, adSource, adPositionItem, adListener, adWorkerParams, adSourceJson);
            } else if (adControlType == 23) {
                adWorker = new GdtRewardInterstitialLoader(context, adSource, adPositionItem, adListener, adWorkerParams, adSourceJson);
            } else if (adControlType == 13) {
                adWorker = new GdtRewardVideoAd(context, adSource, adPositionItem, adListener, adWorkerParams, adSourceJson);
            }
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }

        return adWorker;
    }
}
