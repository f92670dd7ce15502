/*
 * A splash ad built on TouTiaoFeedAd that reports its source type as SPLASH. When params supply a
 * banner container, it renders through a SplashStyle bound to that container, and otherwise it
 * keeps the inherited rendering.
 */
package unnamed;

import android.content.Context;
import android.view.ViewGroup;

import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.ad.view.style.INativeAdRender;
import com.xm.ark.adcore.ad.view.style.SplashStyle;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;
import com.xm.ark.adcore.global.AdSourceType;

/**
 * 开屏广告，有容器时使用 SplashStyle 渲染
 */
public class SplashAdWorker extends TouTiaoFeedAd {
    /**构造器*/
    public SplashAdWorker(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem
            , IAdListener mAdListener,AdWorkerParams params,String bidId) {
        super(context, adSource, positionConfigItem, mAdListener,params,bidId);
    }


    /**
     * The SplashStyle from the latest wrapperRender call, kept so it can be released when replaced
     * or on destroy.
     */
    private SplashStyle splashStyle;

    /**有容器时为开屏定制 SplashStyle 渲染，否则使用默认渲染*/
    @Override
    protected INativeAdRender wrapperRender(INativeAdRender render) {
        ViewGroup bannerContainer = params == null? null : params.getBannerContainer();
        if (bannerContainer == null){
            return super.wrapperRender(render);
        }
        // Each call with a container makes a fresh style and destroys the previous one afterwards,
        // so at most one is held.
        SplashStyle splashStyle = new SplashStyle(application,bannerContainer);
        if (this.splashStyle != null){
            this.splashStyle.destroy();
        }
        this.splashStyle = splashStyle;
        return splashStyle;
    }

    @Override
    public void destroy() {
        super.destroy();
        // Nulling the field keeps a second destroy call from destroying the same style twice.
        if (this.splashStyle != null){
            this.splashStyle.destroy();
            this.splashStyle = null;
        }
    }

    @Override
    protected AdSourceType getAdSourceType() {
        return AdSourceType.SPLASH;
    }

}
