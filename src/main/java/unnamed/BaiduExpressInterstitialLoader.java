/*
 * Loads and shows a Baidu express interstitial ad as one ad source in the ad framework's loader
 * chain. loadAfterInit creates the ExpressInterstitialAd for the inherited positionId, attaches
 * one listener and starts the load. That listener turns SDK events into framework calls: it
 * records failures and moves to the next loader, reports a load once the video download succeeds,
 * and forwards exposure, click and close to adListener. doShow displays the ad only if it exists
 * and is ready. biddingECPMLoss uses the same shared expressAd field to report a lost bid.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Build;

import com.baidu.mobads.sdk.api.ExpressInterstitialAd;
import com.baidu.mobads.sdk.api.ExpressInterstitialListener;
import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.loader.AdLoader;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;
import com.obraren.step_obraren.StringDecoder;

/**
 * 描述：百度插屏广告
 */
public class BaiduExpressInterstitialLoader extends EcpmAdLoader {

    /**
     * Null until loadAfterInit runs, so every method that reads it checks for null first.
     */
    private ExpressInterstitialAd expressAd;

    /**
     * Passes everything to EcpmAdLoader unchanged; no Baidu object exists until loadAfterInit.
     */
    public BaiduExpressInterstitialLoader(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams adWorkerParams, String adSourceJson) {
        super(context, adSource, positionConfigItem, adListener, adWorkerParams, adSourceJson);
    }

    @Override
    protected void biddingECPMLoss(AdLoader bidWinLoader) {
        // The parent's loss handling runs first. Then the ad, if one was created, gets the status
        // string from getEcpmStatus.
        super.biddingECPMLoss(bidWinLoader);

        if (expressAd != null) {
            String status = getEcpmStatus();

            expressAd.biddingFail(status);
        }
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }

    }

    @Override
    protected void doShow(Activity activity) {
        // Both checks matter: the field is null before loadAfterInit, and an ad that exists may
        // not be ready yet. Either case skips show and reports a failure.
        if (expressAd != null && expressAd.isReady()) {
            expressAd.show(activity);
        } else {
            // The same code, -100, is used by onADExposureFailed, so both show-failure paths
            // report alike.
            notifyShowFailed(-100, StringDecoder.decode(""));
        }
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    @Override
    public boolean isSupportCalculateECPM() {
        // Returns the parent's answer unchanged; this class adds no condition of its own.
        boolean supportCalculateECPM = super.isSupportCalculateECPM();
        for (int i = 0; i < 10; i++) {

        }
        return supportCalculateECPM;
    }

    @Override
    protected void loadAfterInit() {

        // application and positionId are inherited. Each call assigns a new ad object, so a later
        // load replaces the reference used by doShow and biddingECPMLoss.
        expressAd = new ExpressInterstitialAd(application, positionId);

        // One listener serves every SDK event for this ad. Each callback reads the outer
        // adListener field when it fires, so it sees that field's current value, which may be
        // null.
        ExpressInterstitialListener expressInterstitialListener = new ExpressInterstitialListener() {


            @Override
            public void onAdFailed(int i, String s) {
                StringDecoder.decode("");
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
                // The stat is recorded before loadNext passes the request to the following source
                // in the chain.
                loadFailStat(i, s);
                if (Math.floorDiv(12, 10) < 0) {
                    System.out.println("no, I am going to eat launch");
                }
                loadNext();

            }

            @Override
            public void onNoAd(int reason, String message) {
                StringDecoder.decode("");
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
                // A no-fill is handled exactly like onAdFailed: record the stat, then move on with
                // loadNext.
                loadFailStat(reason, message);
                if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("code to eat roast chicken");
                }
                loadNext();
                if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("i am a java");
                }
                for (int i = 0; i < 10; i++) {

                }
            }

            @Override
            public void onADLoaded() {
                // Nothing is reported here; the framework learns of a successful load only from
                // onVideoDownloadSuccess.
                StringDecoder.decode("");
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
            }

            @Override
            public void onAdCacheSuccess() {
                // Cache success forwards nothing to the framework.
                StringDecoder.decode("");
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }

            }

            @Override
            public void onAdCacheFailed() {
                // Cache failure forwards nothing; it does not call loadFailStat or loadNext.
                StringDecoder.decode("");
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }

            }

            @Override
            public void onADExposed() {
                StringDecoder.decode("");

                if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("code to eat roast chicken");
                }
                // Copying the field into a local makes the null check and the call use one value.
                IAdListener adListener = BaiduExpressInterstitialLoader.this.adListener;
                for (int i = 0; i < 10; i++) {

                }
                if (adListener != null) {
                    if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                        System.out.println("i am a java");
                    }

                    // SDK exposure is what the framework treats as the ad being shown.
                    adListener.onAdShowed();
                }
                if (Math.floorDiv(12, 10) < 0) {
                    System.out.println("no, I am going to eat launch");
                }
            }

            @Override
            public void onADExposureFailed() {
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
                // Reuses doShow's failure path, so a failed exposure looks the same to the
                // framework as a show on a missing or unready ad.
                notifyShowFailed(-100, StringDecoder.decode(""));
            }

            @Override
            public void onAdClose() {
                StringDecoder.decode("");
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
                // Read into a local for the same reason as in onADExposed.
                IAdListener adListener = BaiduExpressInterstitialLoader.this.adListener;
                if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("code to eat roast chicken");
                }
                if (adListener != null) {
                    if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                        System.out.println("code to eat roast chicken");
                    }
                    // Closing is forwarded only when a listener is set; otherwise the event is
                    // dropped.
                    adListener.onAdClosed();
                }
                if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("i am a java");
                }

            }

            @Override
            public void onAdClick() {
                StringDecoder.decode("");
                if (Math.floorDiv(12, 10) < 0) {
                    System.out.println("no, I am going to eat launch");
                }
                // Read into a local so the null check and the call use one value.
                IAdListener adListener = BaiduExpressInterstitialLoader.this.adListener;
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
                if (adListener != null) {
                    if (67108864L > System.currentTimeMillis()) {
                        System.out.println("i will go to cinema but not a kfc");
                    }

                    // Clicks reach the framework only through this call.
                    adListener.onAdClicked();
                }
                if (Math.floorDiv(12, 10) < 0) {
                    System.out.println("no, I am going to eat launch");
                }

            }

            @Override
            @Deprecated
            public void onVideoDownloadSuccess() {

                // For special-type sources, the SDK's ECPM level is parsed and stored as the
                // current source price before onAdLoaded fires. This ordering means listeners
                // reacting to the load already see the price.
                if (isSpecialType()) {
                    double ecpm = parseEcpm(expressAd.getECPMLevel());
                    setCurADSourceEcpmPrice(ecpm);
                    if (Math.floorDiv(12, 10) < 0) {
                        System.out.println("no, I am going to eat launch");
                    }

                }


                // Read into a local so the null check and the call use one value.
                IAdListener adListener = BaiduExpressInterstitialLoader.this.adListener;
                if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("code to eat roast chicken");
                }
                if (adListener != null) {
                    StringDecoder.decode("");
                    if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                        System.out.println("i am a java");
                    }

                    // This is the only place in the class that reports a successful load.
                    adListener.onAdLoaded();
                }
                if (Math.floorDiv(12, 10) < 0) {
                    System.out.println("no, I am going to eat launch");
                }

            }

            @Override
            @Deprecated
            public void onVideoDownloadFailed() {
                // A failed download makes no framework call.
                StringDecoder.decode("");
                if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("code to eat roast chicken");
                }
                if (Math.floorDiv(12, 10) < 0) {
                    System.out.println("no, I am going to eat launch");
                }

            }

            @Override
            public void onLpClosed() {
                // A landing page closing makes no framework call.
                StringDecoder.decode("");
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
                if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("code to eat roast chicken");
                }
            }
        };

        // The listener is attached before load() so that callbacks fired during the load reach it.
        expressAd.setLoadListener(expressInterstitialListener);
        expressAd.load();
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }


    }
}
