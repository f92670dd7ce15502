// Stand-in for the Baidu (mobads) ad SDK's self-rendered ad object (see NativeResponse).
package com.baidu.mobads.sdk.api;

import android.view.View;

import java.util.Collections;
import java.util.List;

public class XAdNativeResponse extends StandInAd implements NativeResponse {
    XAdNativeResponse(String adPlaceId) {
        super(adPlaceId);
    }

    public void preloadVideoMaterial() {
    }

    @Override
    public String getTitle() {
        return "";
    }

    @Override
    public String getDesc() {
        return "";
    }

    @Override
    public String getIconUrl() {
        return "";
    }

    @Override
    public String getImageUrl() {
        return "";
    }

    @Override
    public List<String> getMultiPicUrls() {
        return Collections.emptyList();
    }

    @Override
    public String getBrandName() {
        return "";
    }

    @Override
    public String getBaiduLogoUrl() {
        return "";
    }

    @Override
    public int getAdActionType() {
        return 1;
    }

    @Override
    public String getVideoUrl() {
        return "";
    }

    @Override
    public int getDuration() {
        return 0;
    }

    @Override
    public int getStyleType() {
        return 0;
    }

    @Override
    public void registerViewForInteraction(View container, List<View> clickViews, List<View> creativeViews,
                                           AdInteractionListener listener) {
        // Exposure is reported on the next main-thread turn whatever the views' visibility, while
        // the real SDK waits until they show on screen.
        post(listener::onADExposed);
    }

    @Override
    public void recordImpression(View view) {
    }
}
