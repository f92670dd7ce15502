package unnamed;

import com.xm.ark.adcore.ad.adsources.hudong_ad.data.HdAdData;

public interface HdAdCallback {
    void onAdLoaded(HdAdData adData);
    void onAdClick();
    void onClose();
    void onFail(String msg);
}
