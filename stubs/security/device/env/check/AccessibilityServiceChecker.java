// Stand-in for security.device.env.check.AccessibilityServiceChecker (a device-environment check SDK, not served):
// whether the system's accessibility setting is on.
package security.device.env.check;

import android.content.Context;
import android.provider.Settings;

public class AccessibilityServiceChecker {
    public static boolean isEnabled(Context context) {
        return Settings.Secure.getInt(context.getContentResolver(), Settings.Secure.ACCESSIBILITY_ENABLED, 0) == 1;
    }
}
