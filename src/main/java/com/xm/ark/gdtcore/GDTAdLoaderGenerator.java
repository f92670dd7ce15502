/*
 * Picks the ad loader for one ad source. createLoader compares the source's type, ignoring case,
 * with one expected type and returns null at once when they differ. Otherwise it passes every
 * argument unchanged to GdtAdLoaderFactory and returns what the factory produces, which may also
 * be null. A null source or config item does not throw: each falls back to a default before the
 * check.
 */
package com.xm.ark.gdtcore;

import android.content.Context;
import android.os.Build;

import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.loader.AdLoader;
import com.xm.ark.adcore.ad.loader.IAdComponentLoaderGenerator;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;
import com.obraren.step_obraren.StringDecoder;

import unnamed.GdtAdLoaderFactory;

public class GDTAdLoaderGenerator implements IAdComponentLoaderGenerator {

    @Override
    public AdLoader createLoader(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams adWorkerParams, String positionId) {
        // A null source is treated as an empty type instead of throwing, so the comparison below
        // still runs.
        String sourceType = adSource != null ? adSource.getSourceType() : "";
        // -1 marks a missing config item.
        int adType = positionConfigItem != null ? positionConfigItem.getAdType() : -1;
        String positionMessage = StringDecoder.decode("") + positionId + StringDecoder.decode("");
        String sourceMessage = StringDecoder.decode("") + sourceType + StringDecoder.decode("") + adType;
        // Any source type other than the expected one yields null, so callers must handle null and
        // try another generator.
        if (!sourceType.equalsIgnoreCase(StringDecoder.decode(""))) {
            String mismatchMessage = StringDecoder.decode("") + sourceType + StringDecoder.decode("");
            if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
            return null;
        }
        final AdLoader adLoader = GdtAdLoaderFactory.createLoader(context, adSource, positionConfigItem, adListener, adWorkerParams, positionId);
        if (adLoader != null) {
            String resultMessage = StringDecoder.decode("") + adLoader.getClass().getSimpleName();
        } else {
            String resultMessage = StringDecoder.decode("") + adType + StringDecoder.decode("");
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        // Null when the factory has no loader for this position, as well as in the mismatch case
        // above.
        return adLoader;
    }
}
