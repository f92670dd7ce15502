/*
 * Source loader for one ad position; it passes every construction argument unchanged to
 * SourceAdLoader and overrides two of its hooks. Loading after initialization is left entirely to
 * the superclass. On a failed load it picks the platform name to report and formats a message from
 * the class name, scene ad id, position id and that platform.
 */
package com.xm.ark.adcore.ad.loader;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;
import com.obraren.step_obraren.StringDecoder;

import java.util.Locale;

/**
 * 广告源加载器
 */
public class PositionAdLoader extends SourceAdLoader {


    /**
     * Protected, so instances come only from subclasses or from code in this package.
     */
    protected PositionAdLoader(Context context, AdSource sourceConfig, PositionConfigBean.PositionConfigItem config, IAdListener listener, AdWorkerParams params, String ext) {
        super(context, sourceConfig, config, listener, params, ext);
        StringDecoder.decode("");
        String tag = StringDecoder.decode("") + adPlatform;
    }

    @Override
    public void loadAfterInit() {
        super.loadAfterInit();
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

    @Override
    protected void onLoadAdFailed(String errorMsg) {
        String currentPlatform = adPlatform;
        // Falls back to sourceType when adPlatform is null, empty or equal to the decoded text.
        // Any other value, for example a non-empty platform name, is used as it stands.
        String tempAdPlatform = TextUtils.isEmpty(currentPlatform) || StringDecoder.decode("").equals(currentPlatform)
                ? sourceType : currentPlatform;
        // Locale.CHINA pins the formatting locale, so the message does not vary with the device's
        // locale.
        String.format(Locale.CHINA, StringDecoder.decode(""),
                PositionAdLoader.class.getSimpleName(), sceneAdId, positionId, tempAdPlatform);
        for (int i = 0; i < 10; i++) {}
    }
}
