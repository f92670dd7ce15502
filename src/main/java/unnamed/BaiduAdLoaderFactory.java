/*
 * Chooses a loader class from the position's ad type, using types 1 to 6. Every branch passes the
 * same six arguments in the same order and differs only in the class it creates.
 */
package unnamed;

import android.content.Context;

import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.loader.AdLoader;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;

/**
 * 百度广告加载器工厂：按广告位类型创建百度的加载器，没有匹配时返回 null
 */
public class BaiduAdLoaderFactory {

    public static AdLoader createLoader(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionItem,
                                        IAdListener adListener, AdWorkerParams adWorkerParams, String sceneAdId) {
        // A missing position item becomes -1, which no branch matches, so the result is null
        // instead of an exception.
        int adType = positionItem != null ? positionItem.getAdType() : -1;
        AdLoader loader = null;
        // Types outside 1 to 6, including 0 and negatives, leave loader null, so callers must
        // check the result before use.
        if (adType == 1) {
            loader = new BaiduExpressAd(context, adSource, positionItem, adListener, adWorkerParams, sceneAdId);
        } else if (adType == 2) {
            loader = new BaiduSplashLoader(context, adSource, positionItem, adListener, adWorkerParams, sceneAdId);
        } else if (adType == 3) {
            loader = new BaiduExpressInterstitialLoader(context, adSource, positionItem, adListener, adWorkerParams, sceneAdId);
        } else if (adType == 4) {
            loader = new BaiduFeedLoader(context, adSource, positionItem, adListener, adWorkerParams, sceneAdId);
        } else if (adType == 5) {
            loader = new BaiduRewardVideoLoader(context, adSource, positionItem, adListener, adWorkerParams, sceneAdId);
        } else if (adType == 6) {
            loader = new FullScreenVideoLoader(context, adSource, positionItem, adListener, adWorkerParams, sceneAdId);
        }
        return loader;
    }
}
