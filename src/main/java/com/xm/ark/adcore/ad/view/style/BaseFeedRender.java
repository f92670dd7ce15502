/*
 * Fills a feed-ad layout, supplied by a subclass, with a NativeAd's title, description, button
 * text, icon, ad tag and main image, then registers the container with the ad for clicks. The
 * constructor inflates the layout and then asks for the banner container. Subclass getters
 * therefore run before the subclass constructor body, and may only rely on mAdContainer. When a
 * banner container exists, an AdvancedBannerRender draws the ad's media; otherwise the first image
 * URL goes into getBannerIV. Missing views and empty values are skipped rather than raising
 * errors.
 */
package com.xm.ark.adcore.ad.view.style;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.xm.ark.adcore.ad.data.result.NativeAd;
import com.xm.ark.adcore.ad.view.banner_render.AdRenderer;
import com.xm.ark.adcore.ad.view.banner_render.AdvancedBannerRender;

import java.util.List;

/**
 * 信息流样式：子类给出布局与其中的标题、描述、图标、按钮、大图容器，这里填入广告素材并注册点击
 */
public abstract class BaseFeedRender implements INativeAdRender {

    protected final Context mContext;
    protected final ViewGroup mAdContainer;
    private AdRenderer bannerRender;
    /**
     * Only stored here; subclasses read it through isEnableDownloadGuide.
     */
    private boolean enableDownloadGuide;

    public BaseFeedRender(Context context, ViewGroup container) {
        mContext = context;
        // Inflates with attachToRoot false: the parent's layout params apply, but the view is not
        // added to it. Callers place getAdContainer themselves.
        mAdContainer = (ViewGroup) LayoutInflater.from(context).inflate(getAdContainerLayout(), container, false);
        initBannerRender();
    }

    protected void initBannerRender() {
        ViewGroup bannerContainer = getBannerContainer();
        if (bannerContainer != null) {
            // Subclasses can override initBannerRender, or call setBannerRender, to use a
            // different AdRenderer.
            setBannerRender(new AdvancedBannerRender(bannerContainer));
        }
    }

    protected void setBannerRender(AdRenderer bannerRender) {
        this.bannerRender = bannerRender;
    }

    /**
     * Read during the base constructor, so the subclass must return it without relying on its own
     * fields.
     */
    public abstract int getAdContainerLayout();

    public abstract TextView getDesTV();

    public abstract TextView getAdTitleTV();

    public abstract ImageView getIconIV();

    public abstract TextView getBtnTV();

    @NonNull
    public abstract View getClickView();

    public abstract View getCloseBtn();

    public abstract ImageView getBannerIV();

    public abstract ImageView getAdTagIV();

    @Override
    public ViewGroup getAdContainer() {
        return mAdContainer;
    }

    @Override
    public void setNativeDate(NativeAd<?> nativeAd) {
        // A null ad leaves the layout untouched and registers nothing.
        if (nativeAd == null) {
            return;
        }
        setText(getAdTitleTV(), nativeAd.getTitle());
        setText(getDesTV(), nativeAd.getDescription());
        setText(getBtnTV(), nativeAd.getBtnText());
        loadImage(nativeAd.getIconUrl(), getIconIV());
        loadImage(nativeAd.getAdTagUrl(), getAdTagIV());
        List<String> images = nativeAd.getImageUrlList();
        // The banner render takes priority over the image list: when both are present, getBannerIV
        // is never loaded.
        if (bannerRender != null) {
            bannerRender.render(nativeAd);
        } else if (images != null && !images.isEmpty()) {
            loadImage(images.get(0), getBannerIV());
        }
        View closeBtn = getCloseBtn();
        if (closeBtn != null) {
            // The close button removes the inflated container from whatever ViewGroup parent holds
            // it at click time. With no such parent, the click does nothing.
            closeBtn.setOnClickListener(v -> {
                if (mAdContainer.getParent() instanceof ViewGroup) {
                    ((ViewGroup) mAdContainer.getParent()).removeView(mAdContainer);
                }
            });
        }
        // Registration comes last, after the content is filled. getClickView is NonNull, so every
        // style must supply a click target.
        nativeAd.registerView(mAdContainer, getClickView());
    }

    private void setText(TextView textView, String text) {
        if (textView != null && text != null) {
            textView.setText(text);
        }
    }

    private void loadImage(String url, ImageView imageView) {
        // Images load only once Universal Image Loader has been initialised. Before that, calls
        // are skipped, not queued.
        if (imageView != null && !TextUtils.isEmpty(url) && ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().displayImage(url, imageView);
        }
    }

    protected boolean isEnableDownloadGuide() {
        return enableDownloadGuide;
    }

    @Override
    public void setEnableDownloadGuide(boolean enable) {
        this.enableDownloadGuide = enable;
    }

    @Override
    public void setWrapHeight(boolean wrapHeight) {
        ViewGroup.LayoutParams lp = mAdContainer.getLayoutParams();
        // This only switches the height to wrap content. Passing false does not restore an earlier
        // height, and a container without layout params is left unchanged.
        if (lp != null && wrapHeight) {
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
    }

    @Override
    public void setDisplayMarquee(boolean displayMarquee) {
        TextView title = getAdTitleTV();
        if (title != null) {
            // Marquee scrolling only runs on a selected TextView, so selection is set together
            // with the ellipsize mode. Passing false goes back to end ellipsis.
            title.setEllipsize(displayMarquee ? TextUtils.TruncateAt.MARQUEE : TextUtils.TruncateAt.END);
            title.setSelected(displayMarquee);
        }
    }
}
