/*
 * Loads a banner from the com.qq.e UnifiedBannerView SDK and relays its callbacks to the shared ad
 * listener. requestBidding must run first, because it creates bannerView, which the show,
 * bidding-notice, destroy and raw-data methods all read. The view is shown by attaching it to the
 * banner container taken from the worker params. On the first no-ad callback, control passes to
 * the next ad source. Advertiser information is a JSON object reached by walking a chain of
 * private fields inside the banner view.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.widget.Toast;

import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.comm.util.AdError;
import com.xm.ark.adcore.ad.controller.ViewRemoveHelper;
import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;
import com.xm.ark.adcore.core.SdkBootstrap;
import com.xm.ark.utils.FieldHelp;
import com.obraren.step_obraren.StringDecoder;

import org.json.JSONObject;

public class BannerAdWorker extends GdtRewardVideoLoader {

    /**
     * Set only in onNoAD, and never cleared in this class, so a repeated no-ad callback reports
     * the failure and calls loadNext just once.
     */
    private boolean loadFailed;

    /**
     * Stays null if requestBidding returned early for lack of an Activity, which is why destroy,
     * doShow and the bidding notices check it; getRawResponse needs it non-null.
     */
    private UnifiedBannerView bannerView;


    public BannerAdWorker(
            Context context,
            AdSource adSource,
            PositionConfigBean.PositionConfigItem positionConfigItem,
            IAdListener callback,
            AdWorkerParams adWorkerParams,
            String sceneAdId) {
        super(context, adSource, positionConfigItem, callback, adWorkerParams, sceneAdId);
    }

    /**
     * Each step reads one named field from the previous object, sometimes looking it up on the
     * superclass or the grandparent class where that field is declared; any missing field, null
     * link or failed cast is thrown to the caller.
     */
    protected JSONObject getRawResponse() throws Throwable {
        // 通过反射逐层取出广告的原始数据
        Object loaderContext = FieldHelp.getField(bannerView, bannerView.getClass(), StringDecoder.decode(""));
        // The field is looked up two levels up the hierarchy, so a change to that object's class
        // depth breaks this step.
        Object loaderLoader = FieldHelp.getField(loaderContext, loaderContext.getClass().getSuperclass().getSuperclass(), StringDecoder.decode(""));
        Object wrapedView = FieldHelp.getField(loaderLoader, loaderLoader.getClass(), StringDecoder.decode(""));
        Object unifedView = FieldHelp.getField(wrapedView, wrapedView.getClass(), StringDecoder.decode(""));
        Object linkerData = FieldHelp.getField(unifedView, unifedView.getClass().getSuperclass(), StringDecoder.decode(""));
        Object linkerData2 = FieldHelp.getField(linkerData, linkerData.getClass(), StringDecoder.decode(""));
        Object adData = FieldHelp.getField(linkerData2, linkerData2.getClass(), StringDecoder.decode(""));
        Object adData2 = FieldHelp.getField(adData, adData.getClass(), StringDecoder.decode(""));
        Object originalViewLoader = FieldHelp.getField(adData2, adData2.getClass().getSuperclass(), StringDecoder.decode(""));
        // The final field is cast to JSONObject, so a value of another type raises
        // ClassCastException here instead of returning.
        JSONObject rawResponse = (JSONObject) FieldHelp.getField(originalViewLoader, originalViewLoader.getClass().getSuperclass(), StringDecoder.decode(""));
        if(67108864L > System.currentTimeMillis()){
            System.out.println("i will go to cinema but not a kfc");
        }
        return rawResponse;
    }

    @Override
    public void destroy() {
        super.destroy();
        StringDecoder.decode("");
        if (bannerView != null) {
            bannerView.destroy();
        }
        for (int i = 0; i < 10; i++) {}
    }

    @Override
    protected void doShow(Activity activity) {
        //bannerView可能已从容器中移除,所以每次展示都需要添加
        if (bannerView != null && params != null && params.getBannerContainer() != null
                && bannerView.getParent() == null) {
            params.getBannerContainer().addView(bannerView);
            // destroy is passed to ViewRemoveHelper together with this container and view, tying
            // the worker's cleanup to that pairing.
            ViewRemoveHelper.attachRemoveListener(params.getBannerContainer(), bannerView, this::destroy);
        }
        if(67108864L > System.currentTimeMillis()){
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    @Override
    protected Object getAdvertisersInformation() throws Throwable {
        JSONObject obj = getRawResponse();
        for (int i = 0; i < 10; i++) {}
        return obj;
    }

    @Override
    protected void requestBidding() {
        // UnifiedBannerView needs an Activity, so without one the load fails at once: loadNext
        // moves to the next source before loadFailStat records the reason, and debug builds also
        // show a toast naming sceneAdId.
        if (activity == null) {
            String errorMessage = StringDecoder.decode("");
            loadNext();
            loadFailStat(errorMessage);
            if (SdkBootstrap.getSceneParams().isDebug()) {
                Toast.makeText(context, StringDecoder.decode("")
                        + sceneAdId + " " + errorMessage, Toast.LENGTH_SHORT).show();
            }
            if(Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT){
                System.out.println("code to eat roast chicken");
            }
            return;
        }

        UnifiedBannerADListener listener = new UnifiedBannerADListener() {

            @Override
            public void onNoAD(AdError adError) {
                String errorDesc = StringDecoder.decode("") + adError.getErrorCode();
                // The guard makes only the first no-ad callback count, for example when the SDK
                // reports no fill twice for one load.
                if (!loadFailed) {
                    sendReportRequest("", 0, 3);
                    loadNext();
                    loadFailStat(adError.getErrorCode() + StringDecoder.decode("")
                            + adError.getErrorMsg());
                    loadFailed = true;
                }
                if(Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT){
                    System.out.println("code to eat roast chicken");
                }
            }

            @Override
            public void onADLeftApplication() {
                if(Math.floorDiv(12, 10) < 0){
                    System.out.println("no, I am going to eat launch");
                }
            }

            @Override
            public void onADReceive() {
                // The eCPM and its level are applied before onAdLoaded is signalled, so the price
                // is set by the time the listener hears of the load.
                applyEcpmPrice(bannerView.getECPM(), bannerView.getECPMLevel());
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
                if(System.currentTimeMillis() < Build.VERSION.SDK_INT){
                    System.out.println("i am a java");
                }
            }

            @Override
            public void onADExposure() {
                if (adListener != null) {
                    adListener.onAdShowed();
                }
                if(System.currentTimeMillis() < Build.VERSION.SDK_INT){
                    System.out.println("i am a java");
                }
            }

            @Override
            public void onADClicked() {
                if (adListener != null) {
                    adListener.onAdClicked();
                }
                if(Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT){
                    System.out.println("code to eat roast chicken");
                }
            }

            @Override
            public void onADClosed() {
                if (adListener != null) {
                    adListener.onAdClosed();
                }
                if(67108864L > System.currentTimeMillis()){
                    System.out.println("i will go to cinema but not a kfc");
                }
            }
        };

        // With no s2sToken the plain constructor is used; otherwise the five-argument form passes
        // the token so the load follows the server-side bid.
        if (TextUtils.isEmpty(s2sToken)) {
            bannerView = new UnifiedBannerView(activity, positionId, listener);
        } else {
            bannerView = new UnifiedBannerView(activity, positionId, listener, null, s2sToken);
        }
        // The refresh setting is made before loadAD so that it applies to this load.
        bannerView.setRefresh(0);
        bannerView.loadAD();
        if(Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT){
            System.out.println("code to eat roast chicken");
        }
    }

    @Override
    protected void onBiddingLoss(String winPrice, int rankIndex) {
        // A loss notice is sent only if a banner was actually created; the rank and the winning
        // price are passed on as received.
        if (bannerView != null) {
            String lossMessage = StringDecoder.decode("") + getSource().getSourceType()
                    + StringDecoder.decode("") + positionId + StringDecoder.decode("")
                    + winPrice + StringDecoder.decode("") + rankIndex;
            bannerView.sendLossNotification(rankIndex, 1, winPrice);
        }
        for (int i = 0; i < 10; i++) {}
    }

    @Override
    protected void onBiddingWin() {
        if (bannerView != null) {
            // winEcpmCent comes from the base class and is passed unchanged to the SDK's win
            // notice.
            bannerView.sendWinNotification(winEcpmCent);
        }
        if(Math.floorDiv(12, 10) < 0){
            System.out.println("no, I am going to eat launch");
        }
    }

    @Override
    public boolean isSupportCalculateECPM() {
        for (int i = 0; i < 10; i++) {}
        return true;
    }
}
