/*
 * Reports a page state for an activity: 0 when the activity is null, otherwise the value held in
 * cachedState.
 */
package unnamed;

import android.app.Activity;

/**
 * 当前页面的状态。
 */
public class ActivityState {
    private static int cachedState = -1;

    public static int getState(Activity activity) {
        if (activity == null) {
            return 0;
        }
        return cachedState;
    }
}
