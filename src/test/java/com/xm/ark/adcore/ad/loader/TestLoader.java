package com.xm.ark.adcore.ad.loader;

import android.app.Activity;

import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.source.UnknownAdSource;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;
import com.xm.ark.adcore.core.SdkBootstrap;
import com.xm.ark.adcore.global.AdSourceType;
import com.xm.ark.support.SupportTestStart;

import org.robolectric.RuntimeEnvironment;

/**
 * A network's loader as the tests see it: it fills or not as told (no fill hands on to the next, as the networks'
 * loaders do), and its show reports shown, then closed.
 */
public class TestLoader extends AdLoader {

    /** true: fills, false: no fill, null: never answers */
    private final Boolean fills;

    public TestLoader(PositionConfigBean.PositionConfigItem item, IAdListener listener, Boolean fills) {
        super(RuntimeEnvironment.getApplication(), new UnknownAdSource("test"), item, listener, new AdWorkerParams(),
                item.getAdId());
        this.fills = fills;
    }

    public static TestLoader of(String adId, double ecpm, int priority, int weight, int positionType) {
        PositionConfigBean.PositionConfigItem item = new PositionConfigBean.PositionConfigItem();
        item.setAdId(adId);
        item.setThirdEcpm(ecpm);
        item.setPriorityS(priority);
        item.setWeightL(weight);
        item.setAdPositionType(positionType);
        return new TestLoader(item, null, true);
    }

    public static TestLoader answering(String adId, int weight, Boolean fills) {
        PositionConfigBean.PositionConfigItem item = new PositionConfigBean.PositionConfigItem();
        item.setAdId(adId);
        item.setWeightL(weight);
        return new TestLoader(item, null, fills);
    }

    /** The SDK's start in the app's main process, and the user's consent (the full start). */
    public static void startSdk() {
        SdkBootstrap.initSdk(SupportTestStart.startSdk(), false);
    }

    @Override
    protected void loadAfterInit() {
        if (Boolean.TRUE.equals(fills)) {
            adListener.onAdLoaded();
        } else if (Boolean.FALSE.equals(fills)) {
            loadNext();
            loadFailStat("no fill");
        }
    }

    @Override
    protected void doShow(Activity activity) {
        adListener.onAdShowed();
        adListener.onAdClosed();
    }

    @Override
    protected AdSourceType getAdSourceType() {
        return AdSourceType.REWARD_VIDEO;
    }
}
