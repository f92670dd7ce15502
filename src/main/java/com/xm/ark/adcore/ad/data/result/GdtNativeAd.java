/*
 * Wraps a GDT NativeUnifiedADData for self-rendering. Only the large image URL is read from the
 * ad; the other material getters return null, and both source getters return the string given to
 * the constructor. Registering sets a click reporter on each click view, records the view, resumes
 * the ad data and reports a show. unRegisterView removes the click listeners.
 */
package com.xm.ark.adcore.ad.data.result;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.xm.ark.adcore.core.IAdListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 广点通自渲染广告：大图取广告数据的图片地址；广点通的广告数据（stand-in）不带标题、图标等其余素材。注册即曝光，点击即点击
 */
public class GdtNativeAd extends NativeAd<NativeUnifiedADData> {

    private final String sourceType;
    private final List<View> registeredViews = new ArrayList<>();

    public GdtNativeAd(NativeUnifiedADData adData, String sceneAdId, String sourceType, String positionId,
            IAdListener listener) {
        super(adData, listener);
        this.sourceType = sourceType;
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
        String imgUrl = mNativeAdObj.getImgUrl();
        // A null or empty URL gives an empty list; any other URL gives a one-element list.
        return TextUtils.isEmpty(imgUrl) ? Collections.emptyList() : Collections.singletonList(imgUrl);
    }

    @Override
    public String getSource() {
        return sourceType;
    }

    @Override
    public String getSourceType() {
        return sourceType;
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
        // True exactly when getAppMiitInfo returns non-null.
        return mNativeAdObj.getAppMiitInfo() != null;
    }

    @Override
    public View getAdvancedView() {
        return null;
    }

    @Override
    public void unRegisterView() {
        // Clears only the click listeners this object set, then forgets the views so a later
        // registration starts fresh.
        for (View view : registeredViews) {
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
            // Each tap reports one click through whichever listener is set at that moment.
            view.setOnClickListener(v -> notifyAdClick());
            registeredViews.add(view);
        }
        // resume runs before the show is reported, so the ad data is resumed by the time listeners
        // receive onAdShowed.
        mNativeAdObj.resume();
        notifyAdShow();
    }
}
