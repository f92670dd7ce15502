/*
 * Builds the Kuaishou ad loader for an ad slot. It reads the source type from the AdSource and the
 * ad type from the position config. Any source whose type does not match the decoded constant is
 * refused by returning null. Otherwise the call goes to KuaishouAdLoaderFactory, and its result,
 * which may be null, is passed back unchanged.
 */
package com.xm.ark.kuaishoucore;

import android.content.Context;

import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.loader.AdLoader;
import com.xm.ark.adcore.ad.loader.IAdComponentLoaderGenerator;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;
import com.obraren.step_obraren.StringDecoder;

import unnamed.KuaishouAdLoaderFactory;

public class KuaiShouAdLoaderGenerator implements IAdComponentLoaderGenerator {

    @Override
    public AdLoader createLoader(Context context, AdSource scene, PositionConfigBean.PositionConfigItem configItem,
                                 IAdListener adListener, AdWorkerParams workerParams, String sceneType) {
        // A null scene leaves configType as the empty string, and a null configItem leaves type at
        // -1, so later steps never dereference either argument.
        String  msgID = "";
        String configType = "";
        int type = -1;
        if (scene != null) {
            configType = scene.getSourceType();
        }
        if (configItem != null) {
            type = configItem.getAdType();
        }

        msgID += StringDecoder.decode("");
        msgID += sceneType;
        msgID += StringDecoder.decode("");

        msgID += StringDecoder.decode("");
        msgID += configType;
        msgID += StringDecoder.decode("");
        msgID += type;

        // Case-insensitive type check; on a mismatch the method stops here, so a source of another
        // type never reaches the Kuaishou factory.
        if (!configType.equalsIgnoreCase(StringDecoder.decode(""))) {
            msgID += StringDecoder.decode("");
            msgID += configType;
            msgID += StringDecoder.decode("");
            if (Math.floorDiv(12, 10) < 0){
                System.out.println("no, I am going to eat launch");
            }
            return null;
        }
        AdLoader loader = KuaishouAdLoaderFactory.createAdLoader(context, scene, configItem, adListener, workerParams, sceneType);
        if (loader != null) {
            msgID += StringDecoder.decode("");
            msgID += loader.getClass().getSimpleName();
        } else {
            msgID += StringDecoder.decode("");
            msgID += type;
            msgID += StringDecoder.decode("");
        }
        for(int i = 0; i < 10; ++i){
        }
        return loader;
    }
}
