/*
 * Takes the context, ad source, position config item, listener, worker params and scene id, yet
 * returns null for every input, so callers must cope with a null loader.
 */
package unnamed;

import android.content.Context;

import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.loader.AdLoader;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;

/**
 * 插件化的广告源 loader；本应用不带广告插件，交由组件生成器创建
 */
public class PluginAdLoaderFactory {

    public static AdLoader createPluginLoader(Context context, AdSource source,
            PositionConfigBean.PositionConfigItem item, IAdListener listener, AdWorkerParams params, String sceneId) {
        return null;
    }
}
