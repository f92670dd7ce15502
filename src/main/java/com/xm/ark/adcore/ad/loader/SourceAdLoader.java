/*
 * Loader that wraps an AdSource, using an EmptyAdSource when none is given, and reports
 * AdSourceType.ERROR. Loading after init records a failure stat that names the ad type, source
 * type and platform, then hands over to the next loader through loadNext. Showing does nothing.
 */
package com.xm.ark.adcore.ad.loader;

import android.app.Activity;
import android.content.Context;

import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.ad.source.EmptyAdSource;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;
import com.xm.ark.adcore.global.AdSourceType;
import com.obraren.step_obraren.StringDecoder;

public class SourceAdLoader extends AdLoader{
    protected AdSource source;
    protected String sourceType;
    protected String adPlatform;

    protected SourceAdLoader(Context context, AdSource source, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams adRequestParams, String adCallRequestId) {
        super(context, source, positionConfigItem, adListener, adRequestParams, adCallRequestId);
        // The source type is read before the null substitution, so a missing source gives an empty
        // type, not the type of EmptyAdSource.
        this.sourceType = source != null ? source.getSourceType() : "";
        this.adPlatform = positionConfigItem.getAdPlatform();
        this.source = source != null ? source : new EmptyAdSource();
    }

    @Override
    protected AdSourceType getAdSourceType() {
        return AdSourceType.ERROR;
    }

    @Override
    public AdSource getSource() {
        return source;
    }

    @Override
    public void loadAfterInit() {
        String platformName = StringDecoder.decode("") + adType;

        // The failure stat is recorded before loadNext, so it is logged before the next loader
        // starts.
        loadFailStat(StringDecoder.decode("") +
                adType +
                StringDecoder.decode("") +
                sourceType +
                StringDecoder.decode("") +
                adPlatform +
                StringDecoder.decode("")
        );
        loadNext();
    }

    @Override
    protected void doShow(Activity activity) {
    }
}
