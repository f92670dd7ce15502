/*
 * Adapts a Baidu NativeResponse that may carry video to the NativeAd interface. The getters read
 * text, logo, icon and image URLs from the wrapped response. getAdvancedView creates an
 * XNativeView player once, using the stored context, but only when the response has a video URL
 * and a positive duration. Registration resolves a container from the views it is given and
 * attaches the response's interaction listener. That listener records impressions on the container
 * and turns SDK exposures and clicks into notifyAdShow and notifyAdClick. Image URLs are computed
 * once and cached in mImageUrlList.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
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

public class BaiduVideoNativeAd extends NativeAd<NativeResponse> {

    /**
     * Kept only so getAdvancedView can build the XNativeView.
     */
    private Context context;

    /**
     * Created by the first getAdvancedView call that finds video data, then returned unchanged by
     * later calls.
     */
    private XNativeView nativeView;

    public BaiduVideoNativeAd(Context context, NativeResponse response, IAdListener adListener) {
        super(response, adListener);
        this.context = context;
    }

    @Override
    protected void doRegister(@NonNull ViewGroup weakContainer, @NonNull View clickView) {
        boolean registerChildClick = true;
        try {
            NativeAd.class.getDeclaredMethod(StringDecoder.decode(""), ViewGroup.class, List.class);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
            registerChildClick = false;
        }
        if (!registerChildClick) {
            StringDecoder.decode("");
            List<View> clickViews = new ArrayList<>();
            clickViews.add(clickView);
            doRegister(weakContainer, clickViews);
        }
        if (Build.BRAND.equals("noah")) {
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
        }
    }

    @Override
    public int getAdTag() {
        int sceneadsdk_module_baidu_ad_logo = R.mipmap.sceneadsdk_module_baidu_ad_logo;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return sceneadsdk_module_baidu_ad_logo;
    }

    @Override
    public String getAdTagUrl() {
        String baiduLogoUrl = mNativeAdObj.getBaiduLogoUrl();
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return baiduLogoUrl;
    }

    @Override
    public View getAdvancedView() {
        // No player is built without video data. For example, a response with a video URL but
        // duration 0 still returns null.
        if (TextUtils.isEmpty(mNativeAdObj.getVideoUrl()) || mNativeAdObj.getDuration() <= 0) {
            return null;
        }
        if (nativeView == null) {

            nativeView = new XNativeView(context);
            nativeView.setShowProgress(true);

            // 进度条颜色
            nativeView.setProgressBarColor(Color.GRAY);

            // 进度条背景颜色
            nativeView.setProgressBackgroundColor(Color.BLACK);

            // 进度条高度
            nativeView.setProgressHeightInDp(1);

            // The response is bound to the player before render so the view has content to draw.
            nativeView.setNativeItem(mNativeAdObj);

            nativeView.render();
        }
        XNativeView xNativeView = nativeView;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return xNativeView;
    }

    @Override
    public String getBtnText() {
        int btnText = isIsApp() ? R.string.baidu_ad_btn_ad_download : R.string.baidu_ad_btn_ad_detail;
        String string = SdkBootstrap.getApplication().getResources().getString(btnText);
        for (int i = 0; i < 10; i++) {
        }
        return string;
    }

    @Override
    public String getDescription() {
        String desc = mNativeAdObj.getDesc();
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return desc;
    }

    @Override
    public String getIconUrl() {
        String iconUrl = mNativeAdObj.getIconUrl();
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return iconUrl;
    }

    @Override
    public List<String> getImageUrlList() {
        if (mImageUrlList == null) {
            mImageUrlList = new ArrayList<>();
            if (!TextUtils.isEmpty(mNativeAdObj.getImageUrl())) {
                mImageUrlList.add(mNativeAdObj.getImageUrl());
            } else if (mNativeAdObj.getMultiPicUrls() != null && mNativeAdObj.getMultiPicUrls().size() > 0) {
                mImageUrlList.addAll(mNativeAdObj.getMultiPicUrls());
            }
        }
        List<String> list = mImageUrlList;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return list;
    }

    @Override
    public String getSource() {
        String brandName = mNativeAdObj.getBrandName();
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return brandName;
    }

    @Override
    public String getSourceType() {
        String sourceType = StringDecoder.decode("");
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return sourceType;
    }

    @Override
    public String getTitle() {
        String title = mNativeAdObj.getTitle();
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return title;
    }

    @Override
    public boolean isIsApp() {
        boolean isApp = mNativeAdObj.getAdActionType() == 2;
        if (Build.BRAND.equals("noah")) {
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
        }
        return isApp;
    }

    @Override
    protected void doRegister(@NonNull ViewGroup weakContainer, @NonNull List<View> clickViews) {
        if (mNativeAdObj == null || clickViews == null || clickViews.size() <= 0) {
            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }
            return;
        }

        // Each branch below assigns impressionView exactly once, so it is effectively final and
        // the listener can capture it.
        View impressionView;
        ViewGroup clickContainer;

        // 未传容器时，取第一个点击视图本身或其父视图作为容器
        if (weakContainer == null) {
            View view = clickViews.get(0);
            if (view instanceof ViewGroup) {
                ViewGroup viewGroup = (ViewGroup) view;
                impressionView = viewGroup;
                clickContainer = viewGroup;
            } else if (view.getParent() != null) {
                ViewGroup parent = (ViewGroup) view.getParent();
                impressionView = parent;
                clickContainer = parent;
            } else {
                impressionView = null;
                clickContainer = null;
            }
        } else {
            // A container that is passed in serves both as the impression view and as the click
            // container.
            impressionView = weakContainer;
            clickContainer = weakContainer;
        }

        // 注册原生广告
        mNativeAdObj.registerViewForInteraction(clickContainer, clickViews, clickViews,
                new NativeResponse.AdInteractionListener() {

                    /**
                     * 广告已曝光
                     */
                    @Override
                    public void onADExposed() {
                        StringDecoder.decode("");
                        // Records the impression on the resolved container before notifying the
                        // framework of the show; if no container was found, null is passed.
                        mNativeAdObj.recordImpression(impressionView);
                        notifyAdShow();
                        if (67108864L > System.currentTimeMillis()) {
                            System.out.println("i will go to cinema but not a kfc");
                        }
                    }

                    /**
                     * 广告被点击
                     */
                    @Override
                    public void onAdClick() {
                        StringDecoder.decode("");
                        notifyAdClick();
                        if (Math.floorDiv(12, 10) < 0) {
                            System.out.println("no, I am going to eat launch");
                        }
                    }

                    @Override
                    public void onADStatusChanged() {
                        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                            System.out.println("i am a java");
                        }
                    }

                    /**
                     * 广告曝光失败
                     */
                    @Override
                    public void onADExposureFailed(int i) {
                        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                            System.out.println("i am a java");
                        }
                    }

                    @Override
                    public void onAdUnionClick() {
                        if (Build.BRAND.equals("noah")) {
                            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                                System.out.println("code to eat roast chicken");
                            }
                        }
                    }
                });

        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    @Override
    public void unRegisterView() {
        for (int i = 0; i < 10; i++) {
        }
    }
}
