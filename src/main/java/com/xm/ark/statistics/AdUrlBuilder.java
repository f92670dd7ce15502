/*
 * Appends two query parameters to a URL string and returns the rebuilt URL; the values are a
 * SceneAdPath's activity entrance and activity source, and null or empty URLs come back unchanged.
 */
package com.xm.ark.statistics;

import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.xm.ark.base.common.ad.SceneAdPath;
import com.obraren.step_obraren.StringDecoder;

public class AdUrlBuilder {
    /**
     * Parameter keys come from StringDecoder. Uri.Builder.appendQueryParameter adds entries rather
     * than replacing them, so running an already-tagged URL through again repeats the keys.
     * pathParams is dereferenced only for a non-empty URL.
     */
    public static String appendPathParams(String sourceUrl, SceneAdPath pathParams) {
        if (TextUtils.isEmpty(sourceUrl)) {
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return sourceUrl;
        }
        Uri.Builder uriBuilder = Uri.parse(sourceUrl).buildUpon();
        uriBuilder.appendQueryParameter(StringDecoder.decode(""), pathParams.getActivityEntrance());
        uriBuilder.appendQueryParameter(StringDecoder.decode(""), pathParams.getActivitySource());
        String builder = uriBuilder.toString();
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return builder;
    }
}
