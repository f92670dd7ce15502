/*
 * Builds ad loaders for the Baidu source. It reads the source type and the ad type, and returns
 * null when the source type does not match the expected one. Otherwise it hands all arguments to
 * BaiduAdLoaderFactory, whose result, which may itself be null, is returned unchanged.
 */
package com.xm.ark.baiducore;

import android.content.Context;

import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.loader.AdLoader;
import com.xm.ark.adcore.ad.loader.IAdComponentLoaderGenerator;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;
import com.obraren.step_obraren.StringDecoder;

import unnamed.BaiduAdLoaderFactory;

public class baiduAdLoaderGenerator implements IAdComponentLoaderGenerator {

    private static final String TAG = StringDecoder.decrypt("");

    @Override
    public AdLoader createLoader(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem adPositionItem, IAdListener listener, AdWorkerParams params, String adsourceId) {
        // Defaults of an empty source type and an ad type of -1 keep the method running when
        // adSource or adPositionItem is null.
        String sourceType = "";
        if (adSource != null) {
            sourceType = adSource.getSourceType();
        }
        int adType = -1;
        if (adPositionItem != null) {
            adType = adPositionItem.getAdType();
        }
        String adIdStr = StringDecoder.decrypt("") + adsourceId + StringDecoder.decrypt("");
        String adStr = StringDecoder.decrypt("") + sourceType + StringDecoder.decrypt("") + adType;
        // The comparison ignores case. A mismatch means this generator supplies no loader.
        if (!sourceType.equalsIgnoreCase(StringDecoder.decrypt(""))) {
            //广告源不匹配
            String messageStr = StringDecoder.decrypt("") + sourceType + StringDecoder.decrypt("");
            return null;
        }
        //工厂
        AdLoader adLoader =BaiduAdLoaderFactory.createLoader(context, adSource, adPositionItem, listener, params, adsourceId);
        if (adLoader != null) {
            String typeStr = StringDecoder.decrypt("") + adLoader.getClass().getSimpleName();
        } else {
            String typeStr = StringDecoder.decrypt("") + adType + StringDecoder.decrypt("");
        }
        return adLoader;
    }
}
