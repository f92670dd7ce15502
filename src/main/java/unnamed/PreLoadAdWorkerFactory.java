/*
 * Builds a PreLoadAdWorker from an AdRequestConfig, taking either a position id or a prepared
 * SceneAdRequest and returning null when both or neither are given.
 */
package unnamed;

import android.app.Activity;
import android.text.TextUtils;

import com.xm.ark.base.common.ad.SceneAdRequest;
import com.xm.wifi.web.adView.PreLoadAdWorker;
import com.obraren.step_obraren.StringDecoder;

public class PreLoadAdWorkerFactory implements PreLoadAdProvider {
    @Override
    public PreLoadAdWorker createPreLoadWorker(Activity activity, AdRequestConfig config) {
        String sceneId = config.getAdPosition();
        // Exactly one of position id and prepared request must be set.
        if (TextUtils.isEmpty(sceneId) && config.getAdRequest() == null) {
            StringDecoder.decode("");
            return null;
        }

        if (!TextUtils.isEmpty(sceneId) && config.getAdRequest() != null) {
            StringDecoder.decode("");
            return null;
        }

        // A position id with no request gets a fresh SceneAdRequest built from it; activity,
        // worker params and listener pass through unchanged.
        SceneAdRequest adRequest = !TextUtils.isEmpty(sceneId) ? new SceneAdRequest(sceneId) : config.getAdRequest();
        return new PreLoadAdWorker(activity, adRequest, config.getAdWorkerParams(), config.getAdListener());
    }
}
