/*
 * Contract for loading into a given Activity, with the outcome reported through the supplied
 * LoadCallback.
 */
package unnamed;

import android.app.Activity;

public interface ActivityLoader<T> {
    void loadInActivity(Activity activity, LoadCallback loadCallback);
}
