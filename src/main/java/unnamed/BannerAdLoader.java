/*
 * Acts as an ad loader that never produces a banner of its own: once initialization finishes it
 * records a load failure and hands the request to the next ad source, and showing only reveals the
 * container supplied in the worker params.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.loader.AdLoader;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;

import java.util.concurrent.atomic.AtomicBoolean;

@Deprecated
public class BannerAdLoader extends AdLoader {

    private final AtomicBoolean initialized = new AtomicBoolean(false);

    public BannerAdLoader(Context context,
                          AdSource adSource,
                          PositionConfigBean.PositionConfigItem configItem,
                          IAdListener adListener,
                          AdWorkerParams params,
                          String adId) {
        super(context, adSource, configItem, adListener, params, adId);
    }

    @Override
    protected void loadAfterInit() {
        // Records the failure with code -100 before loadNext passes the request on to the next ad
        // source.
        loadFailStat(-100, com.obraren.step_obraren.StringDecoder.decode(""));
        loadNext();
    }

    @Override
    protected void doShow(Activity activity) {
        // Makes the banner container from the worker params visible; no view is added to it here.
        params.getBannerContainer().setVisibility(View.VISIBLE);
    }

    @Override
    public void destroy() {
        super.destroy();
    }

    @Override
    public boolean isSupportCache() {
        return false;
    }
}
