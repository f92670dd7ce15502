/*
 * Lazily created singleton that hands out PreLoadAdWorker instances by delegating every request to
 * one shared, statically held PreLoadAdWorkerFactory.
 */
package unnamed;

import android.app.Activity;

import com.xm.wifi.web.adView.PreLoadAdWorker;

public class PreLoadAdManager {
    private static PreLoadAdManager instance;
    /**
     * A single factory is created when the class loads and is shared by every instance.
     */
    private final static PreLoadAdProvider loader = new PreLoadAdWorkerFactory();

    public static PreLoadAdManager getInstance() {
        if (instance == null) {
            instance = new PreLoadAdManager();
        }
        return instance;
    }

    public PreLoadAdWorker createPreLoadAdWorker(Activity activity, AdRequestConfig adRequestConfig) {
        return loader.createPreLoadWorker(activity,adRequestConfig);
    }
}
