/*
 * Source ad loader that behaves like its parent except that each instance gets a fixed loader type
 * of 45 from its constructor.
 */
package unnamed;

import android.content.Context;

import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.loader.SourceAdLoader;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;

public class PrioritizedAdLoader extends SourceAdLoader {

    /**
     * Protected so subclasses can read or change the value set by the constructor.
     */
    protected int loaderType;

    public PrioritizedAdLoader(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionItem, IAdListener adListener, AdWorkerParams adWorkerParams, String mAdPositionId) {
        super(context, adSource, positionItem, adListener, adWorkerParams, mAdPositionId);
        // 固定的加载器类型
        loaderType = 45;
    }

}
