/*
 * Callback handed the Activity that has just resumed.
 */
package unnamed;

import android.app.Activity;

/**
 * 页面回到前台时的监听
 */
public interface ActivityListener {
    void onActivityResumed(Activity activity);
}
