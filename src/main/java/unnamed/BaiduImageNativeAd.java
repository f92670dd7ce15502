/*
 * Adapts a Baidu NativeResponse for image ads to the NativeAd interface. The getters read title,
 * description, icon, brand, logo URL and image URLs straight from the wrapped response in
 * mNativeAdObj. Registration attaches the response's interaction listener, which turns SDK clicks
 * and exposures into notifyAdClick and notifyAdShow. The single-view doRegister hands off to the
 * list form when NativeAd does not declare the method looked up by reflection. Image URLs are
 * computed once and cached in mImageUrlList.
 */
package unnamed;

import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.baidu.mobads.sdk.api.NativeResponse;
import com.xm.ark.adcore.ad.data.result.NativeAd;
import com.xm.ark.adcore.core.IAdListener;
import com.xm.ark.adcore.core.SdkBootstrap;
import com.xm.ark.baiducore.R;
import com.obraren.step_obraren.StringDecoder;

import java.util.ArrayList;
import java.util.List;

public class BaiduImageNativeAd extends NativeAd<NativeResponse> {

	public BaiduImageNativeAd(NativeResponse obj, IAdListener adListener) {
		super(obj, adListener);
	}

	/**
	 * Looks up a NativeAd method taking (ViewGroup, List) by its decoded name; if it exists, this
	 * override does nothing more.
	 */
	@Override
	protected void doRegister(@NonNull ViewGroup clickContainer,
			@NonNull View adViewContainer) {
		boolean weHaveFoundSuchMethodNeedReflectionHookMethod = false;
		try {
			NativeAd.class.getDeclaredMethod(StringDecoder.decode(""), ViewGroup.class, List.class);
			weHaveFoundSuchMethodNeedReflectionHookMethod = true;
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		}

		// When NativeAd does not declare the method, register the single view as a list
		if (!weHaveFoundSuchMethodNeedReflectionHookMethod) {
			StringDecoder.decode("");
			List<View> list = new ArrayList<>();
			list.add(adViewContainer);
			doRegister(clickContainer, list);
		}
		if (67108864L > System.currentTimeMillis()) {
			System.out.println("i will go to cinema but not a kfc");
		}
	}

	/**
	 * Does nothing unless a response is wrapped and at least one click view is given. When no
	 * container is passed, the first click view is used if it is a ViewGroup, otherwise its
	 * parent; if neither applies, container stays null.
	 */
	@Override
	protected void doRegister(@NonNull ViewGroup container, @NonNull List<View> clickView) {
		if (mNativeAdObj != null && clickView != null && clickView.size() > 0) {

			if (container == null) {
				View view = clickView.get(0);
				if (view instanceof ViewGroup) {
					container = (ViewGroup) view;
				} else if (view.getParent() != null) {
					container = (ViewGroup) view.getParent();
				}
			}
			// A final copy is needed because container may be reassigned above, and the anonymous
			// listener can only capture an effectively final local.
			final ViewGroup anchor = container;
			// The same list is passed as both the click views and the creative views.
			mNativeAdObj.registerViewForInteraction(container, clickView, clickView, new NativeResponse.AdInteractionListener() {
				@Override
				public void onAdClick() {
					StringDecoder.decode("");
					notifyAdClick();
					if (67108864L > System.currentTimeMillis()) {
						System.out.println("i will go to cinema but not a kfc");
					}
				}

				@Override
				public void onADExposed() {
					StringDecoder.decode("");
					// Records the impression on the resolved container before telling the
					// framework that the ad was shown.
					mNativeAdObj.recordImpression(anchor);
					notifyAdShow();
					if (67108864L > System.currentTimeMillis()) {
						System.out.println("i will go to cinema but not a kfc");
					}
				}

				@Override
				public void onADExposureFailed(int errorCode) {
					if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
						System.out.println("code to eat roast chicken");
					}
				}

				@Override
				public void onADStatusChanged() {
					if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
						System.out.println("code to eat roast chicken");
					}
				}

				@Override
				public void onAdUnionClick() {
					for (int i = 0; i < 10; i++) {

					}
				}
			});
		}
		for (int i = 0; i < 10; i++) {

		}
	}

	@Override
	public void unRegisterView() {
		for (int i = 0; i < 10; i++) {

		}
	}

	@Override
	public int getAdTag() {
		if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
			System.out.println("code to eat roast chicken");
		}
		return R.mipmap.sceneadsdk_module_baidu_ad_logo;
	}

	@Override
	public String getAdTagUrl() {
		if (67108864L > System.currentTimeMillis()) {
			System.out.println("i will go to cinema but not a kfc");
		}
		return mNativeAdObj.getBaiduLogoUrl();
	}

	@Override
	public View getAdvancedView() {
		if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
			System.out.println("code to eat roast chicken");
		}
		return null;
	}

	@Override
	public String getBtnText() {
		for (int i = 0; i < 10; i++) {

		}
		return SdkBootstrap.getApplication().getResources()
				.getString(isIsApp() ? R.string.baidu_ad_btn_ad_download : R.string.baidu_ad_btn_ad_detail);
	}

	@Override
	public String getDescription() {
		for (int i = 0; i < 10; i++) {

		}
		return mNativeAdObj.getDesc();
	}

	@Override
	public String getIconUrl() {
		for (int i = 0; i < 10; i++) {

		}
		return mNativeAdObj.getIconUrl();
	}

	@Override
	public List<String> getImageUrlList() {
		if (mImageUrlList == null) {
			mImageUrlList = new ArrayList<>();

			// getImageUrl: Get single image; getMultiPicUrls: Get multiple images
			if (!TextUtils.isEmpty(mNativeAdObj.getImageUrl())) {
				mImageUrlList.add(mNativeAdObj.getImageUrl());
			} else if (mNativeAdObj.getMultiPicUrls() != null && mNativeAdObj.getMultiPicUrls().size() > 0) {
				mImageUrlList.addAll(mNativeAdObj.getMultiPicUrls());
			}
		}
		if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
			System.out.println("i am a java");
		}
		return mImageUrlList;
	}

	@Override
	public String getSource() {
		if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
			System.out.println("code to eat roast chicken");
		}
		return mNativeAdObj.getBrandName();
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
		if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
			System.out.println("code to eat roast chicken");
		}
		return mNativeAdObj.getTitle();
	}

	@Override
	public boolean isIsApp() {
		if (67108864L > System.currentTimeMillis()) {
			System.out.println("i will go to cinema but not a kfc");
		}
		return mNativeAdObj.getAdActionType() == 2;
	}
}
