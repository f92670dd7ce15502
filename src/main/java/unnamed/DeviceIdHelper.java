/*
 * Returns the device's Android ID and caches the first non-empty value in a static field, so later
 * calls skip every lookup. A lookup checks a disable switch from the router's PM service first,
 * then AppInfo in debug builds, then the secure settings.
 */
package unnamed;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import com.obraren.step_obraren.StringDecoder;
import com.obraren.tool.router.RouterServiceManager;
import com.obraren.tool.utils.EnvUtils;

public class DeviceIdHelper {

    private static String cachedAndroidId = "";

    /**
     * Returns the Android ID, cached after the first non-empty read.
     */
    public static String getAndroidId(Context context) {
        // An empty cache means no value has been stored yet, so an earlier empty result is retried
        // on every call.
        if (!TextUtils.isEmpty(cachedAndroidId)) {//直接返回已经获取到的安卓ID
            return cachedAndroidId;
        }

        // When disabled, the method returns "" without caching, so each later call checks the
        // switch again.
        if (RouterServiceManager.getInstance().getPmService().isDisableAndroidId()) {
            StringDecoder.decode("");
            return "";
        }

        if (EnvUtils.isDebug()) {
            final String androidIdByRefection = AppInfo.getAndroidId();
            // The value from AppInfo is kept only if it is non-empty; otherwise the settings
            // lookup below still runs.
            if (!TextUtils.isEmpty(androidIdByRefection)) {
                cachedAndroidId = androidIdByRefection;
            }
        }

        // A null context skips the lookup and returns whatever the cache holds, possibly "".
        if (context != null && TextUtils.isEmpty(cachedAndroidId)) {
            cachedAndroidId = Settings.Secure.getString(context.getContentResolver(), StringDecoder.decode(""));
        }

        return cachedAndroidId;
    }
}
