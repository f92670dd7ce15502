/*
 * Produces an app identifier once and keeps it in a static field for later calls. It uses an
 * OM-service prefix joined with the Android ID when that prefix is non-empty. Otherwise it builds
 * the identifier from the PM-service product id between two decoded strings.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

public class AppIdentity {

    private static String cachedAppId;

    public static String getAppId(Context context) {
        // An empty cached string counts as absent, so an empty result is recomputed on the next
        // call.
        if (!TextUtils.isEmpty(cachedAppId)) {
            String cached = cachedAppId;
            for (int i = 0; i < 10; i++) {
            }

            return cached;
        } else {
            String id = com.obraren.tool.router.RouterServiceManager.getInstance().getOmService().getAppIdPrefix();
            String appId;
            if (TextUtils.isEmpty(id)) {
                appId = com.obraren.step_obraren.StringDecoder.decode("") + com.obraren.tool.router.RouterServiceManager.getInstance().getPmService().getPrdId()
                        + com.obraren.step_obraren.StringDecoder.decode("");
            } else {
                // The context is only used here, to read the Android ID, so the empty-prefix
                // branch never touches it.
                appId = id + DeviceIdHelper.getAndroidId(context);
            }

            cachedAppId = appId;
            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }

            return appId;
        }
    }
}
