/*
 * Implemented per ad SDK to build the AdLoader for one source and one position config item, given
 * the context, listener, worker params and a source-type string.
 */
package com.xm.ark.adcore.ad.loader;

import android.content.Context;

import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;

/**
 * 各广告商组件提供的 loader 生成器
 */
public interface IAdComponentLoaderGenerator {

    AdLoader createLoader(Context context, AdSource source, PositionConfigBean.PositionConfigItem item,
            IAdListener listener, AdWorkerParams params, String sourceTypeValue);
}
