package unnamed;

import android.content.Context;

import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.loader.AdLoader;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;

/**
 * 快手广告加载器工厂：按广告位类型创建快手的加载器，没有匹配时返回 null
 */
public class KuaishouAdLoaderFactory {

    public static AdLoader createAdLoader(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem configItem,
                                         IAdListener adListener, AdWorkerParams workerParams, String sceneAdId) {
        int adType = configItem != null ? configItem.getAdType() : -1;
        AdLoader loader = null;
        if (adType == 1) {
            loader = new KsFullScreenAdWorker(context, adSource, configItem, adListener, workerParams, sceneAdId);
        } else if (adType == 2) {
            loader = new KsFullScreenVideoWorker(context, adSource, configItem, adListener, workerParams, sceneAdId);
        } else if (adType == 6) {
            loader = new KuaishouInterstitialAdapter(context, adSource, configItem, adListener, workerParams, sceneAdId);
        } else if (adType == 7) {
            loader = new KsSplashAd(context, adSource, configItem, adListener, workerParams, sceneAdId);
        }
        return loader;
    }
}
