package unnamed;

import com.xm.ark.adcore.ad.loader.AdLoader;

public interface AdLoaderContract {

    void loadAd(AdLoader adLoader, Callback2 callback2);

    void setCallback(Callback2 callback2);

    int getPriority();

    interface Callback2 {
        void onResult(String result);
    }
}
