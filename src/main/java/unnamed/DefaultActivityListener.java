/*
 * Handles activity resume callbacks. A null activity returns right after its time check. Otherwise
 * it prints a fixed message only when the device brand is empty and the current time is below the
 * SDK level.
 */
package unnamed;

import android.app.Activity;
import android.os.Build;

/**
 * 公共的监听器
 *
 */
public class DefaultActivityListener implements ActivityListener {
    @Override
    public void onActivityResumed(Activity activity) {

        if (activity == null) {
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return;
        }

        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }
}
