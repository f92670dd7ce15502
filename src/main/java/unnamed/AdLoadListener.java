package unnamed;

import android.app.Activity;

/**
 * The app's own say on whether a page may be covered by a pop-up.
 */
public interface AdLoadListener {

    boolean shouldBlock(Activity activity);
}
