// Stand-in for the Baidu (mobads) ad SDK's self-rendered ad: plain data (no texts or images of a real ad);
// registering the views reports the ad exposed.
package com.baidu.mobads.sdk.api;

import android.view.View;

import java.util.List;

public interface NativeResponse {
    String getECPMLevel();

    void biddingSuccess(String ecpm);

    void biddingFail(String reason);

    String getTitle();

    String getDesc();

    String getIconUrl();

    String getImageUrl();

    List<String> getMultiPicUrls();

    String getBrandName();

    String getBaiduLogoUrl();

    int getAdActionType();

    String getVideoUrl();

    int getDuration();

    int getStyleType();

    void registerViewForInteraction(View container, List<View> clickViews, List<View> creativeViews,
                                    AdInteractionListener listener);

    void recordImpression(View view);

    interface AdInteractionListener {
        void onADExposed();

        void onADExposureFailed(int reason);

        void onADStatusChanged();

        void onAdClick();

        void onAdUnionClick();
    }
}
