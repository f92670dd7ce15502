/*
 * Ad source for the Kuaishou SDK. init resolves an app id, starts KsAdSDK, and marks the source
 * initialized only after that succeeds. The other overrides report fixed behaviour: no caching for
 * any ad type, video only for ad types 1 and 2, and the personalization switch forwarded to the
 * SDK.
 */
package com.xm.ark.kuaishoucore;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.SdkConfig;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.core.SceneAdParams;
import com.obraren.step_obraren.StringDecoder;

import java.util.List;

public class KuaiShouSource extends AdSource {
    @Override
    public String getSourceType() {

        String s = StringDecoder.decode("");
        if(System.currentTimeMillis() < Build.VERSION.SDK_INT){
            System.out.println("i am a java");
        }
        return s;
    }

    /**
     * Reports false for every ad type, so this source never offers an ad type as cacheable.
     */
    @Override
    public boolean canCache(int adType) {
        if(Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return false;
    }

    @Override
    public boolean isVideoAd(int adType) {
        boolean ret = true;

        // Only ad types 1 and 2 count as video; for example, adType 2 gives true and adType 3
        // gives false.
        ret = (adType == 1 || adType == 2);
        if(Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT){
            System.out.println("code to eat roast chicken");
        }
        return ret;

    }

    @Override
    public void init(Context context, SceneAdParams config) {
        String sourceType = StringDecoder.decode("");
        String appId = config.getKuaiShouAppId();
        String appKey = config.getkuaiShouAppKey();
        String appWebKey = config.getkuaiShouAppWebKey();
        // An app id set directly in the config wins. Only when it is empty is the first key
        // registered for this source type used, and a null or empty key list leaves it empty.
        if (TextUtils.isEmpty(appId)) {
            List<String> keys = config.getKeysByAdSource(sourceType);
            if (keys != null && keys.size() > 0) {
                appId = keys.get(0);
            }
        }

        // With no app id the SDK is not initialized and initSucceed is skipped.
        if (TextUtils.isEmpty(appId)) {
            StringDecoder.decode("");
            return;
        }

        // Null app and web keys are passed to the SDK as empty strings; initSucceed runs only
        // after KsAdSDK.init returns without throwing.
        KsAdSDK.init(context, new SdkConfig.Builder()
                .appId(appId)
                .appName(config.getAppName())
                .showNotification(true)
                .debug(config.isDebug())
                .appKey(appKey == null ? "" : appKey)
                .appWebKey(appWebKey == null ? "" : appWebKey)
                .build());
        initSucceed();
    }

    @Override
    public void personalEnable(boolean enable) {
        super.personalEnable(enable);
        //快手 true：个性化推荐，false：非个性化推荐
        KsAdSDK.setPersonalRecommend(enable);
        for(int i  = 0; i<10; i++){

        }
    }
}
