/*
 * Wraps a CSJ native ad for self-rendering. The material getters return null or an empty list, the
 * source comes from the loader's source, and the app flag comes from the ad's interaction type.
 * Registering sets a click reporter on each click view, records the view and then reports a show.
 * unRegisterView removes those click listeners again. The container passed in is not touched.
 */
package com.xm.ark.adcore.ad.data.result;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.xm.ark.adcore.ad.loader.AdLoader;
import com.xm.ark.adcore.core.IAdListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 穿山甲自渲染广告。穿山甲的广告对象（stand-in）不带标题、图片等素材，这里只管曝光与点击：注册即曝光，点击即点击
 */
public class CsjNativeAd<T extends TTNativeAd> extends NativeAd<T> {

    protected final AdLoader adLoader;
    /**
     * Holds the views whose click listeners this object set, so unRegisterView can clear them;
     * registering the same view twice adds it twice.
     */
    private final List<View> registeredViews = new ArrayList<>();

    public CsjNativeAd(T ttNativeAd, IAdListener listener, AdLoader adLoader) {
        super(ttNativeAd, listener);
        this.adLoader = adLoader;
    }

    @Override
    public String getTitle() {
        return null;
    }

    @Override
    public String getDescription() {
        return null;
    }

    @Override
    public String getIconUrl() {
        return null;
    }

    @Override
    public List<String> getImageUrlList() {
        return Collections.emptyList();
    }

    @Override
    public String getSource() {
        // Both source getters go through adLoader.getSource(), so the loader and its source must
        // be non-null when these are called.
        return adLoader.getSource().getSourceType();
    }

    @Override
    public String getSourceType() {
        return adLoader.getSource().getSourceType();
    }

    @Override
    public int getAdTag() {
        return 0;
    }

    @Override
    public String getAdTagUrl() {
        return null;
    }

    @Override
    public String getBtnText() {
        return null;
    }

    @Override
    public boolean isIsApp() {
        // True only when the SDK's interaction type is exactly 4; every other value gives false.
        return mNativeAdObj.getInteractionType() == 4;
    }

    @Override
    public View getAdvancedView() {
        return null;
    }

    @Override
    public void unRegisterView() {
        for (View view : registeredViews) {
            // Setting null removes the listener that doRegister installed, so later taps report no
            // click.
            view.setOnClickListener(null);
        }
        registeredViews.clear();
    }

    @Override
    protected void doRegister(@NonNull ViewGroup adContainer, @NonNull View clickView) {
        doRegister(adContainer, Collections.singletonList(clickView));
    }

    @Override
    protected void doRegister(@NonNull ViewGroup adContainer, @NonNull List<View> clickViews) {
        for (View view : clickViews) {
            // Each tap reports one click. The lambda reads the listener at tap time, so a listener
            // set later through setAdListener receives it.
            view.setOnClickListener(v -> notifyAdClick());
            registeredViews.add(view);
        }
        // The show is reported at registration, not when the ad becomes visible, and once per
        // call. Registering twice therefore reports two shows, and an empty view list still
        // reports one.
        notifyAdShow();
    }
}
