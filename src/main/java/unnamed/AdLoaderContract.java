/*
 * Contract for a prioritised ad loader that reports one string result through a callback.
 */
package unnamed;

import com.xm.ark.adcore.ad.loader.AdLoader;

public interface AdLoaderContract {

    void loadAd(AdLoader adLoader, Callback callback);

    void setCallback(Callback callback);

    int getPriority();

    interface Callback {
        void onResult(String result);
    }
}
