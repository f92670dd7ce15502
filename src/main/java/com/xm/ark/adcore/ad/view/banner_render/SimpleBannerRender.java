/*
 * Shows the first image URL of a native ad in an ImageView the caller supplies, using the shared
 * ImageLoader, with no resizing or retry.
 */
package com.xm.ark.adcore.ad.view.banner_render;

import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.xm.ark.adcore.ad.data.result.NativeAd;
import com.xm.ark.base.net.imageLoader.ImageOptionUtils;

import java.util.List;

public class SimpleBannerRender extends BaseBannerRender {
    private ImageView imageView;

    public SimpleBannerRender(ImageView imageView) {
        this.imageView = imageView;
    }

    @Override
    public void render(NativeAd<?> nativeAd) {
        // A null image view makes render do nothing, and a missing or empty URL list leaves the
        // view unchanged.
        if (imageView != null) {
            List<String> imageUrlList = nativeAd.getImageUrlList();
            if (imageUrlList != null && !imageUrlList.isEmpty()) {
                //获取第一张图片的URL
                String imageUrl = imageUrlList.get(0);
                //使用ImageLoader加载图片，并展示到imageView中
                ImageLoader.getInstance().displayImage(imageUrl, imageView, ImageOptionUtils.getDefaultOption());
            }
        }

    }
}
