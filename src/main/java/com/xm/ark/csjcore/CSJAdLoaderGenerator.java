/*
 * Builds the ad loader for one ad source and placement. createLoader compares the source's type
 * with a fixed decoded name and returns null for any other source. Otherwise it hands every
 * argument unchanged to AdLoaderFactory and returns what that yields, which may itself be null.
 * Null inputs are tolerated rather than thrown on.
 */
package com.xm.ark.csjcore;

import android.content.Context;
import android.os.Build;

import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.loader.AdLoader;
import com.xm.ark.adcore.ad.loader.IAdComponentLoaderGenerator;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;
import com.obraren.step_obraren.StringDecoder;

import unnamed.AdLoaderFactory;

public class CSJAdLoaderGenerator implements IAdComponentLoaderGenerator {

    private static final String TAG = StringDecoder.decode("");

    @Override
    public AdLoader createLoader(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem,
            IAdListener requestListener, AdWorkerParams adWorkerParams, String adPositionName) {
        // A null source becomes an empty type string, so the equalsIgnoreCase check below cannot
        // throw on it.
        String sourceTypeStr = adSource != null ? adSource.getSourceType() : "";
        // A missing position config gives -1, which is only used in the message text.
        int adType = positionConfigItem != null ? positionConfigItem.getAdType() : -1;

        String positionMessage = StringDecoder.decode("") + adPositionName + StringDecoder.decode("");
        String sourceMessage = StringDecoder.decode("") + sourceTypeStr
                + StringDecoder.decode("") + adType;

        // Only the one matching source type continues. Any other type ends here with a null
        // loader, so callers must handle null.
        if (!sourceTypeStr.equalsIgnoreCase(StringDecoder.decode(""))) {
            String unsupportedMessage = StringDecoder.decode("") + sourceTypeStr
                    + StringDecoder.decode("");
            for (int i = 0; i < 10; i++) {
            }
            return null;
        }

        // Construction is delegated here. Null from the factory is passed straight back to the
        // caller, just like the unsupported-type case.
        AdLoader loader = AdLoaderFactory.createLoader(context, adSource, positionConfigItem, requestListener, adWorkerParams, adPositionName);
        if (loader != null) {
            String resultMessage = StringDecoder.decode("") + loader.getClass().getSimpleName();
        } else {
            String resultMessage = StringDecoder.decode("") + adType
                    + StringDecoder.decode("");
        }
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return loader;
    }

}
