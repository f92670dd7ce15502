/*
 * Adapts the native unified ad SDK to the loader base class: requestBidding asks for one ad, then
 * stores, prices and wraps the first result in a GdtNativeAd for display. Later callbacks share
 * the stored unifiedAdData. Bidding outcomes send win or loss notifications, lifecycle hooks
 * forward resume and destroy, and rendering fills app details into a NativeAdStyle29 view. Every
 * method that reads unifiedAdData checks it for null except extractRawJson, which needs a
 * completed load. The adapter reports support for caching and eCPM calculation.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.qq.e.ads.nativ.NativeADUnifiedListener;
import com.qq.e.ads.nativ.NativeUnifiedAD;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.comm.util.AdError;
import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.data.result.GdtNativeAd;
import com.xm.ark.adcore.ad.listener.AdListenerWrapper;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.ad.view.style.INativeAdRender;
import com.xm.ark.adcore.ad.view.style.NativeAdStyle29;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;
import com.xm.ark.utils.FieldHelp;

import java.util.List;

import org.json.JSONObject;

/**
 * 广点通 原生模板
 */
public class TencentNativeAdapter extends GdtRewardVideoLoader {

    // 广点通广告数据
    private NativeUnifiedADData unifiedAdData;

    public TencentNativeAdapter(Context context, AdSource source, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adWorker, AdWorkerParams adWorkerParams, String requestId) {
        super(context, source, positionConfigItem, adWorker, adWorkerParams, requestId);
    }

    @Override
    public boolean isSupportCalculateECPM() {
        for (int i = 0; i < 10; i++) {
        }
        return true;
    }

    /**
     * Copies version, author, privacy agreement and permissions URL from the loaded ad's app info
     * into the style. It does nothing before a load or when the ad carries no app info.
     */
    public void fillAppInfo(NativeAdStyle29 nativeAdInfoBean) {
        if (unifiedAdData != null && unifiedAdData.getAppMiitInfo() != null) {
            nativeAdInfoBean.setAdAppVersionName(unifiedAdData.getAppMiitInfo().getVersionName());
            nativeAdInfoBean.setAdAppAuthorName(unifiedAdData.getAppMiitInfo().getAuthorName());
            nativeAdInfoBean.setAdAppPrivacyAgreement(unifiedAdData.getAppMiitInfo().getPrivacyAgreement());
            nativeAdInfoBean.setAdAppPermissions(unifiedAdData.getAppMiitInfo().getPermissionsUrl());
        }
        for (int i = 0; i < 10; i++) {
        }
    }

    /**
     * Returns the JSON from extractRawJson as the advertiser information and passes any reflection
     * error up to the caller.
     */
    @Override
    protected Object getAdvertisersInformation() throws Throwable {
        JSONObject jsonObject = extractRawJson();
        if(Build.BRAND.equals("noah")){
            if(System.currentTimeMillis() < Build.VERSION.SDK_INT){
                System.out.println("code to eat roast chicken");
            }
        }
        return jsonObject;
    }

    /**
     * Reads three private fields in a chain by reflection, the last one declared on the superclass
     * of the middle object, and casts it to JSONObject. It needs a loaded unifiedAdData, because
     * getClass on null throws NullPointerException. A field that is absent or not a JSONObject
     * also makes it throw.
     */
    protected JSONObject extractRawJson() throws Throwable {
        Object rawData = FieldHelp.getField(unifiedAdData, unifiedAdData.getClass(), com.obraren.step_obraren.StringDecoder.decode(""));
        Object inner = FieldHelp.getField(rawData, rawData.getClass(), com.obraren.step_obraren.StringDecoder.decode(""));
        JSONObject jsonObject = (JSONObject) FieldHelp.getField(inner, inner.getClass().getSuperclass(), com.obraren.step_obraren.StringDecoder.decode(""));
        if(67108864L > System.currentTimeMillis()){
            System.out.println("i will go to cinema but not a kfc");
        }
        return jsonObject;
    }


    /**
     * 请求广告
     */
    @Override
    protected void requestBidding() {
        NativeADUnifiedListener nativeUnifiedADListener = new NativeADUnifiedListener() {
            @Override
            public void onADLoaded(List<NativeUnifiedADData> nativeUnifiedADData) {
                // A null or empty result calls loadNext and returns without setting loadSucceed.
                if (nativeUnifiedADData == null || nativeUnifiedADData.isEmpty()) {
                    loadNext();
                    return;
                }
                // Keeps only the first item, matching the single ad requested by loadData(1).
                unifiedAdData = nativeUnifiedADData.get(0);
                if(Build.BRAND.equals("noah")){
                    if(System.currentTimeMillis() < Build.VERSION.SDK_INT){
                        System.out.println("code to eat roast chicken");
                    }
                }
                // The price and its level are applied before adListener hears of the load, so the
                // bid value is already set when listeners react.
                applyEcpmPrice(unifiedAdData.getECPM(),unifiedAdData.getECPMLevel());
                // The wrapper receives adListener as it is now; doShow later installs a wrapping
                // listener on it.
                nativeAdData = new GdtNativeAd(unifiedAdData, sceneAdId, getSource().getSourceType(), positionId, adListener);
                loadSucceed = true;
                if (null != adListener) {
                    adListener.onAdLoaded();
                }
            }

            @Override
            public void onNoAD(AdError error) {
                // Reports an empty string, zero and 3 before moving on; the failure statistic gets
                // the SDK error code and message joined by a fixed separator.
                sendReportRequest("", 0, 3);
                String errorMsg = com.obraren.step_obraren.StringDecoder.decode("") + error.getErrorCode() + com.obraren.step_obraren.StringDecoder.decode("") + error.getErrorMsg();
                loadNext();
                loadFailStat(error.getErrorCode() + com.obraren.step_obraren.StringDecoder.decode("") + error.getErrorMsg());
                if(Build.BRAND.equals("noah")){
                    if(System.currentTimeMillis() < Build.VERSION.SDK_INT){
                        System.out.println("code to eat roast chicken");
                    }
                }
            }
        };
        NativeUnifiedAD nativeUnifiedAD;
        // The constructor that takes a token is used only when s2sToken is non-empty; otherwise
        // the plain request is built.
        if (TextUtils.isEmpty(s2sToken)){
            nativeUnifiedAD = new NativeUnifiedAD(application, positionId, nativeUnifiedADListener);
        }else{
            nativeUnifiedAD = new NativeUnifiedAD(application, positionId, nativeUnifiedADListener,s2sToken);
        }
        // Requests one ad; the result arrives later on the listener above, not within this call.
        nativeUnifiedAD.loadData(1);
        if(System.currentTimeMillis() < Build.VERSION.SDK_INT){
            System.out.println("i am a java");
        }
    }

    /**
     * Sends the winning price held in winEcpmCent to the SDK; this is skipped when no ad was
     * loaded.
     */
    @Override
    protected void onBiddingWin() {
        if (unifiedAdData != null) {
            unifiedAdData.sendWinNotification(winEcpmCent);
        }
        if(Build.BRAND.equals("noah")){
            if(System.currentTimeMillis() < Build.VERSION.SDK_INT){
                System.out.println("code to eat roast chicken");
            }
        }
    }

    /**
     * Passes the winner's price and source type to the SDK loss notification with reason code 1;
     * this is skipped when no ad was loaded.
     */
    @Override
    protected void onBiddingLoss(String winSourceType, int winEcpmCent) {
        if (unifiedAdData != null) {
            String message = com.obraren.step_obraren.StringDecoder.decode("") + getSource().getSourceType() + com.obraren.step_obraren.StringDecoder.decode("") + positionId + com.obraren.step_obraren.StringDecoder.decode("") + winSourceType
                    + com.obraren.step_obraren.StringDecoder.decode("") + winEcpmCent;
            unifiedAdData.sendLossNotification(winEcpmCent, 1, winSourceType);
        }
        if(67108864L > System.currentTimeMillis()){
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    @Override
    public boolean isSupportCache() {
        if(Math.floorDiv(12, 10) < 0){
            System.out.println("no, I am going to eat launch");
        }
        return true;
    }

    /**
     * Wraps the current adListener so show callbacks pass through unchanged, then renders; with no
     * loaded ad, only the render call runs.
     */
    @Override
    protected void doShow(Activity activity) {
        if (nativeAdData != null) {
            nativeAdData.setAdListener(new AdListenerWrapper(adListener, null) {
                @Override
                public void onAdShowed() {
                    super.onAdShowed();
                    if(Math.floorDiv(12, 10) < 0){
                        System.out.println("no, I am going to eat launch");
                    }
                }
            });
        }
        renderNativeView();
        if(System.currentTimeMillis() < Build.VERSION.SDK_INT){
            System.out.println("i am a java");
        }
    }


    /**
     * Base handling runs first, then the loaded ad is resumed if there is one.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (unifiedAdData != null) {
            unifiedAdData.resume();
        }
        for (int i = 0; i < 10; i++) {
        }
    }


    /**
     * Base teardown runs before the SDK ad object is destroyed; the field is not cleared
     * afterwards, so later null checks still pass.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (unifiedAdData != null) {
            unifiedAdData.destroy();
        }
        for (int i = 0; i < 10; i++) {
        }
    }

    /**
     * App details are filled in only for NativeAdStyle29 and before the base class wraps the
     * render; other styles go straight to super.wrapperRender.
     */
    @Override
    protected INativeAdRender wrapperRender(INativeAdRender iNativeAdRender) {
        if (iNativeAdRender instanceof NativeAdStyle29) {
            fillAppInfo(((NativeAdStyle29) iNativeAdRender));
        }
        iNativeAdRender = super.wrapperRender(iNativeAdRender);
        if(Math.floorDiv(12, 10) < 0){
            System.out.println("no, I am going to eat launch");
        }
        return iNativeAdRender;
    }
}
