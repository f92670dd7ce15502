/*
 * Checks whether an activity's class name equals the main activity class in the SDK's scene
 * parameters. If it does, a resume event goes to a new default listener. findMainActivityHandler
 * returns null on a mismatch, a null activity or missing scene parameters, and handleActivity
 * fires onActivityResumed only when that result is non-null.
 */
package unnamed;

import android.app.Activity;
import android.text.TextUtils;

import com.xm.ark.adcore.core.SdkBootstrap;

public class MainActivityGuard {
    private static ActivityListener findMainActivityHandler(Activity activity) {
        ActivityListener result;
        String name = (activity != null) ? activity.getClass().getName() : "";
        if (SdkBootstrap.getSceneParams() != null &&
                SdkBootstrap.getSceneParams().getMainActivityClass() != null &&
                TextUtils.equals(SdkBootstrap.getSceneParams().getMainActivityClass().getName(), name)) {
            // A fresh listener is made on each match, so no listener state carries over between
            // calls.
            result = new DefaultActivityListener();
        } else {
            result = null;
        }

        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }

        return result;
    }

    public static void handleActivity(Activity activity) {
        ActivityListener target = findMainActivityHandler(activity);
        if (target != null) {
            target.onActivityResumed(activity);
        }

        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }

    }
}
