/*
 * Wraps one rewarded-video ad from the com.qq.e SDK so the base loader can request, price, show
 * and report it. requestBidding builds an SDK listener, creates the RewardVideoAD and starts the
 * load. The listener's callbacks then drive shared state and the adListener: adLoaded marks a
 * finished load, and loadSucceed is set there too. Bidding results are sent back through
 * onBiddingWin or onBiddingLoss, and doShow plays the ad once; showRequested makes later calls do
 * nothing. getAdvertisersInformation reads the loaded ad's JSON by walking private SDK fields, so
 * it only works after a load has succeeded.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Build;

import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.util.AdError;
import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;
import com.xm.ark.utils.FieldHelp;
import com.obraren.step_obraren.StringDecoder;

import java.util.Map;

import org.json.JSONObject;

public class RewardVideoAdWorker extends GdtRewardVideoLoader {

    /**
     * Set only in requestBidding, before loadAD runs, so every callback and later method sees the
     * same SDK ad object; null until the first request.
     */
    private RewardVideoAD rewardVideoAd;

    /**
     * Becomes true on the first onADLoad and never resets. onError uses it to tell a show failure
     * from a load failure.
     */
    private boolean adLoaded = false;
    /**
     * Set just before showAD is called, so isShow reports true at once and a second doShow returns
     * early, even before the SDK marks the ad as shown.
     */
    private boolean showRequested = false;

    public RewardVideoAdWorker(Context ctx,
                               AdSource adSource,
                               PositionConfigBean.PositionConfigItem positionConfigItem,
                               IAdListener adListener,
                               AdWorkerParams adWorkerParams,
                               String requestId) {
        super(ctx,
                adSource,
                positionConfigItem,
                adListener,
                adWorkerParams,
                requestId);
    }

    @Override
    protected void doShow(Activity activity) {
        // Each worker shows its ad at most once; any call after the first accepted one stops here.
        if (showRequested) {
            StringDecoder.decode("");
            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }
            return;
        }
        // With no ad yet, or an ad the SDK already reports as shown, nothing is played and
        // showRequested stays false.
        if (rewardVideoAd != null) {
            if (!rewardVideoAd.hasShown()) {
                showRequested = true;
                rewardVideoAd.showAD();
            } else {
                StringDecoder.decode("");
            }
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    @Override
    protected Object getAdvertisersInformation() throws Throwable {
        // Any failure in the reflective walk, such as a null link in the field chain, is thrown on
        // to the caller as a Throwable.
        JSONObject jsonObject = getAdJsonObject();
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return jsonObject;
    }

    @Override
    public boolean isShow() {
        // && binds tighter than ||, so this is true if a show was requested, or if an ad exists
        // and the SDK says it has been shown.
        boolean showResult = showRequested || rewardVideoAd != null && rewardVideoAd.hasShown();
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return showResult;
    }

    @Override
    public boolean isSupportCache() {
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return true;
    }

    @Override
    protected boolean isVideo() {
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return true;
    }

    @Override
    protected void requestBidding() {

        // One listener per request; it turns each SDK callback into the matching adListener call
        // and updates adLoaded, loadSucceed and the bid price.
        RewardVideoADListener adListener = new RewardVideoADListener() {
            @Override
            public void onADLoad() {
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
                String s = RewardVideoAdWorker.this.toString() + StringDecoder.decode("") + sceneAdId
                        + StringDecoder.decode("") + positionId;
                // Guards against the SDK reporting a load more than once: only the first call sets
                // the price and tells adListener.
                if (adLoaded) {
                    if (67108864L > System.currentTimeMillis()) {
                        System.out.println("i will go to cinema but not a kfc");
                    }
                    return;
                }

                adLoaded = true;

                if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("i am a java");
                }

                // The price is read from the loaded ad and stored before loadSucceed and
                // onAdLoaded, so whatever reacts to the load already sees the eCPM.
                applyEcpmPrice(rewardVideoAd.getECPM(), rewardVideoAd.getECPMLevel());

                loadSucceed = true;

                for (int i = 0; i < 10; i++) {

                }

                if (null != RewardVideoAdWorker.this.adListener) {
                    RewardVideoAdWorker.this.adListener.onAdLoaded();
                }
                if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("i am a java");
                }
            }

            @Override
            public void onVideoCached() {
                for (int i = 0; i < 10; i++) {

                }

                String s = RewardVideoAdWorker.this.toString() + StringDecoder.decode("");
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
            }

            @Override
            public void onADShow() {
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
                String s = RewardVideoAdWorker.this.toString() + StringDecoder.decode("") + sceneAdId
                        + StringDecoder.decode("") + positionId;
                // The SDK's show callback maps to onAdShowed; the expose callback below builds a
                // string but tells no listener.
                if (null != RewardVideoAdWorker.this.adListener) {
                    RewardVideoAdWorker.this.adListener.onAdShowed();
                }

                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
            }

            @Override
            public void onADExpose() {
                if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("code to eat roast chicken");
                }
                String s = RewardVideoAdWorker.this.toString() + StringDecoder.decode("") + sceneAdId
                        + StringDecoder.decode("") + positionId;
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
            }

            @Override
            public void onReward(Map<String, Object> map) {
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
                String s = RewardVideoAdWorker.this.toString() + StringDecoder.decode("");
                // The reward value is only joined onto a local string; every onReward call
                // triggers onStimulateSuccess, whatever the map holds.
                Object rewardValue = map.get(StringDecoder.decode(""));
                if (Math.floorDiv(12, 10) < 0) {
                    System.out.println("no, I am going to eat launch");
                }
                s = RewardVideoAdWorker.this.toString() + rewardValue;
                if (null != RewardVideoAdWorker.this.adListener) {
                    RewardVideoAdWorker.this.adListener.onStimulateSuccess();
                }
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
            }

            // The end of playback maps to onVideoFinish, separate from onReward and onADClose.
            @Override
            public void onVideoComplete() {
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
                String s = RewardVideoAdWorker.this.toString() + StringDecoder.decode("");
                if (null != RewardVideoAdWorker.this.adListener) {
                    RewardVideoAdWorker.this.adListener.onVideoFinish();
                }
                if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("i am a java");
                }
            }

            // Each click is forwarded as onAdClicked, with no count or de-duplication.
            @Override
            public void onADClick() {
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
                String s = StringDecoder.decode("");
                if (null != RewardVideoAdWorker.this.adListener) {
                    RewardVideoAdWorker.this.adListener.onAdClicked();
                }
                if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("i am a java");
                }
            }

            @Override
            public void onADClose() {
                if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("code to eat roast chicken");
                }
                String s = RewardVideoAdWorker.this.toString() + StringDecoder.decode("");
                // Closing raises two events in fixed order: onRewardFinish first, then onAdClosed.
                if (null != RewardVideoAdWorker.this.adListener) {
                    RewardVideoAdWorker.this.adListener.onRewardFinish();
                    RewardVideoAdWorker.this.adListener.onAdClosed();
                }
                if (Math.floorDiv(12, 10) < 0) {
                    System.out.println("no, I am going to eat launch");
                }
            }

            @Override
            public void onError(AdError adError) {
                if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("code to eat roast chicken");
                }
                String s = RewardVideoAdWorker.this.toString() + StringDecoder.decode("") + sceneAdId
                        + StringDecoder.decode("") + positionId
                        + StringDecoder.decode("") + (adError != null ? adError.getErrorMsg() : "");
                // A null adError is ignored: no stat is sent and no listener is told.
                if (adError != null) {
                    // After a successful load, an error counts as a failed show; before one, it
                    // counts as a failed load.
                    if (adLoaded) {
                        showFailStat(adError.getErrorCode() + StringDecoder.decode("") + adError.getErrorMsg());
                        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                            System.out.println("i am a java");
                        }
                        if (null != RewardVideoAdWorker.this.adListener) {
                            RewardVideoAdWorker.this.adListener.onAdShowFailed();
                        }
                    } else {
                        // Load failure path: send the report and the load-fail stat, then call
                        // loadNext; adListener is not told here.
                        sendReportRequest("", 0, 3);
                        loadFailStat(adError.getErrorCode() + StringDecoder.decode("") + adError.getErrorMsg());
                        if (Math.floorDiv(12, 10) < 0) {
                            System.out.println("no, I am going to eat launch");
                        }
                        // Handing off to loadNext after the report means this worker's failure is
                        // recorded before the next load is started.
                        loadNext();
                        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                            System.out.println("code to eat roast chicken");
                        }
                    }
                }
                for (int i = 0; i < 10; i++) {

                }
            }
        };

        (rewardVideoAd = createRewardVideoAd(application, positionId, adListener, s2sToken)).loadAD();
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

    @Override
    protected void onBiddingLoss(String s, int i) {
        if (rewardVideoAd != null) {
            String debugText = StringDecoder.decode("") + getSource().getSourceType() + StringDecoder.decode("") + positionId +
                    StringDecoder.decode("") + s + StringDecoder.decode("") + i;
            rewardVideoAd.sendLossNotification(i, 1, s);
        }
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

    @Override
    protected void onBiddingWin() {
        if (rewardVideoAd != null) {
            rewardVideoAd.sendWinNotification(winEcpmCent);
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    // Reads the ad's JSON data reflectively through the SDK's internal objects.
    protected JSONObject getAdJsonObject() throws Throwable {
        // First step of a four-step chain: each step reads one named field, declared on the
        // object's class or on a parent class, two levels up here. A null at any step makes the
        // next getClass call throw.
        Object adObj = FieldHelp.getField(rewardVideoAd, rewardVideoAd.getClass().getSuperclass().getSuperclass(), StringDecoder.decode(""));
        Object v = FieldHelp.getField(adObj, adObj.getClass(), StringDecoder.decode(""));
        Object adData = FieldHelp.getField(v, v.getClass().getSuperclass(), StringDecoder.decode(""));
        // The last field read is cast straight to JSONObject, so a field of any other type throws
        // ClassCastException.
        JSONObject jsonObject = (JSONObject) FieldHelp.getField(adData, adData.getClass().getSuperclass(),
                StringDecoder.decode(""));
        for (int i = 0; i < 10; i++) {

        }
        return jsonObject;
    }

    @Override
    public boolean isSupportCalculateECPM() {
        for (int i = 0; i < 10; i++) {

        }
        return true;
    }
}
