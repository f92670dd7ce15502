package unnamed;

import android.app.Activity;

import com.xm.wifi.web.adView.PreLoadAdWorker;

public interface PreLoadAdProvider {

    /** Creates a pre-load worker for the given Activity and config. */
    PreLoadAdWorker createPreLoadWorker(Activity activity, AdRequestConfig config);
}
