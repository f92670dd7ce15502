/*
 * Maps a style number to a render. Style 29 gets NativeAdStyle29, and any other value gets
 * DefaultFeedRender, which binds the default layout's views by id for BaseFeedRender to fill. The
 * nativeAd argument is accepted but is not used in the choice.
 */
package com.xm.ark.adcore.ad.view.style;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.xm.ark.R;
import com.xm.ark.adcore.ad.data.result.NativeAd;

/**
 * 按广告样式（adStyle）给出自渲染样式；没有定制的样式都用默认的信息流样式
 */
public class NativeAdLayFactory {

    public static INativeAdRender getNativeAdRender(int adStyle, Context context, ViewGroup container, NativeAd<?> nativeAd) {
        // Only 29 has a dedicated style. Any other value, such as 0 or 12, falls through to the
        // default.
        if (adStyle == 29) {
            return new NativeAdStyle29(context, container);
        }
        return new DefaultFeedRender(context, container);
    }

    /**
     * Serves as both a feed and an interaction style. Every getter looks up views in the inflated
     * mAdContainer, so the getters still work when BaseFeedRender's constructor calls them.
     */
    public static class DefaultFeedRender extends BaseFeedRender implements IInteractionAdRender {

        public DefaultFeedRender(Context context, ViewGroup container) {
            super(context, container);
        }

        @Override
        public int getAdContainerLayout() {
            return R.layout.sceneadsdk_native_ad_style_default;
        }

        @Override
        public TextView getDesTV() {
            return mAdContainer.findViewById(R.id.ad_subtitle);
        }

        @Override
        public TextView getAdTitleTV() {
            return mAdContainer.findViewById(R.id.sceneadsdk_default_ad_title);
        }

        @Override
        public ImageView getIconIV() {
            return mAdContainer.findViewById(R.id.ad_icon);
        }

        @Override
        public TextView getBtnTV() {
            return mAdContainer.findViewById(R.id.default_btn);
        }

        @NonNull
        @Override
        public View getClickView() {
            // The whole card is the click target, so a tap anywhere on it is registered as an ad
            // click.
            return mAdContainer;
        }

        @Override
        public View getCloseBtn() {
            return mAdContainer.findViewById(R.id.close_btn);
        }

        @Override
        public ViewGroup getBannerContainer() {
            // A non-null result here makes BaseFeedRender create an AdvancedBannerRender for the
            // media.
            return mAdContainer.findViewById(R.id.advanced_view_container);
        }

        @Override
        public ImageView getBannerIV() {
            // No standalone image view is provided. If no banner render exists, BaseFeedRender's
            // image-list fallback gets null here and skips loading.
            return null;
        }

        @Override
        public ImageView getAdTagIV() {
            return mAdContainer.findViewById(R.id.ad_tag);
        }
    }
}
