/*
 * Loader that inherits all of its loading from TouTiaoFeedAd and overrides only how the ad is
 * shown.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;

public class NativeInteractionLoader extends TouTiaoFeedAd {

    public NativeInteractionLoader(Context context, AdSource source, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener,
                                   AdWorkerParams adWorkerParams, String advNum) {
        super(context, source, positionConfigItem, adListener, adWorkerParams, advNum);
    }

    /**
     * Showing is delegated to the inherited renderNativeInteraction with the given activity, in
     * place of the superclass's doShow.
     */
    @Override
    protected void doShow(Activity activity) {
        renderNativeInteraction(activity);
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }
}
