// Stand-in for the Baidu (mobads) ad SDK's feed loader: a load answers with one plain self-rendered or express ad.
package com.baidu.mobads.sdk.api;

import android.content.Context;

import java.util.Collections;
import java.util.List;

public class BaiduNativeManager {
    private final Context context;
    private final String adPlaceId;

    public BaiduNativeManager(Context context, String adPlaceId) {
        this.context = context;
        this.adPlaceId = adPlaceId;
    }

    /**
     * The cache-video flag is ignored in this stub, unlike the Baidu SDK, which uses it to decide
     * whether feed videos are cached ahead.
     */
    public BaiduNativeManager(Context context, String adPlaceId, boolean cacheVideo) {
        this(context, adPlaceId);
    }

    /**
     * The request parameters are ignored here, whereas the Baidu SDK sends them with its ad
     * request.
     */
    public void loadFeedAd(RequestParameters parameters, FeedAdListener listener) {
        XAdNativeResponse response = new XAdNativeResponse(adPlaceId);
        String error = response.loadError();
        StandInAd.post(() -> {
            if (error != null) {
                listener.onNoAd(0, error);
            } else {
                listener.onNativeLoad(Collections.singletonList(response));
            }
        });
    }

    public void loadExpressAd(RequestParameters parameters, ExpressAdListener listener) {
        ExpressResponse response = new ExpressResponse(context, adPlaceId);
        String error = response.loadError();
        StandInAd.post(() -> {
            if (error != null) {
                listener.onNoAd(0, error);
            } else {
                listener.onNativeLoad(Collections.singletonList(response));
            }
        });
    }

    public interface FeedAdListener {
        void onNativeLoad(List<NativeResponse> responses);

        void onNativeFail(int code, String message);

        void onNoAd(int code, String message);

        void onVideoDownloadSuccess();

        void onVideoDownloadFailed();

        void onLpClosed();
    }

    public interface ExpressAdListener {
        void onNativeLoad(List<ExpressResponse> responses);

        void onNativeFail(int code, String message);

        void onNoAd(int code, String message);

        void onVideoDownloadSuccess();

        void onVideoDownloadFailed();

        void onLpClosed();
    }
}
