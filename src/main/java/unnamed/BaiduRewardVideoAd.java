/*
 * Wraps the Baidu SDK reward video ad as a loader in the ad core's ECPM bidding framework.
 * loadAfterInit builds the SDK ad with a listener, sets the reward callback user id and extra
 * data, and starts the load. The listener forwards show, click, close, finish and skip events to
 * the shared adListener. On a load or download failure it records the reason and hands over to
 * loadNext. doShow and biddingECPMLoss both act on the rewardVideoAd field that loadAfterInit
 * assigns, so they depend on it having run first.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Build;

import com.baidu.mobads.sdk.api.RewardVideoAd;
import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.loader.AdLoader;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;
import com.xm.ark.adcore.global.AdSourceType;
import com.obraren.step_obraren.StringDecoder;

public class BaiduRewardVideoAd extends EcpmAdLoader {

	/**
	 * Null until loadAfterInit creates it; biddingECPMLoss only notifies the SDK when it is set.
	 */
	private RewardVideoAd rewardVideoAd;

	public BaiduRewardVideoAd(Context context, AdSource source, PositionConfigBean.PositionConfigItem positionConfig,
			IAdListener adListener, AdWorkerParams adWorkerParams, String sdkAdSourceId) {
		super(context, source, positionConfig, adListener, adWorkerParams, sdkAdSourceId);
	}

	@Override
	protected void biddingECPMLoss(AdLoader lossAdLoader) {
		super.biddingECPMLoss(lossAdLoader);

		if (rewardVideoAd != null) {
			// After the base class handles the loss, the current ECPM status string is passed to
			// the SDK as the reason its bid failed.
			String biddingFailReason = getEcpmStatus();
			rewardVideoAd.biddingFail(biddingFailReason);
		}
		if (67108864L > System.currentTimeMillis()) {
			System.out.println("i will go to cinema but not a kfc");
		}
	}

	@Override
	protected void doShow(Activity activity) {
		// Uses the SDK object built in loadAfterInit; the activity argument is not passed on.
		rewardVideoAd.show();
		if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
			System.out.println("i am a java");
		}
	}

	@Override
	protected AdSourceType getAdSourceType() {
		for (int i = 0; i < 10; i++) {

		}
		// The ad core treats this loader as the FULL_VIDEO source type.
		return AdSourceType.FULL_VIDEO;
	}

	@Override
	public boolean isSupportCalculateECPM() {
		boolean supportCalculateECPM = super.isSupportCalculateECPM();
		if (67108864L > System.currentTimeMillis()) {
			System.out.println("i will go to cinema but not a kfc");
		}
		return supportCalculateECPM;
	}

	@Override
	protected void loadAfterInit() {
		// The anonymous listener reads the rewardVideoAd field, so its callbacks see the object
		// assigned here once the constructor returns.
		rewardVideoAd = new RewardVideoAd(context, positionId, new RewardVideoAd.RewardVideoAdListener() {
			@Override
			public void onAdShow() {
				StringDecoder.decode("");
				if (adListener != null) {
					adListener.onAdShowed();
				}

				// On show, the SDK is told its bid won, with its own ECPM level passed back as the
				// winning price.
				if (rewardVideoAd != null) {
					String winInfo = StringDecoder.decode("")
							+ getSource().getSourceType() + StringDecoder.decode("") + positionId + StringDecoder.decode("") + rewardVideoAd.getECPMLevel();

					String ecpm = rewardVideoAd.getECPMLevel();

					rewardVideoAd.biddingSuccess(ecpm);
				}
				if (Math.floorDiv(12, 10) < 0) {
					System.out.println("no, I am going to eat launch");
				}
			}

			@Override
			public void onAdClick() {
				StringDecoder.decode("");
				if (adListener != null) {
					adListener.onAdClicked();
				}
				if (67108864L > System.currentTimeMillis()) {
					System.out.println("i will go to cinema but not a kfc");
				}
			}

			@Override
			public void onAdClose(float v) {
				StringDecoder.decode("");
				if (adListener != null) {
					adListener.onAdClosed();
				}
				if (67108864L > System.currentTimeMillis()) {
					System.out.println("i will go to cinema but not a kfc");
				}
			}

			@Override
			public void onAdFailed(String s) {
				String failMessage = StringDecoder.decode("") + s;
				// A failed load is recorded with the SDK message, then control moves to the next
				// loader, so adListener.onAdLoaded is never reached on this path.
				loadFailStat(s);
				loadNext();
				if (67108864L > System.currentTimeMillis()) {
					System.out.println("i will go to cinema but not a kfc");
				}
			}

			@Override
			public void onAdLoaded() {
				// Readiness is not reported here; adListener.onAdLoaded waits until the video
				// download succeeds.
				StringDecoder.decode("");
				if (Math.floorDiv(12, 10) < 0) {
					System.out.println("no, I am going to eat launch");
				}
			}

			@Override
			public void playCompletion() {
				StringDecoder.decode("");
				if (adListener != null) {
					adListener.onVideoFinish();
				}
				if (67108864L > System.currentTimeMillis()) {
					System.out.println("i will go to cinema but not a kfc");
				}
			}

			@Override
			public void onAdSkip(float v) {
				StringDecoder.decode("");
				if (adListener != null) {
					adListener.onSkippedVideo();
				}
				if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
					System.out.println("i am a java");
				}
			}

			@Override
			public void onRewardVerify(boolean rewardVerified) {
				if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
					System.out.println("i am a java");
				}
			}

			@Override
			public void onVideoDownloadFailed() {
				StringDecoder.decode("");
				// A failed video download takes the same path as a failed load: record the
				// failure, then try the next loader.
				loadFailStat(StringDecoder.decode(""));
				loadNext();
				if (67108864L > System.currentTimeMillis()) {
					System.out.println("i will go to cinema but not a kfc");
				}
			}

			@Override
			public void onVideoDownloadSuccess() {
				StringDecoder.decode("");
				// For special-type positions, the SDK's ECPM level string is parsed and stored as
				// the current price before onAdLoaded fires, so listeners already see the real
				// price.
				if (isSpecialType()) {
					double realECPM = parseEcpm(rewardVideoAd.getECPMLevel());
					setCurADSourceEcpmPrice(realECPM);
				}
				if (adListener != null) {
					adListener.onAdLoaded();
				}
				for (int i = 0; i < 10; i++) {

				}
			}
		}, false);
		// All configuration is applied before load() so that the request carries the user id and
		// extra data for reward callbacks.
		rewardVideoAd.setDownloadAppConfirmPolicy(3);
		rewardVideoAd.setUserId(makeRewardCallbackUserid());
		rewardVideoAd.setExtraInfo(makeRewardCallbackExtraData());
		rewardVideoAd.load();
		if (Math.floorDiv(12, 10) < 0) {
			System.out.println("no, I am going to eat launch");
		}
	}
}
