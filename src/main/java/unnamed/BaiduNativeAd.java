/*
 * Adapts a Baidu NativeResponse to the NativeAd base type so the rest of the SDK can read and show
 * it. Text getters read straight from the wrapped response, while the image list is built once and
 * cached. The button text depends on whether the action type marks an app download.
 * getAdvancedView builds and renders one XNativeView, only for responses that carry a video.
 * Registration of a single view turns it into a one-item list, but only when the base class does
 * not declare the list form of the method; the list form of doRegister attaches a listener that
 * records impressions and forwards show and click events to the base class.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.baidu.mobads.sdk.api.NativeResponse;
import com.baidu.mobads.sdk.api.XNativeView;
import com.xm.ark.adcore.ad.data.result.NativeAd;
import com.xm.ark.adcore.core.IAdListener;
import com.xm.ark.adcore.core.SdkBootstrap;
import com.xm.ark.baiducore.R;
import com.obraren.step_obraren.StringDecoder;

import java.util.ArrayList;
import java.util.List;

/**
 * 百度信息流适配
 *
 */
public class BaiduNativeAd extends NativeAd<NativeResponse> {
    /**
     * Kept only so getAdvancedView can build the video view.
     */
    private final Context context;
    /**
     * Built on the first getAdvancedView call for a video ad and returned on later calls; stays
     * null for ads without video.
     */
    protected XNativeView nativeView;

    public BaiduNativeAd(Context context, NativeResponse baiduAdObj, IAdListener adInteractionListener) {
        super(baiduAdObj, adInteractionListener);
        this.context = context;
    }

    @Override
    public String getTitle() {
        return mNativeAdObj.getTitle();
    }

    @Override
    public String getDescription() {
        return mNativeAdObj.getDesc();
    }

    @Override
    public String getIconUrl() {
        return mNativeAdObj.getIconUrl();
    }

    @Override
    public List<String> getImageUrlList() {
        // The list is built once, so later calls return the same cached list. A single image URL
        // wins over the multi-picture list: with image "a" and pictures [b, c] the result is
        // ["a"]. With neither, the list stays empty, not null.
        if (mImageUrlList == null) {
            mImageUrlList = new ArrayList<String>();
            if (!TextUtils.isEmpty(mNativeAdObj.getImageUrl())) {
                mImageUrlList.add(mNativeAdObj.getImageUrl());
            } else if (mNativeAdObj.getMultiPicUrls() != null && mNativeAdObj.getMultiPicUrls().size() > 0) {
                mImageUrlList.addAll(mNativeAdObj.getMultiPicUrls());
            }
        }
        return mImageUrlList;
    }

    @Override
    public String getSource() {
        return mNativeAdObj.getBrandName();
    }

    @Override
    public String getSourceType() {
        return StringDecoder.decode("");
    }

    @Override
    public int getAdTag() {
        return R.mipmap.sceneadsdk_module_baidu_ad_logo;
    }

    @Override
    public String getAdTagUrl() {
        String logMessage = StringDecoder.decode("") + mNativeAdObj.getBaiduLogoUrl();
        return mNativeAdObj.getBaiduLogoUrl();
    }

    @Override
    public String getBtnText() {
        // Action type 2 gives the download label; any other type gives the detail label.
        int resId = isIsApp() ? R.string.baidu_ad_btn_ad_download : R.string.baidu_ad_btn_ad_detail;
        return SdkBootstrap.getApplication().getResources().getString(resId);
    }

    @Override
    public boolean isIsApp() {
        // 动作类型 2 表示应用下载
        return mNativeAdObj.getAdActionType() == 2;
    }


    /**
     * Nothing is detached here.
     */
    @Override
    public void unRegisterView() {
    }

    @Override
    public View getAdvancedView() {
        // Both conditions must hold: a response with a video URL but a duration of 0 still returns
        // null.
        if (!TextUtils.isEmpty(mNativeAdObj.getVideoUrl()) && mNativeAdObj.getDuration() > 0) {
            if (nativeView == null) {
                nativeView = new XNativeView(context);
                nativeView.setShowProgress(true);
                nativeView.setProgressBarColor(Color.GRAY);
                nativeView.setProgressBackgroundColor(Color.BLACK);
                nativeView.setProgressHeightInDp(1);
                // The item must be set before render so the view has content to draw.
                nativeView.setNativeItem(mNativeAdObj);
                nativeView.render();
            }
        } else {
            StringDecoder.decode("");
            return null;
        }
        return nativeView;
    }

    @Override
    protected void doRegister(@NonNull ViewGroup adContainer, @NonNull View view) {
        // 反射检查基类是否声明了 (ViewGroup, List) 形式的方法；未声明时转为列表形式注册
        boolean hasListRegister = false;
        try {
            // getDeclaredMethod only sees methods declared in NativeAd itself, not inherited ones.
            // When the lookup succeeds, this method registers nothing.
            NativeAd.class.getDeclaredMethod(StringDecoder.decode(""), ViewGroup.class, List.class);
            hasListRegister = true;
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }
        if (!hasListRegister) {
            StringDecoder.decode("");
            // The single view becomes the only click view, so the list overload does all the work.
            List<View> clickViews = new ArrayList<>();
            clickViews.add(view);
            doRegister(adContainer, clickViews);
        }
    }

    @Override
    protected void doRegister(@NonNull ViewGroup adContainer, @NonNull List<View> clickViews) {
        // With a null or empty list, no listener is attached, so no show or click events are
        // reported.
        if (mNativeAdObj != null && clickViews != null && clickViews.size() > 0) {
            ViewGroup finalAdContainer = null;
            // Without a container, the first click view is used when it is a ViewGroup, otherwise
            // its parent. If it has no parent, null is passed on as the container.
            if (adContainer == null) {
                View view = clickViews.get(0);
                if (view instanceof ViewGroup) {
                    finalAdContainer = (ViewGroup) view;
                } else {
                    if (view.getParent() != null) {
                        finalAdContainer = (ViewGroup) view.getParent();
                    }
                }

            } else {
                finalAdContainer = adContainer;
            }
            // A final copy is needed so the anonymous listener can pass the resolved container to
            // recordImpression.
            final View impressionView = finalAdContainer;
            // The same click-view list is given for both list arguments.
            mNativeAdObj.registerViewForInteraction(finalAdContainer, clickViews, clickViews, new NativeResponse.AdInteractionListener() {
                @Override
                public void onADExposed() {//广告曝光
                    StringDecoder.decode("");
                    // The impression is recorded against the resolved container before the base
                    // class is told the ad was shown.
                    mNativeAdObj.recordImpression(impressionView);
                    notifyAdShow();
                }

                @Override
                public void onAdClick() {
                    StringDecoder.decode("");
                    notifyAdClick();
                }

                @Override
                public void onADExposureFailed(int reason) {
                }

                @Override
                public void onADStatusChanged() {
                    StringDecoder.decode("");
                }

                @Override
                public void onAdUnionClick() {
                    StringDecoder.decode("");
                }
            });
        }
    }
}
