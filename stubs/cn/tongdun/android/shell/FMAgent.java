// Stand-in for cn.tongdun.android.shell.FMAgent (Tongdun's device-fingerprint SDK, not served): init answers
// through its callback with no fingerprint (an empty black box), as it does when its service can't be reached.
package cn.tongdun.android.shell;

import android.content.Context;

import java.util.Map;

public class FMAgent {
    public static final String ENV_PRODUCTION = "product";
    public static final String OPTION_INSTALLPACKAGES_ENABLE = "installPackages";
    public static final String OPTION_SENSOR_ENABLE = "sensor";

    public interface FMCallback {
        void onEvent(String blackBox);
    }

    public static void initWithCallback(Context context, String env, Map<String, ?> options, FMCallback callback) {
        if (callback != null) {
            callback.onEvent("");
        }
    }
}
