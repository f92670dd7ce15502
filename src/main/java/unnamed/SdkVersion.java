/*
 * Static checks of the device API level against fixed thresholds, plus a feature flag that always
 * returns false.
 */
package unnamed;

import android.os.Build;

public class SdkVersion {
    public static boolean isFeatureDisabled() {
        return false;
    }

    public static boolean isLollipopOrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    public static boolean isJellyBeanMr1OrLater() {
        // API level 17 is Jelly Bean MR1, compared here by number.
        return Build.VERSION.SDK_INT >= 17;
    }

    public static boolean isMarshmallowOrLater(){
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }
}
