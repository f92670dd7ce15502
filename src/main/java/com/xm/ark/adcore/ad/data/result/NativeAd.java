/*
 * Base for self-rendered ads from different SDKs. It holds the SDK's ad object and one listener,
 * while subclasses supply the material getters and the view registration. registerView drops calls
 * with a null container or null click views and otherwise hands off to doRegister. In the shown
 * subclasses, doRegister reports shows and clicks through notifyAdShow and notifyAdClick, which do
 * nothing while no listener is set. toJSONData collects the getters into one JSON object.
 */
package com.xm.ark.adcore.ad.data.result;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.xm.ark.adcore.core.IAdListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * 自渲染广告的数据：各广告商的广告对象包一层，统一取素材、注册点击与曝光
 */
public abstract class NativeAd<T> {

    protected T mNativeAdObj;
    protected List<String> mImageUrlList;
    /**
     * Can be replaced at any time through setAdListener. Notifications read the current value, so
     * an event goes to whichever listener is set when it fires.
     */
    private IAdListener mAdListener;

    public NativeAd(T nativeAdObj, IAdListener adListener) {
        this.mNativeAdObj = nativeAdObj;
        this.mAdListener = adListener;
    }

    public T getNativeAdObj() {
        return mNativeAdObj;
    }

    public abstract String getTitle();

    public abstract String getDescription();

    public abstract String getIconUrl();

    public abstract List<String> getImageUrlList();

    public abstract String getSource();

    public abstract String getSourceType();

    public abstract int getAdTag();

    public abstract String getAdTagUrl();

    public abstract String getBtnText();

    public abstract boolean isIsApp();

    public abstract View getAdvancedView();

    public abstract void unRegisterView();

    protected abstract void doRegister(@NonNull ViewGroup adContainer, @NonNull View clickView);

    protected abstract void doRegister(@NonNull ViewGroup adContainer, @NonNull List<View> clickViews);

    public String getPackageName() {
        return null;
    }

    public void registerView(ViewGroup adContainer, View clickView) {
        // A null argument makes the call a silent no-op, so the caller gets neither a show nor a
        // click report.
        if (adContainer != null && clickView != null) {
            doRegister(adContainer, clickView);
        }
    }

    public void registerView(ViewGroup adContainer, List<View> clickViews) {
        if (adContainer != null && clickViews != null) {
            doRegister(adContainer, clickViews);
        }
    }

    public void setAdListener(IAdListener adListener) {
        this.mAdListener = adListener;
    }

    protected void notifyAdShow() {
        if (mAdListener != null) {
            mAdListener.onAdShowed();
        }
    }

    protected void notifyAdClick() {
        if (mAdListener != null) {
            mAdListener.onAdClicked();
        }
    }

    /**
     * Writes title, description, iconUrl, imageUrlList, btnText, source, isApp and adTag;
     * sourceType and adTagUrl are left out.
     */
    public JSONObject toJSONData() {
        JSONObject json = new JSONObject();
        try {
            json.put("title", getTitle());
            json.put("description", getDescription());
            json.put("iconUrl", getIconUrl());
            List<String> images = getImageUrlList();
            // A null image list still yields an empty array. A null string value is passed to put
            // as-is, and org.json then leaves that key out.
            json.put("imageUrlList", images == null ? new JSONArray() : new JSONArray(images));
            json.put("btnText", getBtnText());
            json.put("source", getSource());
            json.put("isApp", isIsApp());
            json.put("adTag", getAdTag());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }
}
