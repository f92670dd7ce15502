package unnamed;

import android.content.Context;

import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;
import com.xm.ark.adcore.global.AdSourceType;

/**
 * 激励视频广告
 */
public class GdtRewardVideoAd extends RewardVideoAdWorker {

    public GdtRewardVideoAd(Context context,
                          AdSource adSource,
                          PositionConfigBean.PositionConfigItem positionItem,
                          IAdListener adListener,
                          AdWorkerParams adWorkerParams,
                          String adSourceId) {
        super(context, adSource, positionItem, adListener, adWorkerParams, adSourceId);
    }

    /**
     * 广告类型为激励视频
     *
     * @return AdSourceType
     */
    @Override
    protected AdSourceType getAdSourceType() {
        return AdSourceType.REWARD_VIDEO;
    }
}
