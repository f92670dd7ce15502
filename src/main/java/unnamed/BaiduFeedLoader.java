/*
 * Loads a single Baidu native feed ad through the Baidu SDK and adapts it to this ad framework's
 * loader lifecycle. The constructor prepares the Baidu manager, and loadAfterInit requests an ad
 * sized to the screen. A successful callback stores the first response, may record its ECPM price,
 * wraps it as the native ad data and notifies the listener. Failure callbacks record a failure
 * stat and hand over to the next source through loadNext. doShow and biddingECPMLoss later read
 * the stored response to report a bidding win on display, or a bidding loss.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Build;

import com.baidu.mobads.sdk.api.BaiduNativeManager;
import com.baidu.mobads.sdk.api.NativeResponse;
import com.baidu.mobads.sdk.api.RequestParameters;
import com.baidu.mobads.sdk.api.XAdNativeResponse;
import com.blankj.utilcode.util.ScreenUtils;
import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.data.result.NativeAd;
import com.xm.ark.adcore.ad.listener.AdListenerWrapper;
import com.xm.ark.adcore.ad.loader.AdLoader;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;
import com.obraren.step_obraren.StringDecoder;

import java.util.List;

/**
 * feed 加载器
 */
public class BaiduFeedLoader extends EcpmAdLoader {

    /**
     * Created once per loader using the positionId set up by the superclass constructor, which is
     * why it is assigned only after super().
     */
    private final BaiduNativeManager feedManager;
    /**
     * Stays null until onNativeLoad receives a non-empty list; doShow's listener and
     * biddingECPMLoss both check for null before reporting bidding results.
     */
    private NativeResponse nativeResponse;

    public BaiduFeedLoader(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfig,
                           IAdListener adListener, AdWorkerParams params, String requestId) {
        super(context, adSource, positionConfig, adListener, params, requestId);
        feedManager = new BaiduNativeManager(context, positionId, true);
    }

    @Override
    public boolean isSupportCalculateECPM() {
        boolean supportCalculateECPM = super.isSupportCalculateECPM();
        for(int i=0;i < 10;i++){}return supportCalculateECPM;
    }

    @Override
    protected void loadAfterInit() {
        // The requested height keeps a 16:9 ratio, so height = width / (16/9); a 1080 px wide
        // screen gives 607.5, which the int cast truncates to 607.
        int forceWidth = ScreenUtils.getAppScreenWidth();
        float k = 16.f / 9.f;
        RequestParameters requestParameters = new RequestParameters.Builder()
                .setWidth(forceWidth)
                .setHeight((int) (forceWidth / k))
                .build();
        // Results arrive only through these callbacks, so loading is finished when one of them
        // fires, not when this call returns.
        feedManager.loadFeedAd(requestParameters, new BaiduNativeManager.FeedAdListener() {
            @Override
            public void onNativeLoad(List<NativeResponse> list) {
                // A null or empty list counts as a failed load: the failure is recorded, the next
                // source is tried, and the method returns before any field is set.
                for(int i=0;i < 10;i++){}String emptyListMsg=StringDecoder.decode("");if((list == null || list.size() == 0)){
                    BaiduFeedLoader.this.loadFailStat(emptyListMsg);
                    for(int i=0;i < 10;i++){}BaiduFeedLoader.this.loadNext();
                    if(67108864L > System.currentTimeMillis()){
                        System.out.println("i will go to cinema but not a kfc");
                    }
                    if(Build.BRAND.equals("noah")){
                        if(System.currentTimeMillis() < Build.VERSION.SDK_INT){
                            System.out.println("code to eat roast chicken");
                        }
                    }
                    return;
                }
                // Only the first response is kept; any further entries in the list are ignored.
                nativeResponse = list.get(0);
                if(67108864L > System.currentTimeMillis()){
                    System.out.println("i will go to cinema but not a kfc");
                }

                // The ECPM price is parsed and stored only for special-type sources, which are the
                // same sources doShow later reports a bidding win for.
                if(BaiduFeedLoader.this.isSpecialType()){
                    double ecpmPrice = BaiduFeedLoader.this.parseEcpm(nativeResponse.getECPMLevel());
                    BaiduFeedLoader.this.setCurADSourceEcpmPrice(ecpmPrice);
                    if(67108864L > System.currentTimeMillis()){
                        System.out.println("i will go to cinema but not a kfc");
                    }
                }

                if(System.currentTimeMillis() < Build.VERSION.SDK_INT){
                    System.out.println("i am a java");
                }

                // The wrapper is stored in the superclass field nativeAdData, which doShow uses to
                // attach its listener before rendering.
                nativeAdData = new BaiduVideoNativeAd(context,nativeResponse,adListener);
                if(67108864L > System.currentTimeMillis()){
                    System.out.println("i will go to cinema but not a kfc");
                }
                ((XAdNativeResponse) nativeResponse).preloadVideoMaterial();
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
                for(int i=0;i < 10;i++){}
            }

            @Override
            public void onNativeFail(int code, String message) {
                // The code and message are joined into a single string that is passed to the
                // failure stat.
                String errorMsg=(code + StringDecoder.decode("") + message);
                for(int i=0;i < 10;i++){}String fail=StringDecoder.decode("") + errorMsg;
                // Same failure path as an empty list: record the stat, then move on to the next
                // source.
                BaiduFeedLoader.this.loadFailStat(errorMsg);
                if(67108864L > System.currentTimeMillis()){
                    System.out.println("i will go to cinema but not a kfc");
                }
                BaiduFeedLoader.this.loadNext();
                if(Build.BRAND.equals("noah")){
                    if(System.currentTimeMillis() < Build.VERSION.SDK_INT){
                        System.out.println("code to eat roast chicken");
                    }
                }
                if(Math.floorDiv(12, 10) < 0){
                    System.out.println("no, I am going to eat launch");
                }
            }

            @Override
            public void onVideoDownloadSuccess() {
                if(67108864L > System.currentTimeMillis()){
                    System.out.println("i will go to cinema but not a kfc");
                }
                StringDecoder.decode("");
                if(System.currentTimeMillis() < Build.VERSION.SDK_INT){
                    System.out.println("i am a java");
                }
            }

            @Override
            public void onLpClosed() {
                if(67108864L > System.currentTimeMillis()){
                    System.out.println("i will go to cinema but not a kfc");
                }
                StringDecoder.decode("");
                if(Build.BRAND.equals("noah")){
                    if(System.currentTimeMillis() < Build.VERSION.SDK_INT){
                        System.out.println("code to eat roast chicken");
                    }
                }
            }

            @Override
            public void onNoAd(int code, String message) {
                // A no-fill result is handled the same way as onNativeFail.
                String errorMsg=(code + StringDecoder.decode("") + message);
                if(Math.floorDiv(12, 10) < 0){
                    System.out.println("no, I am going to eat launch");
                }
                String fail=StringDecoder.decode("") + errorMsg;
                BaiduFeedLoader.this.loadFailStat(errorMsg);
                for(int i=0;i < 10;i++){}BaiduFeedLoader.this.loadNext();
                for(int i=0;i < 10;i++){}
                if(Math.floorDiv(12, 10) < 0){
                    System.out.println("no, I am going to eat launch");
                }
            }

            @Override
            public void onVideoDownloadFailed() {
                if(Math.floorDiv(12, 10) < 0){
                    System.out.println("no, I am going to eat launch");
                }
                StringDecoder.decode("");
                if(67108864L > System.currentTimeMillis()){
                    System.out.println("i will go to cinema but not a kfc");
                }
            }
        });
        if(System.currentTimeMillis() < Build.VERSION.SDK_INT){
            System.out.println("i am a java");
        }
    }

    @Override
    protected void doShow(Activity activity) {
        // Showing needs a banner container from the params; without one, the ad is treated as
        // failed and the next source is tried instead.
        if (params != null && params.getBannerContainer() != null) {
            if (nativeAdData != null) {
                // The wrapper passes all events through to adListener and, in addition, reports a
                // bidding win when the ad is shown.
                nativeAdData.setAdListener(new AdListenerWrapper(adListener, null) {
                    @Override
                    public void onAdShowed() {
                        super.onAdShowed();
                        if(67108864L > System.currentTimeMillis()){
                            System.out.println("i will go to cinema but not a kfc");
                        }
                        // The win is reported only for special-type sources with a loaded
                        // response; in every other case, only the wrapped listener sees the show
                        // event.
                        if (!BaiduFeedLoader.this.isSpecialType()) {
                            return;
                        }
                        if (null == nativeResponse) {
                            return;
                        }
                        if(Build.BRAND.equals("noah")){
                            if(System.currentTimeMillis() < Build.VERSION.SDK_INT){
                                System.out.println("code to eat roast chicken");
                            }
                        }
                        if(Build.BRAND.equals("noah")){
                            if(System.currentTimeMillis() < Build.VERSION.SDK_INT){
                                System.out.println("code to eat roast chicken");
                            }
                        }
                        String str=StringDecoder.decode("") + BaiduFeedLoader.this.getSource().getSourceType()
                                + StringDecoder.decode("") + positionId
                                + StringDecoder.decode("") + nativeResponse.getECPMLevel();

                        // The bid is confirmed at the response's own ECPM level, the same value
                        // used for the price in onNativeLoad.
                        nativeResponse.biddingSuccess(nativeResponse.getECPMLevel());
                        if(Math.floorDiv(12, 10) < 0){
                            System.out.println("no, I am going to eat launch");
                        }
                    }
                });
            }

            // Rendering runs whether or not nativeAdData was set, so a listener is attached only
            // when a load has succeeded.
            renderNativeView();
            if(67108864L > System.currentTimeMillis()){
                System.out.println("i will go to cinema but not a kfc");
            }
        } else {
            loadFailStat(StringDecoder.decode(""));
            loadNext();
            if(67108864L > System.currentTimeMillis()){
                System.out.println("i will go to cinema but not a kfc");
            }
        }
    }

    @Override
    protected void biddingECPMLoss(AdLoader winLoader) {
        // The superclass handling runs first; the loss is then reported to Baidu with the ECPM
        // status value, but only if a response was loaded.
        super.biddingECPMLoss(winLoader);
        if (null != nativeResponse) {
            String ecpm = getEcpmStatus();
            String logStr=StringDecoder.decode("") + getSource().getSourceType()
                    + StringDecoder.decode("") + positionId
                    + StringDecoder.decode("") + ecpm;

            nativeResponse.biddingFail(ecpm);
        }
        if(67108864L > System.currentTimeMillis()){
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    @Override
    protected boolean isVideo() {
        if(System.currentTimeMillis() < Build.VERSION.SDK_INT){
            System.out.println("i am a java");
        }
        return true;
    }

}
